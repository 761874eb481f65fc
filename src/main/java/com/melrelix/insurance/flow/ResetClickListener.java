/*
 * Click listener that resets its processor and then calls the static closeChargesActivity, in that
 * order.
 */
package com.melrelix.insurance.flow;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final AppProcessor processor;
    
    ResetClickListener(AppProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onClick(View v) {
        processor.reset();
        AppProcessor.closeChargesActivity();
    }
    
}
