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
    /**
     * Builds an AlertDialog from custom_dialog showing an icon, a title and a message. A null
     * title shows as empty text. Each button is added only when both its label and its listener
     * are non-null.
     */
    public static AlertDialog createDialog(final Context context, final int imageResource, final String s, final String text, final String text2, final DialogInterface.OnClickListener onClickListener, final String text3, final DialogInterface.OnClickListener onClickListener2) {
        final View inflate = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog, null);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.custom_dialog_imageView_icon);
        imageView.setImageResource(imageResource);
        final TextView textView = (TextView)inflate.findViewById(R.id.custom_dialog_textView_title);
        String text4 = s;
        if (s == null) {
            text4 = "";
        }
        textView.setText((CharSequence)text4);
        ((TextView)inflate.findViewById(R.id.custom_dialog_textView_msg)).setText((CharSequence)text);
        final AlertDialog.Builder view = new AlertDialog.Builder(context).setView(inflate);
        if (onClickListener != null && text2 != null) {
            view.setPositiveButton((CharSequence)text2, onClickListener);
        }
        if (onClickListener2 != null && text3 != null) {
            view.setNegativeButton((CharSequence)text3, onClickListener2);
        }
        // The dialog is returned without being shown; the caller shows it.
        return view.create();
    }
}
