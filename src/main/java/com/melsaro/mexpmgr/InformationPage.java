/*
 * Shows the main menu after login, picks which of five buttons appear from the Login intent extra,
 * and routes every exit through a logout confirmation. onCreate hides all the buttons, reads the
 * extra and sets up the header. It then shows two buttons when the login value contains guest and
 * all five otherwise; each button opens its own screen. The system back key, the header back
 * button and the exit icon all call CallLogout, whose Yes choice clears stored preferences and
 * returns to the login screen.
 */
package com.melsaro.mexpmgr;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.uc.Header;

public class InformationPage extends AppCompatActivity {
    Button btnGenerateTicket, btnExpenseManager, btnWorkLogMgr, btnDocuments, btnContactUs;
    private Header header;
    RelativeLayout rlWorking;
    String UserLogin;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_page);

        //Initializing views
        header = findViewById(R.id.hdrWorking);
        rlWorking = findViewById(R.id.rlWorking);
        btnGenerateTicket = findViewById(R.id.btnGenerateTicket);
        btnExpenseManager = findViewById(R.id.btnExpenseManager);
        btnWorkLogMgr = findViewById(R.id.btnWorkLogManager);
        btnDocuments = findViewById(R.id.btnDocuments);
        btnContactUs = findViewById(R.id.btnContactUs);

        // All five buttons start hidden and are then made visible according to the login type
        // below.
        btnGenerateTicket.setVisibility(View.GONE);
        btnExpenseManager.setVisibility(View.GONE);
        btnWorkLogMgr.setVisibility(View.GONE);
        btnDocuments.setVisibility(View.GONE);
        btnContactUs.setVisibility(View.GONE);


        Typeface italic = Util.getFontItalic(this);
        btnGenerateTicket.setTypeface(italic);
        btnExpenseManager.setTypeface(italic);
        btnWorkLogMgr.setTypeface(italic);
        btnDocuments.setTypeface(italic);
        btnContactUs.setTypeface(italic);

        // UserLogin is read before setHeader because setHeader also checks it.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            UserLogin = extra.getString("Login");
        }

        setHeader();

        // Example: a Login value such as guest01 contains guest, so only Generate Ticket and
        // Contact Us appear.
        if (UserLogin.contains("guest")) {
            btnGenerateTicket.setVisibility(View.VISIBLE);
            btnExpenseManager.setVisibility(View.GONE);
            btnWorkLogMgr.setVisibility(View.GONE);
            btnDocuments.setVisibility(View.GONE);
            btnContactUs.setVisibility(View.VISIBLE);
        } else {
            btnGenerateTicket.setVisibility(View.VISIBLE);
            btnExpenseManager.setVisibility(View.VISIBLE);
            btnWorkLogMgr.setVisibility(View.VISIBLE);
            btnDocuments.setVisibility(View.VISIBLE);
            btnContactUs.setVisibility(View.VISIBLE);
        }


        btnGenerateTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationPage.this, GenerateTicket.class);
                startActivity(intent);

            }
        });

        btnExpenseManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationPage.this, ExpenseManager.class);
                // The ExpWork extra carries Expense here and WorkLog for the work log button.
                intent.putExtra("ExpWork", "Expense");

                startActivity(intent);
            }
        });

        btnWorkLogMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationPage.this, AddWorkLog.class);
                intent.putExtra("ExpWork", "WorkLog");

                startActivity(intent);
            }
        });

        btnDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationPage.this, DocumentPage.class);
                startActivity(intent);
            }
        });

        btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationPage.this, ContacuUs.class);
                startActivity(intent);
            }
        });

    }

    private void setHeader() {

        if (Pref.getValue(InformationPage.this, Const.PREF_LANGUAGE, "").equals("gu")) {

            header.txtTitle.setTypeface(Util.getGujarati(InformationPage.this, Typeface.NORMAL));

        } else {
            header.txtTitle.setText("Information");
        }


        // The header back button does not simply close the page; like the system back key, it asks
        // to log out.
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CallLogout();
            }
        });

        // Guests get no exit icon, but the system back key and header back button still lead to
        // the logout dialog.
        if (UserLogin.contains("guest")) {
            header.imgExtra.setVisibility(View.GONE);
        } else {
            header.imgExtra.setVisibility(View.VISIBLE);
        }
        header.imgExtra.setImageResource(R.drawable.ic_exit);
        header.imgExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CallLogout();


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overridden so that leaving with the back key goes through the logout confirmation.
        CallLogout();
    }

    /**
     * Builds a Yes/No dialog. Yes clears the Const.PREF_FILE and loginPrefs preference files, sets
     * auto-login to "0" after the clear, opens the login screen with CLEAR_TOP and NEW_TASK and
     * closes this page; No only dismisses the dialog.
     */
    private void CallLogout() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                        settings.edit().clear().commit();
                        dialog.dismiss();
                        Pref.setValue(InformationPage.this, Const.PREF_AUTO_LOGIN, "0");
                        SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                        SharedPreferences.Editor loginPrefsEditor;

                        loginPrefsEditor = loginPreferences.edit();
                        loginPrefsEditor.clear();
                        loginPrefsEditor.commit();

                        Intent mIntent = new Intent(InformationPage.this, LoginActivity.class);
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

        AlertDialog.Builder builder = new AlertDialog.Builder(InformationPage.this);
        builder.setMessage("All data will be cleared. Are you sure you want to logout?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
}
