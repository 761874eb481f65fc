/*
 * Callback that receives each intent a CBroadcastMonitor gets, one call per broadcast.
 */
package com.melrelix.insurance.util.popwindow;

import android.content.Intent;

public interface CloseListener {

	public void handleIntent(Intent intent);

}
