/*
 * Drives the app's screens under Robolectric. Each test builds an activity through its full setup
 * lifecycle, clicks its views, dialogs and popup menus, and checks one of three things: the intent
 * handed back by next(), the text on screen, or the values saved in isPrefs. Tests whose screens
 * show policy data first register the device and buy a policy through ProcessorManager, and
 * waitFor polls until background work reaches the expected state. A dialog is found by unwinding
 * each shown dialog's context back to its activity, so a dialog left over from an earlier screen
 * in the same test is not read by mistake.
 */
package com.melrelix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.RecordingScreen;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.device.AppConfig;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.notify.NotifyHelper;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.NotificationUtil;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen opened as the app opens it, against the insurer's stand-in, its controls clicked.
 */
public class ScreensTest extends ServerTest {

    /**
     * A null intent becomes an explicit intent for the screen class built from app. setup() runs
     * create, start, postCreate, resume and visible before the activity is returned, so its views
     * and listeners are ready to click.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
    }

    /**
     * Reads only the target class name, so it suits explicit intents; an implicit intent such as
     * ACTION_DIAL has no component, and getClassName would then throw NullPointerException.
     */
    private String nextScreen() {
        return next().getComponent().getClassName();
    }

    /**
     * performClick runs the view's click listener at once on the calling thread; an id missing
     * from this screen's layout shows up as NullPointerException.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * The cast requires the id to name a TextView or a subclass such as Button or EditText,
     * otherwise ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog that the screen showed last. */
    private static Dialog dialog(Activity screen) {
        // Idling the main looper first runs posted messages, so a dialog shown from a posted task
        // is already in the shown list.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = null;
        // Shown dialogs are walked in the order they were shown and shown is overwritten on each
        // match, so the last match wins; null comes back when none belongs to the screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            // A dialog's context is usually a wrapper around its activity; base contexts are
            // unwrapped until the screen itself or a context that is not a ContextWrapper is
            // reached.
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Example: if screen A showed d1 and screen B then showed d2, dialog(A) returns d1,
            // though d2 is the latest dialog overall.
            shown = owner == screen ? d : shown;
        }
        return shown;
    }

    private static void clickInDialog(Activity screen, int id) {
        // Throws NullPointerException when the screen has no shown dialog or that dialog lacks the
        // id.
        dialog(screen).findViewById(id).performClick();
    }

    private static void pick(PopupWindow popup, int position) {
        // The list lives in the popup's content view, not in the activity's hierarchy, so it has
        // to be looked up there; position is the adapter index.
        ListView list = popup.getContentView().findViewById(R.id.popup_ListView);
        // performItemClick calls the list's item click listener just as a tap on that row would.
        shadowOf(list).performItemClick(position);
    }

    private void register() {
        // Registration runs in the background; a stored uid longer than five characters is taken
        // as the sign that it finished.
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
    }

    /** Registers and buys a policy with a prepaid card: the created policy's screen is started. */
    private Intent buy(String phone) {
        register();
        // The phone is stored encrypted before the purchase starts; home() later empties it to
        // bring back the prompt for binding a phone.
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, phone);
        // RecordingScreen is the activity handed to the purchase; bindPhoneNumber shows it is
        // finished once the bind screen is left.
        RecordingScreen screen = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        ProcessorManager.startWithCardInfo(screen, app, issuedCard());
        // The intent produced by the purchase is read as the created policy's screen, carrying the
        // policy number in the "id" extra.
        return next();
    }

    private void assertDialed(String number) {
        // Dial intents carry no component, so the action and the tel: data are compared rather
        // than a class name.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void home() {
        // Two purchases with the same phone: the first id must show as the policy number and the
        // second as the renewal id in r_id.
        String id = buy("13800000001").getStringExtra("id");
        String renewal = buy("13800000001").getStringExtra("id");
        // With the stored phone emptied, the screen offers bound_layout for entering one; after a
        // valid entry, phone_number replaces it.
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("type", "normal")).setup();
        HomeActivity home = controller.get();
        assertEquals(id, text(home, R.id.policy_no));
        assertEquals(renewal, text(home, R.id.r_id));
        assertFalse(home.findViewById(R.id.pay_layout).isShown());
        click(home, R.id.bound_layout);
        // A five-digit number is rejected, and the form stays open.
        assertTrue(enterPhone(home, "12345").isShowing());
        // The same form is still the screen's latest dialog, so this entry reuses it; the valid
        // number leads to a dialog whose positive_button confirms it.
        enterPhone(home, "13500135001");
        boolean[] uploaded = {false};
        // The callback is set before confirming so that the result of the upload started by
        // positive_button is caught; only result 0 counts as success.
        ProcessorManager.setCallback(result -> uploaded[0] = result == 0);
        clickInDialog(home, R.id.positive_button);
        assertEquals("13500135001", text(home, R.id.phone_number));
        assertTrue(home.findViewById(R.id.phone_number).isShown());
        assertFalse(home.findViewById(R.id.bound_layout).isShown());
        // A stop and restart cycle checks that the bound phone is restored from saved data and not
        // kept only as view state set by the click.
        controller.pause().stop().restart().start().resume();
        assertTrue(home.findViewById(R.id.phone_number).isShown());
        // The upload result is awaited only after the UI checks, which run while the upload is
        // still in flight.
        waitFor(() -> uploaded[0]);
        click(home, R.id.rel);
        assertEquals("renew", next().getStringExtra("type"));
        click(home, R.id.claim);
        assertEquals(ClaimProcessActivity.class.getName(), nextScreen());
        // The result code 12002, given as a string, is expected to open ShowClaimActivity.
        home.refresh(String.valueOf(12002));
        assertEquals(ShowClaimActivity.class.getName(), nextScreen());
        click(home, R.id.detail);
        assertEquals("normal", next().getStringExtra("type"));
        click(home, R.id.more_info);
        // Items are picked by their distance from the end of popupItems: the second to last opens
        // HomeDetailActivity and the last opens AboutActivity, so entries added in front leave
        // these picks valid.
        pick(home.popupWindow, home.popupItems.size() - 2);
        assertEquals(HomeDetailActivity.class.getName(), nextScreen());
        click(home, R.id.more_info);
        pick(home.popupWindow, home.popupItems.size() - 1);
        assertEquals(AboutActivity.class.getName(), nextScreen());
        // Opening About from the menu also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    /** Types a number into the phone form that the control opened and confirms it. */
    private static Dialog enterPhone(Activity screen, String phone) {
        // Reads the screen's latest dialog, so the control that opens the form must be clicked
        // first. button2 submits, and idling lets a posted validation message or follow-up dialog
        // appear before the caller checks the form.
        Dialog form = dialog(screen);
        ((EditText) form.findViewById(R.id.editText1)).setText(phone);
        form.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void homeDetail() {
        String id = buy("13800000001").getStringExtra("id");
        HomeDetailActivity detail = open(HomeDetailActivity.class, HomeDetailActivity.createIntent(app).putExtra("type", "normal"));
        assertEquals(id, text(detail, R.id.policy_id));
        click(detail, R.id.policy_provisions_link);
        Intent terms = next();
        assertEquals(PolicyProvisionsActivity.class.getName(), terms.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the check fails unless the screen explicitly
        // passes false.
        assertFalse(terms.getBooleanExtra("type", true));
        click(detail, R.id.email_layout);
        assertEquals(BindEmailActivity.class.getName(), nextScreen());

        click(detail, R.id.phone_info_layout);
        // "123" fails validation: the form stays showing, and error_message becomes visible with
        // the invalid-number text.
        Dialog form = enterPhone(detail, "123");
        assertTrue(form.isShowing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_message).getVisibility());
        assertEquals(detail.getString(R.string.english_error_enter_a_valid_phone_number), text(form, R.id.error_message));
        // The second call finds the same form still showing; the valid number closes it and fills
        // service_phone.
        enterPhone(detail, "13900000002");
        assertFalse(form.isShowing());
        assertEquals("13900000002", text(detail, R.id.service_phone));
        clickInDialog(detail, R.id.positive_button);
        // dialog(detail) is read again on every poll because the success message arrives in a
        // later dialog; the null check covers dialogs that have no message view.
        waitFor(() -> dialog(detail).findViewById(R.id.message) != null && detail.getString(R.string.transfer_phone_success)
                .equals(((TextView) dialog(detail).findViewById(R.id.message)).getText().toString()));
        // The encrypted phone setting is updated only once the transfer succeeds, so it is checked
        // after the wait.
        assertEquals("13900000002", isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, ""));

        click(detail, R.id.renew_button);
        // renew_button's background work ends with is_unsubscribed set to true, which the poll
        // waits for.
        waitFor(() -> isPrefs.getBoolean(SettingKey.is_unsubscribed, false));
        click(detail, R.id.policy_payment_button);
        assertSmsToInsurer();
    }

    @Test
    public void claimProcess() {
        ClaimProcessActivity claim = open(ClaimProcessActivity.class, ClaimProcessActivity.createIntent(app));
        click(claim, R.id.claim_call);
        // In this confirm dialog btn_cancel_layout is the control that dials, and it also
        // dismisses confirmDialog.
        clickInDialog(claim, R.id.btn_cancel_layout);
        assertDialed("4001234567");
        assertFalse(claim.confirmDialog.isShowing());
        click(claim, R.id.claim_more);
        // Popup entries are picked by index: 0 opens PointCardActivate and 1 opens
        // FindServiceActivity.
        pick(claim.popupMenu, 0);
        assertEquals(PointCardActivate.class.getName(), nextScreen());
        click(claim, R.id.claim_more);
        pick(claim.popupMenu, 1);
        assertEquals(FindServiceActivity.class.getName(), nextScreen());
        click(claim, R.id.claim_back);
        assertTrue(claim.isFinishing());
    }

    private void typeAndSubmit(Activity screen, int field, String value, int submit) {
        ((EditText) screen.findViewById(field)).setText(value);
        click(screen, submit);
    }

    @Test
    public void bindPhoneNumber() {
        register();
        // No phone is stored in this test, unlike buy(), and the intent that follows the purchase
        // opens the bind screen.
        RecordingScreen buying = Robolectric.buildActivity(RecordingScreen.class).setup().get();
        ProcessorManager.startWithCardInfo(buying, app, issuedCard());
        BindPhoneNumberActivity bind = open(BindPhoneNumberActivity.class, next());
        BindPhoneInputHandler late = new BindPhoneInputHandler(bind);
        // With its activity reference cleared, handleMessage has to return without reaching a
        // screen; any exception here fails the test.
        late.activityRef.clear();
        late.handleMessage(Message.obtain());
        String message = bind.getString(R.string.english_error_enter_a_valid_phone_number);
        // An empty number and a five-digit number must both give the invalid-number toast.
        typeAndSubmit(bind, R.id.bind_phone_edit, "", R.id.bind_phone_submit);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes sure the next assertion sees a toast from the second submit,
        // not one left over from the first.
        ShadowToast.reset();
        typeAndSubmit(bind, R.id.bind_phone_edit, "12345", R.id.bind_phone_submit);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A valid number opens CreatePolicyActivity with type "ok" and finishes the bind screen.
        typeAndSubmit(bind, R.id.bind_phone_edit, "13800000003", R.id.bind_phone_submit);
        Intent created = next();
        assertEquals(CreatePolicyActivity.class.getName(), created.getComponent().getClassName());
        assertEquals("ok", created.getStringExtra("type"));
        assertTrue(bind.isFinishing());

        // A bind screen opened with a plain class intent, to test leaving through the back key.
        BindPhoneNumberActivity leaving = open(BindPhoneNumberActivity.class, null);
        leaving.onBackPressed();
        // Cancelling the leave prompt keeps the screen open; confirming it with btn_ok_layout
        // finishes it.
        clickInDialog(leaving, R.id.btn_cancel_layout);
        assertFalse(leaving.isFinishing());
        leaving.onBackPressed();
        clickInDialog(leaving, R.id.btn_ok_layout);
        // Finishing is posted to the main looper, so it is idled before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leaving.isFinishing());
        // Leaving the bind screen also finishes the earlier purchase screen.
        assertTrue(buying.isFinishing());
    }

    @Test
    public void bindEmail() {
        register();
        BindEmailActivity bind = open(BindEmailActivity.class, BindEmailActivity.createIntent(app));
        ((EditText) bind.findViewById(R.id.bind_email_name)).setText("Li Lei");
        // "li@" is rejected with the bind_email_invalid toast before anything is saved.
        typeAndSubmit(bind, R.id.bind_email_address, "li@", R.id.bind_email_submit);
        assertEquals(bind.getString(R.string.bind_email_invalid), ShadowToast.getTextOfLatestToast());
        typeAndSubmit(bind, R.id.bind_email_address, "li@example.com", R.id.bind_email_submit);
        // A valid address is uploaded in the background; the screen finishes only after that, and
        // then the name and address are saved.
        waitFor(bind::isFinishing);
        assertEquals("li@example.com", isPrefs.getString(SettingKey.user_email));
        assertEquals("Li Lei", isPrefs.getString(SettingKey.user_name));
    }

    @Test
    public void activeHome() {
        register();
        // The intent started by openPolicyPage(app, true) is the one ActiveHomeActivity is opened
        // with.
        DeviceInfo.openPolicyPage(app, true);
        ActiveHomeActivity home = open(ActiveHomeActivity.class, next());
        click(home, R.id.fee_enter_button);
        // fee_enter_button fetches the deductible from the server; the poll waits until
        // fee_value_a shows InsurerServer.DEDUCTIBLE_IN.
        waitFor(() -> String.valueOf(insurer.InsurerServer.DEDUCTIBLE_IN).equals(text(home, R.id.fee_value_a)));
        click(home, R.id.action_claim_button);
        assertEquals(ClaimProcessActivity.class.getName(), nextScreen());
        click(home, R.id.tag_image);
        assertEquals(ActiveActivity.class.getName(), nextScreen());
        click(home, R.id.find_text);
        assertEquals(FindServiceActivity.class.getName(), nextScreen());
        click(home, R.id.policy_tab_button);
        assertEquals(PolicyProvisionsActivity.class.getName(), nextScreen());
        click(home, R.id.info_link_textview);
        assertEquals(home.getString(R.string.insurance_alert_detail), text(dialog(home), R.id.message));
        // Result code 13001 shows the network error dialog; StartActivityTest checks the same code
        // on the start screen.
        home.refresh(String.valueOf(13001));
        assertEquals(home.getString(R.string.insurance_hint_networkerror), text(dialog(home), R.id.message));
        click(home, R.id.tag_layout);
        clickInDialog(home, R.id.btn_cancel_layout);
        // The tag dialog's btn_cancel_layout dials the number shown by the assertion.
        assertDialed("4000000000");
        click(home, R.id.action_menu_button);
        // Menu entries are picked from the end of menuItems: the last opens AboutActivity and the
        // one before it opens QAActivity.
        pick(home.popupWindow, home.menuItems.size() - 1);
        assertEquals(AboutActivity.class.getName(), nextScreen());
        click(home, R.id.action_menu_button);
        pick(home.popupWindow, home.menuItems.size() - 2);
        assertEquals(QAActivity.class.getName(), nextScreen());
        click(home, R.id.activehome_buybutton);
        assertSmsToInsurer();
    }

    /** The purchase sends the registration SMS; the app then polls until it gives up (count back at 2). */
    private void assertSmsToInsurer() {
        // The SMS is sent in the background, so the poll waits until the shadow SmsManager records
        // a message before its destination is checked.
        waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals(insurer.InsurerServer.SMS_NUMBER,
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // sms_reg_count reaching 2 marks the end of polling after the SMS.
        waitFor(() -> isPrefs.getInt(SettingKey.sms_reg_count, 0) == 2);
    }

    @Test
    public void activeTakesAFreePromotionSlot() {
        register();
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "13800000001");
        // With no free slot remaining, active_button hides and is_policy_layout shows instead.
        server.setRemain(0);
        ActiveActivity full = open(ActiveActivity.class, ActiveActivity.createIntent(app));
        waitFor(() -> full.findViewById(R.id.active_button).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, full.findViewById(R.id.is_policy_layout).getVisibility());
        click(full, R.id.find_service_link);
        assertEquals(FindServiceActivity.class.getName(), nextScreen());
        click(full, R.id.unlock_layout);
        clickInDialog(full, R.id.btn_cancel_layout);
        assertDialed("4000000000");
        click(full, R.id.cancel_button);
        assertTrue(full.isFinishing());

        // With one slot left, the screen sets is_need_activity and shows active_button, which
        // leads to the created policy screen with type "ok".
        server.setRemain(1);
        ActiveActivity active = open(ActiveActivity.class, ActiveActivity.createIntent(app));
        waitFor(() -> isPrefs.getBoolean(SettingKey.is_need_activity, false));
        assertEquals(View.VISIBLE, active.findViewById(R.id.active_button).getVisibility());
        click(active, R.id.activate_link);
        assertEquals(active.getString(R.string.activity_activity_msg), text(dialog(active), R.id.message));
        click(active, R.id.active_button);
        Intent created = next();
        assertEquals(CreatePolicyActivity.class.getName(), created.getComponent().getClassName());
        assertEquals("ok", created.getStringExtra("type"));
    }

    @Test
    public void showCase() {
        register();
        // With CAN_BUY true, the buy tab tab_button1 is visible.
        ShowCaseActivity show = open(ShowCaseActivity.class, ShowCaseActivity.newIntent(app).putExtra("CAN_BUY", true));
        assertEquals(View.VISIBLE, show.findViewById(R.id.tab_button1).getVisibility());
        click(show, R.id.tab_button3);
        assertTrue(show.findViewById(R.id.tab_button3).isSelected());
        click(show, R.id.provisions_url);
        assertEquals(PolicyProvisionsActivity.class.getName(), nextScreen());
        click(show, R.id.buy_button);
        // The first buy click disables tab_button1; the second click and the tab click follow, and
        // then the SMS is expected.
        assertFalse(show.findViewById(R.id.tab_button1).isEnabled());
        click(show, R.id.buy_button);
        click(show, R.id.tab_button1);
        assertSmsToInsurer();
    }

    @Test
    public void about() {
        register();
        AboutActivity about = open(AboutActivity.class, AboutActivity.createIntent(app));
        assertEquals(DeviceInfo.getStoredUid(app), text(about, R.id.deviceid_text));
        click(about, R.id.button_share);
        // The started intent carries the share intent in EXTRA_INTENT, the way a chooser intent
        // from Intent.createChooser does.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
        click(about, R.id.statement_link);
        assertEquals(DeclareActivity.class.getName(), nextScreen());
    }

    @Test
    public void qa() {
        QAActivity qa = open(QAActivity.class, QAActivity.newIntent(app));
        click(qa, R.id.banner_layout);
        // btn_ok_layout only closes qa.dialog; btn_cancel_layout dials.
        clickInDialog(qa, R.id.btn_ok_layout);
        assertFalse(qa.dialog.isShowing());
        click(qa, R.id.banner_layout);
        clickInDialog(qa, R.id.btn_cancel_layout);
        assertDialed("4000000000");
    }

    @Test
    public void declareShowsTheBundledPage() throws Exception {
        DeclareActivity declare = open(DeclareActivity.class, DeclareActivity.createIntent(app));
        // The WebView is the first child of the container, not a view with its own id.
        assertShowsBundledPage((WebView) ((ViewGroup) declare.findViewById(R.id.fa_rel_wb_container)).getChildAt(0),
                declare.getString(R.string.declare_url));
        click(declare, R.id.main_title_back_button);
        assertTrue(declare.isFinishing());
    }

    @Test
    public void findService() {
        String id = buy("13800000001").getStringExtra("id");
        boolean[] uploaded = {false};
        // A background pass of ProcessorManager must report back before the policy id is cleared,
        // so its result does not overwrite the cleared value.
        ProcessorManager.setCallback(result -> uploaded[0] = true);
        ProcessorManager.startInBackground(null, app, 7);
        waitFor(() -> uploaded[0]);
        // Clearing the stored policy id leaves the find screen to restore it from the phone
        // number.
        PrefManager.getInstance(app).policyPrefs.putString(PolicyKey.policy_id, "");
        FindServiceActivity find = open(FindServiceActivity.class, FindServiceActivity.createIntent(app));
        // Submit starts disabled and becomes usable once a number is typed.
        assertFalse(find.findViewById(R.id.fa_activity_submit_button).isEnabled());
        // A phone with no policy brings up the find-service failure dialog.
        typeAndSubmit(find, R.id.fa_activity_phone_input, "13800000009", R.id.fa_activity_submit_button);
        waitFor(() -> dialog(find) != null);
        assertEquals(find.getString(R.string.dialog_insure_find_service_param_fail),
                text(dialog(find), R.id.message));
        // The phone used to buy restores the policy id, sets result code 1111, opens HomeActivity
        // and finishes the screen.
        typeAndSubmit(find, R.id.fa_activity_phone_input, "13800000001", R.id.fa_activity_submit_button);
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertEquals(id, PrefManager.getInstance(app).policyPrefs.getString(PolicyKey.policy_id));
        assertEquals(1111, shadowOf(find).getResultCode());
        assertTrue(find.isFinishing());
    }

    @Test
    public void createPolicySuccessAndFailure() {
        Intent created = buy("13800000001");
        CreatePolicyActivity done = open(CreatePolicyActivity.class, created);
        assertEquals(created.getStringExtra("id"), text(done, R.id.fa_cp_tv_id));
        click(done, R.id.fa_cp_ll_bind_email_button);
        assertEquals(BindEmailActivity.class.getName(), nextScreen());
        click(done, R.id.fa_cp_tv_showcase);
        assertTrue(next().getBooleanExtra("CAN_BUY", false));
        click(done, R.id.fa_cp_ll_cancel);
        clickInDialog(done, R.id.btn_cancel_layout);
        // This dialog's btn_cancel_layout dials the claims number.
        assertDialed("4001234567");
        click(done, R.id.fa_cp_bt_complete);
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("normal", home.getStringExtra("type"));
        assertTrue(done.isFinishing());

        // With pay_wait_count reset to 0, this dispatch leads to a CreatePolicyActivity showing
        // the failure title, and its complete button sends the SMS.
        isPrefs.putInt(SettingKey.pay_wait_count, 0);
        ProcessorManager.dispatch(null, done, app, 5, false, 1);
        CreatePolicyActivity failed = open(CreatePolicyActivity.class, next());
        assertEquals(failed.getString(R.string.fa_policy_faild_title), text(failed, R.id.main_title_text));
        click(failed, R.id.fa_cp_bt_complete);
        assertSmsToInsurer();
    }

    private static void assertShowsBundledPage(WebView page, String url) throws Exception {
        // The loaded URL must equal the resource string exactly.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Only the part after the last '/' names the asset: "a/b/page.html" opens "page.html".
        // read() returns -1 for an empty file, so an empty asset, or one whose first byte is 0,
        // fails the check.
        assertTrue(page.getContext().getAssets().open(url.substring(url.lastIndexOf('/') + 1)).read() > 0);
    }

    @Test
    public void policyProvisions() throws Exception {
        String id = buy("13800000001").getStringExtra("id");
        PolicyProvisionsActivity terms = open(PolicyProvisionsActivity.class,
                PolicyProvisionsActivity.createIntent(app).putExtra("type", false));
        assertEquals(id, text(terms, R.id.policy_provisions_id));
        assertEquals("13800000001", text(terms, R.id.policy_provisions_phone));
        assertShowsBundledPage((WebView) terms.findViewById(R.id.policy_provisions_webview), terms.getString(R.string.is_help_file_url));
        terms.findViewById(R.id.title_layout).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void showClaim() {
        String id = buy("13800000001").getStringExtra("id");
        // One claim is recorded for the bought policy, so the claim list must hold exactly one
        // row.
        server.recordClaim(id, "20261201", "1", "paid 300");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("type", "normal"));
        click(home, R.id.insure_info);
        ShowClaimActivity claims = open(ShowClaimActivity.class, next());
        ListView list = claims.findViewById(R.id.dialog_listview_id);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built through the adapter so that its formatted texts can be read without
        // scrolling a list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("20261201", ((TextView) row.findViewById(R.id.claim_time)).getText().toString());
        assertEquals(claims.getString(R.string.show_claim_result, "paid 300"),
                ((TextView) row.findViewById(R.id.claim_text_result)).getText().toString());
        click(claims, R.id.img_share);
        // The share intent again comes wrapped in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(claims, R.id.btn_back);
        assertTrue(claims.isFinishing());
    }

    /**
     * Posts a real notification under this id, then opens DialogActivity with the same id plus a
     * title, an HTML message and a type, so tests can check that the screen removes the
     * notification.
     */
    private DialogActivity notice(int type, int notificationId) {
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        notices.notify(notificationId, new Notification.Builder(app, "policy").setSmallIcon(R.drawable.insurance_notify).build());
        return open(DialogActivity.class, new Intent(app, DialogActivity.class).putExtra("dialogtitle", "Renew")
                .putExtra("dialogmessage", "<b>Renew now</b>").putExtra("notificationID", notificationId)
                .putExtra("dialogType", type));
    }

    @Test
    public void dialogConfirmCancelAndRenew() {
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        DialogActivity confirm = notice(AppConfig.DIALOG_TYPE_G, 7);
        assertEquals("Renew", text(dialog(confirm), R.id.title));
        clickInDialog(confirm, R.id.positive_button);
        assertTrue(confirm.isFinishing());
        // Confirming finishes the screen and leaves no notification behind.
        assertEquals(0, shadowOf(notices).size());
        DialogActivity cancelled = notice(AppConfig.DIALOG_TYPE_G, 7);
        // Cancelling the dialog, as the back key or a tap outside would, also finishes the screen
        // and removes the notification.
        dialog(cancelled).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(0, shadowOf(notices).size());

        DialogActivity later = notice(AppConfig.DIALOG_TYPE_I, 7);
        // For this type, the negative button only finishes the screen.
        clickInDialog(later, R.id.negative_button);
        assertTrue(later.isFinishing());
        DialogActivity renew = notice(AppConfig.DIALOG_TYPE_I, 7);
        clickInDialog(renew, R.id.positive_button);
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The positive button opens HomeActivity with RE_NEW true and CS_TYPE 4.
        assertTrue(home.getBooleanExtra("RE_NEW", false));
        assertEquals(4, home.getIntExtra("CS_TYPE", 0));
        assertTrue(renew.isFinishing());
        assertEquals(0, shadowOf(notices).size());
        // The same dialog type raised for notification id 100000 opens ActiveHomeActivity instead.
        clickInDialog(notice(AppConfig.DIALOG_TYPE_I, 100000), R.id.positive_button);
        assertEquals(ActiveHomeActivity.class.getName(), nextScreen());

        // Each notice opens its own screen when tapped, whatever notice came after it.
        NotifyHelper.showDialog(app, "Renew", "", "<b>Renew now</b>", 0, 8, AppConfig.DIALOG_TYPE_G);
        NotifyHelper.showDialog(app, "Renew", "", "<b>Renew now</b>", 0, 9, AppConfig.DIALOG_TYPE_I);
        // Notice 8 is read after notice 9 was posted, so its intent must still carry its own
        // dialog type.
        assertEquals(AppConfig.DIALOG_TYPE_G, tapped(8).getIntExtra("dialogType", 0));
        NotificationUtil.showIntentNotification(app, new Intent(app, HomeActivity.class).putExtra("need_num", true), "", "",
                R.drawable.insurance_notify, 100002);
        NotificationUtil.showIntentNotification(app, new Intent(app, HomeActivity.class).putExtra("need_num", false), "", "",
                R.drawable.insurance_notify, 100003);
        // Notification 100002 must keep need_num true although 100003 was posted later with false.
        assertTrue(tapped(100002).getBooleanExtra("need_num", false));
    }

    private Intent tapped(int notificationId) {
        // Reads the notification posted under this id; a missing one makes the next line throw
        // NullPointerException.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(notificationId);
        // getSavedIntent returns the intent the notification's PendingIntent would start when
        // tapped.
        return shadowOf(notice.contentIntent).getSavedIntent();
    }
}
