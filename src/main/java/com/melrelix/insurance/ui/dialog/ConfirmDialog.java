/*
 * Builds the app's styled dialogs in two forms: a phone-number entry form, and a message form with
 * title, subtitle, message and optional detail text. Each constructor inflates its layout, caches
 * the views it needs and finishes by sizing the window to 90% of the screen width. The phone
 * form's confirm button validates the number and passes it to the Handler given to its
 * constructor. The static display helpers build the message form from string resources, attach one
 * listener to both buttons and show it. The button-listener setters apply to the message form,
 * whose constructors fill the leftButton and rightButton fields.
 */
package com.melrelix.insurance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class ConfirmDialog extends Dialog {

    private Handler handler = null;

    /**
     * Phone-entry form: pre-fills the field from the saved value, wires the clear icon, the cancel
     * and confirm buttons, and keeps the soft keyboard up.
     */
    public ConfirmDialog(Context context, Handler handler) {
        super(context, R.style.ConfirmDialog);
        String message = context.getString(R.string.english_error_enter_a_valid_phone_number);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_enter_info);
        setCancelable(true);

        TextView errorMessage = (TextView)findViewById(R.id.error_message);
        EditText phoneNumber = (EditText)findViewById(R.id.editText1);
        ImageView clearInput = (ImageView)findViewById(R.id.clear_input);

        PrefStore prefStore = PrefManager.getInstance(context).isPrefs;
        // Keeps the keyboard shown so the user can type as soon as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        // The watcher is attached before the pre-fill below, so setting the saved text also passes
        // through it.
        phoneNumber.addTextChangedListener(new InputTextWatcher(this,errorMessage));

        // An empty default means a first run shows an empty field.
        String value = prefStore.getEncryptedString(SettingKey.user_input_phone_crypt, "");
        phoneNumber.setText(value);

        clearInput.setOnClickListener(new ClearInputClickListener(this,phoneNumber));
        // Moves the caret to the end of the pre-filled text, e.g. a saved 10-character number puts
        // it at 10; it must run after setText.
        phoneNumber.setSelection(phoneNumber.getText().length());

        Button leftButton = (Button)findViewById(R.id.button1);
        Button rightButton = (Button)findViewById(R.id.button2);


        // In this form the title shows the invalid-number message string.
        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(message);

        // Cancel Button
        leftButton.setOnClickListener(new CancelClickListener(this));

        // Confirm Button
        rightButton.setOnClickListener(new PhoneConfirmClickListener(this,phoneNumber,errorMessage,handler));

        // Runs whenever the dialog is cancelled, whether by the back key or through the Cancel
        // button.
        setOnCancelListener(new DialogCancelListener(this));
        // Called last so the width override applies to the window after its content is set.
        resizeToScreen();
    }


    /**
     * Message-only variant: the right button is hidden, leaving a single OK action, and the detail
     * view keeps its layout default.
     */
    public ConfirmDialog(Context context, String title, String subtitle, String message) {
        super(context, R.style.ConfirmDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.join_dailog_normal);
        setCancelable(true);

        headerView = (TextView)findViewById(R.id.header_view);
        headerView.setBackgroundColor(context.getResources().getColor(R.color.inline_estimate_color));
        iconView = (ImageView)findViewById(R.id.icon_view);
        contentLayout = (LinearLayout)findViewById(R.id.content_view);
        messageView = (TextView)findViewById(R.id.message_view);
        detailView = (TextView)findViewById(R.id.detail_view);
        messageView.setText(message);
        leftButton = (RelativeLayout)findViewById(R.id.btn_ok_layout);
        rightButton = (RelativeLayout)findViewById(R.id.btn_cancel_layout);
        rightButton.setVisibility(View.GONE);

        subtitleView = (TextView)findViewById(R.id.subtitle_text);
        subtitleView.setText(subtitle);

        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(title);

        closeIcon = (ImageView)findViewById(R.id.title_close);
        // Both message variants hide the close icon and the progress bar.
        closeIcon.setVisibility(View.GONE);

        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        resizeToScreen();
    }

    /**
     * Same as the message variant but also fills the detail text and leaves both buttons visible.
     */
    public ConfirmDialog(Context context, String title, String subtitle, String message,
            String details) {
        super(context, R.style.ConfirmDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.join_dailog_normal);
        setCancelable(true);

        headerView = (TextView)findViewById(R.id.header_view);
        headerView.setBackgroundColor(context.getResources().getColor(R.color.inline_estimate_color));
        iconView = (ImageView)findViewById(R.id.icon_view);
        contentLayout = (LinearLayout)findViewById(R.id.content_view);
        messageView = (TextView)findViewById(R.id.message_view);
        detailView = (TextView)findViewById(R.id.detail_view);
        messageView.setText(message);
        detailView.setText(details);
        leftButton = (RelativeLayout)findViewById(R.id.btn_ok_layout);
        rightButton = (RelativeLayout)findViewById(R.id.btn_cancel_layout);


        subtitleView = (TextView)findViewById(R.id.subtitle_text);
        subtitleView.setText(subtitle);

        titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(title);

        closeIcon = (ImageView)findViewById(R.id.title_close);
        closeIcon.setVisibility(View.GONE);

        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        resizeToScreen();
    }

    /**
     * Views cached by the message constructors; the phone constructor assigns only titleView among
     * these.
     */
    private LinearLayout contentLayout;
    private TextView headerView, subtitleView, titleView, messageView, detailView;
    private ImageView iconView, closeIcon;
    private RelativeLayout leftButton, rightButton;
    private ProgressBar progressBar ;

       /**
        * Shows a message dialog whose buttons use the default dismiss handling.
        */
       public static void display(Context ctx, int subtitleRes, int titleRes, int msgRes) {
           displayWithListener(ctx, subtitleRes, titleRes, msgRes, null);
       }

       /**
        * The resource arguments come subtitle first, while the constructor takes title first, so
        * they are resolved in swapped order to line up.
        */
       public static void displayWithListener(Context ctx, int subtitleRes, int titleRes, int msgRes, View.OnClickListener listener) {
           ConfirmDialog dialog = new ConfirmDialog(ctx,
                   ctx.getString(titleRes),
                   ctx.getString(subtitleRes),
                   ctx.getString(msgRes));
           View.OnClickListener dismissClickListener = new DismissClickListener(dialog);
           // With no listener given, DismissClickListener closes the dialog only when the OK
           // layout is clicked.
           if (null == listener) {
               dialog.setButtonsListener(dismissClickListener);
           } else {
               dialog.setButtonsListener(listener);
           }
           dialog.show();
       }

       private void resizeToScreen() {
           Window wnd = getWindow();
           Display screenDisplay = wnd.getWindowManager().getDefaultDisplay();
           WindowManager.LayoutParams attrs = wnd.getAttributes();
           // Integer arithmetic, e.g. a 1080 px wide display gives 1080 * 9 / 10 = 972 px; height
           // follows the content.
           attrs.width = screenDisplay.getWidth() * 9 / 10;
           attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
           wnd.setAttributes(attrs);
       }

       public TextView getHeaderView() {
           return headerView;
       }

       /**
        * One listener serves both buttons, so it must tell them apart by the clicked view's id.
        */
       public void setButtonsListener(View.OnClickListener clickListener) {
           leftButton.setOnClickListener(clickListener);
           rightButton.setOnClickListener(clickListener);
       }

       public LinearLayout getContentLayout() {
           return contentLayout;
       }

       public void setLeftButtonListener(View.OnClickListener clickListener) {
           leftButton.setOnClickListener(clickListener);
       }

       public void setRightButtonListener(View.OnClickListener clickListener) {
           rightButton.setOnClickListener(clickListener);
       }

       @Override
       public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Only when a handler is set does back post a message with fixed what and arg1 codes;
           // super is still called, so back also cancels the dialog as usual.
           if (KeyEvent.KEYCODE_BACK == keyCode && handler != null) {
               Message message = new Message();
               message.what = 12;
               message.arg1 = 38;
               handler.sendMessage(message);
           }

           return super.onKeyDown(keyCode, event);
       }

       @Override
       protected void onStop() {
           super.onStop();
       }
}
