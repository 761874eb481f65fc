/*
 * Runnable that is posted to the UI thread. It logs a line and calls onResume() directly on the
 * callback's activity, which reruns that activity's resume logic.
 */
package com.melrelix.insurance.activity;

import com.melrelix.insurance.util.DebugLog;

class HomeResumeRunnable implements Runnable{
    
        HomeResumeRunnable(HomeUpdateCallback callback){
            this.callback = callback;
        }
        
        @Override
        public void run() {
            DebugLog.error("test", "runOnUiThread!");
            callback.activity.onResume();
        }
        
        final HomeUpdateCallback callback;
    }
