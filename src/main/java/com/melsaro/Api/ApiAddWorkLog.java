/*
 * Posts one work-log entry to the server in the background and reports the outcome to the calling
 * screen. The constructor stores the values and splits sWorkDate into day, month and year.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground sends the values
 * and maps the reply to an integer code. onPostExecute dismisses the dialog and either sends a
 * Message to the handler or shows an alert, and parse fills the bean and status that this Message
 * carries.
 */
package com.melsaro.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melsaro.Model.StatusInsertModel;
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

public class ApiAddWorkLog extends AsyncTask<Void, Void, Integer> 
{
	private StatusInsertModel bean;
	public String tag = "";
	public ProgressDialog mProgressDialog;
	public String id;
	private String userName;
	private String password;
	private XmlPullParserFactory mXMLPullParserFactory;
	private XmlPullParser mPullParser;
	private Activity activity;
	private Handler handler;
	/**
	 * After construction, sWorkDate holds only the day piece, not the full date.
	 */
	String sDateCreation,sDateModified,sUserIDCreation,sUserIDModified,sWorkDate,sWorkMonth,sWorkYear,sWorkPlace,sWorkLog;
	private int status;

	/**
	 * sWorkDate must split on dashes into at least three pieces, as in dd-mm-yyyy; fewer pieces or
	 * a null value throw here, before the task starts.
	 */
	public ApiAddWorkLog(Activity caller, Handler handler, String sDateCreation,
			String sDateModified, String sUserIDCreation, String sUserIDModified, String sWorkDate,
			String sWorkMonth, String sWorkYear, String sWorkPlace,  String sWorkLog) 
	{
		activity = caller;
		this.handler = handler;
		  
		this.sDateCreation = sDateCreation;
		this.sDateModified = sDateModified;
		this.sUserIDCreation = sUserIDCreation;
		this.sUserIDModified = sUserIDModified;
		
        // work date arrives as day-month-year; month and year parameters are ignored
        List<String> dateList = Arrays.asList(sWorkDate.trim().split("-"));
        this.sWorkDate = dateList.get(0);
        this.sWorkMonth = dateList.get(1);
        this.sWorkYear = dateList.get(2);
        
		this.sWorkPlace = sWorkPlace;
		this.sWorkLog = sWorkLog;
		// Title used for every alert in onPostExecute.
		tag = caller.getString(R.string.app_name);
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity
				.getString(R.string.loading_message));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		Log.error("Jordan ", "onBack onPreExecute");
		
	}

	@Override
	protected Integer doInBackground(Void... params) 
	{
		// 0 means success, -1 a parse failure, -2 an empty reply and -3 an exception; any other
		// value is the HTTP status returned.
		int result = 0;
		try 
		{
			String URL = Const.MERCURY_NP + Const.AddWorkLog;
			ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
			
			arrayList.add(new BasicNameValuePair("sDateCreation",sDateCreation));
		    arrayList.add(new BasicNameValuePair("sDateModified",sDateModified));
		    arrayList.add(new BasicNameValuePair("sUserIDCreation",sUserIDCreation));
		    arrayList.add(new BasicNameValuePair("sUserIDModified",sUserIDModified));
		    // The day piece is sent under the key sWorkDate, alongside separate month and year
		    // keys.
		    arrayList.add(new BasicNameValuePair("sWorkMonth",sWorkMonth));
		    arrayList.add(new BasicNameValuePair("sWorkDate",sWorkDate));
		    arrayList.add(new BasicNameValuePair("sWorkYear",sWorkYear));
		    arrayList.add(new BasicNameValuePair("sWorkPlace" ,sWorkPlace));
		    arrayList.add(new BasicNameValuePair("sWorkLog",sWorkLog));
					
					
			// This call blocks, which is allowed because this method runs off the UI thread.
			ApiResponse response = WebInterface.doPost(URL, arrayList);

			if (response.code == HttpURLConnection.HTTP_OK) 
			{
				if (response.response != null && !response.response.equals(""))
				{
					result = parse(response.response);
				} 
				else
				{
					result = -2;
				}
			} else
				result = response.code;
			
			 
		} catch (Exception e) {
			result = -3; // Can't connect with the server
			// Any exception from the post or from reading the reply ends here, including a null
			// response object.
			Log.error(getClass() + " :: " + "doInBackground()", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		Message msg = new Message();
		// what holds the result code, arg1 the parse status and obj the parsed bean; only the
		// code-0 branch sends the Message.
		msg.what = result.intValue();
		msg.arg1 = status;
		msg.obj = bean;

		// Any code other than 0, such as -1 or 500, shows an alert and sends the handler no message.
		if (result.intValue() == 0) 
		{
			handler.sendMessage(msg);
		}
		else if (result.intValue() == HttpURLConnection.HTTP_NOT_FOUND) 
		{	
			// Both 404 and -3 use the unknown_url text, and only the numeric prefix separates
			// them.
			Util.showAlert(activity, tag, "404 "+	activity
					.getString(R.string.unknown_url), activity
					.getString(R.string.ok));
		} 
		else if (result.intValue() == -2) 
		{
			Util.showAlert(activity, tag, "-2  "+ activity
					.getString(R.string.Check_Internet_connection), activity
					.getString(R.string.ok));
		} 
		else if (result.intValue() == -3) 
		{
			Util.showAlert(activity, tag, "-3 "+ activity
					.getString(R.string.unknown_url), activity
					.getString(R.string.ok));
		}
		else
		{
			// The shown text starts with the code itself, followed by the server_error string.
			Util.showAlert(activity, tag, result + " " + activity
					.getString(R.string.server_error), activity
					.getString(R.string.ok));
		}
	}

	/**
	 * Pull-parses the reply and keeps only the Status element's text in bean. It returns 0 at the
	 * end of the document and -1 if anything throws, in which case status also becomes -1.
	 */
	public int parse(String response) 
	{
		int result = 0;
		try 
		{
			String sTagName;

			mXMLPullParserFactory = XmlPullParserFactory.newInstance();
			mPullParser = mXMLPullParserFactory.newPullParser();
			mPullParser.setInput(new StringReader(response));
			int event = mPullParser.getEventType();
			// Reset at every start tag, so an end tag reads the text of its own element, or an
			// empty string when that element is empty.
			String sText = "";
			while (XmlPullParser.END_DOCUMENT != event) 
			{
				sTagName = mPullParser.getName();
				switch (event) 
				{
				case XmlPullParser.START_TAG:
					sText = "";
					// Each tblWorkLogMst start tag creates a new bean, so only the last such
					// element's Status survives.
					if (sTagName.equalsIgnoreCase("tblWorkLogMst")) {
						status = 1;
						bean = new StatusInsertModel();
					}
					break;
				case XmlPullParser.TEXT:
					sText = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:
					// Matches any end tag whose name is contained in the word Status, including
					// Status itself. Without an earlier tblWorkLogMst start tag, bean is null, and
					// the exception makes parse return -1.
					if ("Status".contains(mPullParser.getName())) {

						bean.Status = sText;
					}

					break;
				default:
					break;
				}
				event = mPullParser.next();
			}
		} catch (Exception e) {
			status = -1;
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

}
