/*
 * Creates the SQLite file that CacheProvider reads and writes. onCreate builds the four tables the
 * provider maps its URIs to. A version change drops them all and rebuilds them, so cached data
 * does not survive an upgrade.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The cache database behind CacheProvider. */
public class DbHelper extends SQLiteOpenHelper {
    static final String DATABASE = "valmerix_cache.db";
    /**
     * Raising this runs onUpgrade on the next open, which drops every cached row.
     */
    static final int VERSION = 1;

    static final String TABLE_LISTS = "list_cache";
    static final String TABLE_STREAK = "streak";
    static final String TABLE_COURSES = "course_cache";
    static final String TABLE_OFFLINE_QUESTIONS = "offline_question_list";

    public DbHelper(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // list_name is UNIQUE, so the provider's replace-on-conflict insert overwrites a list
        // stored under the same name.
        db.execSQL("CREATE TABLE " + TABLE_LISTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "list_name TEXT UNIQUE NOT NULL, list_data TEXT)");
        // There is no UNIQUE column here, so each insert adds a row, even for a date already
        // stored.
        db.execSQL("CREATE TABLE " + TABLE_STREAK + " (_id INTEGER PRIMARY KEY, date TEXT, duration INTEGER, "
                + "streak_count INTEGER, longest_streak INTEGER, total_learning_days INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_COURSES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "course_id TEXT UNIQUE, course_string TEXT, course_date TEXT, course_visit_count INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_OFFLINE_QUESTIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "post_id TEXT, post_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LISTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STREAK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE_QUESTIONS);
        onCreate(db);
    }
}
