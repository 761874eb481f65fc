/*
 * Process-wide access point to the claim table: the first getInstance call opens a writable
 * database through ClaimDbHelper and keeps it open for the life of the singleton. Queries and
 * deletes run under a static lock. Callers can group inserts by calling beginTransaction, then
 * insertClaim as often as needed, then setTransactionSuccessful, then endTransaction.
 */
package com.melrelix.insurance.claim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ClaimStore {

    private  static ClaimStore instance = null;
    private  static Object lock = new Object();
    private Context context = null;
    private ClaimDbHelper helper = null;
    private SQLiteDatabase db = null;

    private ClaimStore(Context context) {
        this.context = context;
        synchronized (lock) {
            helper = new ClaimDbHelper(this.context);
            db = helper.getWritableDatabase();
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public synchronized static ClaimStore getInstance(Context c) {
        if (instance == null) {
            instance = new ClaimStore(c);
        }
        return instance;
    }

    /**
     *  根据policyid查询所有的claim
     */
    public ArrayList loadClaims(String policyId) {
        // Returns a raw list of ClaimRecord; no matching row gives an empty list, and a failure
        // part way through logs the exception and returns the rows read so far.
        synchronized(lock) {
            ArrayList claims = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = db.query(ClaimDbHelper.INSURANCE_TABLE_CLAIMS, null, "policy_id=?", new String[]{ policyId }, null, null, null);

                if (cursor != null  &&  cursor.moveToFirst()) {
                    do {
                        ClaimRecord record = new ClaimRecord();
                        // policyId is copied from the argument instead of being read from the
                        // cursor, since every returned row matched it.
                        record.policyId = policyId;
                        record.time = cursor.getString(cursor.getColumnIndex("time"));
                        record.status = cursor.getString(cursor.getColumnIndex("status"));
                        record.result = cursor.getString(cursor.getColumnIndex("result"));
                        claims.add(record);
                    } while (cursor != null  &&  cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null  &&  !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return claims;
        }
    }


    public void beginTransaction() {
        if (db != null) {
            db.beginTransaction();
        }
    }


    public boolean insertClaim(String policyId, String time, String status, String result) {
        boolean succeed = false;
        ContentValues values = new ContentValues();
        values.put("policy_id", policyId);
        values.put("time", time);
        values.put("status", status);
        values.put("result", result);
        // insert returns the new row id, or -1 on failure, so true means one row was added.
        succeed = db.insert(ClaimDbHelper.INSURANCE_TABLE_CLAIMS, null, values) != -1;
        return succeed;
    }


    public void endTransaction() {
        if (db != null) {
            db.endTransaction();
        }
    }


    public boolean deleteClaim(String policyId) {
        synchronized (lock) {
            // True only if at least one row with that policy id was removed; deleting an unknown
            // id returns false.
            boolean cou = db.delete(ClaimDbHelper.INSURANCE_TABLE_CLAIMS, "policy_id=?", new String[]{ policyId }) > 0 ;
            return cou;
        }
    }


    /**
     * Must be called between beginTransaction and endTransaction; without it, endTransaction rolls
     * back every insert made since beginTransaction.
     */
    public void setTransactionSuccessful() {
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

}
