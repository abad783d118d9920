/*
 * Runs a login request off the UI thread. It posts the user name and password as form fields to a
 * URL built from two Const values, parses the XML reply into a UserDetailModel, and reports back
 * on the UI thread. onPreExecute shows a blocking progress dialog, and doInBackground turns the
 * exchange into an integer code. onPostExecute then dismisses the dialog and either hands a
 * Message to the caller's Handler or shows an alert. parse writes the shared fields bean and
 * status, which onPostExecute reads afterwards.
 */
package com.melsaro.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melsaro.Model.UserDetailModel;
import com.melsaro.Response.ApiResponse;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Log;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.mexpmgr.R;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ApiLogin extends AsyncTask<Void, Void, Integer> {

	private XmlPullParserFactory mXMLPullParserFactory;

	private Activity activity;
	private Handler handler;
	private XmlPullParser mPullParser;
	/**
	 * Replaced each time parse sees a Table element open, so with several Table elements the last
	 * one wins; stays null if none opens.
	 */
	private UserDetailModel bean;
	/**
	 * Created in onPreExecute, which runs before onPostExecute dismisses it, so it is non-null by
	 * the time it is dismissed.
	 */
	public ProgressDialog mProgressDialog;
	public String tag = "";
	public  String id;
	/**
	 * Starts at 0, becomes 1 once a Table element opens and -1 if parsing throws; sent to the
	 * handler as arg1.
	 */
	private int status;
	private String userName,password;
	/**
	 * Raw reply body, stored after parse runs on any non-empty 200 reply, whatever parse returned.
	 */
	String resp;
	public ApiLogin(Activity caller, Handler handler,String userName,String password) {
		this.activity = caller;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
		// The app name serves as the title of every alert shown in onPostExecute.
		tag = caller.getString(R.string.app_name);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity.getString(R.string.loading_message));
		mProgressDialog.setIndeterminate(true);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Codes returned: 0 or -1 from parse on a non-empty 200 reply, -2 for a null or empty
		// body, the HTTP status for any other reply (e.g. 500), and -3 for any exception in the
		// try block.
		int result = 0;
		try {
			String url = Const.MERCURY_NP+Const.VerifyLoginCredentials;
			ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();

			params1.add(new BasicNameValuePair("sEmployeeName", userName));
			params1.add(new BasicNameValuePair("sPassword", password));

			Log.print("ApiLogin :: URLLLL ::" + url);
			ApiResponse apiResponse = WebInterface.doPost(url,params1);
			Log.print("ApiLogin :: sEmployeeName ::" + userName);
			Log.print("ApiLogin   :: " + apiResponse.response);

			if (apiResponse.code == HttpURLConnection.HTTP_OK) {
				if (apiResponse.response != null
						&& !apiResponse.response.equals("")) {
					result = parse(apiResponse.response);
					resp = apiResponse.response;
				} else {
					result = -2;
				}
			} else {
				result = apiResponse.code;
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
		Message msg = new Message();
		msg.what = result;
		// arg1 and obj carry what parse left in status and bean; a 200 reply with no Table element
		// still gives what 0, arg1 0 and a null obj.
		msg.arg1 = status;
		msg.obj = bean;
		// Only a result of 0 reaches the handler; every other code, including -1 from parse, shows
		// an alert.
		if (result == 0) {
			handler.sendMessage(msg);
		} else if (result == HttpURLConnection.HTTP_NOT_FOUND) {
			// A 404 and a -3 exception share the unknown-URL message.
			Util.showAlert(activity, tag,activity.getString(R.string.unknown_url),activity.getString(R.string.ok));
		} else if (result == -2) {
			Util.showAlert(activity, tag,activity.getString(R.string.Check_Internet_connection),activity.getString(R.string.ok));
		} else if (result == -3) {
			Util.showAlert(activity, tag,activity.getString(R.string.unknown_url),activity.getString(R.string.ok));
		} else {
			// Covers -1 from parse and every HTTP status other than 200 and 404.
			Util.showAlert(activity, tag,activity.getString(R.string.server_error),activity.getString(R.string.ok));
		}
	}

	/**
	 * Fills bean from the AutoID, EmployeeName and Rights elements, using each element's own text
	 * ("" if it has none); returns 0, or -1 on any parse error.
	 */
	public int parse(String response) {
		int result = 0;
		try {
			// A new factory and parser are made on each call, reading the reply string from
			// memory.
			mXMLPullParserFactory = XmlPullParserFactory.newInstance();
			mPullParser = mXMLPullParserFactory.newPullParser();
			mPullParser.setInput(new StringReader(response));
			int eventType = mPullParser.getEventType();
			String text = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String sTagName = mPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Resetting here keeps an element with no text of its own from taking the
					// previous element's text.
					text = "";
					// The opening Table match ignores case, while the closing-tag names below are
					// matched exactly.
					if (sTagName.equalsIgnoreCase("Table")) {
						status = 1;
						bean = new UserDetailModel();
					}
					break;

				case XmlPullParser.TEXT:
					text = mPullParser.getText();

					break;
				case XmlPullParser.END_TAG:

				     if (("AutoID").equals(mPullParser.getName())) {
						// If no Table has opened yet, bean is still null and this assignment
						// throws; the catch then returns -1.
						bean.userId = text;
					} else if (("EmployeeName").equals(mPullParser.getName())) {
						bean.userName = text;					
					} else if (("Rights").equals(mPullParser.getName())) {
						bean.Rights = text;										
					} 

					if (("Table").equals(mPullParser.getName())) {
						
						break;
					}
				}
				eventType = mPullParser.next();
			}
		} catch (Exception e) {
			// Any parse exception, a malformed reply included, sets both to -1; fields already
			// written to bean keep their values.
			status = -1;
			result = -1;
			e.printStackTrace();
		}
		return result;
	}
}
