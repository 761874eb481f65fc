package com.melrelix.insurance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar{

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableInteraction(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableInteraction(context);
	}
	
	
	/**
	 * Disables the bar, so it only displays progress and the user cannot drag it.
	 */
	public void disableInteraction(Context context){
		setEnabled(false);
	}
	
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}
