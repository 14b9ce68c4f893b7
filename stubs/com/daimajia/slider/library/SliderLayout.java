// Stand-in for the AndroidImageSlider library (served 1.1.5 needs android.support and Picasso.with()): written from the app's calls.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/** Pages of slides in a ViewPager, with page dots and auto-advance every {@link #setDuration(long)} ms. */
public class SliderLayout extends FrameLayout {

    /** Page transitions. */
    public enum Transformer {
        /**
         * Only Accordion and ZoomOut exist in this stub, whereas the library's Transformer offers
         * many more transitions. setPresetTransformer(String) with any other library name leaves
         * the current transition unchanged here.
         */
        Accordion((page, position) -> {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }),
        ZoomOut((page, position) -> {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * Math.min(1f, Math.abs(position)));
        });

        final ViewPager.PageTransformer pageTransformer;

        Transformer(ViewPager.PageTransformer pageTransformer) {
            this.pageTransformer = pageTransformer;
        }
    }

    /** Where the page dots go. */
    public enum PresetIndicators {
        /**
         * Only Center_Bottom exists here, whereas the library also offers other placements such as
         * Right_Bottom and Left_Top.
         */
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        PresetIndicators(int gravity) {
            this.gravity = gravity;
        }
    }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliders.size();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, duration);
        }
    };
    private long duration;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = sliders.get(position).getView();
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;   // views of removed slides go; the rest are laid out again
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                PresetIndicators.Center_Bottom.gravity));
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        pager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(false, transformer.pageTransformer);
    }

    /** By name, e.g. "ZoomOut"; unknown names leave the current transition. */
    public void setPresetTransformer(String name) {
        for (Transformer t : Transformer.values()) {
            if (t.name().equalsIgnoreCase(name)) setPresetTransformer(t);
        }
    }

    public void setPresetIndicator(PresetIndicators preset) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = preset.gravity;
        indicator.requestLayout();
    }

    /** The slides here carry no description to animate. */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    /** Advances to the next slide every duration ms while attached (0 stops). */
    public void setDuration(long duration) {
        this.duration = duration;
        restartCycle();
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private void restartCycle() {
        handler.removeCallbacks(cycle);
        if (duration > 0 && isAttachedToWindow()) handler.postDelayed(cycle, duration);
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        if (sliders.size() < 2) return;
        for (int i = 0; i < sliders.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
