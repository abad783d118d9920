package com.melsaro.Model;

/**
 * One employee of the employee list: the id and the name.
 */
public class UserEmployeeModel {

	public String userId;
	public String userName;

	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public UserEmployeeModel() {

	}

	public UserEmployeeModel(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
