/*
 * Callback that LoadingDialog runs just before it dismisses itself.
 */
package com.melrelix.insurance.ui.dialog;

public interface DismissCallback {
    public void onDismissed();
}
