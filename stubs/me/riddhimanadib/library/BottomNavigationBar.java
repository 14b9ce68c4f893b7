// Stand-in for the Bottom-Nav-Bar library (not served here): written from the app's calls
// (the static badge state the fragments write) and the tab API ActivityMain uses.
package me.riddhimanadib.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A bottom tab bar: one tab (icon + title + badge) per page. */
public class BottomNavigationBar extends LinearLayout {

    public static final int BADGE_NONE = 0, BADGE_MESSAGE = 1, BADGE_FRIEND = 2;

    /** Badge state written by the fragments, shown by {@link #refreshBadges()}. */
    public static boolean Message;
    public static boolean Friend;
    public static String MessageCount = "";

    public interface BottomNavigationMenuClickListener {
        void onClickedOnBottomNavigationMenu(int menuType);
    }

    public static class NavigationPage {
        private final String title;
        private final int icon;
        private final Fragment fragment;
        private final int badgeType;

        public NavigationPage(String title, int icon, Fragment fragment, int badgeType) {
            this.title = title;
            this.icon = icon;
            this.fragment = fragment;
            this.badgeType = badgeType;
        }

        public String getTitle() { return title; }
        public int getIcon() { return icon; }
        public Fragment getFragment() { return fragment; }
        public int getBadgeType() { return badgeType; }
    }

    private final List<NavigationPage> pages = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setPages(List<NavigationPage> pages, BottomNavigationMenuClickListener listener) {
        removeAllViews();
        this.pages.clear();
        tabs.clear();
        badges.clear();
        this.pages.addAll(pages);
        for (int i = 0; i < pages.size(); i++) {
            NavigationPage page = pages.get(i);
            FrameLayout tab = new FrameLayout(getContext());
            tab.setClickable(true);
            TextView title = new TextView(getContext());
            title.setText(page.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(6), 0, dp(6));
            Drawable icon = page.getIcon() != 0 ? ContextCompat.getDrawable(getContext(), page.getIcon()) : null;
            if (icon != null) {
                icon.setBounds(0, 0, dp(24), dp(24));
                title.setCompoundDrawables(null, icon, null, null);
            }
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(8));
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = dp(16);
            lp.topMargin = dp(2);
            tab.addView(badge, lp);
            final int index = i;
            tab.setOnClickListener(v -> {
                selectItem(index);
                if (listener != null) listener.onClickedOnBottomNavigationMenu(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
            badges.add(badge);
        }
        selectItem(0);
        refreshBadges();
    }

    /** Marks tab index as the selected one (no callback). */
    private void selectItem(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    /** Shows Message/MessageCount on the messages tab and Friend on the friends tab. */
    public void refreshBadges() {
        for (int i = 0; i < pages.size(); i++) {
            int type = pages.get(i).getBadgeType();
            boolean show = (type == BADGE_MESSAGE && Message) || (type == BADGE_FRIEND && Friend);
            String text = type == BADGE_MESSAGE && MessageCount != null ? MessageCount : "";
            TextView badge = badges.get(i);
            badge.setText(text);
            badge.setMinWidth(text.isEmpty() ? 0 : dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            // an empty badge is a dot
            ViewGroup.LayoutParams lp = badge.getLayoutParams();
            lp.width = lp.height = text.isEmpty() ? dp(8) : ViewGroup.LayoutParams.WRAP_CONTENT;
            badge.setLayoutParams(lp);
            badge.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
