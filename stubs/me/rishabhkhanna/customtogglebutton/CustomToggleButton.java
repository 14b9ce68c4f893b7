// Stand-in for the CustomToggleButton library (not served here): written from the app's calls.
package me.rishabhkhanna.customtogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/** A plain toggle button (textOn/textOff, checked state). */
public class CustomToggleButton extends ToggleButton {
    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
