/*
 * Keeps report events in one SQLite table, report, in ssosdk_report.db at schema version 1, behind
 * a single instance built with the application context. Records are inserted one by one and read
 * back in _id order, filtered by a comma list of types. A read returns either all matching records
 * or the first MOBILE_LIMIT of them. Records are deleted by id in one transaction. Every database
 * access runs inside a method synchronized on the instance.
 */
package com.baidu.haotian.sso.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.haotian.sso.report.entity.ReportRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored report events. Types are given as "1" or "1,2".
 */
public class ReportDatabase extends SQLiteOpenHelper {
    /** The most records one upload over mobile data takes. */
    private static final int MOBILE_LIMIT = 50;
    private static ReportDatabase instance;

    private ReportDatabase(Context context) {
        super(context, "ssosdk_report.db", null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT, status INTEGER)");
    }

    /**
     * The version stays 1, so SQLiteOpenHelper has no upgrade to run here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(ReportRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getType());
        values.put("content", record.getContent());
        values.put("status", record.getStatus());
        long id = getWritableDatabase().insert("report", null, values);
        // The new row id is written back into the record so it can be deleted by id later; a
        // failed insert returns -1, and the record gets that value.
        record.setId(id);
        return id;
    }

    public ArrayList<ReportRecord> queryLimited(String types) {
        return query(types, String.valueOf(MOBILE_LIMIT));
    }

    public ArrayList<ReportRecord> queryAll(String types) {
        return query(types, null);
    }

    private synchronized ArrayList<ReportRecord> query(String types, String limit) {
        // Types "1,2" become the args {"1","2"} and the clause type IN (?,?); spaces around each
        // type are trimmed.
        String[] typeArgs = types.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < typeArgs.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            typeArgs[i] = typeArgs[i].trim();
        }
        ArrayList<ReportRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("report", null, "type IN (" + placeholders + ")",
                typeArgs, null, null, "_id", limit)) {
            while (cursor.moveToNext()) {
                ReportRecord record = new ReportRecord();
                record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                record.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                record.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                records.add(record);
            }
        }
        return records;
    }

    public synchronized void delete(List<ReportRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        // All the deletes commit together; if one throws, the transaction ends without success and
        // none of them is kept.
        db.beginTransaction();
        try {
            for (ReportRecord record : records) {
                db.delete("report", "_id = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
