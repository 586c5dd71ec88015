/*
 * Builds an AlertDialog from the custom_dialog layout, filling in its icon, title and message
 * views. It adds a positive or negative button only where both a label and a listener are given.
 * The dialog is created but not shown.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lk.dialog.hometalk.R;

public class DialogFactory
{
    public static AlertDialog createDialog(final Context context, final int imageResource, final String title, final String message, final String positiveText, final DialogInterface.OnClickListener positiveListener, final String negativeText, final DialogInterface.OnClickListener negativeListener) {
        // Inflated without a parent because the builder attaches it as the dialog's content view.
        final View layout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog, null);
        final ImageView imageView = layout.findViewById(R.id.custom_dialog_imageView_icon);
        imageView.setImageResource(imageResource);
        final TextView textView = layout.findViewById(R.id.custom_dialog_textView_title);
        String shownTitle = title;
        // A null title becomes an empty string, so the title view shows nothing.
        if (title == null) {
            shownTitle = "";
        }
        textView.setText(shownTitle);
        ((TextView)layout.findViewById(R.id.custom_dialog_textView_msg)).setText(message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout);
        if (positiveListener != null && positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        // For example, a label with a null listener leaves that button out; with neither pair
        // complete the dialog has no buttons.
        if (negativeListener != null && negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
