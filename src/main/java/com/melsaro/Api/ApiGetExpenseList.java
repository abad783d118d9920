/*
 * Posts a user ID and a day, month and year to the expense-list endpoint on a background thread,
 * parses the XML reply into ExpenseSearchModel rows and reports the outcome through the caller's
 * Handler. The constructor splits the date string once. onPreExecute shows a blocking progress
 * dialog. doInBackground builds the form fields, posts them and calls parse. onPostExecute closes
 * the dialog, alerts on some failures and always sends one Message. parse leaves its rows in
 * arrayList and a flag in status, which onPostExecute reads as the Message's obj and arg1.
 */
package com.melsaro.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melsaro.Model.ExpenseSearchModel;
import com.melsaro.Response.ApiResponse;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Log;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.mexpmgr.R;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Connects with Hit api and store it's response
 *  
 */
public class ApiGetExpenseList extends AsyncTask<Void, Void, Integer> {
	public ProgressDialog mProgressDialog;
	private Activity activity;
	private Handler handler;
	public String id;
	public String tag = "";
	private XmlPullParserFactory mXMLPullParserFactory;
	private XmlPullParser mPullParser;
    String sUserIDCreation;
	
    String sExpenseMonth;
    String sExpenseDay;
    String sExpenseYear;
	public String responseError;
	/**
	 * Row being filled while parsing; each opening Table element replaces it with a fresh object,
	 * so every list entry is a distinct instance.
	 */
	private ExpenseSearchModel bean;

	/**
	 * Sent as Message.arg1: 0 when no Table element is seen, 1 once one opens, -1 if parsing
	 * throws.
	 */
	private int status;

