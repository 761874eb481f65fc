package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Fetches the image of the holder's captcha request, as it is when the task is made, and shows it.
 */
final class LoadCaptchaTask extends AsyncTask<Void, Void, Drawable> {
    private CaptchaHolder holder;
    private String url;

    LoadCaptchaTask(CaptchaHolder holder) {
        this.holder = holder;
        url = holder.request == null ? "" : holder.request.imageUrl;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        return url.length() == 0 ? null : CaptchaHolder.loadDrawable(url);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (drawable != null) {
            holder.captchaImage.setImageDrawable(drawable);
        }
        holder.reset();
    }
}
