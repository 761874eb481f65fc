/*
 * Static front end for event tracking. Activities call onResume and onPause around their
 * lifecycle, and screens call trackEvent with one of the id constants below. Each call goes
 * through the shared StatAgent singleton, so whichever call comes first also initialises the SDK.
 * trackEvent adds the stored uid, a shortened subscriber id and any number of positional
 * sub-values to each event.
 */
package com.melrelix.insurance.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.device.DeviceInfo;

import java.util.HashMap;

public class StatUtil {

    /**
     * Prefix for positional extra keys: the subs become subId0, subId1 and so on, in argument
     * order.
     */
    private static String SUB_ID_PREFIX = "subId";

    /**
     * Event ids that callers pass to trackEvent as its event argument; the string value is what
     * gets sent.
     */
    public static String EVENT_1001 = "1001";
    public static String EVENT_1002 = "1002";
    public static String EVENT_1003 = "1003";
    public static String EVENT_1004 = "1004";
    public static String EVENT_1005 = "1005";
    public static String EVENT_1006 = "1006";
    public static String EVENT_1007 = "1007";
    public static String EVENT_1008 = "1008";
    public static String EVENT_1009 = "1009";
    public static String EVENT_2001 = "2001";
    public static String EVENT_2002 = "2002";
    public static String EVENT_2003 = "2003";
    public static String EVENT_2004 = "2004";
    public static String EVENT_2005 = "2005";
    public static String EVENT_2006 = "2006";
    public static String EVENT_3001 = "3001";
    public static String EVENT_3002 = "3002";
    public static String EVENT_3003 = "3003";
    public static String EVENT_3004 = "3004";
    public static String EVENT_3005 = "3005";
    public static String EVENT_3006 = "3006";
    public static String EVENT_3007 = "3007";
    public static String EVENT_3008 = "3008";
    public static String EVENT_3009 = "3009";
    public static String EVENT_3010 = "3010";
    public static String EVENT_4001 = "4001";
    public static String EVENT_4002 = "4002";
    public static String EVENT_4003 = "4003";
    public static String EVENT_4004 = "4004";
    public static String EVENT_4005 = "4005";
    public static String EVENT_4006 = "4006";
    public static String EVENT_5001 = "5001";
    public static String EVENT_5002 = "5002";
    public static String EVENT_5003 = "5003";
    public static String EVENT_5004 = "5004";
    public static String EVENT_5005 = "5005";
    public static String EVENT_5006 = "5006";
    public static String EVENT_5007 = "5007";
    public static String EVENT_5008 = "5008";
    public static String EVENT_6001 = "6001";
    public static String EVENT_6002 = "6002";
    public static String EVENT_6003 = "6003";
    public static String EVENT_7001 = "7001";
    public static String EVENT_7002 = "7002";
    public static String EVENT_8001 = "8001";
    public static String EVENT_8002 = "8002";
    public static String EVENT_8003 = "8003";
    public static String EVENT_9001 = "9001";
    public static String EVENT_9002 = "9002";
    public static String EVENT_9003 = "9003";
    public static String EVENT_9004 = "9004";
    public static String EVENT_9005 = "9005";
    public static String EVENT_A001 = "A001";
    public static String EVENT_A002 = "A002";
    public static String EVENT_A003 = "A003";
    public static String EVENT_A004 = "A004";
    public static String EVENT_A005 = "A005";
    public static String EVENT_A006 = "A006";
    public static String EVENT_A007 = "A007";
    public static String EVENT_A008 = "A008";
    public static String EVENT_A009 = "A009";
    public static String EVENT_A010 = "A010";
    public static String EVENT_A011 = "A011";
    public static String EVENT_B000 = "B000";
    public static String EVENT_B001 = "B001";
    public static String EVENT_C001 = "C001";
    public static String EVENT_C002 = "C002";
    /**
     * Named screen events, passed to trackEvent the same way as the numeric ids.
     */
    public static String EVT_HM_INFO_DETAIL = "HM_INFO_DETAIL";
    public static String EVT_HM_ABOUT = "HM_ABOUT";
    public static String EVT_HM_HELP = "HM_HELP";
    public static String EVT_HM_DETAIL = "HM_DETAIL";
    public static String EVT_HM_INFO = "HM_INFO";
    public static String EVT_HM_INSURE_INFO = "HM_INSURE_INFO";
    public static String EVT_HM_ACTIVE = "HM_ACTIVE";
    public static String EVT_RN_INFO = "RN_INFO";
    public static String HOME_BIND_PHONE = "HOME_BIND_PHONE";
    public static String HOME_VERIFY_CODE = "HOME_VERIFY_CODE";

    /**
     * Goes through the singleton, so this call may be the one that initialises the SDK, with the
     * activity as context.
     */
    public static void onResume(Activity activity) {
        StatAgent.getInstance(activity).onResume(activity);
    }

    /**
     * Returns without sending when context, event or the subs array is null. Calling with no subs
     * gives an empty array, which is accepted; the event then carries only uid and possibly imsi.
     */
    public static void trackEvent(Context context, String event, String... subs) {
        if (event == null || subs == null || context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String uuid = DeviceInfo.getStoredUid(context);
        map.put("uid", uuid);
        // Only a subscriber id longer than six characters goes into the map, cut to its first six;
        // a 15-digit id, for example, keeps its first 6 digits. An id of one to six characters
        // stays out of the map but is kept whole for the label below.
        String imsi = DeviceInfo.getSubscriberId(context.getApplicationContext());
        if (!TextUtils.isEmpty(imsi) && imsi.length() > 6) {
            imsi = imsi.substring(0, 6);
            map.put("imsi", imsi);
        }
        // A null element in subs is stored as a null value under its key.
        for (int i = 0; i < subs.length; i++) {
            map.put(SUB_ID_PREFIX + i, subs[i]);
        }
        // The label is the subscriber id after the check above: six characters when it was cut,
        // otherwise the raw value, which may be short, empty or null.
        StatAgent.getInstance(context).onEvent(context, event, imsi, map);
    }

    /**
     * Same path as onResume, so it can also be the first call that creates the singleton.
     */
    public static void onPause(Activity activity) {
        StatAgent.getInstance(activity).onPause(activity);
    }

}
