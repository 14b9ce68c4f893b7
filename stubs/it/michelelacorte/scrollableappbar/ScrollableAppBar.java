// Stand-in for the ScrollableAppBar library (not served here): written from the app's calls.
package it.michelelacorte.scrollableappbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/** An AppBarLayout that the code can collapse. */
public class ScrollableAppBar extends AppBarLayout {
    public ScrollableAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapseToolbar() {
        setExpanded(false, true);
    }
}
