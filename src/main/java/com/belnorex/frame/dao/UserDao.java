/*
 * Persists the current user as one JSON row in SQLite through a single shared helper: save
 * replaces the row, get reads it back or returns null, and clear empties the table.
 */
package com.belnorex.frame.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnorex.frame.model.UserModel;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user (as its JSON) in a one-row table.
 */
public class UserDao extends SQLiteOpenHelper {

    private static UserDao instance;
    private final Context app;

    private UserDao(Context app) {
        super(app, "user.db", null, 1);
        this.app = app;
    }

    /**
     * Synchronized so two threads cannot build separate helpers; the helper is tied to the
     * application context and is rebuilt only if a different one is passed.
     */
    public static synchronized UserDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new UserDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key; save keeps it to at most one row.
        db.execSQL("CREATE TABLE user (json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(UserModel user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("json", new Gson().toJson(user));
        // Delete and insert share one transaction, so a failed insert rolls back and the previous
        // user survives.
        db.beginTransaction();
        try {
            db.delete("user", null, null);
            db.insert("user", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public UserModel get() {
        Cursor c = getReadableDatabase().query("user", new String[]{"json"}, null, null, null, null, null);
        try {
            // An empty table yields null, which BaseApplication treats as not logged in.
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), UserModel.class) : null;
        } finally {
            c.close();
        }
    }

    public void clear() {
        getWritableDatabase().delete("user", null, null);
    }
}
