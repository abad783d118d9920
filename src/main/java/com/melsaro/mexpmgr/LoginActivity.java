/*
 * Lets a user sign in by picking a name from a server-supplied employee list and typing a
 * password, or continue as a guest. onCreate starts the employee download and wires up the
 * buttons. Both network calls report back through the single handler, which tells replies apart by
 * msg.arg1. A successful login stores the user's ID, name and rights through Pref, then updates or
 * wipes the "loginPrefs" remember-me store depending on the checkbox. It then opens
 * InformationPage with a "Login" extra of "main"; guest access sends "guest" instead.
 */
package com.melsaro.mexpmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaro.Api.ApiEmployeesListing;
import com.melsaro.Api.ApiLogin;
import com.melsaro.Model.UserDetailModel;
import com.melsaro.Model.UserEmployeeModel;
import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.Utils.Util;
import com.melsaro.Utils.WebInterface;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity {

    Button btnSignIn,btnGuestLogin;
    Spinner spUserName;
    String[] userName = {"Alex Morgan","Blake Carter","Casey Dunn","Drew Ellis","Evan Foster","Finley Grant", "Harper Hayes","Jordan Irwin", "Kai","Logan Reed" };

    EditText etPass;
    TextView tvVersion;
    CheckBox cbRemembered;
    private UserDetailModel bean;
    private Activity activity;
    private InputMethodManager manager;
    private Boolean saveLogin;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;

    private ArrayList<UserEmployeeModel> arrayList;

    /**
     * Builds the spinner entries as a "Select UserName" placeholder followed by every employee
     * name in order, so n employees give n + 1 entries and the employee at list index k sits at
     * spinner position k + 1. If remember-me was saved, the stored username is selected; a name no
     * longer in the list gives indexOf -1, which Math.max turns into 0, the placeholder.
     */
    private void userEmployees(ArrayList<UserEmployeeModel> arrayList) {

        ArrayList<String> employeeNames = new ArrayList<>();

        for (int i = 0; i < arrayList.size(); i++) {
            UserEmployeeModel employeeBean = new UserEmployeeModel();

            if (i == 0) {
                employeeNames.add(i, "Select UserName");
            } else {
                employeeBean.setUserName(arrayList.get(i).getUserName());
            }
            employeeNames.add(arrayList.get(i).getUserName());
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, employeeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUserName.setAdapter(adapter);
        if (loginPreferences.getBoolean("saveLogin", false)) {
            spUserName.setSelection(Math.max(0, employeeNames.indexOf(loginPreferences.getString("username", ""))));
        }
    }

    /**
     * Acts only when msg.what is 0: arg1 1 carries a UserDetailModel login reply, arg1 0 is a
     * failed login, arg1 3 carries the employee list, and any other arg1 value shows a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {

                if (msg.arg1 == 1) {
                    bean = (UserDetailModel) msg.obj;
                    if (bean != null) {
                        // A reply without a userId counts as a bad login, but unlike the
                        // null-reply and arg1 0 paths it leaves PREF_AUTO_LOGIN and the password
                        // field unchanged.
                        if (bean.userId != null) {
                            Pref.setValue(activity, Const.PREF_AUTO_LOGIN, "1");
                            Pref.setValue(activity, Const.PREF_USERID, bean.userId);
                            Pref.setValue(activity, Const.PREF_USERNAME, bean.userName);
                            Pref.setValue(activity, Const.PREF_RIGHTS, bean.Rights);

                            // The username is saved as the spinner's display text, which
                            // userEmployees later matches with indexOf; the password goes through
                            // Util.encrypt here and is read back with Util.decrypt in onCreate.
                            if (cbRemembered.isChecked()) {
                                loginPrefsEditor.putBoolean("saveLogin", true);
                                loginPrefsEditor.putString("username", spUserName.getSelectedItem().toString());
                                loginPrefsEditor.putString("password", Util.encrypt(etPass.getText().toString()));
                                loginPrefsEditor.commit();
                            } else {
                                // Unticking remember-me wipes every key in loginPrefs, so the next
                                // launch starts with an empty password and the placeholder
                                // selected.
                                loginPrefsEditor.clear();
                                loginPrefsEditor.commit();
                            }

                            Intent intent = new Intent(LoginActivity.this, InformationPage.class);
                            intent.putExtra("Login", "main");
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, "Username or password is invalid.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Pref.setValue(activity, Const.PREF_AUTO_LOGIN, "0");
                        Toast.makeText(activity, "Username or password is invalid.", Toast.LENGTH_LONG).show();
                        etPass.setText("");
                    }

                } else if (msg.arg1 == 0) {
                    Pref.setValue(activity, Const.PREF_AUTO_LOGIN, "0");
                    Toast.makeText(activity, "Username or password is invalid.", Toast.LENGTH_LONG).show();
                    etPass.setText("");
                } else if (msg.arg1 == 3) {

                    arrayList = (ArrayList<UserEmployeeModel>) msg.obj;
                    // An empty or null list leaves the spinner as it was.
                    if (arrayList != null && arrayList.size() > 0) {
                        userEmployees(arrayList);
                    }

                } else {
                    Toast.makeText(activity, "No collection available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;

        etPass = findViewById(R.id.password);
        spUserName = findViewById(R.id.spUserName);
        btnSignIn = findViewById(R.id.btnSignIn);
        btnGuestLogin = findViewById(R.id.btnGuestLogin);
        tvVersion = findViewById(R.id.txtVersion);
        cbRemembered = findViewById(R.id.cbRemember);
        loginPreferences = getSharedPreferences( "loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();

        if (WebInterface.isOnline(activity))
           new ApiEmployeesListing(LoginActivity.this, handler).execute();
        else
            Toast.makeText(activity, "Please check Internet connection", Toast.LENGTH_SHORT).show();


        // Restores only the password and the checkbox here; the saved username can't be selected
        // until the employee list fills the spinner, which userEmployees does.
        saveLogin = loginPreferences.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            etPass.setText(Util.decrypt(loginPreferences.getString("password", "")));
            cbRemembered.setChecked(true);
        }

        PackageManager manager = null;
        try {
            manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            // Joins versionCode and versionName with a dot, so code 5 with name "1.2" shows
            // "version : 5.1.2".
            tvVersion.setText("version : " + info.versionCode + "." + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        btnSignIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Blocks the call when the trimmed password is empty or the placeholder is still
                // selected; ApiLogin receives the untrimmed text.
                if(etPass.getText().toString().trim().length()==0 || ( spUserName.getSelectedItem().toString().equalsIgnoreCase("Select UserName")) ){
                    Toast.makeText(LoginActivity.this, "Please Select UserName and Password", Toast.LENGTH_SHORT).show();
                }else{
                    if (WebInterface.isOnline(activity)) {
                        new ApiLogin(LoginActivity.this, handler, spUserName.getSelectedItem().toString(), etPass.getText().toString()).execute();
                    } else {
                        Toast.makeText(activity, "Please check Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        btnGuestLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Guest entry makes no server call and stores nothing in Pref.
                Intent intent = new Intent(LoginActivity.this, InformationPage.class);
                intent.putExtra("Login", "guest");
                startActivity(intent);


            }
        });
    }
}
