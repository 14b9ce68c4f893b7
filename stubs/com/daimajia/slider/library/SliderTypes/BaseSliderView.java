// Stand-in for the AndroidImageSlider library (served 1.1.5 needs android.support and Picasso.with()): written from the app's calls.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

/** One slide: an image URL, how to scale it, and a click listener. */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public enum ScaleType { CenterCrop, Fit }

    protected final Context context;
    protected String url;
    protected ScaleType scaleType = ScaleType.Fit;
    protected OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The slide's view, shown by SliderLayout. */
    public abstract View getView();
}
