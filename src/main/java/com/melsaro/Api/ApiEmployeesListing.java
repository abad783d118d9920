/*
 * Fetches the employee list from the server in the background and hands it to the caller's
 * handler. doInBackground posts an empty parameter list. parse turns each Table element of the XML
 * reply into a UserEmployeeModel holding the AutoID and EmployeeName texts. onPostExecute passes
 * the collected list as the Message object, and here the handler gets a message whatever the
 * result code; only a 404 or a -2 also shows an alert.
 */
package com.melsaro.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melsaro.Model.UserEmployeeModel;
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

public class ApiEmployeesListing extends AsyncTask<Void, Void, Integer> 
{
	/**
	 * The entry being filled: it is replaced at each Table start tag and added to arrayList at the
	 * matching end tag.
	 */
	private UserEmployeeModel bean;
	public String tag = "";
	public String responseError;
	public ProgressDialog mProgressDialog;
	public String id;
	private XmlPullParserFactory mXMLPullParserFactory;
	private XmlPullParser mPullParser;
	private Activity activity;
	private Handler handler;
	/**
	 * 3 once any Table element is seen, -1 after a parse failure, otherwise 0.
	 */
	private int status;
	/**
	 * Raw reply body, stored only after a non-empty reply has been parsed.
	 */
	String resp;
	/**
	 * Stays null until parse runs, so the handler gets null after an HTTP error, an empty reply or
	 * a connection failure.
	 */
	ArrayList<UserEmployeeModel> arrayList = null;

	public ApiEmployeesListing(Activity caller, Handler handler)
	{
		activity = caller;
		this.handler = handler;
		tag = caller.getString(R.string.app_name);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(activity
				.getString(R.string.loading_message));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) 
	{
		int result = 0;
		try 
		{
			String URL = Const.MERCURY_NP + Const.GetEmployeesListing;
			// No parameters are sent, and this local list shadows the arrayList field.
			ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
					
					
			ApiResponse response = WebInterface.doPost(URL, arrayList);
			Log.print("ApiLogin :: URLLLL ::"+URL);
			Log.print("ApiLogin   :: "+ response.response);

			if (response.code == HttpURLConnection.HTTP_OK) 
			{
				if (response.response != null && !response.response.equals(""))
				{
					// parse returns 0 or -1 and fills the arrayList field and status as side
					// effects.
					result = parse(response.response);
					resp = response.response;
				} 
				else
				{
					result = -2;
				}
			} else
				result = response.code;
		} 
		catch (Exception e) 
		{
			// Any exception from the post or from reading the reply, including a null response
			// object, becomes -3.
			result = -3; // Can't connect with the server
			Log.error(getClass() + " :: " + "doInBackground()", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) 
	{
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		Message msg = new Message();
		msg.what = result.intValue();
		msg.arg1 = status;
		// obj is the list even on failure, so it may be null, or may hold only the entries added
		// before a parse error; check what before using it.
		msg.obj = arrayList;

		if (result.intValue() == 0) 
		{
			
		} 
		else if (result.intValue() == HttpURLConnection.HTTP_NOT_FOUND) 
		{	
			Util.showAlert(activity, tag,
						activity.getString(R.string.unknown_url),
						activity.getString(R.string.ok));
		} 
		else if (result.intValue() == -2) 
			{
				Util.showAlert(activity, tag,
						activity.getString(R.string.Check_Internet_connection),
						activity.getString(R.string.ok));
			}
		// Sent for every result code, including -3 and other HTTP codes that show no alert.
		handler.sendMessage(msg);
	}

	/**
	 * Walks the reply event by event, starting a bean at each Table start tag and filling it from
	 * the AutoID and EmployeeName end tags. Returns 0 at the end of the document, or -1 if
	 * anything throws.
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
			String sText = "";
			// Created before the loop, so a reply with no Table elements yields an empty list
			// rather than null.
			arrayList = new ArrayList<UserEmployeeModel>();
			while (XmlPullParser.END_DOCUMENT != event) 
			{
				sTagName = mPullParser.getName();

				switch (event) 
				{
				case XmlPullParser.START_TAG:
					sText = "";
					if (sTagName.equalsIgnoreCase("Table")) 
						{
							status = 3;
							bean = new UserEmployeeModel();
						}
					break;
				case XmlPullParser.TEXT:
					sText = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:

					// Field names here are matched exactly and case-sensitively, unlike the
					// case-insensitive Table check on start tags.
					if ("AutoID".equals(mPullParser.getName())) 
						{
							bean.userId = sText;
						} 
					else if ("EmployeeName".equals(mPullParser.getName())) 
						{
							bean.userName = sText;
						}

					// A separate if rather than an else, so a Table end tag adds the current bean.
					// An AutoID before any Table start tag meets a null bean and throws, which
					// gives -1.
					if ("Table".equals(mPullParser.getName()))
						{
							arrayList.add(bean);
						}
					break;
				default:
					break;
				}
				event = mPullParser.next();
			}
		}
		catch (Exception e)
		{
			status = -1;
			result = -1;
			e.printStackTrace();
		}
		return result;
	}
}
