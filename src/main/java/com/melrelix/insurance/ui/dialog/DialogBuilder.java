/*
 * Fluent builder that collects dialog settings in an AlertParams and, on create, builds a
 * CustomDialog with the ConfirmDialog style and applies those params to that dialog's builder.
 * Every setter returns this so calls chain, and the resource-id setters resolve their text at once
 * through the context.
 */
package com.melrelix.insurance.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melrelix.insurance.R;

public class DialogBuilder {
	private final Context context;
	private AlertParams params;

	public DialogBuilder(Context context) {
		this.context = context;
		this.params = new AlertParams(context);
	}

	public CustomDialog create() {
		CustomDialog dialog = new CustomDialog(context, R.style.ConfirmDialog);
		// Params are applied once, here, so settings must be made before create is called.
		this.params.apply(dialog.builder);
		return dialog;
	}

	public DialogBuilder setIconRes(int iconRes) {
		params.iconRes = iconRes;
		return this;
	}

	public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		// getText returns a CharSequence, so this cast holds only for unstyled string resources.
		params.positiveText = (String) context.getText(textId);
		params.positiveListener = listener;
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		params.cancelListener = listener;
		return this;
	}

	public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
		this.params.keyListener = listener;
		return this;
	}

	public DialogBuilder setCustomView(View view) {
		this.params.customView = view;
		return this;
	}

	public DialogBuilder setTitle(String text) {
		this.params.title = text;
		return this;
	}

	/**
	 * Unlike the positive button, the negative button takes its text as a String rather than a
	 * resource id.
	 */
	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.params.negativeText = text;
		this.params.negativeListener = listener;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.params.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setMessage(int textId) {
		this.params.message = ((String) this.context.getText(textId));
		return this;
	}

	 public DialogBuilder setTitle(int textId)
	 {
	 this.params.title = ((String)this.context.getText(textId));
	 return this;
	 }
}
