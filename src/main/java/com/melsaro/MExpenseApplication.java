/*
 * Application subclass whose onCreate only runs the framework default.
 */
package com.melsaro;

import android.app.Application;

public class MExpenseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
