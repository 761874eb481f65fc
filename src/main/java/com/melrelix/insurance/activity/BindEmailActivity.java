/*
 * Collects a name and an e-mail address and hands them to request 7 through the preferences. The
 * address is checked before anything is stored, and only then are both values written to isPrefs.
 * AppProcessor.buildRequest reads them from there as Name and Email, so they must be saved before
 * the request starts. The screen stays open until refresh receives the success code.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

/**
 * Asks for the user's name and e-mail address, keeps them and uploads them with request 7.
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText emailEdit;

    /**
     * Builds an intent that carries no extras, because the screen reads nothing from its intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BindEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_activity_bind_email);
        nameEdit = (EditText) findViewById(R.id.bind_email_name);
        emailEdit = (EditText) findViewById(R.id.bind_email_address);
        findViewById(R.id.bind_email_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming here means surrounding spaces neither fail the check nor end up in the stored
        // address.
        String email = emailEdit.getText().toString().trim();
        if (!DeviceInfo.isValidEmail(email)) {
            Toast.makeText(context, R.string.bind_email_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is not validated, so an empty field is stored as an empty string.
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        isPrefs.putString(SettingKey.user_name, nameEdit.getText().toString().trim());
        isPrefs.putString(SettingKey.user_email, email);
        // The request runs in the foreground with scene 0, so BaseActivity shows the progress
        // dialog while it runs.
        ProcessorManager.startProcessorWithoutFlag(this, context, 7);
    }

    @Override
    public void refresh(String code) {
        // Calling super first closes the progress dialog for every code. Any code other than
        // "7001" leaves the screen open so the input can be corrected.
        super.refresh(code);
        // Request 7 reports "7001" when the address has been uploaded.
        if ("7001".equals(code)) {
            finish();
        }
    }
}
