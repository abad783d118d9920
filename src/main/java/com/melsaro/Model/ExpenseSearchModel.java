/*
 * Carries one expense record as thirty-one public strings: a record ID, creation and modification
 * dates and user IDs, the expense date, place, person, purpose, a received-expense value, twenty
 * numbered amount slots and a total. Values are stored exactly as given, so numbers and dates keep
 * whatever text form the caller supplies; nothing is parsed, checked or summed. Fields can be set
 * through the full constructor, the per-field setters or direct assignment, and each getter
 * returns the field as it stands.
 */
package com.melsaro.Model;

public class ExpenseSearchModel {

	public String _AutoID;
	/**
	 * Dates are plain strings; no format is enforced here, so ordering or comparing them depends
	 * on what callers store.
	 */
	public String _DateCreation;
	public String _DateModified;
	/**
	 * User IDs are strings as well, with nothing here tying them to any other model.
	 */
	public String _UserIDCreation;
	public String _UserIDModified;
	public String _ExpenseDate;
	public String _Place;
	public String _WithPerson;
	public String _Purpose;
	/**
	 * Kept apart from the twenty amount slots and the total; no code here relates it to them.
	 */
	public String _ReceivedExpense;
	/**
	 * Each amount is text, so a value such as "12.50" stays a string until a caller converts it,
	 * and a non-numeric value is accepted.
	 */
	public String _ExpenseAmt1_Travelling;
	public String _ExpenseAmt2_Food;
	public String _ExpenseAmt3_HotelRent;
	public String _ExpenseAmt4_CourierCharges;
	public String _ExpenseAmt5_XeroxPrinting;
	public String _ExpenseAmt6_Stationary;
	public String _ExpenseAmt7_Electricity;
	public String _ExpenseAmt8_MobileBill;
	public String _ExpenseAmt9_InternetCharges;
	public String _ExpenseAmt10_Transports;
	public String _ExpenseAmt11_CarBikeMaint;
	public String _ExpenseAmt12_OfficeMaint;
	public String _ExpenseAmt13_CartridgeRefil;
	public String _ExpenseAmt14_HardwareRefil;
	public String _ExpenseAmt15_Petrol;
	public String _ExpenseAmt16_Diesel;
	/**
	 * Slots 17 to 20 carry no category in their names, unlike slots 1 to 16, but are handled the
	 * same way.
	 */
	public String _ExpenseAmt17;
	public String _ExpenseAmt18;
	public String _ExpenseAmt19;
	public String _ExpenseAmt20;
	/**
	 * Stored as given rather than derived, so it can differ from the sum of the amount slots, e.g.
	 * slots of "10" and "5" with a total of "20".
	 */
	public String _TotalExp;

	/**
	 * Leaves every field null until it is set.
	 */
	public ExpenseSearchModel() {

	}

	/**
	 * Takes 31 strings in the same order as the fields; since all share one type, swapping two
	 * arguments, e.g. Food before Travelling, compiles and stores each in the other's field.
	 */
	public ExpenseSearchModel(String AutoID, String DateCreation,
			String DateModified, String UserIDCreation, String UserIDModified,
			String ExpenseDate, String Place, String WithPerson,
			String Purpose, String ReceivedExpense,
			String ExpenseAmt1_Travelling, String ExpenseAmt2_Food,
			String ExpenseAmt3_HotelRent, String ExpenseAmt4_CourierCharges,
			String ExpenseAmt5_XeroxPrinting, String ExpenseAmt6_Stationary,
			String ExpenseAmt7_Electricity, String ExpenseAmt8_MobileBill,
			String ExpenseAmt9_InternetCharges,
			String ExpenseAmt10_Transports, String ExpenseAmt11_CarBikeMaint,
			String ExpenseAmt12_OfficeMaint,
			String ExpenseAmt13_CartridgeRefil,
			String ExpenseAmt14_HardwareRefil, String ExpenseAmt15_Petrol,
			String ExpenseAmt16_Diesel, String ExpenseAmt17,
			String ExpenseAmt18, String ExpenseAmt19, String ExpenseAmt20,
			String TotalExp) {

		// Each argument is assigned to its field with no null or empty check, so a null argument
		// leaves that field null.
		this._AutoID = AutoID;
		this._DateCreation = DateCreation;
		this._DateModified = DateModified;
		this._UserIDCreation = UserIDCreation;
		this._UserIDModified = UserIDModified;
		this._ExpenseDate = ExpenseDate;
		this._Place = Place;
		this._WithPerson = WithPerson;
		this._Purpose = Purpose;
		this._ReceivedExpense = ReceivedExpense;
		this._ExpenseAmt1_Travelling = ExpenseAmt1_Travelling;
		this._ExpenseAmt2_Food = ExpenseAmt2_Food;
		this._ExpenseAmt3_HotelRent = ExpenseAmt3_HotelRent;
		this._ExpenseAmt4_CourierCharges = ExpenseAmt4_CourierCharges;
		this._ExpenseAmt5_XeroxPrinting = ExpenseAmt5_XeroxPrinting;
		this._ExpenseAmt6_Stationary = ExpenseAmt6_Stationary;
		this._ExpenseAmt7_Electricity = ExpenseAmt7_Electricity;
		this._ExpenseAmt8_MobileBill = ExpenseAmt8_MobileBill;
		this._ExpenseAmt9_InternetCharges = ExpenseAmt9_InternetCharges;
		this._ExpenseAmt10_Transports = ExpenseAmt10_Transports;
		this._ExpenseAmt11_CarBikeMaint = ExpenseAmt11_CarBikeMaint;
		this._ExpenseAmt12_OfficeMaint = ExpenseAmt12_OfficeMaint;
		this._ExpenseAmt13_CartridgeRefil = ExpenseAmt13_CartridgeRefil;
		this._ExpenseAmt14_HardwareRefil = ExpenseAmt14_HardwareRefil;
		this._ExpenseAmt15_Petrol = ExpenseAmt15_Petrol;
		this._ExpenseAmt16_Diesel = ExpenseAmt16_Diesel;
		this._ExpenseAmt17 = ExpenseAmt17;
		this._ExpenseAmt18 = ExpenseAmt18;
		this._ExpenseAmt19 = ExpenseAmt19;
		this._ExpenseAmt20 = ExpenseAmt20;
		// The total is copied as passed, not computed from the amounts above.
		this._TotalExp = TotalExp;

	}

