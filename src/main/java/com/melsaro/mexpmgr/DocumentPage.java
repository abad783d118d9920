/*
 * Screen that shows the document_page layout under a header with a back button and a logout icon;
 * it holds no data and makes no requests. setHeader sets the title according to the stored
 * language and makes Back finish the screen. It also attaches a confirm dialog whose Yes clears
 * the PREF_FILE preferences and the "loginPrefs" file, stores logged-out values for auto-login,
 * user id and user name, and returns to LoginActivity. Unlike AddWorkLog, this screen shows no
 * search icon.
 */
package com.melsaro.mexpmgr;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.uc.Header;

public class DocumentPage extends AppCompatActivity {
    Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the header lookup returns null and
        // setHeader fails.
        setContentView(R.layout.document_page);
        header = findViewById(R.id.hdrWorking);
        setHeader();
    }

    private void setHeader() {
        // In Gujarati only the typeface changes and the title keeps the layout's text; otherwise
        // the English title is set.
        if (Pref.getValue(this, Const.PREF_LANGUAGE, "").equals("gu")) {
            header.txtTitle.setTypeface(Util.getGujarati(this, Typeface.NORMAL));
        } else {
            header.txtTitle.setText("DOCUMENT");
        }
        header.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The exit icon is shown only from here, so the logout action exists only once setHeader
        // has run.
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
                                SharedPreferences settings = getSharedPreferences(Const.PREF_FILE, MODE_PRIVATE);
                                // commit() writes the cleared PREF_FILE before the logged-out
                                // values are stored below.
                                settings.edit().clear().commit();
                                dialog.dismiss();
                                // These values are written after the clear, so they are what
                                // remain under these keys once logout finishes.
                                Pref.setValue(DocumentPage.this, Const.PREF_AUTO_LOGIN, "0");
                                Pref.setValue(DocumentPage.this, Const.PREF_USERID, "");
                                Pref.setValue(DocumentPage.this, Const.PREF_USERNAME, "");
                                // The separate "loginPrefs" file is emptied as well.
                                SharedPreferences loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
                                SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();
                                Intent mIntent = new Intent(DocumentPage.this, LoginActivity.class);
                                // CLEAR_TOP removes any activities above an existing LoginActivity
                                // in the task, and finish() closes this screen, so Back does not
                                // return here after logout.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Choosing No only closes the dialog, leaving the user signed in
                                // and on this screen.
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(DocumentPage.this);
                builder.setMessage("All data will be cleared. Are you sure you want to logout?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        });
    }
}
