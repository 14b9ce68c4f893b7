/*
 * Pager adapter for a swipeable full-screen gallery: each page inflates layout_fullscreen_image
 * and has Picasso load the path at that position into a zoomable PhotoView.
 */
package com.velnetra.missy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	/**
	 * Held by reference; getCount reads its current size on every call.
	 */
	private ArrayList<String> _imagePaths;

	public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
		this._activity = activity;
		this._imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View viewLayout = LayoutInflater.from(_activity).inflate(R.layout.layout_fullscreen_image, container, false);
		PhotoView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
		Picasso.get().load(_imagePaths.get(position)).into(imgDisplay);
		container.addView(viewLayout);
		// The page view itself is the key object handed to the pager, which is why
		// isViewFromObject compares by identity and destroyItem casts it back to a View.
		return viewLayout;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
