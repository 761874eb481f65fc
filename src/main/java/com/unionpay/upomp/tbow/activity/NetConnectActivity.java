/*
 * Base activity for screens that send network requests. startRequest sends one BaseRequest at a
 * time through a NetConnector, can show a loading dialog, and starts a StatusPollRunnable thread.
 * showErrorIfAny and hideLoadingUnlessError then turn a timed-out or fatal request into a blocking
 * dialog. Static fields hold state that all subclasses share, such as the keys used to decrypt
 * messages and to encrypt preference lists. exitWithResult ends the flow: it builds a result XML
 * from orderData and either passes it to a named activity or keeps it in resultXml.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.network.NetConnector;
import com.unionpay.upomp.tbow.network.PacketCodec;
import com.unionpay.upomp.tbow.utils.CryptoUtil;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;
import com.unionpay.upomp.tbow.utils.Messages;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class NetConnectActivity extends MyBaseActivity
{

    protected android.os.Handler uiHandler;
    public String tag;
    /**
     * True from startRequest until dismissLoadingDialog; while it is true, startRequest refuses a
     * second request.
     */
    public boolean connecting;
    /**
     * Copied from the request's showProgress flag; showLoadingDialog builds a dialog only when
     * this is true.
     */
    public boolean showLoading;
    private AlertDialog loadingDialog;
    /**
     * Created on the thread that constructs the activity, which Android makes the main thread, so
     * the posted message and toast runnables run there.
     */
    private Handler handler;
    protected BaseRequest request;
    NetConnector netConnector;
    /**
     * The static fields from here on are shared by every instance of this class and its subclasses
     * for the life of the process, so a value set on one screen is still there on the next.
     */
    protected static int flag = 0;
    protected static String lastResponse = "";
    protected static String lastRequest = "";
    protected static MerchantOrderInfo orderData;
    protected static String lastSubmit = "";
    /**
     * Key used by decryptAt and handleMessage.
     */
    protected static String decryptKey = "";
    protected static String lastError = "";
    protected static String lastCode = "";
    protected static String lastMessage = "";
    protected static String lastPayId = "";
    protected static String lastDesc = "";
    /**
     * Key for the space-separated preference lists written by appendPref and read by readPrefList.
     */
    protected static String encryptKey = "";
    protected static String fixedKey = "REPLACE_WITH_24_CHAR_KEY";
    protected static String keys[];
    protected static boolean resultReceived = false;
    protected static String resultXml = "";
    protected static String values[];
    /**
     * Must be assigned before appendPref or readPrefList runs, since both dereference it.
     */
    protected static SharedPreferences prefs;
    protected static int connectState;
    /**
     * Fully qualified class name that sendResult loads with Class.forName; when it is null, the
     * result stays in resultXml.
     */
    static String resultActivityName = null;

    public NetConnectActivity()
    {
        uiHandler = new PluginHandler(this);
        tag = "NetConnect_Activity";
        connecting = false;
        showLoading = false;
        handler = new Handler();
    }

    /**
     * Decrypts entry pos of Messages.ENCRYPTED_TEXTS with decryptKey. Any failure, including a pos
     * out of range, is printed and gives the empty string.
     */
    protected static String decryptAt(int pos)
    {
        String decryptedData = "";
        try
        {
            decryptedData = CryptoUtil.decrypt(Messages.ENCRYPTED_TEXTS[pos], decryptKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decryptedData;

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void resetState()
    {
        super.resetState();
    }

    protected void onCleanup()
    {
    }

    protected void onPrepare()
    {
    }

    /**
     * Ignores the empty string. Otherwise it decrypts msg with decryptKey and posts the text to
     * the handler's thread to be shown. A failed decryption is printed and nothing is shown, while
     * a null msg throws NullPointerException before the try.
     */
    public void handleMessage(String msg)
    {
        if (!msg.equals(""))
            try
            {
                String decryptedMsg = CryptoUtil.decrypt(msg, decryptKey);
                handler.post(new ShowMessageRunnable(this, decryptedMsg));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Writes fileData, encoded in the platform default charset, to an app-private file. Errors are
     * printed, not thrown.
     */
    public void writeFile(String fileName, String fileData)
    {
        try
        {
            FileOutputStream outputStream = null;
            try
            {

                // Mode 0 is Context.MODE_PRIVATE, which replaces any existing content of the file.
                outputStream = openFileOutput(fileName, 0);
                outputStream.write(fileData.getBytes());
                outputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                if (outputStream != null)
                    outputStream.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs whether the write succeeded or not.
        LogUtil.info("writeFileData", fileData);
    }

    /**
     * While a request is in flight, it shows a decrypted prompt and returns false. Otherwise it
     * stores the request, reuses the connector or creates one, and marks the activity as
     * connecting. It then sends the request and starts a new poll thread for it.
     */
    protected boolean startRequest(BaseRequest request)
    {
        boolean isStarted = false;
        if (connecting)
        {
            handleMessage(Messages.ENCRYPTED_PROMPTS[38]);
        }
        else
        {
            this.request = request;
            if (netConnector == null)
            {
                netConnector = new NetConnector();
            }
            LogUtil.info("startNetConnect", "start");
            connecting = true;
            isStarted = true;
            // Must be set before showLoadingDialog, which checks it. That method also reads
            // this.request.cancelable, so the request must be stored first.
            showLoading = this.request.showProgress;
            showLoadingDialog();
            netConnector.sendRequest(this.request);
            new Thread(new StatusPollRunnable(this)).start();
        }
        return isStarted;
    }

    /**
     * showErrorIfAny already dismisses the dialog when it reports an error, so the dialog is
     * dismissed here only when there was no error.
     */
    protected void hideLoadingUnlessError()
    {
        if (!showErrorIfAny())
        {
            dismissLoadingDialog();
        }
    }

    /**
     * Like handleMessage, except the text is shown as given with no decryption; an empty string is
     * ignored.
     */
    public void postMessage(String msg)
    {
        if (!msg.equals(""))
            try
            {
                handler.post(new ShowToastRunnable(this, msg));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Appends value, encrypted with encryptKey, plus one trailing space to the list stored under
     * key, and skips a null value. Appending a and then b stores the encrypted a, a space, the
     * encrypted b and another space. commit writes the change synchronously.
     */
    protected void appendPref(String value, String key)
    {
        if (value != null)
        {
            String prefString = prefs.getString(key, "");
            String encryptedValue = PacketCodec.encryptBytesIfNotEmpty(value, encryptKey);
            prefString = prefString + encryptedValue + " ";
            prefs.edit().putString(key, prefString).commit();
        }
    }

    /**
     * Reads the whole app-private file as UTF-8 in one read, with the buffer sized by available().
     * Any failure, such as a missing file, gives the empty string and closes the stream if it was
     * opened.
     */
    public String readFile(String fileName)
    {
        String fileData;
        FileInputStream inputStream = null;
        try
        {
            inputStream = this.openFileInput(fileName);
            byte buffer[];
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            fileData = EncodingUtils.getString(buffer, "UTF-8");
            inputStream.close();
        }

        catch (Exception e)
        {
            e.printStackTrace();
            fileData = "";
            try
            {
                if (inputStream != null)
                    inputStream.close();
            }
            catch (IOException closeError)
            {
            }
        }

        return fileData;
    }

    /**
     * Splits the stored list on spaces and decrypts each entry in place. String.split drops
     * trailing empty strings, so the trailing space from appendPref adds no entry. With nothing
     * stored, the result holds one element: the empty string passed through decryptIfNotEmpty.
     */
    protected String[] readPrefList(String key)
    {
        if (prefs.getString(key, "") != null)
        {
            String prefList[] = prefs.getString(key, "").split(" ");
            for (int i = 0; i < prefList.length; i++)
                prefList[i] = PacketCodec.decryptIfNotEmpty(prefList[i], encryptKey);
            return prefList;
        }
        else
            return null;

    }

    /**
     * Builds a dialog only when showLoading is set and no dialog is open, so repeated calls do not
     * stack dialogs. show runs before setContentView because an AlertDialog installs its own
     * layout when it is first shown, which would replace content set earlier. The layout and
     * button ids are looked up by type and name through getResId.
     */
    protected void showLoadingDialog()
    {
        if (showLoading && loadingDialog == null)
        {
            loadingDialog = (new AlertDialog.Builder(this)).create();
            loadingDialog.show();
            int layoutId = getResId("layout", "upomp_tbow_loading_dialog");
            loadingDialog.getWindow().setContentView(layoutId);
            int cancelButtonId = getResId("id", "btn_progressBar_dialog");
            Button cancelButton = (Button) loadingDialog.findViewById(cancelButtonId);
            // A cancelable request gets a visible cancel button and back-key cancel; otherwise the
            // button is hidden and the dialog cannot be cancelled.
            if (request.cancelable)
            {
                loadingDialog.setCancelable(true);
                loadingDialog.setOnCancelListener(new CancelDialogListener(this));
                cancelButton.setOnClickListener(new CancelClickListener(this));
                return;
            }
            else
            {
                cancelButton.setVisibility(View.GONE);
                loadingDialog.setCancelable(false);
                return;
            }
        }
        else
        {
            return;
        }
    }

    /**
     * Also resets the request state. It clears connecting and showLoading so the next startRequest
     * is accepted, and it aborts and closes the connector, which stays in place for the next
     * request.
     */
    public void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        connecting = false;
        showLoading = false;
        if (netConnector != null)
        {
            netConnector.abort();
            netConnector.close();
        }
    }

    /**
     * Reads the current request, so it must not run before startRequest. A timeout is checked
     * before a fatal error. Each case dismisses the loading dialog and shows a non-cancelable
     * dialog with a fixed title and one button. The timeout dialog's button uses
     * ConfirmClickListener; the fatal dialog's button uses ExitClickListener, and its message adds
     * a fixed suffix to the request's error message. Returns true only when such a dialog was
     * shown.
     */
    protected boolean showErrorIfAny()
    {

        if (request.timedOut)
        {
            dismissLoadingDialog();
            new android.app.AlertDialog.Builder(this).setTitle("\u63D0\u793A")
                    .setMessage("\u60A8\u7684\u64CD\u4F5C\u5DF2\u7ECF\u8D85\u65F6\uFF0C\u4E3A\u4FDD\u8BC1\u4EA4\u6613\u5B89\u5168\uFF0C\u8BF7\u9000\u51FA\u540E\u91CD\u65B0\u64CD\u4F5C")
                    .setPositiveButton("\u786E\u5B9A", new ConfirmClickListener(this)).setCancelable(false).show();
            return true;
        }
        if (request.fatalError)
        {
            dismissLoadingDialog();
            new android.app.AlertDialog.Builder(this).setTitle("\u63D0\u793A")
                    .setMessage(request.getErrorMessage() + "\uFF0C\u5C06\u9000\u51FA\u652F\u4ED8~")
                    .setPositiveButton("\u786E\u5B9A", new ExitClickListener(this)).setCancelable(false).show();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Sends the result first, then clears the shared PayFlags.isPaying and
     * ReceiptActivity.isShowing flags before finishing.
     */
    protected void exitWithResult()
    {
        sendResult();
        PayFlags.isPaying = false;
        ReceiptActivity.isShowing = false;
        finish();
    }

    /**
     * Builds the result XML from orderData, using an empty MerchantOrderInfo if none exists.
     * Values other than respDesc are appended unescaped.
     */
    protected void sendResult()
    {
        // orderData is static, so a default object created here is kept for later calls.
        if (orderData == null)
            orderData = new MerchantOrderInfo();
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<upomp>");
        xml.append("<application>UpPay.Rsp</application>");
        // Fields are joined by string concatenation, so a null field is written as the text null.
        xml.append("<merchantId>" + orderData.merchantId + "</merchantId>");
        xml.append("<merchantOrderId>" + orderData.merchantOrderId + "</merchantOrderId>");
        xml.append("<merchantOrderTime>" + orderData.merchantOrderTime + "</merchantOrderTime>");
        xml.append("<merchantOrderAmt>" + orderData.merchantOrderAmt + "</merchantOrderAmt>");
        xml.append("<cupsQid>" + orderData.cupsQid + "</cupsQid>");
        xml.append("<cupsTraceNum>" + orderData.cupsTraceNum + "</cupsTraceNum>");
        xml.append("<cupsTraceTime>" + orderData.cupsTraceTime + "</cupsTraceTime>");
        xml.append("<cupsRespCode>" + orderData.cupsRespCode + "</cupsRespCode>");
        xml.append("<respCode>" + orderData.respCode + "</respCode>");
        // String.valueOf turns a null respDesc into the text null before escaping, so htmlEncode
        // never receives null.
        xml.append("<respDesc>" + TextUtils.htmlEncode(String.valueOf(orderData.respDesc)) + "</respDesc>");
        xml.append("</upomp>");
        // With a result activity named that can be loaded, the XML goes to it in the "xml" extra;
        // otherwise it is kept in resultXml.
        if (resultActivityName != null)
        {
            LogUtil.debug("packageName", resultActivityName);
            Intent mIntent = null;
            try
            {
                // Explicit intents build the component in this app's package, so the named class
                // must be an activity declared in this app's manifest for startActivity to
                // succeed.
                mIntent = new Intent(this, Class.forName(resultActivityName));
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
                resultXml = xml.toString();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("xml", xml.toString());
            mIntent.putExtras(bundle);
            // resultXml is not touched on this path, so it keeps whatever an earlier call stored.
            startActivity(mIntent);
        }
        else
        {
            resultXml = xml.toString();
            LogUtil.debug("retrunMerchant -- >> PayResult", "" + resultXml);
        }
    }
}
