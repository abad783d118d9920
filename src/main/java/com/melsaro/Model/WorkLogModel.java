/*
 * Holds one work-log entry as eight public strings: an ID, creation and modification dates and
 * user IDs, a work date, a place and the log text. Values are kept exactly as supplied, with no
 * parsing or validation, and can be set through the constructor, the setters or direct assignment.
 */
package com.melsaro.Model;

public class WorkLogModel {

	public String AutoID;
	public String DateCreation;
	public String DateModified;
	public String UserIDCreation;
	public String UserIDModified;
	public String WorkDate;
	public String WorkPlace;
	public String WorkLog;

	/**
	 * Leaves all eight fields null until set.
	 */
	public WorkLogModel() {

	}

	/**
	 * Takes eight strings in field order; because all are String, a swapped pair such as WorkDate
	 * and WorkPlace compiles and stores each in the other's field.
	 */
	public WorkLogModel(String AutoID, String DateCreation,
			String DateModified, String UserIDCreation, String UserIDModified,
			String WorkDate, String WorkPlace, String WorkLog) {
		this.AutoID = AutoID;
		this.DateCreation = DateCreation;
		this.DateModified = DateModified;
		this.UserIDCreation = UserIDCreation;
		this.UserIDModified = UserIDModified;
		this.WorkDate = WorkDate;
		this.WorkPlace = WorkPlace;
		this.WorkLog = WorkLog;

	}

	public String getAutoID() {
		return AutoID;
	}

	/**
	 * The setters assign the capitalised public field directly; the lower-case parameter name
	 * keeps it from shadowing the field, so no this is needed.
	 */
	public void setAutoID(String autoID) {
		AutoID = autoID;
	}

	public String getDateCreation() {
		return DateCreation;
	}

	public void setDateCreation(String dateCreation) {
		DateCreation = dateCreation;
	}

	public String getDateModified() {
		return DateModified;
	}

	public void setDateModified(String dateModified) {
		DateModified = dateModified;
	}

	public String getUserIDCreation() {
		return UserIDCreation;
	}

	public void setUserIDCreation(String userIDCreation) {
		UserIDCreation = userIDCreation;
	}

	public String getUserIDModified() {
		return UserIDModified;
	}

	public void setUserIDModified(String userIDModified) {
		UserIDModified = userIDModified;
	}

	public String getWorkDate() {
		return WorkDate;
	}

	public void setWorkDate(String workDate) {
		WorkDate = workDate;
	}

	public String getWorkPlace() {
		return WorkPlace;
	}

	public void setWorkPlace(String workPlace) {
		WorkPlace = workPlace;
	}

	public String getWorkLog() {
		return WorkLog;
	}

	public void setWorkLog(String workLog) {
		WorkLog = workLog;
	}

}
