package com.melsaro.Model;

/**
 * One client of the client list: the id and the name.
 */
public class UserClientsModel {

	/**
	 * Both fields stay null until set; nothing here checks or trims them.
	 */
	public String clientId;
	public String clienName;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClienName() {
		return clienName;
	}

	public void setClienName(String clienName) {
		this.clienName = clienName;
	}
}
