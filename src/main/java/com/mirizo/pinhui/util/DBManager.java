package com.mirizo.pinhui.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirizo.pinhui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 城市数据库: res/raw/city is copied to the app's database folder on first open and opened from
 * there.
 */
public class DBManager {
	public static final String DB_NAME = "city.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			// The copy happens only when city.db is missing, so an existing file is never
			// refreshed from res/raw/city.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = context.getResources().openRawResource(R.raw.city);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int count;
				// read returns -1 at end of stream, which ends the loop.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when the copy threw, and then opens or creates the database at that path.
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
