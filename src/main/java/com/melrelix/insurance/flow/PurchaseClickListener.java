/*
 * Click listener that dispatches processor type 3, passing the processor's own activity, context,
 * background flag and clientScene.
 */
package com.melrelix.insurance.flow;

import android.view.View;

import com.melrelix.insurance.parser.ProcessorManager;

class PurchaseClickListener implements View.OnClickListener {
    final AppProcessor processor;
    
    PurchaseClickListener(AppProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onClick(View arg0) {
        ProcessorManager.dispatch(processor, processor.activity,
                processor.context, 3,
                processor.background, processor.clientScene);
    }
}
