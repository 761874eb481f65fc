package com.melrelix.insurance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelix.insurance.R;

/**
 * A spinner dialog; the dismiss callback runs before every dismiss, including dismisses caused by
 * a cancel.
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener  {


	private DismissCallback dismissCallback = null;
	private TextView messageView = null;
	private Context context;

	
	Animation loadingAnimation = null;
	private ImageView spinner;

	/**
	 * The key listener is created when the field is initialised, before the constructor body
	 * registers it.
	 */
	private DialogInterface.OnKeyListener keyListener = new HomeSearchKeyListener(this);
	    
	    public LoadingDialog(Context context) {
	        super(context, R.style.ConfirmDialog);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	        setContentView(R.layout.loading_dialog);
	        messageView = (TextView)findViewById(R.id.dialog_message);
	        spinner = (ImageView)findViewById(R.id.loading_spinner);
	        this.context = context;
	        loadingAnimation = AnimationUtils.loadAnimation(this.context,
	                R.anim.loading);

	        setOnKeyListener(keyListener);
	    }
	    
	    /**
	     * Left empty so subclasses can react to a cancel before the dismiss.
	     */
	    public void onCancelled() {
	        
	    }
	    
	    public void setMessage(String message) {
	        messageView.setText(message);
	    }
	    
	    @Override
	    public void dismiss() {
	        if (dismissCallback != null) {
	            dismissCallback.onDismissed();
	        }
	        // The callback runs before the framework dismiss; the field is never set here, so it
	        // is always null.
	        super.dismiss();
	    }

	    @Override
	    public void onCancel(DialogInterface dialog) {
	        onCancelled();
	        dismiss();
	    }

	    @Override
	    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
	        super.setOnDismissListener(listener);
	    }

	    @Override
	    public void show() {
    	   	// The animation is restarted on every show so a dialog that was hidden spins again
    	   	// from the start.
    	   	if (spinner != null) {
    	   		spinner.clearAnimation();
	      		spinner.startAnimation(loadingAnimation);
    	   	}
	        super.show();
	    }

	}
