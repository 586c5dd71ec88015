/*
 * Dial-pad tab. It inflates the dialer layout, wires the digit, star and sharp keys plus the call
 * and delete image buttons to one shared DialerKeyListener, and keeps the soft keyboard away from
 * the number field. The helper classes reach back into this fragment through the static
 * getNumberField, getSipService, getInputMode and appendKey, so onCreateView must have set
 * numberField before any of them runs. Keys are inserted at the cursor by insertText.
 * DialerTextWatcher turns the field's focusability on or off as text appears or disappears, and a
 * long press on 0 inserts a plus sign.
 */
package app.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.dialog.AppContext;
import app.home.engine.widgets.DialerButtons;

import voip.engine.core.services.CallController;

import lk.dialog.hometalk.R;

/**
 * Tab dialer screen
 */

public class DialerFragment extends Fragment {
    public static String TAG = DialerFragment.class.getCanonicalName();
    public final View.OnClickListener keyListener = new DialerKeyListener(this);
    /**
     * Read from the AppContext singleton once, when the fragment object is constructed, not on
     * each use.
     */
    public final CallController sipService = AppContext.getInstance().getSipService();
    public View rootView;
    public EditText numberField;
    public InputMethodManager inputMethodManager;

    /**
     * Inserts at the selection start and moves the cursor one place right, which fits the
     * single-character keys passed in; e.g. "12" with the cursor at 1 plus "5" gives "152" with
     * the cursor at 2.
     */
    private void insertText(String text) {
        int cursorPosition = numberField.getSelectionStart();
        StringBuffer buffer = new StringBuffer(numberField.getText().toString());
        buffer.insert(cursorPosition, text);
        numberField.setText(buffer.toString());
        numberField.setSelection(cursorPosition + 1);
    }

    enum InputMode {
        Numbers,
        Text
    }

    /**
     * Starts as Numbers; DialerTextWatcher adjusts the field's focus only in this mode.
     */
    public InputMode inputMode = InputMode.Numbers;

    public static EditText getNumberField(DialerFragment dialer){
        return dialer.numberField;
    }

    public static CallController getSipService(DialerFragment dialer){
        return dialer.sipService;
    }

    public static InputMode getInputMode(DialerFragment dialer){
        return dialer.inputMode;
    }

    /**
     * Inserts at the cursor position, not at the end of the text.
     */
    public static void appendKey(DialerFragment dialer, String key) {
        dialer.insertText(key);
    }

    public DialerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialer, container, false);
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        numberField = (EditText) rootView.findViewById(R.id.screen_tab_dialer_editText_number);

        // The trailing integers line up with the ids DialerKeyListener reads from a view's tag:
        // 0–9 for digits, 10 for star and 11 for sharp.
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_0, "0", "+", 0, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_1, "1", "", 1, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_2, "2", "ABC", 2, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_3, "3", "DEF", 3, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_4, "4", "GHI", 4, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_5, "5", "JKL", 5, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_6, "6", "MNO", 6, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_7, "7", "PQRS", 7, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_8, "8", "TUV", 8, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_9, "9", "WXYZ", 9, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_star, "*", "", 10, keyListener);
        DialerButtons.setupTextButton(rootView, R.id.screen_tab_dialer_button_sharp, "#", "", 11, keyListener);
        // The audio button carries 13, which dials or recalls the last number, and the delete
        // button carries 15.
        DialerButtons.setupImageButton(rootView, R.id.screen_tab_dialer_button_audio, R.drawable.group_10, 13, keyListener);
        DialerButtons.setupImageButton(rootView, R.id.screen_tab_dialer_button_del, R.drawable.ic_input_delete_48, 15, keyListener);

        // No soft keyboard; input comes from the dial pad
        numberField.setInputType(InputType.TYPE_NULL);
        // Together with TYPE_NULL, this keeps the field from taking focus until
        // DialerTextWatcher enables focus once text exists.
        numberField.setFocusable(false);
        numberField.setFocusableInTouchMode(false);

        numberField.addTextChangedListener(new DialerTextWatcher(this));

        // A long press on 0 inserts "+", matching the "+" sub-label given to that key above.
        rootView.findViewById(R.id.screen_tab_dialer_button_0)
                .setOnLongClickListener(new DialerLongClickListener(this));

        return rootView;
    }

}
