/*
 * Result listener for a background update. A result of 0, when the activity's context is non-null,
 * posts HomeResumeRunnable to the UI thread; any other result is ignored.
 */
package com.melrelix.insurance.activity;

import com.melrelix.insurance.flow.ResultListener;
import com.melrelix.insurance.util.DebugLog;

class HomeUpdateCallback implements ResultListener{
        
        HomeUpdateCallback(HomeActivity activity){
            this.activity = activity;
        }
    
        @Override
        public void onResult(int result) {
            if(result != 0) {
                return;
            }
            DebugLog.error("test", "后台更新成功!");
            if (activity.context != null) {
                // Passes itself so that the runnable reaches the activity through this callback's
                // field.
                activity.runOnUiThread(new HomeResumeRunnable(this));
            }
        }
        
        final HomeActivity activity;
    }
