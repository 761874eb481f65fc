package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** A tap on the captcha asks for a new one. */
final class CaptchaClickListener implements View.OnClickListener {
    private CaptchaHolder holder;

    CaptchaClickListener(CaptchaHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.load();
    }
}
