/*
 * Supplies three slide pages to a ViewPager, each inflated from item_slider with text and an image
 * chosen by position. instantiateItem adds the page view to the container and returns it as the
 * page key, isViewFromObject matches that key by identity, and destroyItem removes the same view.
 */
package app.sliders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lk.dialog.hometalk.R;

public class SliderPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public Context ctx;

    public SliderPagerAdapter(Context ctx){
        this.ctx = ctx;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three position branches below; a larger count would show pages
        // with no text or image set.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the view is attached only by the addView call below.
        View item_view = layoutInflater.inflate(R.layout.item_slider, null);
        TextView description = item_view.findViewById(R.id.splashDesc);
        ImageView imageView = item_view.findViewById(R.id.splashImageView);
        // Positions map out of numeric order: 0 shows splash2, 1 shows splash3 and 2 shows
        // splash1.
        if (position == 0) {
            description.setText(R.string.splash2);
            imageView.setImageResource(R.drawable.splash2);
        } else if (position == 1) {
            description.setText(R.string.splash3);
            imageView.setImageResource(R.drawable.splash3);
        }else if (position == 2) {
            description.setText(R.string.splash1);
            imageView.setImageResource(R.drawable.splash1);
        }
        container.addView(item_view, 0);
        // The returned view is the key compared in isViewFromObject and removed in destroyItem.
        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
