package com.melrelix.insurance.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.activity.HomeDetailActivity;
import com.melrelix.insurance.activity.HomePhoneInputConfirmListener;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.ui.dialog.CustomDialog;
import com.melrelix.insurance.ui.dialog.DialogBuilder;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

/**
 * The dialogs that bind the user's phone number.
 */
public class DialogHelper {

    /**
     * Asks to bind the number saved as temporary; OK keeps it as the user's number (Home's own
     * confirm also redraws Home) and uploads it with request 7. The details screen shows the
     * upload's result ("7001"); on Home that code reports a failed update, so Home uploads in the
     * background.
     */
    public static void showPhoneConfirmDialog(final Activity activity, final Context context) {
        final PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        final String phone = isPrefs.getString(SettingKey.user_input_phone_crypt_temp, "");
        DialogBuilder builder = CustomDialog.createBuilder(activity);
        builder.setTitle(phone).setMessage(R.string.bind_phone_confirm).setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (activity instanceof HomeActivity) {
                    new HomePhoneInputConfirmListener((HomeActivity) activity).onClick(dialog, which);
                } else {
                    dialog.dismiss();
                    isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, phone);
                }
                ProcessorManager.startInBackground(activity instanceof HomeDetailActivity ? (BaseActivity) activity : null,
                        context, 7);
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showDialog(Activity activity, Context context, int type) {
        showPhoneConfirmDialog(activity, context);
    }

    public static void showVerifyDialog(Activity activity, Context context, int type) {
        showPhoneConfirmDialog(activity, context);
    }

    /** Asks for a phone number, then for binding it. */
    public static void showPhoneInputDialog(final Activity activity, final Context context, int type, int scene,
            boolean background) {
        new ConfirmDialog(activity, new Handler() {
            public void handleMessage(Message message) {
                PrefManager.getInstance(context).isPrefs.putString(SettingKey.user_input_phone_crypt_temp,
                        (String) message.obj);
                showPhoneConfirmDialog(activity, context);
            }
        }).show();
    }
}
