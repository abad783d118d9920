/*
 * Checks DatabaseHandler on Robolectric's SQLite. A new handler has a Client table that takes a
 * row of app_version and playstore_version, and onUpgrade from version 1 to 2 leaves that table
 * empty.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melsaro.Database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private static int rows(SQLiteDatabase db) {
        // Naming both columns also checks the table has them, since the query throws if either is
        // missing.
        try (Cursor cursor = db.rawQuery("SELECT app_version, playstore_version FROM Client", null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void createsTheClientTableAndUpgradeRecreatesItEmpty() {
        DatabaseHandler handler = new DatabaseHandler(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = handler.getWritableDatabase();
        ContentValues versions = new ContentValues();
        versions.put("app_version", "1.0");
        versions.put("playstore_version", "1.1");
        db.insert("Client", null, versions);
        assertEquals(1, rows(db));

        // Called directly, so the test doesn't depend on the database's version number.
        handler.onUpgrade(db, 1, 2);
        assertEquals(0, rows(db));
        handler.close();
    }
}
