package com.melsaro.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;

/**
 * Alerts and the typefaces read from the app's assets.
 */
public class Util {

    /**
     * Shows an alert whose only button closes it.
     */
    public static void showAlert(Activity activity, String title, String message, String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    public static Typeface Calibari(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
    }

    public static Typeface getFontItalic(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Calibri_Italic.ttf");
    }

    /**
     * The Gujarati typeface in the given style (Typeface.NORMAL, BOLD, ...).
     */
    public static Typeface getGujarati(Context context, int style) {
        return Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Gujarati.ttf"), style);
    }
}
