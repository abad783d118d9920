/*
 * Screen for submitting one work-log entry made of a date, a client picked from a spinner and a
 * free-text description. onCreate fills the date field with today, starts a client-list request
 * and wires the submit button. Both background calls report back through one Handler, which tells
 * the replies apart by arg1. The spinner stays empty until the client list arrives, so submit
 * refuses to send until a real client is chosen. The header offers back, a search screen and a
 * logout that clears stored login data and returns to LoginActivity.
 */
package com.melsaro.mexpmgr;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melsaro.Api.ApiAddWorkLog;
import com.melsaro.Api.ApiGetClientsList;
import com.melsaro.Model.StatusInsertModel;
import com.melsaro.Model.UserClientsModel;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.uc.HeaderWorkLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddWorkLog extends AppCompatActivity {

    HeaderWorkLog header;
    EditText etDate1;
    EditText etDesc1;
    Spinner spPlace1;
    /**
     * Starts at the current moment; the date picker opens on this value and each pick writes back
     * into it, so reopening the picker shows the last chosen day.
     */
    Calendar myCalendar = Calendar.getInstance();
    private StatusInsertModel bean;
    String sUserIDCreation, sUserIDModified, sWorkDate, sWorkMonth, sWorkYear, sWorkPlace, sWorkLog;
    String sDateCreation, sDateModified;
    Button btnSubmit;
    /**
     * Client list last received from the server, kept so that userClients can read it.
     */
    private ArrayList<UserClientsModel> arrayListClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise every view lookup returns null.
        setContentView(R.layout.activity_add_work_log);
        header = findViewById(R.id.hdrWorking);
        etDate1 = findViewById(R.id.etDate1);
        etDesc1 = findViewById(R.id.etDesc1);
        spPlace1 = findViewById(R.id.spPlace1);
        btnSubmit = findViewById(R.id.btnSubmit);
        setHeader();
        try {
            // A failure while setting the default date is only logged, so the screen still opens.
            DefautDateSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection no client request is made, the spinner stays empty and every submit
        // stops at the client check.
        if (WebInterface.isOnline(this)) {
            new ApiGetClientsList(this, handler).execute();
        } else {
            Toast.makeText(this, "Please check Internet connection", Toast.LENGTH_SHORT).show();

        }
        Date todayDate = new Date();
        // Creation and modification stamps use yyyy-MM-dd, while the work date keeps the
        // dd-MM-yyyy text of the date field; this string is computed once when the screen is
        // created, so every submit from this instance sends the same stamp.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String todayDateTimeString = dateFormat.format(todayDate);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem() returns null while the spinner has no adapter, that is before
                // the client list arrives; the "Select Client" text must match the placeholder
                // added in userClients.
                if (spPlace1.getSelectedItem() == null || spPlace1.getSelectedItem().toString().equalsIgnoreCase("Select Client")) {
                    Util.showAlert(AddWorkLog.this, "Select Place", Pref.getValue(AddWorkLog.this, Const.PREF_USERNAME, "") + ", Please Select Client. ", getString(R.string.ok));
                } else if (etDesc1.getText().toString().trim().length() == 0) {
                    Util.showAlert(AddWorkLog.this, "Select Place", Pref.getValue(AddWorkLog.this, Const.PREF_USERNAME, "") + ", Please Enter Description. ", getString(R.string.ok));
                } else {
                    sDateCreation = todayDateTimeString;
                    sDateModified = todayDateTimeString;
                    sUserIDCreation = Pref.getValue(AddWorkLog.this, Const.PREF_USERID, "");
                    sUserIDModified = Pref.getValue(AddWorkLog.this, Const.PREF_USERID, "");
                    sWorkDate = etDate1.getText().toString();
                    // Month and year are sent as empty strings; only the full date text carries
                    // the day.
                    sWorkMonth = "";
                    sWorkYear = "";
                    // The client's display name is sent, not its id.
                    sWorkPlace = spPlace1.getSelectedItem().toString();
                    sWorkLog = etDesc1.getText().toString();
                    if (WebInterface.isOnline(AddWorkLog.this)) {
                        new ApiAddWorkLog(AddWorkLog.this, handler, sDateCreation, sDateModified, sUserIDCreation, sUserIDModified, sWorkDate, sWorkMonth, sWorkYear, sWorkPlace, sWorkLog).execute();
                    } else {
                        Toast.makeText(AddWorkLog.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

    }

    /**
     * Receives results from the API tasks on the thread that created the activity and handles only
     * messages whose what is 0. An arg1 of 1 carries a StatusInsertModel from a work-log save, an
     * arg1 of 4 carries a client list, and any other arg1 shows a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.arg1 == 1) {
                    bean = (StatusInsertModel) msg.obj;
                    if (bean != null) {
                        // A save counts as successful only when Status equals "1", ignoring case;
                        // the description is then cleared so the same text is not resent, while
                        // the date and client stay selected.
                        if (bean.Status != null && bean.Status.equalsIgnoreCase("1")) {
                            etDesc1.setText("");
                            Util.showAlert(AddWorkLog.this, "", Pref.getValue(AddWorkLog.this, Const.PREF_USERNAME, "") + " , Your Worklog Submitted Successfully ...!", getString(R.string.ok));
                        } else {
                            Util.showAlert(AddWorkLog.this, "", "No Record Saved ...!", getString(R.string.ok));
                        }
                    } else {
                        Util.showAlert(AddWorkLog.this, "", "No Record Saved ...!", getString(R.string.ok));
                    }
                } else if (msg.arg1 == 4) {
                    arrayListClient = (ArrayList<UserClientsModel>) msg.obj;
                    // A null or empty list leaves the spinner as it was and shows no message.
                    if (arrayListClient != null && arrayListClient.size() > 0) {
                        userClients(arrayListClient);
                    }
                } else {
                    Toast.makeText(AddWorkLog.this, "No collection available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Builds the spinner entries: a "Select Client" placeholder first, then each client name in
     * list order. For example, clients named A, B and C give "Select Client", A, B, C, so the
     * spinner holds one entry more than the list.
     */
    private void userClients(ArrayList<UserClientsModel> arrayList) {
        ArrayList<String> places = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++) {
            UserClientsModel clientBean = new UserClientsModel();
            if(i==0){
                // The placeholder goes in before the first client's name, and that name is still
                // added on the line below, so no client is dropped.
                places.add(i,"Select Client");
            }else{
                clientBean.setClientId(arrayListClient.get(i).getClientId());
                clientBean.setClienName(arrayListClient.get(i).getClienName());
            }
            places.add(arrayList.get(i).getClienName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, places);
        // Dropdown rows use the platform layout, while the closed spinner uses
        // R.layout.spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPlace1.setAdapter(adapter);
    }

    /**
     * Writes today's date into the field and makes a tap on it open a DatePickerDialog seeded from
     * myCalendar; a chosen date goes into myCalendar, and updateLabel then rewrites the field.
     */
    public void DefautDateSet() {
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(now);
        etDate1.setText(formattedDate);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged; a monthOfYear of 2 means March and is shown as "03".
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        etDate1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddWorkLog.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Uses the same dd-MM-yyyy pattern as DefautDateSet, so the field text looks the same whether
     * the default or the picker set it.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etDate1.setText(sdf.format(myCalendar.getTime()));

    }

    private void setHeader() {
        // In Gujarati only the typeface changes and the title keeps the layout's text; otherwise
        // the English title is set.
        if (Pref.getValue(this, Const.PREF_LANGUAGE, "").equals("gu")) {
            header.txtTitle.setTypeface(Util.getGujarati(this, Typeface.NORMAL));
        } else {
            header.txtTitle.setText("ADD WORKLOG");
        }
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header.imgExtra.setVisibility(View.VISIBLE);
        header.imgExtra.setImageResource(R.drawable.ic_exit);
        // The search icon opens WorkLogSearchList through its listener at the end of this method.
        header.imgSearch.setVisibility(View.VISIBLE);
        header.imgExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Empties every key in PREF_FILE and uses commit(), so the wipe is
                                // written before the next steps run.
                                SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                                settings.edit().clear().commit();
                                dialog.dismiss();
                                // These values are written after the clear, so they are what
                                // remain under these keys once logout finishes.
                                Pref.setValue(AddWorkLog.this, Const.PREF_AUTO_LOGIN, "0");
                                Pref.setValue(AddWorkLog.this, Const.PREF_USERID, "");
                                Pref.setValue(AddWorkLog.this, Const.PREF_USERNAME, "");
                                // A second preferences file, "loginPrefs", is emptied as well.
                                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();
                                Intent mIntent = new Intent(AddWorkLog.this, LoginActivity.class);
                                // CLEAR_TOP removes any activities above an existing LoginActivity
                                // in the task, and finish() closes this screen, so Back does not
                                // return here after logout.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(AddWorkLog.this);
                builder.setMessage("All data will be cleared. Are you sure you want to logout?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        });

        header.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AddWorkLog.this,WorkLogSearchList.class);
                startActivity(intent);
            }
        });
    }
}
