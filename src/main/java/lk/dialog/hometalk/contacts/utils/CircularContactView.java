/*
 * Round avatar view that stacks an image and a text over an oval background and shows one of them.
 * setImageBitmap shows a photo on the current background, while showImageResource and showText
 * first repaint the circle in a given colour. Clipping to the outline follows the oval background,
 * so content stays inside the circle.
 */
package lk.dialog.hometalk.contacts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round contact avatar: a photo, or an icon or text (initials) on a coloured circle.
 */
public class CircularContactView extends FrameLayout {
    public final ImageView imageView;
    public final TextView textView;

    public CircularContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Both children fill the frame. The text is added last, so it would draw above the image,
        // but each show method hides one of them.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClipToOutline(true);
        // Starts with colour 0, a fully transparent circle, until showImageResource or showText
        // sets a colour.
        setBackground(circle(0));
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Keeps the last circle colour, which shows only where the bitmap has transparent pixels.
     */
    public void setImageBitmap(Bitmap bitmap) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    /** color is a colour value (ARGB), not a resource id. */
    public void showImageResource(int drawableRes, int color) {
        setBackground(circle(color));
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(drawableRes);
    }

    /** color is a colour value (ARGB), not a resource id. */
    public void showText(String text, int color) {
        setBackground(circle(color));
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }
}
