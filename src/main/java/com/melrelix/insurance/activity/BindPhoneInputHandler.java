/*
 * Handler that, on any message, toggles the soft keyboard for the activity's phone field and moves
 * the cursor to the end of its text. It holds the activity only through a weak reference, so the
 * activity can still be collected while messages wait in the queue.
 */
package com.melrelix.insurance.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

class BindPhoneInputHandler extends Handler{
        
        BindPhoneInputHandler(BindPhoneNumberActivity activity){
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected, so a message that arrives
            // after that does nothing.
            BindPhoneNumberActivity activity = (BindPhoneNumberActivity)activityRef.get();
            if (activity == null) {
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) activity.phoneEdit
            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Puts the cursor after the last character. For example, text of length 3 places it at
            // index 3.
            activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
        }
        WeakReference activityRef;
    }
