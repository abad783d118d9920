/*
 * Fetches the client list with a GET request on a background thread, turns the XML reply into
 * UserClientsModel rows and hands the outcome to the caller's Handler. onPreExecute shows a
 * blocking progress dialog. doInBackground sends the request and calls parse. onPostExecute closes
 * the dialog, shows an alert for some failures and always sends one Message. parse leaves its rows
 * in arrayList and a flag in status, and onPostExecute packs these into the Message's obj and
 * arg1.
 */
package com.melsaro.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melsaro.Model.UserClientsModel;
import com.melsaro.Response.ApiResponse;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Log;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.mexpmgr.R;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Connects with Hit api and store it's response
 *  
 */
public class ApiGetClientsList extends AsyncTask<Void, Void, Integer> {
	public ProgressDialog mProgressDialog;
	private Activity activity;
	private Handler handler;
	public String id;
	public String tag = "";
	private XmlPullParserFactory mXMLPullParserFactory;
	private XmlPullParser mPullParser;

	public String responseError;
	/**
	 * Row being filled while parsing; each opening Table element replaces it with a new object, so
	 * every list entry is a distinct instance.
	 */
	private UserClientsModel bean;

	/**
	 * Sent as Message.arg1: stays 0 when no Table element is seen, becomes 4 once one opens, and
	 * becomes -1 if parsing throws.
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
	public ApiGetClientsList(Activity activity,Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Used as the title of every alert that onPostExecute shows.
		this.tag = activity.getString(R.string.app_name);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity.getString(R.string.loading_message));
		mProgressDialog.setIndeterminate(true);
		// The user cannot dismiss the dialog; only onPostExecute closes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	String resp;
	/**
	 * Stays null unless parse runs, so after an HTTP error, an empty body or a request exception
	 * the Message carries a null obj.
	 */
	ArrayList<UserClientsModel> arrayList = null;

	@Override
	protected Integer doInBackground(Void... params) {
		// Result codes: 0 parsed, -1 parse failed, -2 empty body, -3 request threw, otherwise the
		// non-200 HTTP status, e.g. 500.
		int result = 0;
		
			try {

				String api_url = Const.MERCURY_NP +Const.GetClientsListing;
				Log.print("ApiLogin :: URLLLL ::" + api_url);

				ApiResponse aResponse =WebInterface.doGet(api_url);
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

			arrayList = new ArrayList<UserClientsModel>();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text and document events, but it is dereferenced only under
				// START_TAG, where it is set.
				String tag = mPullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// Reset so that an element with no text, like <ClientName/>, stores an empty
					// string and not the previous element's text.
					text = "";
					if (tag.equalsIgnoreCase("Table")) {
						this.status = 4;
						bean = new UserClientsModel();
					}

					break;

				case XmlPullParser.TEXT:

					text = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:

					// A field element that closes before any Table has opened finds bean null; the
					// exception is caught below and parse returns -1.
					if ("AutoID".equals(mPullParser.getName()))
						bean.clientId = text;
					else if ("ClientName".equals(mPullParser.getName()))
						bean.clienName = text;
					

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
