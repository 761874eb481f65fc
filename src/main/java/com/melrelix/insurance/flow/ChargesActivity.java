package com.melrelix.insurance.flow;

import android.content.Intent;
import android.os.Bundle;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.CreatePolicyActivity;
import com.melrelix.insurance.parser.ProcessorManager;

/**
 * Takes the card-payment plug-in's result: a paid order waits here while the server confirms the
 * payment (request 5), which then creates the policy; an unpaid one opens the payment-failed
 * screen.
 */
public class ChargesActivity extends BaseActivity {
    static ChargesActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_chargewait);
        current = this;
        AppProcessor processor = AppProcessor.charging;
        findViewById(R.id.charge_cancel).setOnClickListener(new ResetClickListener(processor));
        String result = getIntent().getStringExtra("xml");
        if (result != null && result.contains("<respCode>0000</respCode>")) {
            ProcessorManager.dispatch(processor, this, this, 5, false, processor.clientScene);
        } else {
            Intent intent = new Intent(this, CreatePolicyActivity.class);
            intent.putExtra("type", "fail");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        current = null;
        super.onDestroy();
    }
}
