/*
 * Drives a captcha widget made of a text field, an image and a progress bar. load sends a
 * GetVerifyCodeRequest through the activity and shows the spinner while it is pending; if the
 * activity does not send it, a LoadCaptchaTask is started instead. The loading flag blocks a
 * second load until reset or refresh clears it. refresh also cancels the activity's current
 * request when that request is this holder's captcha request.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.tbow.network.request.GetVerifyCodeRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CaptchaHolder {
    private PluginActivity activity;
    ImageView captchaImage;
    GetVerifyCodeRequest request;
    ProgressBar progressBar;
    private EditText inputField;
    private boolean loading;

    /**
     * ids holds three view ids in the order input field, captcha image, progress bar; tapping the
     * image goes to CaptchaClickListener.
     */
    public CaptchaHolder(PluginActivity activity, int[] ids) {
        this.activity = activity;
        inputField = (EditText) activity.findViewById(ids[0]);
        captchaImage = (ImageView) activity.findViewById(ids[1]);
        progressBar = (ProgressBar) activity.findViewById(ids[2]);
        captchaImage.setOnClickListener(new CaptchaClickListener(this));
    }

    /**
     * Fetches an image from the URL; on an IOException the stack trace is printed and null is
     * returned.
     */
    static Drawable loadDrawable(String url) {
        Drawable d = null;
        try {
            InputStream is = new URL(url).openStream();
            d = Drawable.createFromStream(is, "test");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    public void load() {
        if (!loading) {
            request = new GetVerifyCodeRequest();
            if (activity.sendRequestQuietly(request)) {
                loading = true;
                captchaImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                inputField.setText("");
            } else {
                new LoadCaptchaTask(this).execute();
                request = null;
            }
        }
    }

    public void reset() {
        captchaImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        if (request != null) {
            request = null;
        }
    }

    public void refresh() {
        if (loading) {
            new LoadCaptchaTask(this).execute();
        }
        // Compared by reference, so the activity's request is cancelled only when it is the
        // captcha request this holder sent, not some other request in flight.
        if (activity.request == request) {
            activity.cancelCurrentRequest();
        }
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getInputText() {
        return inputField.getText().toString();
    }
}
