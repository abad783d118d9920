/*
 * Mutable holder for user details as public strings; ApiLogin's parse fills only userId, userName
 * and Rights, leaving the others null.
 */
package com.melsaro.Model;

public class UserDetailModel {
	
	public String userId;
	public String userName;	
	public String assetNo;
	public String mobileNo; 
	public String mac_address;
	public String STATUS;
	public String OperationResult;
	public String Tax_Lang;
	public String Shop_Lang;
	public String ProfTax_Lang;
	public String Complain_Lang;
	public String BirthDeath_Lang;
	public String Marriage_Lang;
	public String BPL_Lang;
	public String Asset_Lang;
	public String Rights;
	public String user_type;
	
}
