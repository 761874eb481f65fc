package com.melrelix.insurance.qrscan.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.melrelix.insurance.util.DebugLog;

import java.lang.reflect.Field;

public class ResourceHelper {

	private static final String TAG = ResourceHelper.class.getName();

	/**
	 * Uses the screen's density; at a density of 1.5, 10dp gives 15px. The cast truncates, so 1.5
	 * becomes 1.
	 */
	public static int dpToPx(float dp) {

		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

		float px = metrics.density * dp;
		return (int) px;
	}

	public static int getResourceId(Context context, String type, String name) {
		int id = 0;
		try {
			// Looks up the generated nested R class by name, so the type must match an R inner
			// class such as "drawable" or "string".
			Class<?> rClass = Class.forName(context.getPackageName() + ".R$" + type);
			Field field = rClass.getField(name);
			// The field is static, so the argument to getInt is ignored.
			id = field.getInt(name);
		} catch (Exception ex) {
			// On any failure the id stays 0 and a centered toast reports the missing resource.
			DebugLog.error("UMengShare Error", ex.getMessage());
			String msg = "resource not found, " + ex.getMessage();
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 150);
			toast.show();
		}
		return id;
	}

}
