/*
 * Keeps remembered logins in a one-table SQLite database with one row per account name. Each row
 * holds the name's password and a rising counter that puts the newest row first. One shared
 * instance opens the database: writeUser stores a row, getUsers lists the names by that counter,
 * and getPassword looks one name up.
 */
package com.dalmeza.sdk.account.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 记住的账号: the accounts logged in on this device, with their passwords, latest first.
 */
public class UserDao extends SQLiteOpenHelper {
	private static UserDao instance;

	private UserDao(Context context) {
		super(context, "dalmeza_user.db", null, 1);
	}

	public static synchronized UserDao getInstance(Context context) {
		if (instance == null) instance = new UserDao(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (name TEXT PRIMARY KEY, password TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Saves the account as the latest; a null password keeps the one saved before.
	 */
	public void writeUser(String name, String password) {
		// The new time is one more than the largest stored time, or 1 on an empty table, so the
		// row just written sorts first; e.g. with times 1 and 2, writing the first name again
		// gives it 3. INSERT OR REPLACE on the name key overwrites the old row, and COALESCE keeps
		// the old password when null is passed.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO user (name, password, time) VALUES (?,"
				+ " COALESCE(?, (SELECT password FROM user WHERE name = ?)), (SELECT IFNULL(MAX(time), 0) + 1 FROM user))",
				new Object[] { name, password, name });
	}

	public ArrayList getUsers() {
		ArrayList users = new ArrayList();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM user ORDER BY time DESC", null);
		while (cursor.moveToNext()) users.add(cursor.getString(0));
		cursor.close();
		return users;
	}

	public String getPassword(String name) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT password FROM user WHERE name = ?", new String[] { name });
		// Null when the name has no row, and also when its stored password is null.
		String password = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return password;
	}
}