	/**
	 * Each getter and setter reads or writes one public field directly with no check, and the
	 * fields can be changed without them.
	 */
	public String get_AutoID() {
		return _AutoID;
	}

	public void set_AutoID(String _AutoID) {
		this._AutoID = _AutoID;
	}

	public String get_DateCreation() {
		return _DateCreation;
	}

	public void set_DateCreation(String _DateCreation) {
		this._DateCreation = _DateCreation;
	}

	public String get_DateModified() {
		return _DateModified;
	}

	public void set_DateModified(String _DateModified) {
		this._DateModified = _DateModified;
	}

	public String get_UserIDCreation() {
		return _UserIDCreation;
	}

	public void set_UserIDCreation(String _UserIDCreation) {
		this._UserIDCreation = _UserIDCreation;
	}

	public String get_UserIDModified() {
		return _UserIDModified;
	}

	public void set_UserIDModified(String _UserIDModified) {
		this._UserIDModified = _UserIDModified;
	}

	public String get_ExpenseDate() {
		return _ExpenseDate;
	}

	public void set_ExpenseDate(String _ExpenseDate) {
		this._ExpenseDate = _ExpenseDate;
	}

	public String get_Place() {
		return _Place;
	}

	public void set_Place(String _Place) {
		this._Place = _Place;
	}

	public String get_WithPerson() {
		return _WithPerson;
	}

	public void set_WithPerson(String _WithPerson) {
		this._WithPerson = _WithPerson;
	}

	public String get_Purpose() {
		return _Purpose;
	}

	public void set_Purpose(String _Purpose) {
		this._Purpose = _Purpose;
	}

	public String get_ReceivedExpense() {
		return _ReceivedExpense;
	}

	public void set_ReceivedExpense(String _ReceivedExpense) {
		this._ReceivedExpense = _ReceivedExpense;
	}

	public String get_ExpenseAmt1_Travelling() {
		return _ExpenseAmt1_Travelling;
	}

	public void set_ExpenseAmt1_Travelling(String _ExpenseAmt1_Travelling) {
		this._ExpenseAmt1_Travelling = _ExpenseAmt1_Travelling;
	}

	public String get_ExpenseAmt2_Food() {
		return _ExpenseAmt2_Food;
	}

	public void set_ExpenseAmt2_Food(String _ExpenseAmt2_Food) {
		this._ExpenseAmt2_Food = _ExpenseAmt2_Food;
	}

	public String get_ExpenseAmt3_HotelRent() {
		return _ExpenseAmt3_HotelRent;
	}

	public void set_ExpenseAmt3_HotelRent(String _ExpenseAmt3_HotelRent) {
		this._ExpenseAmt3_HotelRent = _ExpenseAmt3_HotelRent;
	}

	public String get_ExpenseAmt4_CourierCharges() {
		return _ExpenseAmt4_CourierCharges;
	}

	public void set_ExpenseAmt4_CourierCharges(
			String _ExpenseAmt4_CourierCharges) {
		this._ExpenseAmt4_CourierCharges = _ExpenseAmt4_CourierCharges;
	}

	public String get_ExpenseAmt5_XeroxPrinting() {
		return _ExpenseAmt5_XeroxPrinting;
	}

