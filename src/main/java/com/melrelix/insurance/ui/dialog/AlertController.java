package com.melrelix.insurance.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelix.insurance.R;

/**
 * Holds dialog settings and builds the view from them. setupView must run after all setters,
 * because it reads the fields only once.
 */
public class AlertController {

    private final Context context;
    final DialogInterface dialog;
    public View view;
    
    private int iconRes;
    private String title;
    private String message;
    private String positiveText;
    OnClickListener positiveListener;
    private String negativeText;
    OnClickListener negativeListener;
    private OnCancelListener cancelListener;
    private OnKeyListener keyListener;

    private View customView;

    // single choice variables
    private CharSequence[] singleItems;
    private int checkedItem;
    OnClickListener singleListener;

    // multiple choice variables
    private CharSequence[] items;
    private boolean[] itemsChecked;
    OnMultiChoiceClickListener multiChoiceListener;
    private boolean cancelable;

    public AlertController(Context context, DialogInterface dialog) {
        this.context = context;
        this.dialog = dialog;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.alert_dialog, null);
    }

    public void setupView() {
        // icon
        if (iconRes != 0) {
            ((ImageView) view.findViewById(R.id.icon)).setBackgroundResource(iconRes);
        } else {
            // Each section with no data is hidden, so the layout collapses.
            view.findViewById(R.id.icon).setVisibility(View.GONE);
        }

        // title
        if (title != null) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        } else {
            ((LinearLayout) view.findViewById(R.id.title_container)).setVisibility(View.GONE);
        }

        // button panel
        if (positiveText != null) {
            ((Button) view.findViewById(R.id.positive_button)).setText(positiveText);
            // With no positive listener the button is shown but does nothing and does not dismiss.
            if (positiveListener != null) {
                ((Button) view.findViewById(R.id.positive_button)).setOnClickListener(new PositiveClickListener(this));
            }
        } else {
            view.findViewById(R.id.positive_button).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) view.findViewById(R.id.negative_button)).setText(negativeText);
            ((Button) view.findViewById(R.id.negative_button)).setOnClickListener(new NegativeClickListener(this));
        } else {
            view.findViewById(R.id.negative_button).setVisibility(View.GONE);
        }

        // The panel is hidden only when neither button has a text.
        if (positiveText == null && negativeText == null) {
            ((LinearLayout) view.findViewById(R.id.button_panel)).setVisibility(View.GONE);
        }

        // content
        if (message != null) {
            ((TextView) view.findViewById(R.id.message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) view.findViewById(R.id.custom)).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.custom)).addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        // A message takes precedence; a custom view is added only when the message is null.
        if (message == null && customView == null) {
            ((LinearLayout) view.findViewById(R.id.content_panel)).setVisibility(View.GONE);
        }

        // single or multi choice items
        LinearLayout multiChoiceContainer = (LinearLayout) view.findViewById(R.id.multi_choice_container);
        if (items != null) {
            ListView listView = (ListView) multiChoiceContainer.findViewById(R.id.multi_choice_list);
            // itemsChecked must be non-null and at least as long as items, or the adapter fails.
            MultiChoiceAdapter multiChoiceAdapter = new MultiChoiceAdapter(this,context, items, itemsChecked);
            listView.setAdapter(multiChoiceAdapter);
            listView.setOnItemClickListener(new MultiChoiceItemListener(this, multiChoiceAdapter));
        } else {
            multiChoiceContainer.setVisibility(View.GONE);
        }

        LinearLayout singleChoiceContainer = (LinearLayout) view.findViewById(R.id.single_choice_container);
        if (singleItems != null) {
            ListView listView = (ListView) singleChoiceContainer.findViewById(R.id.single_choice_list);
            // A checkedItem of -1 leaves no radio selected.
            SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(this,context, singleItems, checkedItem);
            listView.setAdapter(singleChoiceAdapter);
            listView.setOnItemClickListener(new SingleChoiceItemListener(this, singleChoiceAdapter));
        } else {
            singleChoiceContainer.setVisibility(View.GONE);
        }
        // The builder's cancel listener is the dialog's own.
        if (cancelListener != null) {
            ((CustomDialog) dialog).setOnCancelListener(cancelListener);
        }
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String positiveText, OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSingleChoiceItems(CharSequence[] singleItems, int checkedItem, OnClickListener singleListener) {
        this.singleItems = singleItems;
        this.checkedItem = checkedItem;
        this.singleListener = singleListener;
    }

    public void setMultiChoiceItems(CharSequence[] items, boolean[] itemsChecked, OnMultiChoiceClickListener multiChoiceListener) {
        this.items = items;
        this.itemsChecked = itemsChecked;
        this.multiChoiceListener = multiChoiceListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNegativeButton(String negativeText, OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
    }

}
