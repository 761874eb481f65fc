/*
 * Takes a phone number, stores it encrypted and uploads it with request 7. The trimmed input is
 * validated first, and an invalid number only shows a toast. AppProcessor.buildRequest decrypts
 * the stored value with getEncryptedString into PhoneNum, so the value must be written before the
 * request starts. Back does not close the screen directly; it goes through a confirm dialog
 * instead.
 */
package com.melrelix.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;

/**
 * Asks for the user's phone number after a purchase: a valid number is kept, uploaded with request
 * 7, and the policy is then created. Leaving asks first, and closes every screen.
 */
public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    ConfirmDialog confirmDialog;
    EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_activity_bind_phone_number);
        phoneEdit = (EditText) findViewById(R.id.bind_phone_edit);
        findViewById(R.id.bind_phone_submit).setOnClickListener(this);
        // Message 0 reaches the handler 300 ms after the layout is set.
        new BindPhoneInputHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (!DeviceInfo.isValidPhoneNumber(phone)) {
            Toast.makeText(context, R.string.english_error_enter_a_valid_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Writing this before starting request 7 matters, because the request body is built from
        // the stored value when the request starts.
        PrefManager.getInstance(context).isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, phone);
        ProcessorManager.startProcessorWithoutFlag(this, context, 7);
    }

    @Override
    public void onBackPressed() {
        // Each back press builds a new dialog, with OK on the left calling BindPhoneDoneListener
        // and Cancel on the right. super.onBackPressed is not called, so back alone never finishes
        // the screen.
        confirmDialog = new ConfirmDialog(this, getString(R.string.notify_dialog_title), getString(R.string.bind_phone_exit),
                getString(R.string.dialog_ok), getString(R.string.dialog_cancel));
        confirmDialog.setLeftButtonListener(new BindPhoneDoneListener(this));
        confirmDialog.setRightButtonListener(new BindPhoneCancelListener(this));
        confirmDialog.show();
    }
}