	public void set_ExpenseAmt5_XeroxPrinting(String _ExpenseAmt5_XeroxPrinting) {
		this._ExpenseAmt5_XeroxPrinting = _ExpenseAmt5_XeroxPrinting;
	}

	public String get_ExpenseAmt6_Stationary() {
		return _ExpenseAmt6_Stationary;
	}

	public void set_ExpenseAmt6_Stationary(String _ExpenseAmt6_Stationary) {
		this._ExpenseAmt6_Stationary = _ExpenseAmt6_Stationary;
	}

	public String get_ExpenseAmt7_Electricity() {
		return _ExpenseAmt7_Electricity;
	}

	public void set_ExpenseAmt7_Electricity(String _ExpenseAmt7_Electricity) {
		this._ExpenseAmt7_Electricity = _ExpenseAmt7_Electricity;
	}

	public String get_ExpenseAmt8_MobileBill() {
		return _ExpenseAmt8_MobileBill;
	}

	public void set_ExpenseAmt8_MobileBill(String _ExpenseAmt8_MobileBill) {
		this._ExpenseAmt8_MobileBill = _ExpenseAmt8_MobileBill;
	}

	public String get_ExpenseAmt9_InternetCharges() {
		return _ExpenseAmt9_InternetCharges;
	}

	public void set_ExpenseAmt9_InternetCharges(
			String _ExpenseAmt9_InternetCharges) {
		this._ExpenseAmt9_InternetCharges = _ExpenseAmt9_InternetCharges;
	}

	public String get_ExpenseAmt10_Transports() {
		return _ExpenseAmt10_Transports;
	}

	public void set_ExpenseAmt10_Transports(String _ExpenseAmt10_Transports) {
		this._ExpenseAmt10_Transports = _ExpenseAmt10_Transports;
	}

	public String get_ExpenseAmt11_CarBikeMaint() {
		return _ExpenseAmt11_CarBikeMaint;
	}

	public void set_ExpenseAmt11_CarBikeMaint(
			String _ExpenseAmt11_CarBikeMaint) {
		this._ExpenseAmt11_CarBikeMaint = _ExpenseAmt11_CarBikeMaint;
	}

	public String get_ExpenseAmt12_OfficeMaint() {
		return _ExpenseAmt12_OfficeMaint;
	}

	public void set_ExpenseAmt12_OfficeMaint(String _ExpenseAmt12_OfficeMaint) {
		this._ExpenseAmt12_OfficeMaint = _ExpenseAmt12_OfficeMaint;
	}

	public String get_ExpenseAmt13_CartridgeRefil() {
		return _ExpenseAmt13_CartridgeRefil;
	}

	public void set_ExpenseAmt13_CartridgeRefil(
			String _ExpenseAmt13_CartridgeRefil) {
		this._ExpenseAmt13_CartridgeRefil = _ExpenseAmt13_CartridgeRefil;
	}

	public String get_ExpenseAmt14_HardwareRefil() {
		return _ExpenseAmt14_HardwareRefil;
	}

	public void set_ExpenseAmt14_HardwareRefil(
			String _ExpenseAmt14_HardwareRefil) {
		this._ExpenseAmt14_HardwareRefil = _ExpenseAmt14_HardwareRefil;
	}

	public String get_ExpenseAmt15_Petrol() {
		return _ExpenseAmt15_Petrol;
	}

	public void set_ExpenseAmt15_Petrol(String _ExpenseAmt15_Petrol) {
		this._ExpenseAmt15_Petrol = _ExpenseAmt15_Petrol;
	}

	public String get_ExpenseAmt16_Diesel() {
		return _ExpenseAmt16_Diesel;
	}

	public void set_ExpenseAmt16_Diesel(String _ExpenseAmt16_Diesel) {
		this._ExpenseAmt16_Diesel = _ExpenseAmt16_Diesel;
	}

	public String get_ExpenseAmt17() {
		return _ExpenseAmt17;
	}

	public void set_ExpenseAmt17(String _ExpenseAmt17) {
		this._ExpenseAmt17 = _ExpenseAmt17;
	}

	public String get_ExpenseAmt18() {
		return _ExpenseAmt18;
	}

	public void set_ExpenseAmt18(String _ExpenseAmt18) {
		this._ExpenseAmt18 = _ExpenseAmt18;
	}

	public String get_ExpenseAmt19() {
		return _ExpenseAmt19;
	}

	public void set_ExpenseAmt19(String _ExpenseAmt19) {
		this._ExpenseAmt19 = _ExpenseAmt19;
	}

	public String get_ExpenseAmt20() {
		return _ExpenseAmt20;
	}

	public void set_ExpenseAmt20(String _ExpenseAmt20) {
		this._ExpenseAmt20 = _ExpenseAmt20;
	}

	public String get_TotalExp() {
		return _TotalExp;
	}

	public void set_TotalExp(String _TotalExp) {
		this._TotalExp = _TotalExp;
	}

}
