// Stand-in for the AndroidImageSlider library (served 1.1.5 needs android.support and Picasso.with()): written from the app's calls.
package com.daimajia.slider.library.Tricks;

/** Holds the page-change callback interface the app implements; SliderLayout adapts it to androidx ViewPager. */
public final class ViewPagerEx {
    private ViewPagerEx() {
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
