/*
 * Dial pad activity whose number field is edited only through its on-screen keys. onCreate wires
 * twelve text keys, plus the audio and delete image keys, to one shared DialerKeyClickListener,
 * each key with a numeric code. It turns off keyboard input and focus on the field, attaches
 * DialerTextWatcher, and gives key 0 a long-click listener of its own. appendText inserts a string
 * at the cursor. The static getters expose the field, the call service and the input mode to the
 * listener classes.
 */
package lk.dialog.hometalk.fenvavia.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.home.engine.widgets.DialerButtons;
import app.ui.listeners.DialerKeyClickListener;
import app.ui.listeners.DialerLongClickListener;
import app.ui.listeners.DialerTextWatcher;

import voip.engine.core.services.CallController;

import lk.dialog.hometalk.R;

/**
 * Stand-alone dial pad (opened from the frequent calls list); it closes once a call is placed.
 */
public class ScreenTabDialer extends BaseScreen {
    public static String TAG = ScreenTabDialer.class.getCanonicalName();

    public enum InputMode {
        Numbers,
        Text
    }

    /**
     * Created in a field initializer, so the listener already holds this screen before onCreate
     * runs; one instance serves every key.
     */
    public final View.OnClickListener keyListener = new DialerKeyClickListener(this);
    public final CallController sipService;
    public EditText numberField;
    /**
     * Starts as Numbers and is read from outside through getInputMode.
     */
    public InputMode inputMode = InputMode.Numbers;

    public ScreenTabDialer() {
        super(ScreenType.TAB_DIALER_T, TAG);
        this.sipService = getEngine().getSipService();
    }

    public static EditText getNumberField(ScreenTabDialer screen) {
        return screen.numberField;
    }

    public static CallController getSipService(ScreenTabDialer screen) {
        return screen.sipService;
    }

    public static InputMode getInputMode(ScreenTabDialer screen) {
        return screen.inputMode;
    }

    /**
     * Inserts at the cursor and moves the cursor past the inserted text.
     */
    public static void appendText(ScreenTabDialer screen, String text) {
        // Example: with text "0771" and the cursor after "07", appending "5" gives "07571" and
        // moves the cursor from 2 to 3.
        int cursor = screen.numberField.getSelectionStart();
        StringBuffer buffer = new StringBuffer(screen.numberField.getText().toString());
        buffer.insert(cursor, text);
        // setText resets the cursor, hence the explicit setSelection afterwards. setText also
        // fires the field's text watchers.
        screen.numberField.setText(buffer.toString());
        screen.numberField.setSelection(cursor + text.length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialer);
        View root = findViewById(android.R.id.content);

        this.numberField = (EditText) findViewById(R.id.screen_tab_dialer_editText_number);

        // tags are the key codes DialerKeyClickListener switches on
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_0, "0", "+", 0, keyListener);
        // Codes run 0 to 9 for the digits, 10 for * and 11 for #; the two image keys use 13 and
        // 15.
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_1, "1", "", 1, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_2, "2", "ABC", 2, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_3, "3", "DEF", 3, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_4, "4", "GHI", 4, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_5, "5", "JKL", 5, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_6, "6", "MNO", 6, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_7, "7", "PQRS", 7, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_8, "8", "TUV", 8, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_9, "9", "WXYZ", 9, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_star, "*", "", 10, keyListener);
        DialerButtons.setupTextButton(root, R.id.screen_tab_dialer_button_sharp, "#", "", 11, keyListener);
        DialerButtons.setupImageButton(root, R.id.screen_tab_dialer_button_audio, R.drawable.group_10, 13, keyListener);
        DialerButtons.setupImageButton(root, R.id.screen_tab_dialer_button_del, R.drawable.ic_input_delete_48, 15, keyListener);

        // input comes from the pad only; DialerTextWatcher makes the field focusable once it has text
        this.numberField.setInputType(0);
        // With input type 0 set above, the field takes no keyboard input. Clearing both focus
        // flags also stops it from taking focus on touch.
        this.numberField.setFocusable(false);
        this.numberField.setFocusableInTouchMode(false);
        this.numberField.addTextChangedListener(new DialerTextWatcher(this));

        // Key 0 is the only key given a long-click listener; its secondary label is "+".
        findViewById(R.id.screen_tab_dialer_button_0).setOnLongClickListener(new DialerLongClickListener(this));
    }
}
