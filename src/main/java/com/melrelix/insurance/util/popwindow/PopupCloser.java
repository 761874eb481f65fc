/*
 * Dismisses every open popup when the close-system-dialogs broadcast arrives. Under
 * PopupHelper.LOCK it copies the shared list, then clears and nulls it before dismissing the copy.
 * Each dismiss calls back into PopupHelper.dismissPopup, so the loop must not run over the shared
 * list itself.
 */
package com.melrelix.insurance.util.popwindow;

import android.content.Intent;
import android.widget.PopupWindow;

import java.util.ArrayList;

class  PopupCloser implements CloseListener{
	public void handleIntent(Intent intent) {
		if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())){
			synchronized(PopupHelper.LOCK){
				if(PopupHelper.openPopups != null){
				    ArrayList cloned = (ArrayList)PopupHelper.openPopups.clone();
					PopupHelper.openPopups.clear();
					PopupHelper.openPopups = null;
					for(PopupWindow pw : (ArrayList<PopupWindow>)cloned){
						pw.dismiss();
					}
					cloned.clear();
				}
			}
		}
	}

}
