package app.home.engine.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Binds one dial-pad key: its label, its numeric tag (read back by the key listener) and its
 * click listener.
 */
public class DialerButtons {

    public static void setupTextButton(View root, int id, String digit, String letters, int tag, View.OnClickListener listener) {
        TextView button = (TextView) root.findViewById(id);
        button.setText(letters.isEmpty() ? digit : digit + "\n" + letters);
        button.setTag(tag);
        button.setOnClickListener(listener);
    }

    public static void setupImageButton(View root, int id, int drawableRes, int tag, View.OnClickListener listener) {
        ImageButton button = (ImageButton) root.findViewById(id);
        button.setImageResource(drawableRes);
        button.setTag(tag);
        button.setOnClickListener(listener);
    }
}
