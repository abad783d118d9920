/*
 * Pairs a client name with a status string; both public fields start null.
 */
package com.melsaro.Model;

public class StatusInsertModel {

	public String clienName;
	public String Status;
	
}
