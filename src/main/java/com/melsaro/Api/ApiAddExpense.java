/*
 * Sends one expense record to the server in the background and reports the outcome to the calling
 * screen. The constructor stores the values and splits the expense date into day, month and year.
 * onPreExecute shows a blocking progress dialog. doInBackground posts every value as a name-value
 * pair and turns the reply into an integer code. onPostExecute dismisses the dialog and then
 * either hands a Message to the handler or shows an alert. parse reads the XML reply and fills
 * bean and status, which onPostExecute copies into that Message; as an AsyncTask, each instance
 * can be executed only once.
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

public class ApiAddExpense extends AsyncTask<Void, Void, Integer> 
{
	/**
	 * Built by parse when the reply opens a tblExpenseMst element and sent as the Message object;
	 * it stays null if the reply never opens one.
	 */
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
	 * Request values are kept as the caller gave them, except the expense date, which is stored as
	 * separate day, month and year pieces.
	 */
	String sDateCreation, sDateModified, sUserIDCreation, sUserIDModified, sExpenseDay, sExpenseMonth, sExpenseYear, sPlace,
			sWithPerson, sPurpose, sReceivedExpense, sExpenseAmt1_Travelling, sExpenseAmt2_Food, sExpenseAmt3_HotelRent,
			sExpenseAmt4_CourierCharges, sExpenseAmt5_XeroxPrinting, sExpenseAmt6_Stationary, sExpenseAmt7_Electricity,
			sExpenseAmt8_MobileBill, sExpenseAmt9_InternetCharges, sExpenseAmt10_Transports,
			sExpenseAmt11_CarBikeMaint, sExpenseAmt12_OfficeMaint, sExpenseAmt13_CartridgeRefil,
			sExpenseAmt14_HardwareRefil, sExpenseAmt15_Petrol, sExpenseAmt16_Diesel, sExpenseAmt17_TollTax;
	/**
	 * Set to 1 when parse sees tblExpenseMst and to -1 when parsing throws, otherwise left at 0;
	 * it travels to the handler as the Message arg1.
	 */
	private int status;

	/**
	 * sExpenseDate must split on dashes into at least three pieces, so dd-mm-yyyy gives dd, mm and
	 * yyyy. Fewer pieces, or a null date, throw here, before the task is ever executed.
	 */
	public ApiAddExpense(Activity caller, Handler handler, 
			String sDateCreation,	String sDateModified,	String sUserIDCreation,	String sUserIDModified,	String sExpenseDate,
			String sPlace,	String sWithPerson,	String sPurpose,	String sReceivedExpense,	String sExpenseAmt1_Travelling,
			String sExpenseAmt2_Food,	String sExpenseAmt3_HotelRent,	String sExpenseAmt4_CourierCharges,	String sExpenseAmt5_XeroxPrinting,
			String sExpenseAmt6_Stationary,	String sExpenseAmt7_Electricity,	String sExpenseAmt8_MobileBill,	String sExpenseAmt9_InternetCharges,
			String sExpenseAmt10_Transports,	String sExpenseAmt11_CarBikeMaint,	String sExpenseAmt12_OfficeMaint,	String sExpenseAmt13_CartridgeRefil,
			String sExpenseAmt14_HardwareRefil,	String sExpenseAmt15_Petrol,	String sExpenseAmt16_Diesel,	String sExpenseAmt17_TollTax 
							 ) 
	{
		activity = caller;
		this.handler = handler;
		  
		this.sDateCreation = sDateCreation;
		this.sDateModified = sDateModified;
		this.sUserIDCreation = sUserIDCreation;
		this.sUserIDModified = sUserIDModified;
		
        // expense date arrives as day-month-year
        List<String> dateList = Arrays.asList(sExpenseDate.trim().split("-"));
        // Only the first three pieces are used, so anything after a third dash is dropped.
        this.sExpenseDay = dateList.get(0);
        this.sExpenseMonth = dateList.get(1);
        this.sExpenseYear = dateList.get(2);
        
		this.sPlace  = sPlace ;
		this.sWithPerson  = sWithPerson ;
		this.sPurpose  = sPurpose ;
		this.sReceivedExpense  = sReceivedExpense ;
		this.sExpenseAmt1_Travelling  = sExpenseAmt1_Travelling ;
		this.sExpenseAmt2_Food  = sExpenseAmt2_Food ;
		this.sExpenseAmt3_HotelRent  = sExpenseAmt3_HotelRent ;
		this.sExpenseAmt4_CourierCharges  = sExpenseAmt4_CourierCharges ;
		this.sExpenseAmt5_XeroxPrinting  = sExpenseAmt5_XeroxPrinting ;
		this.sExpenseAmt6_Stationary  = sExpenseAmt6_Stationary ;
		this.sExpenseAmt7_Electricity  = sExpenseAmt7_Electricity ;
		this.sExpenseAmt8_MobileBill  = sExpenseAmt8_MobileBill ;
		this.sExpenseAmt9_InternetCharges  = sExpenseAmt9_InternetCharges ;
		this.sExpenseAmt10_Transports  = sExpenseAmt10_Transports ;
		this.sExpenseAmt11_CarBikeMaint  = sExpenseAmt11_CarBikeMaint ;
		this.sExpenseAmt12_OfficeMaint  = sExpenseAmt12_OfficeMaint ;
		this.sExpenseAmt13_CartridgeRefil  = sExpenseAmt13_CartridgeRefil ;
		this.sExpenseAmt14_HardwareRefil  = sExpenseAmt14_HardwareRefil ;
		this.sExpenseAmt15_Petrol  = sExpenseAmt15_Petrol ;
		this.sExpenseAmt16_Diesel  = sExpenseAmt16_Diesel ;
		this.sExpenseAmt17_TollTax  = sExpenseAmt17_TollTax ;

		
			
		// Title used for every alert that onPostExecute shows.
		tag = caller.getString(R.string.app_name);
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		// Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so the user
		// waits until onPostExecute dismisses it.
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
		// value is the HTTP status the server returned.
		int result = 0;
		try 
		{
			String URL = Const.MERCURY_NP + Const.AddExpense;
			ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
			
			arrayList.add(new BasicNameValuePair("sDateCreation",sDateCreation));
		    arrayList.add(new BasicNameValuePair("sDateModified",sDateModified));
		    arrayList.add(new BasicNameValuePair("sUserIDCreation",sUserIDCreation));
		    arrayList.add(new BasicNameValuePair("sUserIDModified",sUserIDModified));
		    // The day piece goes out under the key sExpenseDate, while month and year go under
		    // their own keys.
		    arrayList.add(new BasicNameValuePair("sExpenseMonth",sExpenseMonth));
		    arrayList.add(new BasicNameValuePair("sExpenseDate",sExpenseDay));
		    arrayList.add(new BasicNameValuePair("sExpenseYear",sExpenseYear));
		    arrayList.add(new BasicNameValuePair("sPlace" ,sPlace));
		    arrayList.add(new BasicNameValuePair("sWithPerson",sWithPerson));
		    arrayList.add(new BasicNameValuePair("sPurpose",sPurpose));
		    arrayList.add(new BasicNameValuePair("sReceivedExpense",sReceivedExpense));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt1",sExpenseAmt1_Travelling));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt2",sExpenseAmt2_Food));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt3",sExpenseAmt3_HotelRent));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt4",sExpenseAmt4_CourierCharges));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt5",sExpenseAmt5_XeroxPrinting));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt6",sExpenseAmt6_Stationary));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt7",sExpenseAmt7_Electricity));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt8",sExpenseAmt8_MobileBill));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt9",sExpenseAmt9_InternetCharges));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt10",sExpenseAmt10_Transports));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt11",sExpenseAmt11_CarBikeMaint));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt12",sExpenseAmt12_OfficeMaint));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt13",sExpenseAmt13_CartridgeRefil));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt14",sExpenseAmt14_HardwareRefil));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt15",sExpenseAmt15_Petrol));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt16",sExpenseAmt16_Diesel));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt17",sExpenseAmt17_TollTax));
		    // Slots 18 to 20 have no input in this task and are always sent as "0".
		    arrayList.add(new BasicNameValuePair("sExpenseAmt18","0"));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt19","0"));
		    arrayList.add(new BasicNameValuePair("sExpenseAmt20","0"));
					
					
			// This network call blocks, which is allowed because doInBackground runs off the UI
			// thread.
			ApiResponse response = WebInterface.doPost(URL, arrayList);

			if (response.code == HttpURLConnection.HTTP_OK) 
			{
				if (response.response != null && !response.response.equals(""))
				{
					// parse returns only 0 or -1 and also sets bean and status as side effects.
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
			// Any exception from building the request, the post or reading the reply lands here,
			// including a null response object.
			Log.error(getClass() + " :: " + "doInBackground()", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, so dismissing the dialog and using the
		// activity are allowed here.
		mProgressDialog.dismiss();
		Message msg = new Message();
		// what carries the result code, arg1 the parse status and obj the parsed bean; the Message
		// is sent only in the code-0 branch.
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
			// A 404 and a -3 both show the unknown_url text, and only the numeric prefix tells
			// them apart.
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
			// The message starts with the code itself, so a 500 reply reads "500 " followed by the
			// server_error text.
			Util.showAlert(activity, tag, result + " " + activity
					.getString(R.string.server_error), activity
					.getString(R.string.ok));
		}
	}

	/**
	 * Walks the reply one pull-parser event at a time and keeps only the Status element's text. It
	 * returns 0 when the walk reaches the end of the document and -1 when anything throws. status
	 * and bean are written as side effects and read later on the UI thread.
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
			// Cleared at each start tag, so an end tag takes its own element's text ("" if empty).
			String sText = "";
			while (XmlPullParser.END_DOCUMENT != event) 
			{
				// getName gives null for text events, but only the START_TAG branch uses sTagName.
				sTagName = mPullParser.getName();
				switch (event) 
				{
				case XmlPullParser.START_TAG:
					sText = "";
					// Each tblExpenseMst start tag replaces bean, so with several such elements
					// only the last one's Status is kept.
					if (sTagName.equalsIgnoreCase("tblExpenseMst")) {
						status = 1;
						bean = new StatusInsertModel();
					}
					break;
				case XmlPullParser.TEXT:
					sText = mPullParser.getText();
					break;
				case XmlPullParser.END_TAG:
					// Matches when the end tag's name is contained in the word Status, which
					// covers Status itself. If no tblExpenseMst start tag came first, bean is null
					// here, and the exception makes parse return -1.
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
