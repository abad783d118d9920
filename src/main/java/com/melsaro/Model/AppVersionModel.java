/*
 * Holds an ID and an old and a new app version as strings, filled through the constructor, the
 * public fields or the getters and setters, with no check or conversion.
 */
package com.melsaro.Model;

public class AppVersionModel {

	public String AutoID;
	public String _Old_App_Version;
	public String _New_App_Version;

	public AppVersionModel() {

	}

	public AppVersionModel(String AutoID, String Old_App_Version,
			String New_App_Version) {
		this.AutoID = AutoID;
		this._Old_App_Version = Old_App_Version;
		this._New_App_Version = New_App_Version;

	}

	public String getAutoID() {
		return AutoID;
	}

	/**
	 * The lower-case parameter name differs from the field, so the assignment reaches the field
	 * without this.
	 */
	public void setAutoID(String autoID) {
		AutoID = autoID;
	}

	public String get_Old_App_Version() {
		return _Old_App_Version;
	}

	public void set_Old_App_Version(String _Old_App_Version) {
		this._Old_App_Version = _Old_App_Version;
	}

	public String get_New_App_Version() {
		return _New_App_Version;
	}

	public void set_New_App_Version(String _New_App_Version) {
		this._New_App_Version = _New_App_Version;
	}
}
