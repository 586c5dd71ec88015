package app.sliders;

import lk.dialog.hometalk.sliders.SlidersActivity;

public class SliderAutoScroller implements Runnable{
    public final SlidersActivity.SliderTask owner;

    public SliderAutoScroller(SlidersActivity.SliderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // advance to the next slide, wrapping back to the first after the last one
        if(this.owner.activity.sliderPager.getCurrentItem()<2){
            // Index 2 is the last of SliderPagerAdapter's three pages, so the slider wraps around
            // to the first page.
            this.owner.activity.sliderPager.setCurrentItem(this.owner.activity.sliderPager.getCurrentItem()+1);
        }else{
            this.owner.activity.sliderPager.setCurrentItem(0);
        }
    }
}
