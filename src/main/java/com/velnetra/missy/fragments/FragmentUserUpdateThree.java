/*
 * Shows a user's gallery images in a two-column grid, loaded from a remote REST endpoint.
 * onViewCreated sets up the RecyclerView, empties the shared static USER_GALLERY list and calls
 * loadRequest. loadRequest puts the request URL into api_url and starts ServiceStubAsyncTask. The
 * task sends the request off the main thread and stores the parsed "output" array and a success
 * flag in fragment fields. Back on the main thread it turns each entry into a UserGaleri, refills
 * USER_GALLERY, and then creates the adapter or updates it. Item clicks go to the hosting activity
 * through OnHeadlineSelectedListener.
 */
package com.velnetra.missy.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.adapter.AdapterGaleriUpdate;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserGaleri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserUpdateThree extends Fragment {

    /**
     * Static, so every instance of this fragment shares the list; it is cleared before each load,
     * and the first adapter is built on this same list object.
     */
    public static List<UserGaleri> USER_GALLERY = new ArrayList<>();
    /**
     * Assigned only by setOnHeadlineSelectedListener, which must be called before an item click
     * reaches someOtherFunctionOrListener.
     */
    OnHeadlineSelectedListener mCallback;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    private AdapterGaleriUpdate mAdapter;
    /**
     * empty_view
     */
    private TextView empty_view;
    /**
     * JSONARRAY
     */
    private JSONArray restulJsonArray;
    /**
     * Set by the background task: 1 when the response parses and has an "output" array, 0 when a
     * JSONException occurs. onPostExecute reads it to choose between filling the list and showing
     * empty_view.
     */
    private int success = 0;
    /**
     * Filled by loadRequest before the task starts, because doInBackground reads the URL from this
     * field rather than from its arguments.
     */
    private String api_url = "";

    public static FragmentUserUpdateThree newInstance() {
        FragmentUserUpdateThree f = new FragmentUserUpdateThree();
        return f;
    }


    /**
     * OnCreateView Fragment from onCreate
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_update_galeri, container, false);

    }

    /**
     * OnViewCreated
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        empty_view = view.findViewById(R.id.empty_view);

        mRecyclerView = view.findViewById(R.id.recycler_view_home);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a two-column grid layout manager RecyclerView
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));


        // Clearing here keeps a recreated view from showing entries left over from an earlier
        // load.
        USER_GALLERY.clear();

        loadRequest(true);

    }


    private void loadRequest(boolean sunucutan) {

        // When true, the data is fetched over the network; otherwise ReLoad only attaches an
        // adapter over whatever USER_GALLERY already holds.
        if (sunucutan) {

            api_url = "https://www.service.example/services2/RestController2.php?view=galeri&subview=0&arg1=" + config.KID + "&arg2=0&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
            // log the request without the security key
            Log.e("Data", api_url.substring(0, api_url.indexOf("&SecurtyKey=")));
            /**
             * Service
             */
            new ServiceStubAsyncTask().execute();

        } else
            ReLoad();

    }

    /**
     * ReLoad
     */
    private void ReLoad() {


        // The adapter is created only when none is attached, so a repeat call leaves the existing
        // adapter in place.
        if (mRecyclerView.getAdapter() == null) {
            /*
             * Create your adapter instance here.
             */
            mAdapter = new AdapterGaleriUpdate(USER_GALLERY, getActivity(), new AdapterGaleriUpdate.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    doSomethingInFragment();
                }
            });

            mRecyclerView.setAdapter(mAdapter);
        }


    }


    public void doSomethingInFragment() {
        // The adapter's onItemClick passes no position, so every click reports 0 to the activity.
        int Value = 0;
        someOtherFunctionOrListener(Value);

    }

    /**
     * Callback fragmentten activity ilişki için
     */
    public interface OnHeadlineSelectedListener {
        void onArticleSelected(int position);
    }

    /**
     * setOnHeadlineSelectedListener
     */
    public void setOnHeadlineSelectedListener(Activity Content) {
        // The cast throws ClassCastException if the activity does not implement
        // OnHeadlineSelectedListener.
        mCallback = (OnHeadlineSelectedListener) Content;
    }

    /**
     * someOtherFunctionOrListener
     */
    private void someOtherFunctionOrListener(int choice) {
        mCallback.onArticleSelected(choice);
    }

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected Void doInBackground(Void... urls) {

            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url, postDataParams);
            try {
                // success is set before parsing, so only a JSONException resets it. For example,
                // "{}" fails at getJSONArray and gives 0, while {"output":[]} gives 1 with an
                // empty array.
                success = 1;
                JSONObject jsonObj = new JSONObject(response);
                restulJsonArray = jsonObj.getJSONArray("output");

            } catch (final JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            List<UserGaleri> user = new ArrayList<>();
            UserGaleri singleUser;

            // On failure, the existing list and adapter are left untouched and only empty_view is
            // shown. A success with zero entries does not change empty_view.
            if (success == 1) {

                FragmentUserUpdateThree.USER_GALLERY.clear();


                if (restulJsonArray != null) {
                    List<UserGaleri> DATA_GALLERY = new ArrayList<>();
                    // An entry that lacks a key or has a non-integer ID, MeID or Onay throws
                    // inside the loop and is skipped. The other entries still load.
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            JSONObject activity = restulJsonArray.getJSONObject(i);

                            // ImagePath is appended to a fixed upload base address to form the
                            // full image URL.
                            singleUser = new UserGaleri(activity.getInt("ID"), activity.getInt("MeID"),
                                    "https://www.service.example/upload/" + activity.getString("ImagePath"), activity.getInt("Onay"));
                            DATA_GALLERY.add(singleUser);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Entries are gathered in DATA_GALLERY first, so USER_GALLERY receives only
                    // the ones that parsed completely.
                    FragmentUserUpdateThree.USER_GALLERY.addAll(DATA_GALLERY);

                    if (mRecyclerView.getAdapter() == null) {
                        {
                            /*
                             * Adapter
                             */
                            mAdapter = new AdapterGaleriUpdate(FragmentUserUpdateThree.USER_GALLERY, getActivity(), new AdapterGaleriUpdate.OnItemClickListener() {
                                @Override
                                public void onItemClick() {
                                    doSomethingInFragment();
                                }
                            });

                            mRecyclerView.setAdapter(mAdapter);
                        }

                    } else {
                        // On later loads the adapter already exists, so the newly parsed list goes
                        // to updateList instead.
                        mAdapter.updateList(DATA_GALLERY);
                    }

                }

            } else {
                //If no data
                empty_view.setVisibility(View.VISIBLE);
            }
        }

    }


}
