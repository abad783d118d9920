/*
 * Lists work-log entries for one chosen date, fetched from the server through ApiGetWorkLogList.
 * When Pref holds "Admin" rights, the screen also downloads the employee list, shows a name
 * spinner and searches with the chosen employee's ID. Other users get only the main search button,
 * which uses their own stored user ID. Both downloads reply through the same handler, told apart
 * by msg.arg1, and each search clears searchLists before new results are copied into it and shown
 * with a fresh WorkLogDetailsAdapter. The header's extra icon logs out by wiping stored
 * preferences and returning to LoginActivity.
 */
package com.melsaro.mexpmgr;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.melsaro.Adapter.WorkLogDetailsAdapter;
import com.melsaro.Api.ApiEmployeesListing;
import com.melsaro.Api.ApiGetWorkLogList;
import com.melsaro.Model.UserEmployeeModel;
import com.melsaro.Model.WorkLogModel;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.uc.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WorkLogSearchList extends AppCompatActivity {

    Button btnSearchMain,btnSearchAdminn;
    EditText etDate;
    /**
     * Holds the date last picked in the dialog; it starts at the current moment, so the first
     * dialog opens on today, the same date DefautDateSet writes into etDate.
     */
    Calendar myCalendar = Calendar.getInstance();
    private ArrayList<WorkLogModel> arrayListSearch;
    private ArrayList<UserEmployeeModel> arrayList;
    ListView lvSearchList;
    WorkLogDetailsAdapter adapter;
    ArrayList<WorkLogModel> searchLists;
    Header header;
    LinearLayout lvAdminGo,lvAdmin;
    Spinner spUserName;

    /**
     * The user ID sent with the current search: the logged-in user's own ID for btnSearchMain, or
     * the spinner's choice for btnSearchAdminn.
     */
    String sUserIDCreation;

    /**
     * Set only by the spinner's selection listener in userEmployees, so it stays null until an
     * employee is selected.
     */
    String sUserIDCreationAdmin;
    String sWorkDate;
    String sWorkMonth;
    String sWorkYear;

    /**
     * Parallels the spinner's entries: the name at spinner position k belongs to the employee at
     * empList index k.
     */
    ArrayList<UserEmployeeModel> empList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_search);
        etDate=findViewById(R.id.etDate);
        btnSearchMain=findViewById(R.id.btnSearchMain);
        btnSearchAdminn=findViewById(R.id.btnSearchAdmin);
        lvSearchList=findViewById(R.id.lvSearchList);
        header = findViewById(R.id.hdrWorking);
        lvAdmin = findViewById(R.id.lvAdmin);
        lvAdminGo = findViewById(R.id.lvAdminGo);
        spUserName = findViewById(R.id.spCat1);

        setHeader();

        searchLists = new ArrayList<>();
        empList = new ArrayList<>();
        // DefautDateSet fills the date field, picks the admin or normal layout and may start the
        // employee download; an exception here is only logged, and the screen keeps whatever was
        // set before the failure.
        try {
            DefautDateSet();

        } catch (Exception e) {
            e.printStackTrace();
        }



        btnSearchMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before each search because showSearchResults appends to this list rather
                // than replacing it.
                searchLists.clear();
                sUserIDCreation = Pref.getValue(WorkLogSearchList.this, Const.PREF_USERID, "");
                sWorkDate = etDate.getText().toString();
                sWorkMonth = "";
                sWorkYear  = "";
                if (WebInterface.isOnline(WorkLogSearchList.this)) {
                    // The date goes out as the dd-MM-yyyy text currently shown in etDate.
                    new ApiGetWorkLogList(WorkLogSearchList.this, handler, sUserIDCreation, sWorkDate).execute();

                } else {
                    Toast.makeText(WorkLogSearchList.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSearchAdminn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchLists.clear();
                // Searches for whichever employee the spinner last selected rather than for the
                // logged-in user.
                sUserIDCreation = sUserIDCreationAdmin;
                sWorkDate = etDate.getText().toString();
                sWorkMonth = "";
                sWorkYear  = "";
                if (WebInterface.isOnline(WorkLogSearchList.this)) {
                    new ApiGetWorkLogList(WorkLogSearchList.this, handler, sUserIDCreation, sWorkDate).execute();
                } else {
                    Toast.makeText(WorkLogSearchList.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Prepares the date field and the role-specific layout. etDate starts at today's date, and
     * tapping it opens a DatePickerDialog seeded from myCalendar. The rights stored at login
     * choose between the admin and the normal search controls.
     */
    public void DefautDateSet()
    {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(currentDate);
        // formattedDate have current date/time
        etDate.setText(formattedDate);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged;
                // picking day 5 with monthOfYear 2 is shown by updateLabel as "05-03-" followed by
                // the year.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Rights are compared ignoring case, so "admin" or "ADMIN" also unlocks the employee
        // spinner and its download.
        if (Pref.getValue(this, Const.PREF_RIGHTS, "").equalsIgnoreCase("Admin")) {
            lvAdmin.setVisibility(View.VISIBLE);
            lvAdminGo.setVisibility(View.VISIBLE);
            btnSearchAdminn.setVisibility(View.VISIBLE);
            btnSearchMain.setVisibility(View.GONE);
            if (WebInterface.isOnline(this)) {
                new ApiEmployeesListing(WorkLogSearchList.this, handler).execute();
            } else {
                Toast.makeText(this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            lvAdmin.setVisibility(View.GONE);
            lvAdminGo.setVisibility(View.GONE);
            btnSearchMain.setVisibility(View.VISIBLE);
        }

        etDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(WorkLogSearchList.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

    }

    /**
     * Uses the same dd-MM-yyyy pattern and US locale as DefautDateSet, so a picked date is sent in
     * the same form as the default one.
     */
    private void updateLabel() {

        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etDate.setText(sdf.format(myCalendar.getTime()));
    }

    private void setHeader() {
        // The Gujarati branch changes only the title's typeface and keeps its existing text; any
        // other language gets the English title.
        if (Pref.getValue(this, Const.PREF_LANGUAGE, "").equals("gu")) {
            header.txtTitle.setTypeface(Util.getGujarati(this, Typeface.NORMAL));
        }else {
            header.txtTitle.setText("SEARCH WORKLOG LIST");
        }
        header.btnBack.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header.imgExtra.setVisibility(View.VISIBLE); // we will use this button as logut button
        header.imgExtra.setImageResource(R.drawable.ic_exit);
        header.imgExtra.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Clears the whole Const.PREF_FILE store before writing the reset
                                // auto-login, user ID and username values, so any other keys in
                                // that store are gone too.
                                SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                                settings.edit().clear().commit();
                                dialog.dismiss();
                                Pref.setValue(WorkLogSearchList.this, Const.PREF_AUTO_LOGIN, "0");
                                Pref.setValue(WorkLogSearchList.this, Const.PREF_USERID, "");
                                Pref.setValue(WorkLogSearchList.this, Const.PREF_USERNAME, "");

                                // Also wipes the remember-me store that LoginActivity reads, so
                                // the login screen reopens without a saved password or username.
                                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();

                                Intent mIntent = new Intent(WorkLogSearchList.this, LoginActivity.class);
                                // CLEAR_TOP removes activities above an existing LoginActivity in
                                // the task, and finish closes this screen so Back does not return
                                // to it.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(WorkLogSearchList.this);
                builder.setMessage("All data will be cleared. Are you sure you want to logout?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }

        });

    }

    /**
     * Copies each employee's ID and name into empList and puts their names, with no placeholder,
     * into the spinner, then records the selected employee's ID for admin searches.
     */
    private void userEmployees(ArrayList<UserEmployeeModel> arrayList) {


        for (int i = 0; i < arrayList.size(); i++) {

            UserEmployeeModel employeeBean = new UserEmployeeModel(arrayList.get(i).getUserId(), arrayList.get(i).getUserName());
            empList.add(employeeBean);
        }

        ArrayList<String> employeeNames = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            UserEmployeeModel employeeBean = new UserEmployeeModel();
            employeeBean.setUserId(arrayList.get(i).getUserId());
            employeeBean.setUserName(arrayList.get(i).getUserName());
            employeeNames.add(arrayList.get(i).getUserName());
        }
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, employeeNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUserName.setAdapter(spinnerAdapter);

        spUserName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // pos indexes empList because both loops read arrayList in the same order,
                // starting from index 0.
                sUserIDCreationAdmin = empList.get(pos).getUserId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Acts only when msg.what is 0: arg1 1 carries work-log results, arg1 3 carries the employee
     * list, and any other arg1 value hides the list and reports that no work log is available.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                arrayListSearch = (ArrayList<WorkLogModel>) msg.obj;

                if (msg.arg1 == 1) {
                    // An empty or null result hides the list view instead of leaving the previous
                    // results on screen.
                    if (arrayListSearch != null && arrayListSearch.size() > 0) {
                        lvSearchList.setVisibility(View.VISIBLE);
                        showSearchResults(arrayListSearch);
                    } else {
                        lvSearchList.setVisibility(View.GONE);
                        Toast.makeText(WorkLogSearchList.this, "No Record Found...!", Toast.LENGTH_SHORT).show();
                    }

                } else if (msg.arg1 == 3) {
                    arrayList = (ArrayList<UserEmployeeModel>) msg.obj;
                    if (arrayList != null && arrayList.size() > 0) {
                        userEmployees(arrayList);
                    }
                }else {
                    lvSearchList.setVisibility(View.GONE);
                    Toast.makeText(WorkLogSearchList.this, "No WorkLog available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Copies each entry field by field into searchLists and binds a new adapter each time;
     * together with the clear in the button handlers, the list view shows only the latest search's
     * entries.
     */
    private void showSearchResults(ArrayList<WorkLogModel> arrayListSearch) {
        for (int i = 0; i < arrayListSearch.size(); i++) {

            WorkLogModel workLogBean = new WorkLogModel(arrayListSearch.get(i).getAutoID(),
                    arrayListSearch.get(i).getDateCreation(),
                    arrayListSearch.get(i).getDateModified(),
                    arrayListSearch.get(i).getUserIDCreation(),
                    arrayListSearch.get(i).getUserIDModified(),
                    arrayListSearch.get(i).getWorkDate(),
                    arrayListSearch.get(i).getWorkPlace(),
                    arrayListSearch.get(i).getWorkLog()

            );

            searchLists.add(workLogBean);
        }

        adapter = new WorkLogDetailsAdapter(this, searchLists);
        lvSearchList.setAdapter(adapter);

    }
}