	/**
	 * Create Generic Api Adapter instance
	 * 
	 * 

	 * @param activity
	 *            is instance of calling class
	 * @param handler
	 *            is handler of parent for sending response
	 */
	public ApiGetExpenseList(Activity activity,Handler handler,String sUserIDCreation,String date) {
		this.activity = activity;
		this.handler = handler;
		this.sUserIDCreation = sUserIDCreation;
		// The date needs at least three '-'-separated parts in day-month-year order, so
		// "dd-mm-yyyy" gives day dd, month mm and year yyyy. With fewer parts, get throws an index
		// exception here in the constructor, before the task starts, and a null date throws as
		// well. Only the whole string is trimmed, so spaces next to a dash stay inside the parts.
		List<String> datearray = Arrays.asList(date.trim().split("-"));
		this.sExpenseDay = datearray.get(0);
		this.sExpenseMonth = datearray.get(1);
		this.sExpenseYear= datearray.get(2);
	
		this.tag = activity.getString(R.string.app_name);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity.getString(R.string.loading_message));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		// The user cannot dismiss the dialog; only onPostExecute closes it.
		mProgressDialog.show();
	}

	String resp;
	/**
	 * Stays null unless parse runs, so after an HTTP error, an empty body or a request exception
	 * the Message carries a null obj.
	 */
	ArrayList<ExpenseSearchModel> arrayList = null;

	@Override
	protected Integer doInBackground(Void... params) {
		// Result codes: 0 parsed, -1 parse failed, -2 empty body, -3 request threw, otherwise the
		// non-200 HTTP status, e.g. 500.
		int result = 0;
		
			try {

				String api_url = Const.MERCURY_NP +Const.GetExpenseList;
				// Form fields for the POST; the day goes under the key sExpenseDate, while the
				// month and year go under their own keys.
				ArrayList<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
				data.add(new BasicNameValuePair("sUserIDCreation", sUserIDCreation));
				data.add(new BasicNameValuePair("sExpenseMonth",  sExpenseMonth));
				data.add(new BasicNameValuePair("sExpenseDate",  sExpenseDay));
				data.add(new BasicNameValuePair("sExpenseYear",  sExpenseYear));
				Log.print("ApiLogin :: URLLLL ::" + api_url);

				ApiResponse aResponse =WebInterface.doPost(api_url,data);
				Log.print("ApiLogin   :: " + aResponse.response);

				if (aResponse.code == HttpURLConnection.HTTP_OK) {
					if (aResponse.response != null
							&& !aResponse.response.equals("")) {
						result  = parse(aResponse.response);
						resp = aResponse.response;
					} else {
						result = -2;
					}
				} else {
					result = aResponse.code;
				}
			} catch (Exception e) {
				result = -3;
				Log.error(getClass() + " :: doInBackground()", e);
				e.printStackTrace();
			}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
       
		// The Message goes out for every outcome, including ones that also raise an alert, so the
		// Handler must check what before it uses obj.
		Message msg = new Message();
		msg.what = result;
		msg.arg1 = status;
		msg.obj = arrayList;
		
		// Only 404, -2 and -3 show an alert; other codes, such as 500 or a parse result of -1,
		// reach the Handler with no alert.
		if (result != 0) {
			if (result == HttpURLConnection.HTTP_NOT_FOUND) {
				Util.showAlert(activity, tag,
						activity.getString(R.string.unknown_url),activity.getString(R.string.ok));
			} else if (result == -2) {
				Util.showAlert(activity, tag,
						activity.getString(R.string.Check_Internet_connection),activity.getString(R.string.ok));
			} else if (result == -3) {
				Util.showAlert(activity, tag,
						activity.getString(R.string.unknown_url),activity.getString(R.string.ok));
			} 
		}
		handler.sendMessage(msg);
		
	}

	public int parse(String response) {
		// This local shadows the status field: the local is the return value, and the field is
		// what goes into arg1.
		int status = 0;
		try {
			mXMLPullParserFactory = XmlPullParserFactory.newInstance();
			mPullParser = mXMLPullParserFactory.newPullParser();
			mPullParser.setInput(new StringReader(response));
			int event = mPullParser.getEventType();
			String text = "";

			arrayList = new ArrayList<ExpenseSearchModel>();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text and document events, but it is dereferenced only under
				// START_TAG, where it is set.
				String tag = mPullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// Reset so that an empty element stores an empty string and not the text of
					// the element before it.
					text = "";
					// The opening Table is matched ignoring case, while the closing check further
					// down uses exact case.
					if (tag.equalsIgnoreCase("Table")) {
						this.status = 1;
						bean = new ExpenseSearchModel();
					}

					break;

				case XmlPullParser.TEXT:

					text = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:

					// Each closing element name is checked once in this else-if chain, and the
					// text collected since the last opening tag is copied into the matching bean
					// field. ExpenseAmt1 to ExpenseAmt20 each map to a field of their own, and
					// names not listed, including Table, are ignored here. A field that closes
					// before any Table has opened finds bean null, and parse then returns -1.
					if ("AutoID".equals(mPullParser.getName()))
						bean._AutoID = text;
					else if ("DateCreation".equals(mPullParser.getName()))
						bean._DateCreation = text;
					else if ("DateModified".equals(mPullParser.getName()))
						bean._DateModified = text;
					else if ("UserIDCreation".equals(mPullParser.getName()))
						bean._UserIDCreation = text;
					else if ("UserIDModified".equals(mPullParser.getName()))
						bean._UserIDModified = text;
					else if ("ExpenseDate".equals(mPullParser.getName()))
						bean._ExpenseDate = text;
					else if ("Place".equals(mPullParser.getName()))
						bean._Place = text;
					else if ("WithPerson".equals(mPullParser.getName()))
						bean._WithPerson = text;
					else if ("Purpose".equals(mPullParser.getName()))
						bean._Purpose = text;
					else if ("ReceivedExpense".equals(mPullParser.getName()))
						bean._ReceivedExpense = text;
					else if ("ExpenseAmt1".equals(mPullParser.getName()))
						bean._ExpenseAmt1_Travelling = text;
					else if ("ExpenseAmt2".equals(mPullParser.getName()))
						bean._ExpenseAmt2_Food = text;
					else if ("ExpenseAmt3".equals(mPullParser.getName()))
						bean._ExpenseAmt3_HotelRent = text;
					else if ("ExpenseAmt4".equals(mPullParser.getName()))
						bean._ExpenseAmt4_CourierCharges = text;
					else if ("ExpenseAmt5".equals(mPullParser.getName()))
						bean._ExpenseAmt5_XeroxPrinting = text;
					else if ("ExpenseAmt6".equals(mPullParser.getName()))
						bean._ExpenseAmt6_Stationary = text;
					else if ("ExpenseAmt7".equals(mPullParser.getName()))
						bean._ExpenseAmt7_Electricity = text;
					else if ("ExpenseAmt8".equals(mPullParser.getName()))
						bean._ExpenseAmt8_MobileBill = text;
					else if ("ExpenseAmt9".equals(mPullParser.getName()))
						bean._ExpenseAmt9_InternetCharges = text;
					else if ("ExpenseAmt10".equals(mPullParser.getName()))
						bean._ExpenseAmt10_Transports = text;
					else if ("ExpenseAmt11".equals(mPullParser.getName()))
						bean._ExpenseAmt11_CarBikeMaint = text;
					else if ("ExpenseAmt12".equals(mPullParser.getName()))
						bean._ExpenseAmt12_OfficeMaint = text;
					else if ("ExpenseAmt13".equals(mPullParser.getName()))
						bean._ExpenseAmt13_CartridgeRefil = text;
					else if ("ExpenseAmt14".equals(mPullParser.getName()))
						bean._ExpenseAmt14_HardwareRefil = text;
					else if ("ExpenseAmt15".equals(mPullParser.getName()))
						bean._ExpenseAmt15_Petrol = text;
					else if ("ExpenseAmt16".equals(mPullParser.getName()))
						bean._ExpenseAmt16_Diesel = text;
					else if ("ExpenseAmt17".equals(mPullParser.getName()))
						bean._ExpenseAmt17 = text;
					else if ("ExpenseAmt18".equals(mPullParser.getName()))
						bean._ExpenseAmt18 = text;
					else if ("ExpenseAmt19".equals(mPullParser.getName()))
						bean._ExpenseAmt19 = text;
					else if ("ExpenseAmt20".equals(mPullParser.getName()))
						bean._ExpenseAmt20 = text;
					else if ("TotalExp".equals(mPullParser.getName()))
						bean._TotalExp = text;
					
					// This check sits outside the chain above so that the closing Table adds the
					// finished row; a row whose Table never closes is not added.
					if ("Table".equals(mPullParser.getName()))
						arrayList.add(bean);

					break;
				default:
					break;
				}
				event = mPullParser.next();

			}
		} catch (Exception e) {
			status = -1;
			this.status = -1;

			e.printStackTrace();
		}
		return status;
	}

}
