/*
 * Lets a user look up expense entries for one date and shows them in a list. onCreate finds the
 * views and sets up the header. DefautDateSet then fills in today's date, attaches a date picker
 * and, for admin rights, requests the employee list. Each search button clears the shown rows and
 * starts ApiGetExpenseList with a user id and the date text. Results come back through the shared
 * handler, which fills either the employee spinner or the expense list. The spinner listener
 * stores the chosen employee's id in sUserIDCreationAdmin, which the admin search reads later.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.melsaro.Adapter.ExpenseDetailsAdapter;
import com.melsaro.Api.ApiEmployeesListing;
import com.melsaro.Api.ApiGetExpenseList;
import com.melsaro.Model.ExpenseSearchModel;
import com.melsaro.Model.StatusInsertModel;
import com.melsaro.Model.UserEmployeeModel;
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

public class ExpenseSearchList extends AppCompatActivity {
    EditText etDate;
    ListView lvSearchList;
    Header header;
    Button btnSearchMain, btnSearchAdminn;
    /**
     * Rows shown by the list view. Each search button clears it before a request and
     * showSearchResults refills it, so one search's rows do not pile onto the previous one.
     */
    ArrayList<ExpenseSearchModel> searchLists;
    ExpenseDetailsAdapter adapter;
    private StatusInsertModel bean;

    String sExpenseDate, sUserIDCreation;
    private ArrayList<ExpenseSearchModel> arrayListSearch;
    LinearLayout lvAdmin, lvAdminGo;
    Spinner spUserName;
    /**
     * Employees in spinner order; onItemSelected reads the id at the picked position from here.
     */
    ArrayList<UserEmployeeModel> empList;
    private ArrayList<UserEmployeeModel> arrayList;
    /**
     * Id of the employee picked in the spinner, sent by the admin search; it stays null until
     * onItemSelected has run.
     */
    String sUserIDCreationAdmin;

    /**
     * Holds the date last picked in the dialog; it starts at the time the screen was created, so
     * the picker first opens on today.
     */
    Calendar myCalendar = Calendar.getInstance();

    //    receives the API results: arg1 1 = expense list, 3 = employee list
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == 0) {

                arrayListSearch = (ArrayList<ExpenseSearchModel>) msg
                        .obj;

                // A null or empty result hides the list and shows a toast rather than an empty
                // list.
                if (msg.arg1 == 1) {
                    if (arrayListSearch != null && arrayListSearch.size() > 0) {

                        lvSearchList.setVisibility(View.VISIBLE);
                        showSearchResults(arrayListSearch);

                    } else {
                        lvSearchList.setVisibility(View.GONE);
                        Toast.makeText(ExpenseSearchList.this, "No Record Found...!",
                                Toast.LENGTH_SHORT).show();
                    }

                } else if (msg.arg1 == 3) {

                    // Employee results fill the spinner; a null or empty list leaves the spinner
                    // as it was.
                    arrayList = (ArrayList<UserEmployeeModel>) msg.obj;
                    if (arrayList != null && arrayList.size() > 0) {
                        userEmployees(arrayList);

                    }

                } else {
                    lvSearchList.setVisibility(View.GONE);
                    Toast.makeText(ExpenseSearchList.this,
                            "No Expense available", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    /**
     * Copies each id and name into empList and builds a list of names for the spinner. Both are
     * filled in the same order from arrayList, so spinner position pos lines up with empList index
     * pos when the listener looks up the id.
     */
    private void userEmployees(ArrayList<UserEmployeeModel> arrayList) {

        for (int i = 0; i < arrayList.size(); i++) {
            UserEmployeeModel employeeBean = new UserEmployeeModel(arrayList.get(i).getUserId(), arrayList.get(i).getUserName());
            empList.add(employeeBean);
        }

        // Spinner Drop down elements
        ArrayList<String> employeeNames = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            UserEmployeeModel employeeBean = new UserEmployeeModel();
            employeeBean.setUserName(arrayList.get(i).getUserName());
            employeeBean.setUserName(arrayList.get(i).getUserName());
            employeeNames.add(arrayList.get(i).getUserName());
        }

// Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, employeeNames);

// Drop down layout style
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUserName.setAdapter(spinnerAdapter);
        spUserName
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // Example: picking the third name gives pos 2, so the id of empList entry
                        // 2 becomes the id the admin search sends.
                        sUserIDCreationAdmin = empList.get(pos).getUserId();


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


    }

/*copy the search results into the list and show them*/

    private void showSearchResults(ArrayList<ExpenseSearchModel> arrayListSearch) {
        // Builds a new model from every field of each result and appends it to searchLists, then
        // attaches a fresh ExpenseDetailsAdapter over that list.
        for (int i = 0; i < arrayListSearch.size(); i++) {
            ExpenseSearchModel expenseBean =
                    new ExpenseSearchModel(arrayListSearch.get(i).get_AutoID(),
                            arrayListSearch.get(i).get_DateCreation(), arrayListSearch.get(i).get_DateModified(),
                    arrayListSearch.get(i).get_UserIDCreation(), arrayListSearch.get(i).get_UserIDModified(),
                    arrayListSearch.get(i).get_ExpenseDate(), arrayListSearch.get(i).get_Place(),
                    arrayListSearch.get(i).get_WithPerson(), arrayListSearch.get(i).get_Purpose(),
                    arrayListSearch.get(i).get_ReceivedExpense(), arrayListSearch.get(i).get_ExpenseAmt1_Travelling(),
                    arrayListSearch.get(i).get_ExpenseAmt2_Food(), arrayListSearch.get(i).get_ExpenseAmt3_HotelRent(),
                    arrayListSearch.get(i).get_ExpenseAmt4_CourierCharges(), arrayListSearch.get(i).get_ExpenseAmt5_XeroxPrinting(),
                    arrayListSearch.get(i).get_ExpenseAmt6_Stationary(), arrayListSearch.get(i).get_ExpenseAmt7_Electricity(),
                    arrayListSearch.get(i).get_ExpenseAmt8_MobileBill(), arrayListSearch.get(i).get_ExpenseAmt9_InternetCharges(),
                    arrayListSearch.get(i).get_ExpenseAmt10_Transports(), arrayListSearch.get(i).get_ExpenseAmt11_CarBikeMaint(),
                    arrayListSearch.get(i).get_ExpenseAmt12_OfficeMaint(), arrayListSearch.get(i).get_ExpenseAmt13_CartridgeRefil(),
                    arrayListSearch.get(i).get_ExpenseAmt14_HardwareRefil(), arrayListSearch.get(i).get_ExpenseAmt15_Petrol(),
                    arrayListSearch.get(i).get_ExpenseAmt16_Diesel(),arrayListSearch.get(i).get_ExpenseAmt17(), arrayListSearch.get(i).get_ExpenseAmt18(),
                    arrayListSearch.get(i).get_ExpenseAmt19(), arrayListSearch.get(i).get_ExpenseAmt20(),
                            arrayListSearch.get(i).get_TotalExp()
                    );
            searchLists.add(expenseBean);
        }
        adapter = new ExpenseDetailsAdapter(this, searchLists);
        lvSearchList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_search);

        etDate = findViewById(R.id.etDate);
        lvSearchList = findViewById(R.id.lvSearchList);
        header = findViewById(R.id.hdrWorking);
        btnSearchMain = findViewById(R.id.btnSearchMain);
        btnSearchAdminn = findViewById(R.id.btnSearchAdmin);
        lvAdmin = findViewById(R.id.lvAdmin);
        lvAdminGo = findViewById(R.id.lvAdminGo);
        spUserName = findViewById(R.id.spCat1);
        // setHeader uses the header view, so it must run after the lookups above.
        setHeader();

        searchLists = new ArrayList<ExpenseSearchModel>();
        lvAdmin = findViewById(R.id.lvAdmin);
        empList = new ArrayList<UserEmployeeModel>();

        // DefautDateSet uses the admin and search views found above. An exception from it is
        // printed and onCreate carries on, so the button listeners below still get attached.
        try {
            DefautDateSet();
        } catch (Exception e) {

            e.printStackTrace();
        }

        btnSearchMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain search: uses the logged-in user's id from preferences, or an empty string
                // if none is stored, together with the date text as shown in dd-MM-yyyy form.
                searchLists.clear();

                sUserIDCreation = Pref.getValue(ExpenseSearchList.this, Const.PREF_USERID, "");
                sExpenseDate = etDate.getText().toString();

                // No request is made offline; the toast is the only feedback.
                if (WebInterface.isOnline(ExpenseSearchList.this)) {

                    new ApiGetExpenseList(ExpenseSearchList.this, handler, sUserIDCreation, sExpenseDate).execute();

                }
                //offline
                else {
                    Toast.makeText(ExpenseSearchList.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        btnSearchAdminn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admin search: the same request, but for the employee chosen in the spinner
                // instead of the logged-in user.
                searchLists.clear();
                sUserIDCreation = sUserIDCreationAdmin;
                sExpenseDate = etDate.getText().toString();

                if (WebInterface.isOnline(ExpenseSearchList.this)) {

                    new ApiGetExpenseList(ExpenseSearchList.this, handler, sUserIDCreation, sExpenseDate).execute();

                }
                //offline
                else {
                    Toast.makeText(ExpenseSearchList.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Puts today's date in the date field, sets up the screen according to the user's rights, and
     * makes a tap on the date field open a picker.
     */
    public void DefautDateSet() {
        Date now = Calendar.getInstance().getTime();

        // Same pattern and Locale.US as updateLabel, so the date always has Latin digits.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(now);

        etDate.setText(formattedDate);

        // The picker reports a month index starting at 0, the same as Calendar.MONTH. For example,
        // monthOfYear 2 and dayOfMonth 5 are shown as 05-03 followed by the year.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Only the rights value Admin, in any letter case, shows the employee spinner and the
        // admin search button. It also requests the employee list, whose answer arrives in the
        // handler with arg1 3.
        String sRights = Pref.getValue(this, Const.PREF_RIGHTS, "");
        if (sRights.equalsIgnoreCase("Admin")) {
            lvAdmin.setVisibility(View.VISIBLE);
            lvAdminGo.setVisibility(View.VISIBLE);
            btnSearchAdminn.setVisibility(View.VISIBLE);
            btnSearchMain.setVisibility(View.GONE);

            if (WebInterface.isOnline(this)) {

                new ApiEmployeesListing(this, handler).execute();
            }
            //offline
            else {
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
                // The dialog opens on myCalendar's date, which is the last picked date or, before
                // any pick, the screen's creation time.
                new DatePickerDialog(ExpenseSearchList.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
    }

    /*show the picked date in the date field*/
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etDate.setText(sdf.format(myCalendar.getTime()));

    }

    /*set header of the page*/

    private void setHeader() {

        // With Gujarati chosen, only the title typeface changes and the title text stays as the
        // layout set it; otherwise the English title is written.
        if (Pref.getValue(ExpenseSearchList.this, Const.PREF_LANGUAGE, "").equals("gu")) {

            header.txtTitle.setTypeface(Util.getGujarati(ExpenseSearchList.this, Typeface.NORMAL));


        } else {
            header.txtTitle.setText("SEARCH EXPENSE LIST");
        }
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The extra header icon serves as a logout button that asks for confirmation first.
        header.imgExtra.setVisibility(View.VISIBLE);
        header.imgExtra.setImageResource(R.drawable.ic_exit);
        header.imgExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Yes clears the whole Const.PREF_FILE preference file and the
                                // loginPrefs file. The Pref writes come after the clear and leave
                                // auto-login at "0" and the user id and name empty.
                                SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                                settings.edit().clear().commit();
                                dialog.dismiss();
                                Pref.setValue(ExpenseSearchList.this, Const.PREF_AUTO_LOGIN, "0");
                                Pref.setValue(ExpenseSearchList.this, Const.PREF_USERID, "");
                                Pref.setValue(ExpenseSearchList.this, Const.PREF_USERNAME, "");


                                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor;

                                loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();

                                Intent mIntent = new Intent(ExpenseSearchList.this, LoginActivity.class);
                                // CLEAR_TOP removes any activities above an existing login screen
                                // in the task, and finish then closes this screen.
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

                AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseSearchList.this);
                builder.setMessage("All data will be cleared. Are you sure you want to logout?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });
    }
}
