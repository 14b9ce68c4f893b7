// Stand-in for the AndroidImageSlider library (served 1.1.5 needs android.support and Picasso.with()): written from the app's calls.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** A slide showing its image (loaded with Picasso); a click calls the slider click listener. */
public class DefaultSliderView extends BaseSliderView {
    private ImageView imageView;

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setOnClickListener(v -> {
                if (listener != null) listener.onSliderClick(this);
            });
            if (url != null && !url.isEmpty()) {
                RequestCreator request = Picasso.get().load(url).fit();
                if (scaleType == ScaleType.CenterCrop) request.centerCrop();
                request.into(imageView);
            }
        }
        return imageView;
    }
}
