/*
 * Posts a user ID and a day, month and year to the work-log endpoint on a background thread,
 * parses the XML reply into WorkLogModel rows and reports the outcome through the caller's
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

import com.melsaro.Model.WorkLogModel;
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
public class ApiGetWorkLogList extends AsyncTask<Void, Void, Integer> {
	public ProgressDialog mProgressDialog;
	private Activity activity;
	private Handler handler;
	public String id;
	public String tag = "";
	private XmlPullParserFactory mXMLPullParserFactory;
	private XmlPullParser mPullParser;
    String sUserIDCreation;
	
    String sWorkMonth;
    String sWorkDate;
    String sWorkYear;
	public String responseError;
	/**
	 * Row being filled while parsing; each opening Table element replaces it with a fresh object,
	 * so every list entry is a distinct instance.
	 */
	private WorkLogModel bean;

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
	public ApiGetWorkLogList(Activity activity,Handler handler,String sUserIDCreation,String date) {
		this.activity = activity;
		this.handler = handler;
		this.sUserIDCreation = sUserIDCreation;
		// The date needs at least three '-'-separated parts in day-month-year order, so
		// "dd-mm-yyyy" gives day dd, month mm and year yyyy. With fewer parts, get throws an index
		// exception in the constructor, and a null date throws as well. Only the whole string is
		// trimmed, not each part.
		List<String> datearray = Arrays.asList(date.trim().split("-"));
		this.sWorkDate = datearray.get(0);
		this.sWorkMonth = datearray.get(1);
		this.sWorkYear= datearray.get(2);
	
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
	ArrayList<WorkLogModel> arrayList = null;

	@Override
	protected Integer doInBackground(Void... params) {
		// Result codes: 0 parsed, -1 parse failed, -2 empty body, -3 request threw, otherwise the
		// non-200 HTTP status, e.g. 500.
		int result = 0;
		
			try {

				String api_url = Const.MERCURY_NP +Const.GetWorkLogList;
				// Form fields for the POST; the day goes under the key sWorkDate, while the month
				// and year go under their own keys.
				ArrayList<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
				data.add(new BasicNameValuePair("sUserIDCreation", sUserIDCreation));
				data.add(new BasicNameValuePair("sWorkMonth",  sWorkMonth));
				data.add(new BasicNameValuePair("sWorkDate",  sWorkDate));
				data.add(new BasicNameValuePair("sWorkYear",  sWorkYear));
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

			arrayList = new ArrayList<WorkLogModel>();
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
					if (tag.equalsIgnoreCase("Table")) {
						this.status = 1;
						bean = new WorkLogModel();
					}

					break;

				case XmlPullParser.TEXT:

					text = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:

					// Each closing element name is checked once in this else-if chain, and the
					// text collected since the last opening tag is copied into the matching bean
					// field; names not listed are ignored. A field that closes before any Table
					// has opened finds bean null, and parse then returns -1.
					if ("AutoID".equals(mPullParser.getName()))
						bean.AutoID = text;
					else if ("DateCreation".equals(mPullParser.getName()))
						bean.DateCreation = text;
					else if ("DateModified".equals(mPullParser.getName()))
						bean.DateModified = text;
					else if ("UserIDCreation".equals(mPullParser.getName()))
						bean.UserIDCreation = text;
					else if ("UserIDModified".equals(mPullParser.getName()))
						bean.UserIDModified = text;
					else if ("WorkDate".equals(mPullParser.getName()))
						bean.WorkDate = text;
					else if ("WorkPlace".equals(mPullParser.getName()))
						bean.WorkPlace = text;
					else if ("WorkLog".equals(mPullParser.getName()))
						bean.WorkLog = text;
					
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
