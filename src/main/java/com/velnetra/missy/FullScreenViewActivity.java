/*
 * Shows a user's images in a swipeable full-screen pager. onCreate reads the User passed in the
 * Intent, builds a gallery request URL from its kid value and starts a background request. When
 * the request finishes, the profile image becomes page 0, followed by each approved gallery entry
 * from the JSON "output" array, and the list is handed to FullScreenImageAdapter. The task writes
 * success and restulJsonArray on its worker thread, and onPostExecute reads them on the main
 * thread.
 */
package com.velnetra.missy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.velnetra.missy.config.config;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenViewActivity extends Activity {
	private Utils utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	private ArrayList<String> filePaths = new ArrayList<>();
	private User user = null;
	private int success;
	private JSONArray restulJsonArray;
	private String Image;
	private String api_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);

		viewPager = findViewById(R.id.pager);

		Intent i = getIntent();
		// The Intent must carry a User parcelable under "Data", because its profile image and kid
		// drive everything below.
		user = (User)i.getParcelableExtra("Data");
		Log.e("User Kid ", String.valueOf(user.getKid()));
		Image = user.getProfilImage();

		api_url = "https://www.backend-service.example/services2/RestController2.php?view=galeri&subview=1&arg1=" + user.getKid() + "&arg2=0&arg3=0&SecurtyKey=" + config.SECURTY_KEY + "&arg11=" + config.KID + "";
		// The pager has no adapter until the request finishes, so it stays empty while loading.
		new getGalleryRequest().execute();

	}




	private class getGalleryRequest extends AsyncTask<Void, Void, Void> {
		HashMap<String, String> postDataParams;
		String response = "";

		@Override
		protected Void doInBackground(Void... arg0) {
			postDataParams = new HashMap<>();
			postDataParams.put("HTTP_ACCEPT", "application/json");
			HttpConnectionService sh = new HttpConnectionService();

			response = sh.sendRequest(api_url, postDataParams);

			try {
				// success is set to 1 before parsing, so any JSONException sets it back to 0; this
				// covers a body that is not JSON and one with no "output" array.
				success = 1;
				JSONObject jsonObj = new JSONObject(response);
				restulJsonArray = jsonObj.getJSONArray("output");
				Log.e("Data", String.valueOf(restulJsonArray));
			} catch (JSONException e) {
				success = 0;
				Log.i("JSON:", "Empty");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The profile image is added first even when the request failed, so the pager always
			// has at least this one page.
			filePaths.add(Image);
			if (success == 1 && restulJsonArray != null) {

				ArrayList<String> Items = new ArrayList<>();
				HashMap<String, String> TextTitle = new LinkedHashMap<>();

				for (int i = 0; i < restulJsonArray.length(); i++) {

					try {
						JSONObject c = restulJsonArray.getJSONObject(i);

						// Only entries whose Onay equals 1 are kept; an entry missing ID,
						// ImagePath or Onay is logged and skipped.
						if (c.getInt("Onay") == 1) {
							// Keyed by ID in a LinkedHashMap, so a repeated ID keeps its first
							// position but the last ImagePath; for example {ID 5, a.jpg}, {ID 6,
							// b.jpg}, {ID 5, c.jpg} give pages profile, .../upload/c.jpg,
							// .../upload/b.jpg.
							TextTitle.put(c.getString("ID"), "https://www.backend-service.example/upload/" + c.getString("ImagePath") + "");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				for (String Title : TextTitle.keySet()) {

					try {

						filePaths.add(TextTitle.get(Title));

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
			adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
					filePaths);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
		}

	}



}
