package com.melrelix.insurance.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's view of the phone's SMS: one instance for the app, and the SMS service centre number
 * read from the received messages.
 */
public class SmsInterceptor {
    private static SmsInterceptor instance;

    public static synchronized SmsInterceptor getInstance(Context context) {
        if (instance == null) {
            instance = new SmsInterceptor();
        }
        return instance;
    }

    /** The service centre of the newest received SMS that names one; "" when none does. */
    public static String getServiceCenter(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[] {"service_center"}, "service_center is not null", null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
