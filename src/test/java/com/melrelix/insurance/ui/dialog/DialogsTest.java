/*
 * Shows the app's own dialogs, ConfirmDialog and CustomDialog, on a plain activity and clicks
 * their views the way a user would. Handlers and listeners append text to the shared clicks list,
 * and each test compares the list with the order of events it expects. Single-choice and
 * multi-choice lists are set through AlertParams applied to a dialog's builder.
 */
package com.melrelix.insurance.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.util.SettingKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's own dialogs, shown on a screen and clicked as a user would.
 */
public class DialogsTest extends ServerTest {
    private Activity screen;
    /**
     * Each test builds its listeners to append to this list, so the list's order is the order of
     * the clicks.
     */
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the text of a TextView found under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogPhoneFormAndSingleButton() {
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "13800000001");
        ConfirmDialog form = new ConfirmDialog(screen, new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                // Records the message's arg1 and obj, so the entry shows which button was clicked
                // and what the field held.
                clicks.add(message.arg1 + " " + message.obj);
            }
        });
        form.show();
        EditText phone = form.findViewById(R.id.editText1);
        // The form starts out with the stored phone number decrypted.
        assertEquals("13800000001", phone.getText().toString());
        form.findViewById(R.id.clear_input).performClick();
        assertEquals("", phone.getText().toString());
        phone.setText("13900000002");
        // The click posts a message to the handler, so the main looper is idled before the list is
        // read.
        form.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        // "1 13900000002" means arg1 was 1 and obj was the edited number, not the stored one.
        assertEquals(List.of("1 13900000002"), clicks);

        // This form takes the text ids directly and shows a dialog with a single button.
        ConfirmDialog.display(screen, R.string.review_hint, R.string.review, R.string.ok);
        ConfirmDialog single = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // With only one button the cancel layout is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.btn_cancel_layout).getVisibility());
        // The message view shows the third argument's text.
        assertEquals(screen.getString(R.string.ok), text(single.getWindow().getDecorView(), R.id.message_view));
        single.findViewById(R.id.btn_ok_layout).performClick();
        assertFalse(single.isShowing());
    }

    @Test
    public void customDialogButtons() {
        DialogBuilder builder = CustomDialog.createBuilder(screen).setTitle(R.string.review).setMessage(R.string.review_hint)
                .setIconRes(R.drawable.ic_dialog_alert).setCancelable(true);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> clicks.add("ok " + which));
        // Sets the negative button with plain text instead of a resource id.
        builder.setNegativeButton("Later", (dialog, which) -> clicks.add("later " + which));
        CustomDialog dialog = builder.create();
        dialog.show();
        assertEquals(screen.getString(R.string.review), text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals(screen.getString(R.string.review_hint), text(dialog.getWindow().getDecorView(), R.id.message));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.icon).getVisibility());
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
        // The dialog is shown again so the negative button can be clicked after the positive one
        // closed it.
        dialog.show();
        dialog.findViewById(R.id.negative_button).performClick();
        assertFalse(dialog.isShowing());
        // Each listener gets the constant of the button that was clicked as which.
        assertEquals(List.of("ok " + DialogInterface.BUTTON_POSITIVE, "later " + DialogInterface.BUTTON_NEGATIVE), clicks);
        // A button with a text and no listener still shows.
        CustomDialog later = CustomDialog.createBuilder(screen).setNegativeButton("Later", null).create();
        later.show();
        assertTrue(later.findViewById(R.id.negative_button).isShown());
    }

    @Test
    public void singleAndMultiChoice() {
        // AlertParams holds the lists and listeners until apply copies them onto the dialog's
        // builder.
        AlertParams params = new AlertParams(screen);
        params.singleItems = new CharSequence[] {"Month", "Year"};
        params.checkedItem = 0;
        params.singleListener = (dialog, which) -> clicks.add("single " + which);
        params.items = new CharSequence[] {"Name", "Email"};
        params.itemsChecked = new boolean[] {false, true};
        params.multiChoiceListener = (dialog, which, checked) -> clicks.add("multi " + which + " " + checked);
        CustomDialog dialog = new CustomDialog(screen, R.style.ConfirmDialog);
        params.apply(dialog.builder);
        dialog.show();
        ListView single = dialog.findViewById(R.id.single_choice_list);
        shadowOf(single).performItemClick(1);
        // getView builds a fresh row, so after clicking position 1 only that row's radio is
        // checked.
        assertTrue(((RadioButton) single.getAdapter().getView(1, null, single).findViewById(R.id.radio)).isChecked());
        assertFalse(((RadioButton) single.getAdapter().getView(0, null, single).findViewById(R.id.radio)).isChecked());
        ListView multi = dialog.findViewById(R.id.multi_choice_list);
        shadowOf(multi).performItemClick(0);
        // Each click toggles its item: item 0 goes from false to true and item 1 from true to
        // false.
        shadowOf(multi).performItemClick(1);
        assertEquals(List.of("single 1", "multi 0 true", "multi 1 false"), clicks);
        // A row made after the toggles shows the current state.
        ImageView box = multi.getAdapter().getView(0, null, multi).findViewById(R.id.checkbox);
        // The checked state is drawn with the radiobutton_s drawable.
        assertEquals(R.drawable.radiobutton_s, shadowOf(box.getDrawable()).getCreatedFromResId());
    }
}
