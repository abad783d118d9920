/*
 * Creates and versions a local SQLite database holding one Client table with an integer primary
 * key and two text version columns. SQLiteOpenHelper calls onCreate when the database file is
 * first made and onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
package com.melsaro.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "expenseManager";
	private static final String TABLE_CLIENT = "Client";
	
	private static final String KEY_ID_CLIENT = "id_Client";
	private static final String KEY_APP_VERSION = "app_version";
	private static final String KEY_PLAYSTORE_VERSION = "playstore_version";
	

	
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CLIENT + "("
				+ KEY_ID_CLIENT + " INTEGER PRIMARY KEY," +
				KEY_APP_VERSION + " TEXT," +
				KEY_PLAYSTORE_VERSION + " TEXT" +
				")";
		db.execSQL(CREATE_CONTACTS_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table with all its rows, then rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLIENT);
		onCreate(db);
	}
}
