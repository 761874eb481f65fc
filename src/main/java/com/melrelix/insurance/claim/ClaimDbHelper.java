/*
 * Defines the SQLite database file and its single claim table, and creates that table the first
 * time the platform opens the database. ClaimStore queries it with the same table constant and
 * with literal column names, so a column renamed here must also be renamed there.
 */
package com.melrelix.insurance.claim;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClaimDbHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;
    public static final String INSURANCE_DATABASE_NAME = "nq_claim.db";

    public static final String INSURANCE_TABLE_CLAIMS = "claim";


    public ClaimDbHelper(Context context) {
        super(context, INSURANCE_DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL(CREATE_SQL_INSURANCE);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns the create statement, which uses if not exists, so an existing
        // claim table keeps its columns and rows.
        if (db != null && newVersion > oldVersion) {
            onCreate(db);
        }
    }

    private static final String CREATE_SQL_INSURANCE = new StringBuffer()
            .append("create table if not exists  ")
            .append(INSURANCE_TABLE_CLAIMS)
            .append("(")
            .append("_id").append(" integer primary key autoincrement ").append(",")
            .append("policy_id").append(" text ").append(",")
            .append("time").append(" text ").append(",")
            .append("status").append(" text ").append(",")
            .append("result").append(" text ")
            .append(");")
            .toString();
}
