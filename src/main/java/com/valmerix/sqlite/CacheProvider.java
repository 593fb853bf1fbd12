/*
 * Serves four cache tables through one content authority. The UriMatcher maps each path, bare or
 * with one trailing segment, to a code; table picks the SQLite table for that code, and itemColumn
 * picks the key column the segment is matched against. Item URIs ignore the caller's selection,
 * and inserts replace a conflicting row. Each write that changes rows notifies the URI, and query
 * registers its cursor on it.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The app's local cache, served to the screens through content URIs (see the contracts).
 * <ul>
 * <li>lists: cached server lists by name. The item URI is the list name.</li>
 * <li>streak: one row per day. The item URI is the date.</li>
 * <li>courses: cached course screens. The item URI is the course id.</li>
 * <li>offline_questions: forum questions kept for offline reading. An update through an item URI
 * matches post_id; a delete through an item URI matches the row _id.</li>
 * </ul>
 * A URI without item deletes or queries the whole table with the caller's selection.
 */
public class CacheProvider extends ContentProvider {
    public static final String AUTHORITY = "com.valmerix.cache";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    static final String PATH_LISTS = "lists";
    static final String PATH_STREAK = "streak";
    static final String PATH_COURSES = "courses";
    static final String PATH_OFFLINE_QUESTIONS = "offline_questions";

    /**
     * Each table has a bare code and an item code; table maps both to the same table, while
     * itemColumn maps only the item codes.
     */
    private static final int LISTS = 1, LIST_ITEM = 2, STREAK = 3, STREAK_ITEM = 4,
            COURSES = 5, COURSE_ITEM = 6, QUESTIONS = 7, QUESTION_ITEM = 8;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, PATH_LISTS, LISTS);
        // '*' matches one segment of any text, so lists/quiz gives LIST_ITEM, while lists/a/b
        // gives NO_MATCH.
        MATCHER.addURI(AUTHORITY, PATH_LISTS + "/*", LIST_ITEM);
        MATCHER.addURI(AUTHORITY, PATH_STREAK, STREAK);
        MATCHER.addURI(AUTHORITY, PATH_STREAK + "/*", STREAK_ITEM);
        MATCHER.addURI(AUTHORITY, PATH_COURSES, COURSES);
        MATCHER.addURI(AUTHORITY, PATH_COURSES + "/*", COURSE_ITEM);
        MATCHER.addURI(AUTHORITY, PATH_OFFLINE_QUESTIONS, QUESTIONS);
        MATCHER.addURI(AUTHORITY, PATH_OFFLINE_QUESTIONS + "/*", QUESTION_ITEM);
    }

    private DbHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    /**
     * NO_MATCH reaches the default branch, so every public method throws IllegalArgumentException
     * for a path outside these four.
     */
    private static String table(int match) {
        switch (match) {
            case LISTS:
            case LIST_ITEM:
                return DbHelper.TABLE_LISTS;
            case STREAK:
            case STREAK_ITEM:
                return DbHelper.TABLE_STREAK;
            case COURSES:
            case COURSE_ITEM:
                return DbHelper.TABLE_COURSES;
            case QUESTIONS:
            case QUESTION_ITEM:
                return DbHelper.TABLE_OFFLINE_QUESTIONS;
            default:
                throw new IllegalArgumentException("Unknown cache URI");
        }
    }

    /** The key column an item URI names, for reading and updating. */
    private static String itemColumn(int match) {
        switch (match) {
            case LIST_ITEM:
                return "list_name";
            case STREAK_ITEM:
                return "date";
            case COURSE_ITEM:
                return "course_id";
            case QUESTION_ITEM:
                return "post_id";
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        String column = itemColumn(match);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        if (column != null) {
            // The last segment is bound as the argument, so courses/42 reads the rows where
            // course_id is '42'. The caller's selection and args are dropped here.
            cursor = db.query(table(match), projection, column + "=?", new String[]{uri.getLastPathSegment()},
                    null, null, sortOrder);
        } else {
            cursor = db.query(table(match), projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Registering the URI lets notifyChange from insert, update or delete reach observers of
        // this cursor.
        if (getContext() != null) cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        // CONFLICT_REPLACE turns an insert with an existing list_name or course_id into
        // delete-then-insert, so the replaced row gets a new _id. Tables without a UNIQUE column
        // just gain a row.
        long id = helper.getWritableDatabase().insertWithOnConflict(table(match), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on failure; null then tells the caller nothing was
        // written, and nothing is notified.
        if (id < 0) return null;
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String column = itemColumn(match);
        int count;
        if (column != null) {
            // post_id is not unique, so an update through one question item URI changes every row
            // with that post_id.
            count = helper.getWritableDatabase().update(table(match), values, column + "=?",
                    new String[]{uri.getLastPathSegment()});
        } else {
            count = helper.getWritableDatabase().update(table(match), values, selection, selectionArgs);
        }
        // Observers are not told about an update that matched no row.
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        // Only delete switches QUESTION_ITEM to _id: offline_questions/5 deletes the row whose _id
        // is 5, while an update on the same URI matches post_id '5'.
        String column = match == QUESTION_ITEM ? "_id" : itemColumn(match);
        int count;
        if (column != null) {
            count = helper.getWritableDatabase().delete(table(match), column + "=?",
                    new String[]{uri.getLastPathSegment()});
        } else {
            count = helper.getWritableDatabase().delete(table(match), selection, selectionArgs);
        }
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Item URIs also get the dir form, e.g. courses/42 gives
        // vnd.android.cursor.dir/vnd.com.valmerix.cache.course_cache.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(MATCHER.match(uri));
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) getContext().getContentResolver().notifyChange(uri, null);
    }
}
