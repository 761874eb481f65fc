package com.melrelix.insurance.flow;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.RequestData;
import com.melrelix.insurance.parser.XmlResponseHandler;
import com.melrelix.insurance.retry.RetryManager;
import com.melrelix.insurance.ssl.Endpoint;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * One request to the insurer's server and the handling of its reply. The request carries the
 * device's identity, the user's data and whatever the handler put into responseValues; the reply
 * is parsed into the same responseValues and transaction, then handed to the handler on the main
 * thread. The screen, if any, gets the progress dialog, the result codes and the failure.
 */
public class AppProcessor {
    public BaseActivity activity;
    public Context context;
    public Context appContext;
    public ContentValues responseValues = new ContentValues();
    public RequestData transaction = new RequestData();
    public int clientScene;
    public int params;
    public int transactionType;
    public boolean background;
    public boolean skipUi;
    private HashMap<String, String> extras = new HashMap<String, String>();
    private ResultListener listener;
    private boolean cancelled;
    private long contentLength;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The request whose order is being paid. */
    static AppProcessor charging;

    public AppProcessor(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Called by ProcessorManager: prepares the request for the command and sends it on its own
     * thread.
     */
    public void start(int command, boolean background, int scene, HashMap<String, String> extras,
            ResultListener listener) {
        this.transactionType = command;
        this.background = background;
        this.clientScene = scene;
        this.params = scene;
        if (extras != null) {
            this.extras = extras;
        }
        this.listener = listener;
        onRequestPrepared(background, command);
        beginTransaction(command);
        if (activity != null && !background && !skipUi) {
            handler.post(new Runnable() {
                public void run() {
                    activity.showProgressDialog(activity.getString(R.string.progress_tmp_title),
                            activity.getString(R.string.notify_dialog_title), true);
                }
            });
        }
        final Endpoint endpoint = new Endpoint(DeviceInfo.getServerAddress(appContext));
        final byte[] body = buildRequest().getBytes();
        new Thread() {
            public void run() {
                try {
                    byte[] reply = endpoint.post(body, "application/x-www-form-urlencoded; charset=UTF-8");
                    handler.post(new ByteArrayRunnable(AppProcessor.this, reply, endpoint.getStatusCode()));
                } catch (Exception e) {
                    handler.post(new RetryRunnable(AppProcessor.this, endpoint.getStatusCode()));
                }
            }
        }.start();
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    private String buildRequest() {
        PrefStore isPrefs = PrefManager.getInstance(appContext).isPrefs;
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("Command", transactionType);
        fields.put("UID", DeviceInfo.getStoredUid(appContext));
        fields.put("IMEI", DeviceInfo.getImei(appContext));
        fields.put("IMSI", DeviceInfo.getSubscriberId(appContext));
        fields.put("ChannelId", DeviceInfo.getChannelId(appContext));
        fields.put("Version", isPrefs.getString(SettingKey.old_version_name, ""));
        fields.put("ClientScene", clientScene);
        fields.put("PhoneNum", isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, ""));
        fields.put("Name", isPrefs.getString(SettingKey.user_name, ""));
        fields.put("Email", isPrefs.getString(SettingKey.user_email, ""));
        fields.put("PolicyId", isPrefs.getString(SettingKey.current_id, ""));
        fields.put("FindPhoneNum", isPrefs.getString(SettingKey.user_input_phone_num, ""));
        fields.putAll(extras);
        for (Map.Entry<String, Object> e : responseValues.valueSet()) {
            fields.put(e.getKey(), e.getValue());
        }
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            query.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return query.build().getEncodedQuery();
    }

    /**
     * Parses the reply into responseValues and transaction, then runs the handler of the command.
     */
    public void processResponse(byte[] data) throws Exception {
        if (cancelled) {
            return;
        }
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(data),
                new XmlResponseHandler(responseValues, transaction));
        parseResponse();
        if (activity != null && responseValues.containsKey("chargeId")) {
            pay();
        } else {
            handleDefaultResponse();
        }
        handler.post(new ActionRunnable(this));
        if (listener != null) {
            listener.onResult(0);
        }
    }

    /**
     * The reply is an order to pay: the card-payment plug-in takes it and hands its result to
     * ChargesActivity.
     */
    private void pay() {
        activity.dismissProgressDialog();
        MerchantOrderInfo order = new MerchantOrderInfo();
        order.merchantId = responseValues.getAsString("MerchantId");
        order.merchantOrderId = responseValues.getAsString("OrderId");
        order.merchantOrderTime = responseValues.getAsString("OrderTime");
        order.merchantOrderAmt = responseValues.getAsString("Amount");
        order.sign = responseValues.getAsString("Sign");
        charging = this;
        paymain.start(activity, order, ChargesActivity.class.getName());
    }

    /** Takes the reply's result code into the transaction. */
    protected void parseResponse() {
        Integer code = responseValues.getAsInteger("ResultCode");
        if (code != null) {
            transaction.resultCode = code;
        }
    }

    /** Runs before the request is sent; handlers add their request values here. */
    protected void onRequestPrepared(boolean background, int transactionType) {
    }

    /** Runs before the request is sent, after onRequestPrepared. */
    protected void beginTransaction(int transactionType) {
    }

    /** Handles a reply that needs no more than the screen's update. */
    protected void handleDefaultResponse() {
        notifyDataReady();
    }

    /** The request failed: the screen is told. */
    protected void handleTransFailure(int transactionType) {
        if (activity != null && !background) {
            activity.onPaymentStart();
        }
    }

    /** Ends the request's progress and lets the screen show what was stored. */
    protected void notifyDataReady() {
        if (activity != null) {
            activity.dismissProgressDialog();
            handler.post(new Runnable() {
                public void run() {
                    activity.onDataReady();
                }
            });
        }
    }

    /** Shows the screen's dialog for a result code. */
    protected void showErrorDialog(int type, String code) {
        if (activity != null) {
            handler.post(new StringValueRunnable(this, code));
        }
    }

    public void notifyFailure(int status) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        RetryManager.getInstance(appContext).onRequestFail(transactionType);
        if (listener != null) {
            listener.onResult(1);
        }
    }

    /** A command that got its reply leaves the retry queue. */
    public void retryIfNeeded() {
        RetryManager.getInstance(appContext).retryRequest(transactionType);
    }

    public void setContentLength(long length) {
        contentLength = length;
    }

    /** Stops this request: a reply that still comes is dropped. */
    public void cancel() {
        cancelled = true;
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    /** Forgets the request values and the reply. */
    public void reset() {
        responseValues.clear();
        transaction = new RequestData();
    }

    /** Closes the payment's waiting screen: the payment was left without paying. */
    public static void closeChargesActivity() {
        if (ChargesActivity.current != null) {
            ChargesActivity.current.finish();
        }
        if (charging != null && charging.activity != null) {
            charging.activity.onPaymentCancel();
        }
    }
}
