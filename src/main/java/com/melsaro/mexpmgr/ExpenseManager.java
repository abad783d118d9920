/*
 * Screen for entering one expense record and sending it to the server. On creation it binds the
 * views, sets up the header and date picker, and asks for the client list in the background.
 * Seventeen expense fields and a received amount feed a running total and remaining balance, which
 * are recomputed on each keystroke in an expense field. On submit it checks the purpose and
 * client, turns blank values into "0" and starts ApiAddExpense. Both background calls report back
 * through the same Handler on the main thread: the client list fills the spinner, and a successful
 * insert clears the form for the next entry. setWidget must run before any code that touches the
 * expense fields or the submit button.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaro.Api.ApiAddExpense;
import com.melsaro.Api.ApiGetClientsList;
import com.melsaro.Model.StatusInsertModel;
import com.melsaro.Model.UserClientsModel;
import com.melsaro.Model.UserEmployeeModel;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;
import com.melsaro.uc.HeaderWorkLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpenseManager extends AppCompatActivity {
    HeaderWorkLog header;
    Button btnSubmit;
    /**
     * The numbered fields 1 to 17 are the expense categories, in the same order that getTotal sums
     * them and the submit handler passes them to ApiAddExpense. etReceivExpense holds the amount
     * received; it is not part of the total and is only subtracted from it.
     */
    EditText etUsrName,etDate,etWithPerson,etPurpose,etReceivExpense,et1_Travelling,et2_Food,et3_HotelRent,et4_CourierCharges,
            et5_XeroxPrinting,et6_Stationary,et7_Electricity,et8_MobileBill,et9_InternetCharges,et10_Transports,et11_CarBikeMaint,et12_OfficeMaint,
            et13_CartridgeRefil,et14_HardwareRefil,et15_Petrol,et16_Diesel,et17_TollTax;
    Spinner spPlace;
    TextView tvTotalAmt,tvRemainingTotalAmt;
    /**
     * Snapshot of the form, refilled on each submit just before the request is built. Between
     * submits these fields keep the last values that were sent.
     */
    String sDateCreation,sDateModified,sUserIDCreation,sUserIDModified,sExpenseDate,sPlace,sWithPerson,sPurpose,sReceivedExpense,
            sExpenseAmt1_Travelling,sExpenseAmt2_Food,sExpenseAmt3_HotelRent,sExpenseAmt4_CourierCharges,sExpenseAmt5_XeroxPrinting,
            sExpenseAmt6_Stationary,sExpenseAmt7_Electricity,sExpenseAmt8_MobileBill,sExpenseAmt9_InternetCharges,sExpenseAmt10_Transports,
            sExpenseAmt11_CarBikeMaint,sExpenseAmt12_OfficeMaint,sExpenseAmt13_CartridgeRefil,sExpenseAmt14_HardwareRefil,sExpenseAmt15_Petrol,
            sExpenseAmt16_Diesel,sExpenseAmt17_TollTax;
    /**
     * One Calendar shared by the date picker listener and updateLabel. It starts at the moment the
     * activity object is built. After a pick it holds the chosen day, so the picker reopens on
     * that day rather than on today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Filled by setWidget from the "ExpWork" intent extra; it stays null when the intent carries
     * no extras.
     */
    String WorkLogName;
    /**
     * Latest insert result unpacked by the handler; its Status decides whether the form is
     * cleared.
     */
    private StatusInsertModel bean;
    private ArrayList<UserEmployeeModel> arrayList;
    /**
     * Assigned by the handler when the client list arrives, then read by userClients by index.
     */
    private ArrayList<UserClientsModel> arrayListClient;
    /**
     * Fills the client spinner. Index 0 always holds the "Select Client" prompt, and the submit
     * check compares against that exact text, so both strings must stay identical. The loop then
     * adds every client name, including the one at index 0, so n clients give n + 1 rows. For
     * example, [A, B] gives ["Select Client", A, B].
     */
    private void userClients(ArrayList<UserClientsModel> clientModels) {
        ArrayList<String> clients = new ArrayList<>();

        for (int i = 0; i < clientModels.size(); i++) {
            UserClientsModel clientBean = new UserClientsModel();
            if (i == 0) {
                // Prompt entry goes first in the spinner
                clients.add(i,"Select Client");
            } else {
                // Reads from arrayListClient rather than clientModels. The handler passes the same
                // list to this method, so both indexes refer to the same client.
                clientBean.setClientId(arrayListClient.get(i).getClientId());
                clientBean.setClienName(arrayListClient.get(i).getClienName());
            }

            clients.add(clientModels.get(i).getClienName());
        }

        // The closed spinner uses the app's spinner_item layout and the open list uses the
        // platform dropdown row. Setting a new adapter moves the selection to position 0, which is
        // the prompt, so a fresh list always starts with no client chosen.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, clients);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPlace.setAdapter(adapter);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_exp_add);

        // An exception anywhere in this block is printed and skips the rest of it, including
        // binding the submit button. The text watchers further down sit in their own try, so they
        // are still attached.
        try {


            header = findViewById(R.id.hdrWorking);
            spPlace = findViewById(R.id.spPlace);
            etUsrName = findViewById(R.id.etUserName);
            tvTotalAmt = findViewById(R.id.tvTotalAmt);
            tvRemainingTotalAmt = findViewById(R.id.tvRemainAmt);
            // setWidget runs before DefautDateSet and before the submit listener is bound, because
            // both use views that only setWidget looks up.
            setWidget();
            setHeader();

            // The client list is requested only here, once per creation. When offline, a toast is
            // shown and the spinner keeps no adapter until the screen is opened again.
            if (WebInterface.isOnline(this)) {
                new ApiGetClientsList(ExpenseManager.this, handler).execute();
            } else {
                Toast.makeText(ExpenseManager.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
            }
            // Shows the stored user name; if none is stored the field is left empty.
            etUsrName.setText(Pref.getValue(ExpenseManager.this, Const.PREF_USERNAME, ""));
            Date todayDate = new Date();
            // The creation and modified dates are sent as yyyy-MM-dd, while the expense date field
            // uses dd-MM-yyyy. The same day therefore reaches ApiAddExpense in two layouts.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            final String todayDateTimeString = formatter.format(todayDate);
            // Kept in its own try so that a failure while setting up the date field does not stop
            // the submit listener below from being bound.
            try {
                DefautDateSet();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The date is captured once, when the screen is created. Every submit from this screen
            // sends that same day as the creation and modified date, even if the screen stays open
            // past midnight.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purpose is checked first, so when both purpose and client are missing
                    // only the purpose alert appears. Because of trim, a purpose made only of
                    // spaces counts as empty.
                    if (etPurpose.getText().toString().trim().length() == 0) {
                        Util.showAlert(ExpenseManager.this, "Select Place", Pref.getValue(ExpenseManager.this, Const.PREF_USERNAME, "") + ", Please Enter Expense Purpose. ",
                                getString(R.string.ok));
                        return;
                    }

                    // The comparison ignores case, so a client whose own name matches the prompt
                    // text in any case is also rejected.
                    if (spPlace.getSelectedItem().toString().equalsIgnoreCase("Select Client")) {
                        Util.showAlert(ExpenseManager.this, "Select Place", Pref.getValue(ExpenseManager.this, Const.PREF_USERNAME, "") + ", Please Select Client. ",
                                getString(R.string.ok));
                        return;
                    }
                    sDateCreation = todayDateTimeString;
                    sDateModified = todayDateTimeString;
                    // Both the creator and the modifier are the logged-in user id from
                    // preferences. If no id is stored, the empty value becomes "0" in the step
                    // below.
                    sUserIDCreation = Pref.getValue(ExpenseManager.this, Const.PREF_USERID, "");
                    sUserIDModified = Pref.getValue(ExpenseManager.this, Const.PREF_USERID, "");
                    sExpenseDate = etDate.getText().toString();
                    // The place sent to the server is the client's display name as shown in the
                    // spinner, not a client id.
                    sPlace = spPlace.getSelectedItem().toString();
                    sWithPerson = etWithPerson.getText().toString();
                    sPurpose = etPurpose.getText().toString();
                    sReceivedExpense = etReceivExpense.getText().toString();
                    sExpenseAmt1_Travelling = et1_Travelling.getText().toString();
                    sExpenseAmt2_Food = et2_Food.getText().toString();
                    sExpenseAmt3_HotelRent = et3_HotelRent.getText().toString();
                    sExpenseAmt4_CourierCharges = et4_CourierCharges.getText().toString();
                    sExpenseAmt5_XeroxPrinting = et5_XeroxPrinting.getText().toString();
                    sExpenseAmt6_Stationary = et6_Stationary.getText().toString();
                    sExpenseAmt7_Electricity = et7_Electricity.getText().toString();
                    sExpenseAmt8_MobileBill = et8_MobileBill.getText().toString();
                    sExpenseAmt9_InternetCharges = et9_InternetCharges.getText().toString();
                    sExpenseAmt10_Transports = et10_Transports.getText().toString();
                    sExpenseAmt11_CarBikeMaint = et11_CarBikeMaint.getText().toString();
                    sExpenseAmt12_OfficeMaint = et12_OfficeMaint.getText().toString();
                    sExpenseAmt13_CartridgeRefil = et13_CartridgeRefil.getText().toString();
                    sExpenseAmt14_HardwareRefil = et14_HardwareRefil.getText().toString();
                    sExpenseAmt15_Petrol = et15_Petrol.getText().toString();
                    sExpenseAmt16_Diesel = et16_Diesel.getText().toString();
                    sExpenseAmt17_TollTax = et17_TollTax.getText().toString();
                    // Each blank or whitespace-only value is replaced by the string "0" before
                    // sending. Non-blank values go out exactly as typed, without trimming: " 12 "
                    // is sent as " 12 ", while "   " becomes "0".
                    if (sDateCreation.trim().length() == 0) {
                        sDateCreation = "0";
                    }
                    if (sDateModified.trim().length() == 0) {
                        sDateModified = "0";
                    }
                    if (sUserIDCreation.trim().length() == 0) {
                        sUserIDCreation = "0";
                    }
                    if (sUserIDModified.trim().length() == 0) {
                        sUserIDModified = "0";
                    }
                    if (sExpenseDate.trim().length() == 0) {
                        sExpenseDate = "0";
                    }
                    if (sPlace.trim().length() == 0) {
                        sPlace = "0";
                    }
                    if (sWithPerson.trim().length() == 0) {
                        sWithPerson = "0";
                    }
                    if (sPurpose.trim().length() == 0) {
                        sPurpose = "0";
                    }
                    if (sReceivedExpense.trim().length() == 0) {
                        sReceivedExpense = "0";
                    }
                    if (sExpenseAmt1_Travelling.trim().length() == 0) {
                        sExpenseAmt1_Travelling = "0";
                    }
                    if (sExpenseAmt2_Food.trim().length() == 0) {
                        sExpenseAmt2_Food = "0";
                    }
                    if (sExpenseAmt3_HotelRent.trim().length() == 0) {
                        sExpenseAmt3_HotelRent = "0";
                    }
                    if (sExpenseAmt4_CourierCharges.trim().length() == 0) {
                        sExpenseAmt4_CourierCharges = "0";
                    }
                    if (sExpenseAmt5_XeroxPrinting.trim().length() == 0) {
                        sExpenseAmt5_XeroxPrinting = "0";
                    }
                    if (sExpenseAmt6_Stationary.trim().length() == 0) {
                        sExpenseAmt6_Stationary = "0";
                    }
                    if (sExpenseAmt7_Electricity.trim().length() == 0) {
                        sExpenseAmt7_Electricity = "0";
                    }
                    if (sExpenseAmt8_MobileBill.trim().length() == 0) {
                        sExpenseAmt8_MobileBill = "0";
                    }
                    if (sExpenseAmt9_InternetCharges.trim().length() == 0) {
                        sExpenseAmt9_InternetCharges = "0";
                    }
                    if (sExpenseAmt10_Transports.trim().length() == 0) {
                        sExpenseAmt10_Transports = "0";
                    }
                    if (sExpenseAmt11_CarBikeMaint.trim().length() == 0) {
                        sExpenseAmt11_CarBikeMaint = "0";
                    }
                    if (sExpenseAmt12_OfficeMaint.trim().length() == 0) {
                        sExpenseAmt12_OfficeMaint = "0";
                    }
                    if (sExpenseAmt13_CartridgeRefil.trim().length() == 0) {
                        sExpenseAmt13_CartridgeRefil = "0";
                    }
                    if (sExpenseAmt14_HardwareRefil.trim().length() == 0) {
                        sExpenseAmt14_HardwareRefil = "0";
                    }
                    if (sExpenseAmt15_Petrol.trim().length() == 0) {
                        sExpenseAmt15_Petrol = "0";
                    }
                    if (sExpenseAmt16_Diesel.trim().length() == 0) {
                        sExpenseAmt16_Diesel = "0";
                    }
                    if (sExpenseAmt17_TollTax.trim().length() == 0) {
                        sExpenseAmt17_TollTax = "0";
                    }

                    // Connectivity is checked again at submit time, because it may have changed
                    // since onCreate. The result comes back through the same handler as the client
                    // list.
                    if (WebInterface.isOnline(ExpenseManager.this)) {

                        new ApiAddExpense(ExpenseManager.this, handler, sDateCreation, sDateModified, sUserIDCreation, sUserIDModified,
                                sExpenseDate, sPlace, sWithPerson, sPurpose, sReceivedExpense, sExpenseAmt1_Travelling,
                                sExpenseAmt2_Food, sExpenseAmt3_HotelRent, sExpenseAmt4_CourierCharges,
                                sExpenseAmt5_XeroxPrinting, sExpenseAmt6_Stationary, sExpenseAmt7_Electricity,
                                sExpenseAmt8_MobileBill, sExpenseAmt9_InternetCharges, sExpenseAmt10_Transports,
                                sExpenseAmt11_CarBikeMaint, sExpenseAmt12_OfficeMaint, sExpenseAmt13_CartridgeRefil,
                                sExpenseAmt14_HardwareRefil, sExpenseAmt15_Petrol, sExpenseAmt16_Diesel, sExpenseAmt17_TollTax).execute();
                    } else {
                        Toast.makeText(ExpenseManager.this, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the 17 expense fields gets an identical watcher that recomputes both totals on
        // every change. etReceivExpense has no watcher, so editing only the received amount leaves
        // the remaining balance unchanged until some expense field changes.
        try {
            et1_Travelling.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // When getTotal throws, it has not updated either label. The catch blanks the
                    // total, but the remaining balance keeps its previous text. For example,
                    // typing "." into Food empties the total and leaves the balance as it was.
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et2_Food.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et3_HotelRent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et4_CourierCharges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et5_XeroxPrinting.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et6_Stationary.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et7_Electricity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et8_MobileBill.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et9_InternetCharges.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et10_Transports.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et11_CarBikeMaint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et12_OfficeMaint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et13_CartridgeRefil.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et14_HardwareRefil.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et15_Petrol.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            et16_Diesel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Last of the seventeen watchers. Any new expense field needs the same listener here
            // and a matching term in getTotal, or it will not affect the totals.
            et17_TollTax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        getTotal();
                    } catch (NumberFormatException e) {

                        tvTotalAmt.setText("");
                    } catch (Exception e) {

                        tvTotalAmt.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all seventeen expense fields and the received amount, treats an empty field as 0, and
     * writes the sum and the received amount minus the sum. For example, Travelling "100", Food
     * "50.5" and received "500" give a total of 150.5 and a remaining balance of 349.5.
     */
    private void getTotal() {
        String etTra = et1_Travelling.getText().toString();
        String etFood = et2_Food.getText().toString();
        String etHotelRent = et3_HotelRent.getText().toString();
        String etCourierCharges = et4_CourierCharges.getText().toString();
        String etXeroxPrinting = et5_XeroxPrinting.getText().toString();
        String etStationary = et6_Stationary.getText().toString();
        String etElectricity = et7_Electricity.getText().toString();
        String etMobileBill = et8_MobileBill.getText().toString();
        String etIntenetCharges = et9_InternetCharges.getText().toString();
        String etTransport = et10_Transports.getText().toString();
        String etCarBikeMaintenance = et11_CarBikeMaint.getText().toString();
        String etOfficeMaintenance = et12_OfficeMaint.getText().toString();
        String etCartridgeRefill = et13_CartridgeRefil.getText().toString();
        String etHardwareRepair = et14_HardwareRefil.getText().toString();
        String etPetrol = et15_Petrol.getText().toString();
        String etDiesel = et16_Diesel.getText().toString();
        String etTollTax = et17_TollTax.getText().toString();
        String etRemain = etReceivExpense.getText().toString();

        double varTra = 0;
        double varFood = 0;
        double varHotelRent = 0;
        double varCourierCharges = 0;
        double varXeroxPrinting = 0;
        double varStationary = 0;
        double varElectricity = 0;
        double varMobileBill = 0;
        double varIntenetCharges = 0;
        double varTransport = 0;
        double varCarBikeMaintenance = 0;
        double varOfficeMaintenance = 0;
        double varCartridgeRefill = 0;
        double varHardwareRepair = 0;
        double varPetrol = 0;
        double varDiesel = 0;
        double varTollTax = 0;
        double varRemainTotal = 0;

        // Only a completely empty string is skipped. Double.valueOf ignores surrounding spaces, so
        // " 5 " reads as 5. Text such as ".", "-" or only spaces throws NumberFormatException,
        // which ends the method before either label is set.
        if (etTra.length() > 0) {
            varTra = Double.valueOf(etTra);
        }

        if (etFood.length() > 0) {
            varFood = Double.valueOf(etFood);
        }
        if (etHotelRent.length() > 0) {
            varHotelRent = Double.valueOf(etHotelRent);
        }
        if (etCourierCharges.length() > 0) {
            varCourierCharges = Double.valueOf(etCourierCharges);
        }
        if (etXeroxPrinting.length() > 0) {
            varXeroxPrinting = Double.valueOf(etXeroxPrinting);
        }
        if (etStationary.length() > 0) {
            varStationary = Double.valueOf(etStationary);
        }
        if (etElectricity.length() > 0) {
            varElectricity = Double.valueOf(etElectricity);
        }
        if (etMobileBill.length() > 0) {
            varMobileBill = Double.valueOf(etMobileBill);
        }
        if (etIntenetCharges.length() > 0) {
            varIntenetCharges = Double.valueOf(etIntenetCharges);
        }
        if (etTransport.length() > 0) {
            varTransport = Double.valueOf(etTransport);
        }
        if (etCarBikeMaintenance.length() > 0) {
            varCarBikeMaintenance = Double.valueOf(etCarBikeMaintenance);
        }
        if (etOfficeMaintenance.length() > 0) {
            varOfficeMaintenance = Double.valueOf(etOfficeMaintenance);
        }

        if (etCartridgeRefill.length() > 0) {
            varCartridgeRefill = Double.valueOf(etCartridgeRefill);
        }

        if (etHardwareRepair.length() > 0) {
            varHardwareRepair = Double.valueOf(etHardwareRepair);
        }

        if (etPetrol.length() > 0) {
            varPetrol = Double.valueOf(etPetrol);
        }
        if (etDiesel.length() > 0) {
            varDiesel = Double.valueOf(etDiesel);
        }
        if (etTollTax.length() > 0) {
            varTollTax = Double.valueOf(etTollTax);
        }
        // An empty received amount counts as 0. The balance then goes negative: expenses of 120
        // with nothing received show -120.0.
        if (etRemain.length() > 0) {
            varRemainTotal = Double.valueOf(etRemain);
        }

        // The sum is plain binary floating point. For example, 0.1 in one field and 0.2 in another
        // display as 0.30000000000000004.
        Double finalTotal = varTra + varFood + varHotelRent + varCourierCharges + varXeroxPrinting + varStationary
                + varElectricity + varMobileBill + varIntenetCharges + varTransport + varCarBikeMaintenance
                + varOfficeMaintenance + varCartridgeRefill + varHardwareRepair + varPetrol + varDiesel + varTollTax;

        // Double.toString always prints a decimal part ("0.0", "150.5") and switches to exponent
        // form from ten million upward. For example, 12000000 shows as "1.2E7".
        tvTotalAmt.setText(Double.toString(finalTotal));

        Double finalRemainTotal = varRemainTotal-finalTotal;

        tvRemainingTotalAmt.setText(Double.toString(finalRemainTotal));
    }

    /**
     * Returns totalValue minus Travelling and Food only; the other fifteen fields are not
     * included. Unlike getTotal it does not skip empty text, so an empty field throws
     * NumberFormatException. For example, 500 with 100 and 50 returns 350.
     */
    public double sumInputs(double totalValue) {
        EditText[] inputs = {et1_Travelling, et2_Food};
        double sum = 0;

        for(int i = 0; i < inputs.length; i++){
            sum += Double.parseDouble(inputs[i].getText().toString());
        }

        return totalValue - sum;
    }

    private void setHeader() {
        // For Gujarati only the typeface changes, and the title keeps whatever text the header
        // already shows. Any other language, including no stored value, gets the English title.
        if (Pref.getValue(ExpenseManager.this, Const.PREF_LANGUAGE, "").equals("gu")) {
            header.txtTitle.setTypeface(Util.getGujarati(ExpenseManager.this, Typeface.NORMAL));
        } else {
            header.txtTitle.setText("ADD EXPENSE");
        }
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen and leaves the rest of the task as it is.
                finish();
            }
        });
        // The extra icon becomes the logout button and the search icon is shown. Their click
        // handlers are attached below.
        header.imgExtra.setVisibility(View.VISIBLE);
        header.imgExtra.setImageResource(R.drawable.ic_exit);
        header.imgSearch.setVisibility(View.VISIBLE);
        header.imgExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The shared preference file is wiped before the explicit
                                // logged-out values are written through Pref. commit writes
                                // synchronously, so the data is stored before the login screen
                                // starts.
                                SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                                settings.edit().clear().commit();
                                dialog.dismiss();
                                // Auto-login is turned off and the user id and name are blanked,
                                // so the next submit or greeting cannot reuse the old session.
                                Pref.setValue(ExpenseManager.this, Const.PREF_AUTO_LOGIN, "0");
                                Pref.setValue(ExpenseManager.this, Const.PREF_USERID, "");
                                Pref.setValue(ExpenseManager.this, Const.PREF_USERNAME, "");
                                // The separate "loginPrefs" file is cleared as well, removing
                                // anything the login screen stored there.
                                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();

                                Intent intent = new Intent(ExpenseManager.this, LoginActivity.class);
                                // With CLEAR_TOP, an existing login screen in the task is brought
                                // forward and the activities above it are removed. finish then
                                // drops this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                break;

                            // Choosing No only closes the dialog and leaves the session untouched.
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;

                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseManager.this);
                // Yes and No share one listener, which tells them apart by the button constant in
                // the switch above.
                builder.setMessage("All data will be cleared. Are you sure you want to logout?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        });
        header.imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens the expense list on top of this screen without finishing it, so
                // pressing back returns to the form.
                Intent i = new Intent(ExpenseManager.this,ExpenseSearchList.class);
                startActivity(i);
            }
        });
    }

    /**
     * Sets today's date as dd-MM-yyyy and opens a picker when the field is tapped. Like
     * updateLabel(), it uses Locale.US, so the date has Latin digits on every locale.
     */
    public void DefautDateSet()
    {
        // The field starts at today's date from a fresh Calendar, independent of myCalendar, which
        // is only used for the picker.
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formattedDate = df.format(now);
        etDate.setText(formattedDate);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged. For example, March arrives as 2 and is stored as 2.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's date: the activity's creation day at first,
                // then the last chosen day.
                new DatePickerDialog(ExpenseManager.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Looks up the form views used across the class. It has to run before DefautDateSet, getTotal,
     * the watchers or the submit listener, since all of them read these fields.
     */
    public void setWidget() {
        etDate = findViewById(R.id.etDate);
        etWithPerson = findViewById(R.id.etWithPerson);
        etPurpose = findViewById(R.id.etPurpose);
        etReceivExpense = findViewById(R.id.etReceivedExpense);
        btnSubmit  = findViewById(R.id.btnSubmit);

        et1_Travelling = findViewById(R.id.etTravelling);
        et2_Food = findViewById(R.id.etFood);
        et3_HotelRent = findViewById(R.id.etHotelrent);
        et4_CourierCharges = findViewById(R.id.etCourierCharges);
        et5_XeroxPrinting = findViewById(R.id.etXeroxPrinting);
        et6_Stationary = findViewById(R.id.etStationary);
        et7_Electricity = findViewById(R.id.etElectricity);
        et8_MobileBill = findViewById(R.id.etMobileBill);
        et9_InternetCharges = findViewById(R.id.etIntenetCharges);
        et10_Transports = findViewById(R.id.etTransport);
        et11_CarBikeMaint = findViewById(R.id.etCarBikeMaintenance);
        et12_OfficeMaint = findViewById(R.id.etOfficeMaintenance);
        et13_CartridgeRefil = findViewById(R.id.etCartridgeRefill);
        et14_HardwareRefil = findViewById(R.id.etHardwareRepair);
        et15_Petrol = findViewById(R.id.etPetrol);
        et16_Diesel = findViewById(R.id.etDiesel);
        et17_TollTax = findViewById(R.id.etTollTax);


        // getExtras returns null when the intent carries no extras, so WorkLogName is only set
        // when an extras bundle exists.
        Bundle extra = this.getIntent().getExtras();
        if (extra != null)
            WorkLogName = extra.getString("ExpWork");
    }

    /**
     * Writes myCalendar's day into the date field in the same dd-MM-yyyy pattern as DefautDateSet.
     * That text is what submit sends as the expense date.
     */
    private void updateLabel() {

        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        etDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Built while the activity is constructed, so it is tied to the main thread's looper. That
     * lets handleMessage update views directly.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Messages with any what other than 0 are ignored. arg1 then selects the branch: 1 for
            // the insert result, 4 for the client list, anything else for the toast.
            if (msg.what == 0) {
                if (msg.arg1 == 1) {
                    bean = (StatusInsertModel) msg.obj;
                    if (bean != null) {
                        // Only a Status of "1", in any case, counts as saved. A null Status, any
                        // other value, or a null bean all show "No Record Saved".
                        if (bean.Status!=null && bean.Status.equalsIgnoreCase("1")) {
                            // Each setText("") fires that field's watcher, so getTotal runs again.
                            // etReceivExpense is cleared first, so the balance is already computed
                            // against 0 by the time the expense fields empty. The date field and
                            // the chosen client are kept for the next entry.
                            etWithPerson.setText("");
                            etPurpose.setText("");
                            etReceivExpense.setText("");
                            et1_Travelling.setText("");
                            et2_Food.setText("");
                            et3_HotelRent.setText("");
                            et4_CourierCharges.setText("");
                            et5_XeroxPrinting.setText("");
                            et6_Stationary.setText("");
                            et7_Electricity.setText("");
                            et8_MobileBill.setText("");
                            et9_InternetCharges.setText("");
                            et10_Transports.setText("");
                            et11_CarBikeMaint.setText("");
                            et12_OfficeMaint.setText("");
                            et13_CartridgeRefil.setText("");
                            et14_HardwareRefil.setText("");
                            et15_Petrol.setText("");
                            et16_Diesel.setText("");
                            et17_TollTax.setText("");
                            // Sets the labels to the same text that getTotal itself produces for
                            // empty fields.
                            tvTotalAmt.setText("0.0");
                            tvRemainingTotalAmt.setText("0.0");
                            Util.showAlert(ExpenseManager.this, "", Pref.getValue(ExpenseManager.this, Const.PREF_USERNAME, "") + " , Your Expense Submitted Successfully ...!"
                                    , getString(R.string.ok));
                        } else {
                            Util.showAlert(ExpenseManager.this, "", "No Record Saved ...!", getString(R.string.ok));
                        }
                    } else {
                        Util.showAlert(ExpenseManager.this, "", "No Record Saved ...!", getString(R.string.ok));
                    }

                }  else if (msg.arg1 == 4) {
                    // Unchecked cast; the list is stored in the field before use because
                    // userClients reads it by index.
                    arrayListClient = (ArrayList) msg.obj;

                    // A null or empty list leaves the spinner without an adapter, and no message
                    // is shown in that case.
                    if (arrayListClient != null && arrayListClient.size() > 0) {
                        userClients(arrayListClient);

                    }

                } else {
                    // Any arg1 other than 1 or 4 shows this toast, whichever call sent it.
                    Toast.makeText(ExpenseManager.this, "No collection available", Toast.LENGTH_SHORT).show();
                }
            }
        }


    };
}
