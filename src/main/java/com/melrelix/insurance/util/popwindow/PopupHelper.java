/*
 * Shows list popups that drop down under an anchor view and keeps track of the open ones in a
 * shared static list. Adding a popup creates a CBroadcastMonitor with a PopupCloser if none exists
 * and registers it, so a close-system-dialogs broadcast dismisses all open popups. Each dismissal
 * goes back through PopupDismissListener into dismissPopup. That step unregisters the receiver
 * when the last popup closes, and drops both the list and the monitor once the list is empty.
 */
package com.melrelix.insurance.util.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.DebugLog;

import java.util.ArrayList;

public class PopupHelper {
	static Object LOCK = new Object();
	static ArrayList openPopups = null;
	
	private static CBroadcastMonitor monitor = null;
	
	
	public static int dipToPx(Context c, int dip){
		float density = c.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 155 dip at density 1.5 gives 232.5 + 0.5 = 233.
		int pix = (int) (dip * density + 0.5f);
		return pix;
	}
	
	public static PopupWindow showPopup(Activity a, ArrayList items, 
			AdapterView.OnItemClickListener l, View toDrop){
		PopupAdapter adapter = new PopupAdapter(a, items);
        // The popup is 155 dip wide, and below it is shifted 85 dip to the left of the anchor's
        // left edge.
        int dip = dipToPx(a, 155);
        DebugLog.error("test", "dip_old:"+dip);
		View v = a.getLayoutInflater().inflate(R.layout.popwindow, null);
		ListView listView = (ListView) v.findViewById(R.id.popup_ListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(l);
		// Saved before the anchor's background is replaced further down, so PopupDismissListener
		// can put it back.
		Drawable backgroundToDropCache = toDrop.getBackground();
		PopupWindow pw = new PopupWindow(v, dip, LayoutParams.WRAP_CONTENT);
		PopupHelper.addPopup(a,pw);
		pw.setBackgroundDrawable(a.getResources().getDrawable(R.drawable.title_background));
		pw.update();
		pw.setFocusable(true);
		// Focusable and outside-touchable with a background set, so a touch outside the popup
		// dismisses it.
		pw.setOutsideTouchable(true);
		pw.showAsDropDown(toDrop, -(dipToPx(a, 85)), 0);	
		toDrop.setBackgroundDrawable(a.getResources().getDrawable(R.drawable.title_background));
        pw.setOnDismissListener(new PopupDismissListener(toDrop, backgroundToDropCache,a, pw));
        return pw;
	}


	private static CBroadcastMonitor getMonitor(Activity a){
		if(monitor == null){
			monitor = new CBroadcastMonitor(a, new PopupCloser());
		}
		return monitor;
	}

	/**
	 * An emptied list is set to null, and a null list also drops the monitor, so the next popup
	 * gets a new receiver.
	 */
	private static void removePopup(PopupWindow pw){
		if(openPopups != null && pw != null){
			openPopups.remove(pw);
			if(openPopups.size() == 0){
				openPopups = null;
			}
		}
		if(openPopups == null){
			monitor = null;
		}
	}
	
	private static void addPopup(Activity a, PopupWindow pw){
		getPopupList().add(pw);
		getMonitor(a).register();
	}
	
	private static ArrayList getPopupList(){
		if(openPopups == null){
			openPopups = new ArrayList();
		}		
		return openPopups;
	}
	
	/**
	 * The one receiver is unregistered with the last popup (or, after a close broadcast cleared
	 * the list, with the first one dismissed). Unregister runs before removePopup, because
	 * removePopup may null out the monitor.
	 */
	static void dismissPopup(Activity a,  PopupWindow pw){
		if(monitor != null && (openPopups == null || openPopups.size() <= 1)){
			getMonitor(a).unregister();
		}
		PopupHelper.removePopup(pw);
	}
	
}
