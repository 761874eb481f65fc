/*
 * Screen for typing or scanning a point-card code and submitting it. initViews binds the views and
 * starts with agreed set to true. Tapping the provisions row flips agreed, which both gates the
 * scan button and enables or disables submit. A scan result with result code 5 is handed to
 * PointCardScanResultRunnable on the UI thread. Submit checks that the code is present, all digits
 * and at least 20 long, then picks a ProcessorManager path by the stored uid length.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.qrscan.activity.CaptureActivity;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PointCardActivate extends BaseActivity implements View.OnClickListener {
    EditText codeInput;
    private Button topButton;
    private LinearLayout submitLayout;
    private Button bottomButton;
    private TextView titleText;
    private String inputCode;
    private ImageButton scanButton;
    private ImageView clearIcon;
    /**
     * Used as the request code when starting CaptureActivity. onActivityResult's parameter of the
     * same name hides this field, and that method tests resultCode against 5.
     */
    private final int requestCode = 5;
    private ImageView agreeIcon;
    private LinearLayout agreeLayout;
    /**
     * Set to true in initViews and toggled by the provisions row.
     */
    private boolean agreed;
    private TextView provisionsLink;

    public PointCardActivate() {

    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PointCardActivate.class);
        return intent;
    }

    private void initViews() {
        agreed = true;
        codeInput = (EditText)findViewById(R.id.point_code_input);
        submitLayout = (LinearLayout)findViewById(R.id.point_code_submit);

        agreeLayout = (LinearLayout)findViewById(R.id.point_provisions);

        // This and topButton both look up hidden_button, so both fields point to the same
        // view, which is hidden.
        bottomButton = (Button)findViewById(R.id.hidden_button);
        scanButton = (ImageButton)findViewById(R.id.point_qrscan_button);
        agreeIcon = (ImageView)findViewById(R.id.point_provisions_icon);
        clearIcon = (ImageView)findViewById(R.id.point_clear_button);
        titleText = (TextView)findViewById(R.id.title_text);
        provisionsLink = (TextView)findViewById(R.id.point_provisions_link);
        titleText.setText(R.string.point_enable_title);
        topButton = (Button)findViewById(R.id.hidden_button);
        topButton.setVisibility(View.GONE);

        agreeLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        provisionsLink.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        bottomButton.setVisibility(View.GONE);
    }

    /**
     * matches() needs the whole string to fit "[0-9]*". "123a" fails, but an empty string passes,
     * which is why onClick checks for empty input first.
     */
    final boolean isDigits(String inStr) {
        Pattern numPattern = Pattern.compile("[0-9]*");
        Matcher mat = numPattern.matcher(inStr);
        return mat.matches();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or missing data, is ignored.
        if ((resultCode == 5) && (data != null)) {
            runOnUiThread(new PointCardScanResultRunnable(this, data));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.point_qrscan_button) {
            if (agreed) {
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, requestCode);
            }
            else {
                Toast.makeText(context, getString(R.string.point_provisions_open_click), Toast.LENGTH_LONG).show();
            }
        }
        else if (viewId == R.id.point_code_submit) {
            inputCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(inputCode)) {
                Toast.makeText(context, R.string.empty_point_code, Toast.LENGTH_SHORT).show();
            }
            else {
                // For example, a 19-digit code shows the retry dialog and a 20-digit code goes on.
                if ((!isDigits(inputCode)) || (inputCode.length() < 20)) {
                    ConfirmDialog.display(this, R.string.global_retry, R.string.title_transfer, R.string.retry_ok);
                }
                else {
                    String uid = DeviceInfo.getStoredUid(context);
                    // A uid that is empty or at most 5 characters, e.g. "abcde", sends the code
                    // under cardInfoKey through startWithParams. A longer uid uses
                    // startWithCardInfo.
                    if (TextUtils.isEmpty(uid) || (uid.length() <= 5)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(ProcessorManager.cardInfoKey, inputCode);
                        ProcessorManager.startWithParams(this, context, 3, 1, false, hashMap);
                    }
                    else {
                        ProcessorManager.startWithCardInfo(this, context, inputCode);
                    }

                }
            }
        }
        else if (viewId == R.id.point_clear_button) {
            codeInput.setText("");
        }
        else if (viewId == R.id.point_provisions_link) {
            Intent intent = PolicyProvisionsActivity.createIntent(context);
            startActivity(intent);
        }
        else if (viewId == R.id.point_provisions) {
            // Unchecking swaps the icon and disables submit; checking reverses both.
            if (agreed) {
                agreeIcon.setImageResource(R.drawable.btn_unselected);
                submitLayout.setEnabled(false);
                agreed = false;
            }
            else {
                agreeIcon.setImageResource(R.drawable.btn_selected);
                submitLayout.setEnabled(true);
                agreed = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_layout);
        initViews();
    }

}
