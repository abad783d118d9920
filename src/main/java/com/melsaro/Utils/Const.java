/*
 * Holds app-wide constants and mutable static state that every screen shares through static
 * fields: preference key names, theme and language values, request codes, storage paths and
 * web-service endpoint paths. Several paths are built from other fields when the class is
 * initialised, so reassigning a base field later leaves the derived ones unchanged. Any code can
 * write the non-final fields, so the value read depends on what other code has stored there.
 */
package com.melsaro.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class Const {

    /**
     * This is a final compile-time constant, so any check against it is fixed when the code is
     * built.
     */
    public static final boolean DEVELOPER_MODE = false;

    /**
     * The two request codes differ so that a result callback can tell a camera capture from a
     * gallery pick.
     */
    public static final int CAMERA_PIC_REQUEST = 1000;
    public static final int CAMERA_GALLARY_REQUEST = 1100;

    public static Bitmap bmpProfile;
    public static final String IMAGE_CACHE_DIR = "images";

    /**
     * Evaluated once at class load from the external storage directory; cacheDir, LOG_DIR and
     * LOG_ZIP below are built from the value it has at that moment.
     */
    public static String APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/mGovernance_DB";
    /**
     * Name of the shared-preferences file that the logout dialogs empty with clear().
     */
    public static final String PREF_FILE = "mGovernance_PREF";
    /**
     * Starts null and stays null until some code assigns it.
     */
    public static Context CONTEXT = null;
    public static File cacheDir = new File(APP_HOME, "/cache");
    public static String DB_NAME = "mGovernance_DB";

    public static String LOG_DIR = APP_HOME + "/Log";
    public static String LOG_ZIP = APP_HOME + "/mGovernance.zip";

    public static boolean Is_Capture = false;
    public static String IMAGE_NAME = "";

    public static String STATUS;
    /**
     * Numeric language codes are stored as strings and are separate from the locale codes "en" and
     * "gu" below; the screens here compare the stored language preference with the literal "gu".
     */
    public static String LANGUAGE = "1";
    public static String LANGUAGE_ENG = "1";
    public static String LANGUAGE_GU = "2";

    public static String English="en";
    public static String Gujarati="gu";


    /**
     * Preference keys; AddWorkLog and DocumentPage read and write the user id, user name, language
     * and auto-login values through Pref using these keys.
     */
    public static String PREF_USER_TYPE="user_type";
    public static String PREF_AUTO_LOGIN="auto_login";
    public static String PREF_LANGUAGE="language";
    public static String POSITION="position";
    public static String IS_AUTO_LOGIN="is_auto_login";
    public static String IS_LOGIN="is_login";
    /**
     * Built from DB_NAME during class initialisation, so a later change to DB_NAME does not reach
     * this path.
     */
    public static String SOURCE_DB="/data/com.mGovernance/databases/"+DB_NAME;


    public static String MERCURY_NP="http://203.0.113.1";


    /**
     * Each endpoint is only a path starting with "/" and has no scheme or host of its own.
     */
    public static String GetClientsListing="/MercuryWebService/service.asmx/GetClientsListing";
    public static String GetEmployeesListing="/MercuryWebService/service.asmx/GetEmployeesListing";
    public static String VerifyLoginCredentials="/MercuryWebService/service.asmx/VerifyLoginCredentials";
    public static String AddExpense="/MercuryWebService/service.asmx/AddExpense";
    public static String AddWorkLog="/MercuryWebService/service.asmx/AddWorkLog";
    public static String GetWorkLogList="/MercuryWebService/service.asmx/GetWorkLogList";
    public static String GetExpenseList="/MercuryWebService/service.asmx/GetExpenseList";
    public static String GetAppVersion="/MercuryWebService/service.asmx/GetAppVersion";


    public static String PREF_HOST = "pref_host";
    public static String PREF_HOST_NP = "pref_host_np";
    public static String PREF_HOST_OTHER = "pref_host_other";

    public static String PREF_THEME="Theme";
    public static String THEME_YELLOW="Yellow";
    public static String THEME_GREEN="Green";
    public static String THEME_RED="Red";
    public static String THEME_BLUE="Blue";

    public static String PREF_USERID="UserId";
    public static String PREF_PASSWORD="Password";
    public static String PREF_MOBILENO="MobileNo";
    public static String PREF_ASSETNO="AssetNo";
    public static String PREF_USERNAME="UserName";
    public static String PREF_RIGHTS="Rights";
    public static String NAGARPALIKA_NAME="nagarpalika_name";

    /**
     * Unset here; these stay null until other code assigns them.
     */
    public static String BPL_Lang;
    public static String Marriage_Lang;
    public static String BirthDeath_Lang;
    public static String Complain_Lang;
    public static String Tax_Lang;
    public static String Asset_Lang;
    public static String Shop_Lang;
    public static String ProfTax_Lang;

}
