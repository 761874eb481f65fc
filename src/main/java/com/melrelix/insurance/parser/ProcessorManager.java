package com.melrelix.insurance.parser;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.flow.ActivityRedirectHandler;
import com.melrelix.insurance.flow.AppCheckEnableProcessor;
import com.melrelix.insurance.flow.AppProcessor;
import com.melrelix.insurance.flow.CardNumberProcessor;
import com.melrelix.insurance.flow.ClaimQueryHandler;
import com.melrelix.insurance.flow.CreatePolicyHandler;
import com.melrelix.insurance.flow.DeductibleProcessor;
import com.melrelix.insurance.flow.PolicyEffectiveHandler;
import com.melrelix.insurance.flow.PolicyQueryHandler;
import com.melrelix.insurance.flow.PolicyStatusProcessor;
import com.melrelix.insurance.flow.PurchaseResultHandler;
import com.melrelix.insurance.flow.RemainCountHandler;
import com.melrelix.insurance.flow.ResultListener;
import com.melrelix.insurance.flow.SaveUidHandler;
import com.melrelix.insurance.flow.SmsRegisterProcessor;
import com.melrelix.insurance.flow.UnsubscribedHandler;

import java.util.HashMap;

/**
 * Starts the requests to the insurer's server: picks the handler of each command and hands it the
 * screen, the scene and the values the request carries.
 * Commands: 1 register, 2 check, 3 purchase, 4 SMS registration poll, 5 payment poll, 6 create
 * the policy, 7 upload the user's data, 8 daily connect, 9 renew or pay, 10 cancel auto-renew,
 * 11 find by phone, 12 claims, 13 fees, 18 promotion slots.
 */
public class ProcessorManager {
    public static final int TYPE_PAYMENT = 9;
    public static final int TYPE_RECEIPT = 7;
    /** Request value of a registration that goes on to the prepaid card screen: "Y" or "N". */
    public static String goCardKey = "GoCard";
    /** Request value that carries a prepaid card number. */
    public static String cardInfoKey = "CardNumber";

    private static AppProcessor current;
    private static ResultListener callback;

    private static AppProcessor create(BaseActivity activity, Context context, int command, int next,
            HashMap<String, String> extras) {
        switch (command) {
        case 1:
            return new SaveUidHandler(activity, context, next);
        case 2:
            AppCheckEnableProcessor check = new AppCheckEnableProcessor(activity, context);
            check.setNeedGoCard("Y".equals(extras.get(goCardKey)));
            return check;
        case 3:
        case 9:
            if (extras.containsKey(cardInfoKey)) {
                CardNumberProcessor card = new CardNumberProcessor(activity, context);
                card.setCardNumber(extras.get(cardInfoKey));
                return card;
            }
            return new PurchaseResultHandler(activity, context);
        case 4:
            return new SmsRegisterProcessor(activity, context);
        case 5:
            return new PolicyStatusProcessor(activity, context);
        case 6:
            return new CreatePolicyHandler(activity, context);
        case 7:
            return new ActivityRedirectHandler(activity, context);
        case 8:
            return new PolicyEffectiveHandler(activity, context);
        case 10:
            return new UnsubscribedHandler(activity, context);
        case 11:
            return new PolicyQueryHandler(activity, context);
        case 12:
            return new ClaimQueryHandler(activity, context);
        case 13:
            return new DeductibleProcessor(activity, context);
        case 18:
            return new RemainCountHandler(activity, context);
        default:
            throw new IllegalArgumentException("unknown command " + command);
        }
    }

    private static synchronized void start(BaseActivity activity, Context context, int command, int next,
            boolean background, int scene, HashMap<String, String> extras) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        AppProcessor processor = create(activity, context, command, next, extras);
        if (processor instanceof SaveUidHandler) {
            ((SaveUidHandler) processor).setIsBackGround(background);
        }
        ResultListener listener = callback;
        callback = null;
        current = processor;
        processor.start(command, background, scene, extras, listener);
    }

    /** Starts the next command of a running flow, with the values its start was given. */
    public static void dispatch(AppProcessor previous, BaseActivity activity, Context context, int command,
            boolean background, int scene) {
        start(activity, context, command, 0, background, scene, previous == null ? null : previous.getExtras());
    }

    public static void startProcessor(BaseActivity activity, Context context, int command) {
        start(activity, context, command, 0, false, 0, null);
    }

    public static void startProcessorWithoutFlag(BaseActivity activity, Context context, int command) {
        startProcessor(activity, context, command);
    }

    /** Buys a policy in the given scene: 1 new, 2 buy, 3 renew, 6 promotion. */
    public static void startProcessorType(BaseActivity activity, Context context, int scene) {
        start(activity, context, 3, 0, false, scene, null);
    }

    public static void startProcessorWithoutDialog(BaseActivity activity, Context context, int command, String uid) {
        start(activity, context, command, 0, true, 0, null);
    }

    public static void startWithExtras(BaseActivity activity, Context context,
            HashMap<String, String> extras, int command) {
        start(activity, context, command, 0, false, 0, extras);
    }

    /** Registers the phone, then runs the next command in the scene. */
    public static void startRegister(BaseActivity activity, Context context, int next, int scene, boolean background) {
        start(activity, context, 1, next, background, scene, null);
    }

    public static void startWithParams(BaseActivity activity, Context context, int next, int scene, boolean background,
            HashMap<String, String> extras) {
        start(activity, context, 1, next, background, scene, extras);
    }

    /** Checks the phone's state; with goCard the prepaid card screen opens when no policy exists. */
    public static void startWithGoCard(BaseActivity activity, Context context, boolean goCard) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put(goCardKey, goCard ? "Y" : "N");
        start(activity, context, 2, 0, false, 0, extras);
    }

    public static void startWithCardInfo(BaseActivity activity, Context context, String cardNumber) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put(cardInfoKey, cardNumber);
        start(activity, context, 3, 0, false, 1, extras);
    }

    /** Registers the phone again and checks its state. */
    public static void startActive(BaseActivity activity, Context context, boolean background) {
        startRegister(activity, context, 2, 0, background);
    }

    public static void startInBackground(BaseActivity activity, Context context, int command) {
        start(activity, context, command, 0, true, 0, null);
    }

    public static void startConnectCheck(BaseActivity activity, Context context) {
        start(activity, context, 8, 0, true, 0, null);
    }

    public static void startPayment(BaseActivity activity, Context context, int scene) {
        start(activity, context, 9, 0, false, scene, null);
    }

    public static void startFeeQuery(BaseActivity activity, Context context) {
        start(activity, context, 13, 0, false, 0, null);
    }

    /** Runs a command in the background and reports to the listener: 0 done, 1 failed. */
    public static void startUpdate(Context context, int command, int scene, ResultListener listener) {
        startUpdateWithFlag(context, command, scene, listener, true);
    }

    public static void startUpdateWithFlag(Context context, int command, int scene, ResultListener listener,
            boolean background) {
        setCallback(listener);
        start(null, context, command, 0, background, scene, null);
    }

    /** The next request started reports to this listener. */
    public static synchronized void setCallback(ResultListener listener) {
        callback = listener;
    }

    public static synchronized void stopCurrent() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
