/*
 * Static helpers for device identity, usage history, policy navigation, input checks and the
 * distribution channel, with most results cached in preference stores obtained from PrefManager.
 * getFirstUsedTime estimates when the phone was first used by combining the ROM build time, the
 * earliest app installs, and the earliest SMS, call and photo timestamps. It caches each of those
 * parts so getFirstTimeOf can return them later without scanning again. Identity values such as
 * the IMEI and the channel id are read from the system or the package file once and then served
 * from preferences. openPolicyPage reads the stored policy state to choose which screen to start.
 */
package com.melrelix.insurance.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melrelix.insurance.activity.ActiveHomeActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.checksum.ChecksumUtil;
import com.melrelix.insurance.sms.SmsInterceptor;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceInfo {





	/**
	 * Parses the legacy Build.VERSION.SDK string and falls back to 0 when it is not a number, so
	 * version checks such as >= 9 then fail.
	 */
	public static int getSdkVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	/**
	 * Returns the id held by UidManager, which is "0" until an id has been saved.
	 */
	public static String getStoredUid(Context context) {
		String uid = UidManager.getUid(context);
		if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {

		} 
		return uid;
	}

	/**
	 * The IMEI is cached in the flags store on the first non-empty read, so later calls skip
	 * TelephonyManager.
	 */
	public static String getImei(Context context){
		PrefStore prefFlags = PrefManager.getInstance(context).netqinFlags;
		String imei  = prefFlags.getString(StateKey.imei_value, "");
		if(TextUtils.isEmpty(imei)){
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				imei = manager.getDeviceId();
			}
			// The fallback value is returned but not cached, so the next call asks
			// TelephonyManager again.
			if(TextUtils.isEmpty(imei)){
       	imei = "000000000000000";
       }else{
    	   prefFlags.putString(StateKey.imei_value, imei);
       }
		}
		return imei;
	}

	/**
	 * Unlike getImei, this is never cached and is queried on every call, with the same fallback
	 * for a missing manager or an empty result.
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = "";
		if (manager != null) {
			subscriberId = manager.getSubscriberId();
		}
		if(TextUtils.isEmpty(subscriberId)){
		      return "000000000000000";
		}
		return subscriberId;
	}

	public static String getPhoneNumber(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	String s = manager.getLine1Number();
    	return s;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}

	/**
	 * Estimates first use: the later of the ROM build time and the earliest system-app install
	 * becomes a lower bound, and the result is the earliest of the third-party install, SMS, call
	 * and photo times that falls after that bound. If none falls after it, the result is the bound
	 * itself. The result is computed once and then read back from isPrefs.
	 */
	public static String getFirstUsedTime(Context context) {
		String ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_used_time, "");
		if (TextUtils.isEmpty(ftime)) {
			long buildTime = Build.TIME;
	        long firstTime = getEarliestInstallTime(context, false);
	        long firstThreeTime = getEarliestInstallTime(context, true);
	        long firstSMS = getFirstSmsTime(context);
	        long firstCall = getFirstCallTime(context);
	        long firstPhoto = getFirstPhotoTime(context);

	        // Each raw part is cached here so that getFirstTimeOf returns the same values that fed
	        // this estimate.
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_RomBuild_Time, TimeUtil.formatDate(buildTime));
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_RomApp_Time, TimeUtil.formatDate(firstTime));
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_ThreeApp_Time, TimeUtil.formatDate(firstThreeTime));
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Sms_Time, TimeUtil.formatDate(firstSMS));
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Call_Time, TimeUtil.formatDate(firstCall));
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Photo_Time, TimeUtil.formatDate(firstPhoto));

	        long finalTime = System.currentTimeMillis();
            long currentime = System.currentTimeMillis();
	        
	        DebugLog.error("test", "romBuildTime:" + formatTime(buildTime, "yyyy-MM-dd"));
            DebugLog.error("test", "firstTime:" + formatTime(firstTime, "yyyy-MM-dd"));
            // buildTime becomes the lower bound and finally holds the result
            if(firstTime >= buildTime){
            	buildTime = firstTime;
            }
            DebugLog.error("test", "firstThreeTime:" + formatTime(firstThreeTime, "yyyy-MM-dd"));
            DebugLog.error("test", "firstSMS:" + formatTime(firstSMS, "yyyy-MM-dd"));
            DebugLog.error("test", "firstCall:" + formatTime(firstCall, "yyyy-MM-dd"));
            DebugLog.error("test", "firstPhoto:" + formatTime(firstPhoto, "yyyy-MM-dd"));

	        // A candidate at or before the lower bound is dropped by setting it to Long.MAX_VALUE;
	        // a 0 from a source with no data always lands here.
	        if(firstThreeTime <= buildTime){
	        	firstThreeTime = Long.MAX_VALUE;
	        }
	        if(firstSMS <= buildTime){
	        	firstSMS = Long.MAX_VALUE;
	        }
	        if(firstCall <= buildTime){
	        	firstCall = Long.MAX_VALUE;
	        }
	        if(firstPhoto <= buildTime){
	        	firstPhoto = Long.MAX_VALUE;
	        }

	        // These four steps carry the running minimum forward, so firstPhoto ends as the
	        // smallest of the current time and the remaining candidates. Example: bound at day 5,
	        // third-party install at day 60, first SMS at day 40, no calls (0, dropped) and a
	        // photo at day 50 give day 40.
	        if(finalTime <= firstThreeTime){
	        	firstThreeTime = finalTime;
	        }
	        if(firstThreeTime <= firstSMS){
	        	firstSMS = firstThreeTime;
	        }
	        if(firstSMS <= firstCall){
	        	firstCall = firstSMS;
	        }
	        if(firstCall <= firstPhoto){
	        	firstPhoto = firstCall;
	        }

	        if(firstPhoto == Long.MAX_VALUE){
	        	firstPhoto = buildTime;
	        }
	        if(firstPhoto == Long.MAX_VALUE){
	        	firstPhoto = buildTime;
	        }
	        // Replaces the lower bound with the earliest remaining candidate when that candidate
	        // is before the current time.
	        if(firstPhoto < currentime){
	        	buildTime = firstPhoto;
	        }

	        formatTime(buildTime, "yyyy-MM-dd");

	        // With the result stored, the empty check at the top returns it directly on later
	        // calls.
	        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_used_time, TimeUtil.formatDate(buildTime));

	        //get the finaTime;
	        ftime = TimeUtil.formatDate(buildTime);
	        DebugLog.error("test", "finaTime:" + ftime);

		}
		return ftime;
	}
	/**
	 * Computes and caches one part of getFirstUsedTime on demand: 1 ROM build, 2 earliest
	 * system-app install, 3 earliest third-party install, 4 first SMS, 5 first call, 6 earliest
	 * photo. Any other type behaves like 1.
	 */
	public static String getFirstTimeOf(Context context, int type) {
		String ftime = "";
		switch (type) {
		case 1:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_RomBuild_Time, "");
			if(TextUtils.isEmpty(ftime)){
				long buildTime = Build.TIME;
				ftime = TimeUtil.formatDate(buildTime);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_RomBuild_Time, ftime);
			}
			break;

		case 2:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_RomApp_Time, "");
			if(TextUtils.isEmpty(ftime)){
		        long firstTime = getEarliestInstallTime(context, false);
		        ftime = TimeUtil.formatDate(firstTime);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_RomApp_Time, ftime);
			}
			break;

		case 3:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_ThreeApp_Time, "");
			if(TextUtils.isEmpty(ftime)){
		        long firstThreeTime = getEarliestInstallTime(context, true);
		        ftime = TimeUtil.formatDate(firstThreeTime);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_ThreeApp_Time, ftime);
			}
			break;

		case 4:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_Sms_Time, "");
			if(TextUtils.isEmpty(ftime)){
		        long firstSMS = getFirstSmsTime(context);
		        ftime = TimeUtil.formatDate(firstSMS);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Sms_Time, ftime);
			}
			break;

		case 5:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_Call_Time, "");
			if(TextUtils.isEmpty(ftime)){
		        long firstCall = getFirstCallTime(context);
		        ftime = TimeUtil.formatDate(firstCall);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Call_Time, ftime);
			}
			break;

		case 6:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_Photo_Time, "");
			if(TextUtils.isEmpty(ftime)){
		        long firstPhoto = getFirstPhotoTime(context);
		        ftime = TimeUtil.formatDate(firstPhoto);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_Photo_Time, ftime);
			}
			break;


		default:
			ftime = PrefManager.getInstance(context).isPrefs.getString(SettingKey.first_RomBuild_Time, "");
			if(TextUtils.isEmpty(ftime)){
				long buildTime = Build.TIME;
				ftime = TimeUtil.formatDate(buildTime);
		        PrefManager.getInstance(context).isPrefs.putString(SettingKey.first_RomBuild_Time, ftime);
			}
			break;
		}

		return ftime;
	}

	/**
	 * Reads the SMS provider sorted by ascending date, so the first row is the oldest message. It
	 * returns 0 when there are no rows or the query throws SQLiteException.
	 */
	public static long getFirstSmsTime(Context context){
		long date = 0;
        try {
			ContentResolver objSolver;
			objSolver = context.getContentResolver();
			String[] projection = new String[]{"_id", "address", "person","body", "date","type"};

			Cursor objCursor = objSolver.query(Uri.parse("content://sms/"), projection, null, null, "date asc");
			if(objCursor.moveToFirst()){
				    String strbody = objCursor.getString(objCursor.getColumnIndex("date"));
				    date = Long.parseLong(strbody);
			}
			objCursor.close();
		} catch (SQLiteException e) {
		}

        return date;
	}

	/**
	 * Same approach as getFirstSmsTime for the call log; returns 0 when the log is empty or any
	 * exception is thrown.
	 */
	public static long getFirstCallTime(Context mContext) {
		ContentResolver cr = mContext.getContentResolver();

		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
						CallLog.Calls.TYPE, CallLog.Calls.DATE,
						CallLog.Calls.DURATION }, null, null, "date asc");
		try {
			if (cursor.moveToPosition(0)) {
				// Column 3 is CallLog.Calls.DATE in the projection above.
				String long_date = cursor.getString(3);

				return Long.parseLong(long_date);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Takes the minimum last-modified time of the .jpg files in two fixed DCIM folders. It starts
	 * from the current time, so with no photos the current time comes back.
	 */
	public static long getFirstPhotoTime(Context context) {
		long firstdatatime = System.currentTimeMillis();

		long temptime = 0;

		File direc = new File("/sdcard/DCIM/100MEDIA/");
		if(direc.isDirectory()){
			// ExtensionFilter compares the suffix case-sensitively, so names ending in .JPG are
			// not counted.
			String[] pcrfileList = direc.list(new ExtensionFilter(".jpg"));
			if (pcrfileList != null && pcrfileList.length > 0) {
				for (String filename : pcrfileList) {
					String filepath = "/sdcard/DCIM/100MEDIA/" + filename;
					temptime = getFileModifiedTime(context, filepath);
			    	if(temptime < firstdatatime){
			    		firstdatatime = temptime;
				    }
				}
			}
		}

		File direc2 = new File("/sdcard/DCIM/Camera/");
		if(direc2.isDirectory()){
			String[] pcrfileList2 = direc2.list(new ExtensionFilter(".jpg"));

			if (pcrfileList2 != null && pcrfileList2.length > 0) {

				for (String filename : pcrfileList2) {
					String filepath = "/sdcard/DCIM/Camera/" + filename;
					temptime = getFileModifiedTime(context, filepath);

			    	if(temptime < firstdatatime){
			    		firstdatatime = temptime;
				    }
				}
			}
		}

		return firstdatatime;
    }

	/**
	 * Returns the smallest firstInstallTime among either system apps or non-system apps, chosen by
	 * thirdPartyOnly. It returns 0 when nothing matched.
	 */
	public static long getEarliestInstallTime(Context context, boolean thirdPartyOnly) {
		long firstTime = 0;
		long firstinstallTime = Long.MAX_VALUE;
		// PackageInfo.firstInstallTime exists from API 9, so older systems always yield 0.
		if (getSdkVersion() >= 9) {
			PackageManager packageManager = context.getPackageManager();
			List<ApplicationInfo> list = packageManager
					.getInstalledApplications(PackageManager.PERMISSION_GRANTED);
			for (ApplicationInfo info : list) {
				PackageInfo pkgInfo = null;
				try {
					pkgInfo = packageManager.getPackageInfo(info.packageName,
							PackageManager.GET_SIGNATURES);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The FLAG_SYSTEM bit separates the two groups; a package whose info lookup failed
				// has a null pkgInfo and is skipped.
				if (thirdPartyOnly) {
					//just third-party apps
					if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
						if(pkgInfo != null && pkgInfo.firstInstallTime < firstinstallTime){
							firstinstallTime = pkgInfo.firstInstallTime;
						}
					}
				} else {
					//just system apps
					if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						if(pkgInfo != null && pkgInfo.firstInstallTime < firstinstallTime){
							firstinstallTime = pkgInfo.firstInstallTime;
						}
					}
				}
			}

			if(firstinstallTime == Long.MAX_VALUE){
				firstTime = 0;
			}else{
				firstTime = firstinstallTime;
			}
		}

		return firstTime;
	}

	/**
	 * True when the app is installed on external storage: BootReceiver then reminds once the SD
	 * card is mounted instead of at boot.
	 */
	public static boolean isInstalledOnSdCard(Context context) {
		boolean onSdCard = false;
		// ApplicationInfo.FLAG_EXTERNAL_STORAGE exists from API 8, so older systems report false.
		if (getSdkVersion() >= 8) {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = packageManager.getApplicationInfo(
						context.getPackageName(), 0);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null) {
				if ((ApplicationInfo.FLAG_EXTERNAL_STORAGE & appInfo.flags) != 0) {
					onSdCard = true;
				}
			}
		}
		return onSdCard;
	}

	/**
	 * An empty path or a missing file yields the current time. That value is never below the
	 * starting value in getFirstPhotoTime, so such files cannot lower the minimum.
	 */
	private static long getFileModifiedTime(Context context, String filepathr) {
		long modtime = System.currentTimeMillis();
		if (filepathr == null || TextUtils.isEmpty(filepathr))
			return modtime;

		File f = new File(filepathr);
		if (f.exists()) {
			modtime = f.lastModified();
		}
		return modtime;
	}

	/**
	 * Uses the default locale and time zone; a new formatter is built on each call.
	 */
	public static String formatTime(long time, String template) {
		SimpleDateFormat sdf = new SimpleDateFormat(template);
		return sdf.format(new Date(time));
	}

	/**
	 * Inserts dashes after the first four and six characters: "12345678" becomes "1234-56-78".
	 * Null or empty input gives "", and a non-empty string shorter than 7 characters is returned
	 * unchanged.
	 */
	public static String formatDateString(String datatime) {
		if (TextUtils.isEmpty(datatime)) {
			datatime = "";
		} else if (datatime.length() >= 7) {
			StringBuffer sb = new StringBuffer();
			sb.append(datatime.substring(0, 4));
			sb.append("-");
			sb.append(datatime.substring(4, 6));
			sb.append("-");
			sb.append(datatime.substring(6));

			datatime = sb.toString();
		}
		return datatime;
	}

	/**
	 * Chooses the screen from three stored values: whether a policy id exists, whether the status
	 * is frozen (status 2), and the purchase and renewal flags. Exactly one activity starts for
	 * any combination.
	 */
	public static void openPolicyPage(Context context, boolean isNewTask){
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		boolean can_buy = isPrefs.getBoolean(SettingKey.policy_can_buy, true);
		final String statusString = policyPrefs.getString(PolicyKey.policy_status, "");
        // An empty status counts as not frozen; any other value must parse as an integer.
        final boolean frozen = !TextUtils.isEmpty(statusString) && Integer.parseInt(statusString) == 2;
		boolean can_re_new = isPrefs.getBoolean(SettingKey.can_re_new, false);
        final String uID = getStoredUid(context);
        // A missing or short uid (the default "0" has length 1) forces the purchase path whatever
        // the stored flag says.
        if(TextUtils.isEmpty(uID) || uID.length() <= 5){
        	can_buy = true;
        }
        String policyId = policyPrefs.getString(PolicyKey.policy_id);
    	boolean bIsCycle = policyPrefs.getString(PolicyKey.policy_iscycle, "N").equals("Y");


    	// With no policy id, the activation home screen opens and is told whether buying is
    	// allowed.
    	if(TextUtils.isEmpty(policyId)){
    		Intent intent = ActiveHomeActivity.createIntent(context);
			intent.putExtra("CAN_BUY", can_buy);
			// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example a
			// service or a receiver.
			if(isNewTask)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
    	}else if(!TextUtils.isEmpty(policyId) && can_buy && frozen == false){
    		//发起购买
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			i.putExtra("type", "can_buy");
			i.putExtra("CS_TYPE", 2);
			if(isNewTask)
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	} else if(!TextUtils.isEmpty(policyId) && !can_buy && frozen == false){
    		// 无条件查看保单
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			i.putExtra("type", "normal");
			if(isNewTask)
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	} else if(!TextUtils.isEmpty(policyId) && frozen == true && bIsCycle){
    		//无条件查看保单
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			i.putExtra("type", "normal");
			if(isNewTask)
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
    	} else if(!TextUtils.isEmpty(policyId) && frozen == true && bIsCycle == false && can_re_new){
			// A frozen non-cycle policy opens the renewal flow only when can_re_new is set;
			// otherwise the last branch shows the policy.
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			i.putExtra("type", "can_re_new");
			i.putExtra("CS_TYPE", 3);
			if(isNewTask)
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if(!TextUtils.isEmpty(policyId) && frozen == true && bIsCycle == false && can_re_new == false){
			// 无条件查看保单
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			i.putExtra("type", "normal");
			if(isNewTask)
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. NEW_TASK
	 * is always set, so any context can call this.
	 */
	public static void dialNumber(Context context, String number){
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Expects "yyyy-MM-dd" and reads the fixed positions 0-4, 5-7 and 8-10. Calendar.add rolls
	 * over month and year ends, so the last day of a month gives the first day of the next.
	 */
	public static String getNextDay(String inputdate){
		String strResult = null;
		//加一天
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		int iSpacingday = 1;
        c.set(Calendar.YEAR, Integer.valueOf(inputdate.substring(0, 4)));
        c.set(Calendar.MONTH, Integer.valueOf(inputdate.substring(5, 7))-1);
        c.set(Calendar.DATE, Integer.valueOf(inputdate.substring(8, 10)));
        c.add(Calendar.DATE, iSpacingday);
        strResult = format.format(c.getTime());

        return strResult;
	}



	/**
	 * Maps the SDK level to a band code: below 5 gives "350", 5 to 10 gives "351", 11 to 13 gives
	 * "352", and 14 or higher gives "353". For example, SDK 10 gives "351".
	 */
	public static String getDeviceLevelCode() {
		String deviceLevelCode = "353";
		int sdkVersion = NetworkUtil.getSdkVersion();

		if (sdkVersion < 5) {
			deviceLevelCode = "350";
		} else if (sdkVersion < 11) {
			deviceLevelCode = "351";
		} else if (sdkVersion < 14) {
			deviceLevelCode = "352";
		} else {
			deviceLevelCode = "353";
		}
		return deviceLevelCode;
	}

	public static String getServerAddress(Context context) {
		String serverAddr = Config.CURRENT_SERVER;

		return serverAddr;
	}

	/**
	 * Fills whichever of the two stored phone numbers is empty from the other. The user-entered
	 * copy is written encrypted. When both are set or both are empty, nothing changes.
	 */
	public static void syncPhoneNumbers(Context context) {
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;

		String inputPhone = isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt);
		String policyPhone = policyPrefs.getString(PolicyKey.policy_phone_num);

		if (TextUtils.isEmpty(inputPhone) && !TextUtils.isEmpty(policyPhone)) {
			isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, policyPhone);
		} else if (TextUtils.isEmpty(policyPhone) && !TextUtils.isEmpty(inputPhone)) {
			policyPrefs.putString(PolicyKey.policy_phone_num, inputPhone);
		}
	}

	/**
	 * Accepts exactly 11 digits starting with 1, for example "1" followed by ten digits.
	 */
	public static boolean isValidPhoneNumber(String phoneNumber) {
		Pattern P = Pattern.compile("^(1[0-9])\\d{9}$");
		Matcher M = P.matcher(phoneNumber);
		if (M.matches()) {
			return true;
		} else {
			return false;
		}
	}


	public static boolean isValidEmail(String targetUserEmail) {
		if (TextUtils.isEmpty(targetUserEmail))
			return false;
		
		int index = targetUserEmail.indexOf('@');
		// indexOf returns -1 when there is no '@' and 0 when it comes first, and both cases are
		// rejected.
		if (index < 1)
			return false;

		String variable = targetUserEmail.substring(0, index);
		String host = targetUserEmail.substring(index + 1);

		if (!Pattern.compile("^[a-zA-Z0-9]+([a-zA-Z0-9_|\\.]*)").matcher(variable).matches())
			return false;

        if (!host.contains("."))
            return false;

		// A second '@' would end up in host, and this pattern rejects it.
		return Pattern.compile("([a-zA-Z0-9]+[_|\\.]?)*[a-zA-Z0-9]+.[a-zA-Z]{2,3}$").matcher(host).matches();
	}

	/**
	 * 获得 App 保存后台接口的地址
	 */
	public static String getAppServerUrl() {
		return Config.APP_SERVER_URL;
	}

	/**
	 * 获得 App 签名
	 */
	public static String getAppSecret() {
		return Config.APP_SECRET;
	}

	/**
	 * 获得 App Key
	 */
	public static String getAppKey() {
		return Config.APP_KEY;
	}

	/**
	 * 获得 渠道记录表 key
	 */
	public static String getAppChannelKey() {
		return Config.APP_CHANNEL_KEY;
	}

	public static String getFixedCode(Context ctx)
	{
		String returnFixedCode = "135";

		return returnFixedCode;
	}

	public static String getFixedType(Context ctx)
	{
		String returnFixedType = "1";

		return returnFixedType;
	}

	public static String getFixedFlag(Context ctx)
	{
		String returnFixedFlag = "N";

		return returnFixedFlag;
	}


	/**
	 * Serves the cached channel id and reads it from the package file when the cache is empty or
	 * "0".
	 */
	public static String getChannelId(Context context) {
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		String channelId = isPrefs.getString(SettingKey.channel_id, "");
		if (TextUtils.isEmpty(channelId) || "0".equals(channelId) ) {
			channelId = readChannelFromApk(context);
			// A "0" result is stored too, but the check above treats "0" as missing, so the
			// package file is read again on each call until a real id is found.
			isPrefs.putString(SettingKey.channel_id, channelId);
		}
		return channelId;
	}

	/**
	 * If local_channel_id is set, it is returned as is. Otherwise the id is taken from a 10-byte
	 * record, first at the end of the installed package file and then from the res/raw/channel.dat
	 * entry inside it. The method falls back to "0".
	 */
	public static String readChannelFromApk(Context context) {
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		String channelId = isPrefs.getString(SettingKey.local_channel_id, "");
		if (TextUtils.isEmpty(channelId)) {
			boolean memFound = false;
			File file = new File(context.getPackageResourcePath());
			if(file.exists()){
				try {
					FileInputStream in = new FileInputStream(file);
					// available() stands in for the file length here, so the skip lands on the
					// last 10 bytes.
					int len = in.available();

					byte[] buf = new byte[10];
					in.skip(len-10);
					in.read(buf);
					in.close();
					// Record layout: four fixed marker bytes, a 32-bit little-endian id in bytes 4
					// to 7, and a 16-bit little-endian checksum of those four id bytes in bytes 8
					// and 9.
					if (buf[0] == (byte) 0xb5 && buf[1] == (byte) 0x9e && buf[2] == 7 && buf[3] == (byte)0xB0) {
						// Each byte goes into its own 8-bit slot. Example: bytes 0x39, 0x30, 0x00,
						// 0x00 give 0x3039, which is 12345.
						int id = ((int) (buf[4] & 0xff)) | (((int) (buf[5] << 8)) & 0xff00) |
								((int) ((int) (buf[6] << 24) >>> 8)) | (buf[7] << 24);

						byte[] p = new byte[4];
						for (int i = 0; i < 4; i++) {
							p[i] = buf[i+4];
						}
						short crc = ChecksumUtil.computeChecksum(p);
						short readcrc = (short) ((buf[8] & 0xff)| (buf[9] << 8));

						// The id is accepted only when the stored checksum matches the one
						// computed by ChecksumUtil.
						if (crc == readcrc) {
							channelId = id + "";
							memFound = true;
						}
					}

					// find it failed
					if (!memFound) {
						// When the trailer has no valid record, the package is opened as a zip
						// archive and the same record is looked for in the channel entry.
						ZipFile zipfile = new ZipFile(context.getPackageResourcePath());
						ZipEntry entry = zipfile.getEntry("res/raw/channel.dat");
						if(entry!=null){
							InputStream channelid_is=zipfile.getInputStream(entry);
							if(channelid_is.read(buf)>0){
								if (buf[0] == (byte) 0xb5 && buf[1]== (byte)0x9e && buf[2]==(byte)7 && buf[3]==(byte)0xB0) {
									int id = ((int) (buf[4] & 0xff)) | (((int) (buf[5] << 8)) & 0xff00) |
											((int) ((int) (buf[6] << 24) >>> 8)) | (buf[7] << 24);

									byte[] p = new byte[4];
									for (int i = 0; i < 4; i++) {
										p[i] = buf[i + 4];
									}
									short crc = ChecksumUtil.computeChecksum(p);
									short readcrc = (short) ((buf[8] & 0xff) | (buf[9] << 8));

									if (crc == readcrc) {
										channelId = id + "";
										memFound = true;
									}
								}
							}
							channelid_is.close();
						}
						zipfile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Both sources failed or threw, so "0" is returned and is not cached here.
			if (TextUtils.isEmpty(channelId)) {
				channelId = "0";
			}
		}
		return channelId;
	}


	/**
	 * Stores the service-center value from SmsInterceptor in the flags store before returning it,
	 * so the latest lookup is always the cached one.
	 */
	public static String getSmsCenterCode(Context context) {
		String smsCenterCode = SmsInterceptor.getServiceCenter(context);
		PrefManager.getInstance(context).netqinFlags.putString(StateKey.sms_center_code,
			smsCenterCode);
		return smsCenterCode;
	}

}
