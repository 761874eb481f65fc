/*
 * List adapter that shows ShowClaimActivity's claims, one row per ClaimRecord with its time,
 * status and optional result. It keeps no copy of the data. Count, items and rows all come from
 * the activity's claims list at call time.
 */
package com.melrelix.insurance.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.claim.ClaimRecord;

class ShowClaimAdapter extends BaseAdapter {
    final ShowClaimActivity activity;

    public ShowClaimAdapter(ShowClaimActivity showclaimactivity)
    {
        super();
        activity = showclaimactivity;
        // The inflater is stored on the activity rather than the adapter, and getView depends on
        // it being set here.
        activity.inflater = LayoutInflater.from(activity.context);
    }

    public int getCount()
    {
        return activity.claims.size();
    }

    public Object getItem(int position)
    {
        return activity.claims.get(position);
    }

    public long getItemId(int position)
    {
        // The row id is simply the position.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // A fresh row is inflated on every call and the passed-in view is replaced, so no text
        // from an earlier row carries over.
        view = activity.inflater.inflate(R.layout.activity_show_claim_item, null);
        TextView timeTextView = (TextView)view.findViewById(R.id.claim_time);
        TextView statusTextView = (TextView)view.findViewById(R.id.claim_status);
        TextView resultTextView = (TextView)view.findViewById(R.id.claim_text_result);
        String time = ((ClaimRecord)activity.claims.get(position)).time;
        String status = ((ClaimRecord)activity.claims.get(position)).status;
        String result = ((ClaimRecord)activity.claims.get(position)).result;
        timeTextView.setText(time);
        statusTextView.setText(status);
        // A null or empty result leaves the result view with the layout's own text; otherwise the
        // value fills the show_claim_result format string.
        if (!TextUtils.isEmpty(result)) {
            resultTextView.setText(String.format(activity.getString(R.string.show_claim_result), result));
        }
        return view;
    }
}
