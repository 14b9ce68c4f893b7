// Stand-in for the AndroidImageSlider library (served 1.1.5 needs android.support and Picasso.with()): written from the app's calls.
package com.daimajia.slider.library.Animations;

/** The description animation the app passes to SliderLayout; slides here carry no description, so it has nothing to animate. */
public class DescriptionAnimation {
}
