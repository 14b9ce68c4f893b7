/*
 * Shows the user's messages in a RecyclerView, loaded page by page from a remote REST endpoint and
 * extended when the list is scrolled to the bottom. onViewCreated sets up the toolbar, swipe
 * handling and scroll listener, usually shows eight placeholder rows, and then calls loadRequest.
 * loadRequest stores a URL in APIServis and starts ServiceStubAsyncTask, whose onPostExecute
 * removes the placeholders and hands the parsed rows to AdapterMessage. The static MESSAGE_LIST
 * and MESSAGE_PAGE_NUMBER outlive any one fragment instance, and each view creation resets the
 * page number to 0. A swipe asks for confirmation, sends a delete request through
 * SetServiceStubAsyncTask, and removes the row locally without waiting for the reply.
 */
package com.velnetra.missy.fragments;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityDrawer;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.adapter.AdapterMessage;
import com.velnetra.missy.classes.SwipeToDeleteCallback;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.riddhimanadib.library.BottomNavigationBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMessages extends Fragment {
    View view;
    private AdapterMessage mAdapter;
    private TextView Empty_txt;
    private RecyclerView mRecyclerView;
    /**
     * restulJsonArray and success are written by doInBackground on a worker thread and read by
     * onPostExecute on the main thread.
     */
    private JSONArray restulJsonArray;
    private int success = 0;
    /**
     * Static, so loaded messages survive the fragment being recreated; each successful page is
     * appended here, and the swipe handler replaces this list with the adapter's list after a
     * removal.
     */
    public static List<UserMessage> MESSAGE_LIST = new ArrayList<>();
    private boolean isCancelled = false;

    /**
     * True from a list request's onPreExecute until its onPostExecute, so reaching the bottom
     * again while a page is in flight does not start a second request.
     */
    private boolean servicesLoading = false;
    /**
     * Zero-based page index sent as arg2; it is incremented once per parsed response, even when
     * that page had no rows.
     */
    private static int MESSAGE_PAGE_NUMBER = 0;
    /**
     * Updated on every scroll with the first fully visible row index, which is -1 when no row is
     * fully visible.
     */
    private static int LAST_POSITION = 0;

    public static FragmentMessages newInstance() {
        FragmentMessages fragmentThird = new FragmentMessages();
        return fragmentThird;
    }

    /**
     * Attaches an ItemTouchHelper whose swipe opens a non-cancelable confirmation dialog; it must
     * run after mRecyclerView is assigned, because the helper is attached to that view.
     */
    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
                // The position is read once here, so both dialog buttons act on the swiped row
                // even though their callbacks run later.
                final int position2 = viewHolder.getAdapterPosition();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("Mesajı silmek istiyor musunuz?").setCancelable(false)
                        .setPositiveButton("Evet", (dialog, which) -> {
                            String Sonuc = "";
                            // Builds a conversation key with the smaller user id first, so both
                            // participants produce the same key: with config.KID 5, a partner kid
                            // of 12 gives "5_12" and a partner kid of 3 gives "3_5".
                            if (mAdapter.getData().get(position2).getKid() > config.KID) {
                                Sonuc = config.KID + "_" + mAdapter.getData().get(position2).getKid();
                            } else {
                                Sonuc = mAdapter.getData().get(position2).getKid() + "_" + config.KID;
                            }

                            try {
                                // APIServis is shared with loadRequest; SetServiceStubAsyncTask
                                // copies it into its own url field when it is constructed a few
                                // lines below, so a later list request cannot change the URL this
                                // delete sends.
                                APIServis = "https://www.service-host.example/services2/RestController2.php?set=setmessagedel&arg1=" + Sonuc + "&arg2=" + URLEncoder.encode(Sonuc, "utf-8") + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=" + config.KID + "&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // The request runs in the background and its reply is ignored; the
                            // toast, the row removal and the MESSAGE_LIST update happen
                            // immediately, whatever the server answers.
                            new SetServiceStubAsyncTask().execute();
                            Toast.makeText(getActivity(), "Mesaj silindi", Toast.LENGTH_LONG).show();
                            mAdapter.removeItem(position2);
                            MESSAGE_LIST = mAdapter.getData();
                        }).setNegativeButton("İptal", (dialog, which) -> {
                    // On cancel, all rows are rebound so that the row the touch helper swiped
                    // aside is drawn back in place.
                    mAdapter.notifyDataSetChanged();
                    dialog.cancel();
                });
                android.app.AlertDialog alert11 = builder.create();
                alert11.show();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below is called and menu_message is inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_message, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_black_24dp);
        int newColor = ContextCompat.getColor(getContext(), R.color.menutextcolor);
        // On Lollipop and later, DrawableCompat tints the drawable directly; on older versions the
        // drawable is mutated first so the colour filter does not change other users of the same
        // cached drawable resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable2, newColor);
        } else {
            drawable2.mutate().setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(drawable2);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_home);

        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Empty_txt = (TextView) view.findViewById(R.id.empty_view);

        Empty_txt.setVisibility(View.GONE);
        Empty_txt.setText("Şuan hiç mesajın yok :)");

        // Called after mRecyclerView is assigned, since the swipe helper attaches to it.
        enableSwipeToDeleteAndUndo();

        Button fragment_first_vip = (Button) view.findViewById(R.id.fragment_first_vip);

        fragment_first_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityPay.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_anim, R.anim.left_anim);
                getActivity().startActivity(intent, options.toBundle());
            }
        });

        // The toolbar's child at index 1 opens ActivityDrawer with a slide transition, so this
        // depends on the toolbar's child order after setNavigationIcon.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityDrawer.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, so each
                // stop at the bottom asks for the next page unless a request is already running.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!servicesLoading) {
                        loadRequest(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null) {
                    // Stores the first fully visible row in the static LAST_POSITION.
                    LAST_POSITION = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                }

            }
        });

        // When NOTIFICATION_MESSAGE is set, paging restarts at 0 without placeholders; the
        // response handler then clears MESSAGE_LIST and resets the flag before it appends the
        // fresh page.
        if (config.NOTIFICATION_MESSAGE) {
            MESSAGE_PAGE_NUMBER = 0;
            loadRequest(true);
        }

        if (!config.NOTIFICATION_MESSAGE) {
            // With no cached messages, the list is filled with placeholders and touches are
            // consumed by a listener that returns true, so the placeholder rows can't be swiped or
            // tapped; onPostExecute restores touch when it removes them.
            if (MESSAGE_LIST.size() == 0) {
                // First load: block touches while placeholder rows are shown
                mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                MESSAGE_PAGE_NUMBER = 0;
                RecyLoading();
                loadRequest(true);
            } else {
                // With cached messages, the cache is discarded and the list is rebuilt from page 0
                // behind placeholders instead of being shown from the cache; touch stays enabled
                // in this branch.
                if (!config.NOTIFICATION_MESSAGE) {
                    MESSAGE_PAGE_NUMBER = 0;
                    MESSAGE_LIST.clear();
                    RecyLoading();
                    loadRequest(true);
                    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fourth, container, false);

        return view;
    }

    /**
     * true starts a network fetch of page MESSAGE_PAGE_NUMBER for config.KID; false only attaches
     * an adapter over MESSAGE_LIST.
     */
    private void loadRequest(boolean service) {
        if (service) {
            APIServis = "https://www.service-host.example/services2/RestController2.php?view=message&subview=0&arg1=" + config.KID + "&arg2=" + MESSAGE_PAGE_NUMBER + "&arg3=0&&SecurtyKey=" + config.SECURTY_KEY;
            // The task reads APIServis in its field initializer, so the URL must be assigned
            // before the task is constructed, as on the line above.
            new ServiceStubAsyncTask().execute();
        } else {
            // Recylerview Load
            ReLoad();
        }
    }

    /**
     * Does nothing when an adapter is already attached, so it never replaces placeholders or rows
     * already shown.
     */
    private void ReLoad() {
        // Set new data to your adapter
        if (mRecyclerView.getAdapter() == null) {
            mAdapter = new AdapterMessage(MESSAGE_LIST, getActivity());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Fetches one page of messages; only the HTTP call and the JSON parse run off the main thread,
     * and all view changes happen in onPostExecute.
     */
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        String url = APIServis; // a message delete may change APIServis before this task runs

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            servicesLoading = true;
        }

        @Override
        protected Void doInBackground(Void... nothing) {
            // Returns without a request when isCancelled is set; onPostExecute still runs, using
            // the previous success and restulJsonArray values.
            if (isCancelled) {
                return null;
            }
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(url, postDataParams);  //url in sendRequest method

            try {
                // success is set before parsing and cleared on a JSONException, so any response
                // that is not an object with an "output" array, an empty one included, counts as a
                // failure.
                success = 1;
                JSONObject jsonObject = new JSONObject(response);
                restulJsonArray = jsonObject.getJSONArray("output");
            } catch (final JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
            super.onPostExecute(nothing);
            servicesLoading = false;
            ArrayList<UserMessage> MyList = new ArrayList<>();
            UserMessage MyObject;
            JSONObject singleRowObject;

            // Placeholders are recognised as exactly eight rows whose first row has kid 0, the
            // shape RecyLoading builds; they are cleared and touch is re-enabled before any real
            // rows are added.
            if (mAdapter != null) {
                if (mAdapter.getItemCount() == 8) {
                    if (mAdapter.getData().get(0).getKid() == 0) {
                        mAdapter.clearAdapter();
                        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                    }
                }
            }

            // Clearing only after the response arrives drops messages cached before the reload
            // that a notification triggered; resetting the flag makes later pages append normally.
            if (config.NOTIFICATION_MESSAGE) {
                MESSAGE_LIST.clear();
                config.NOTIFICATION_MESSAGE = false;
            }

            if (success == 1) {
                if (restulJsonArray != null) {

                    boolean Gelen_Varmi = false;
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            singleRowObject = restulJsonArray.getJSONObject(i);

                            // Gelen_Varmi becomes true when any row in this page has Status 0.
                            if (singleRowObject.getInt("Status") == 0) {
                                Gelen_Varmi=true;
                            }

                            try {
                                // Each row maps to one UserMessage. The integer fields TelNoDurum,
                                // KulS, ImaS, HakS, BlokStatus and Status become true when greater
                                // than 0, and ImagePath gets the upload base URL in front of it. A
                                // row missing any key throws a JSONException and is skipped alone,
                                // so one bad row does not drop the rest of the page.
                                MyObject = new UserMessage(singleRowObject.getInt("ID"),
                                        singleRowObject.getInt("kid"),
                                        singleRowObject.getString("KullaniciAdi"),
                                        singleRowObject.getString("DogumTarihi"),
                                        singleRowObject.getString("Sehir"),
                                        singleRowObject.getString("Telefon"),
                                        singleRowObject.getString("Burc"),
                                        singleRowObject.getString("Cinsiyet"),
                                        singleRowObject.getInt("TelNoDurum") > 0,
                                        singleRowObject.getString("Hakkimda"),
                                        "https://www.service-host.example/upload/" + singleRowObject.getString("ImagePath"),
                                        singleRowObject.getString("YasAraligi"),
                                        singleRowObject.getString("IliskiTuru"),
                                        singleRowObject.getInt("KulS") > 0,
                                        singleRowObject.getInt("ImaS") > 0,
                                        singleRowObject.getInt("HakS") > 0,
                                        singleRowObject.getInt("BlokStatus") > 0,
                                        singleRowObject.getString("Content"),
                                        singleRowObject.getInt("Status") > 0,
                                        singleRowObject.getString("Date"),
                                        singleRowObject.getString("MTime"));
                                MyList.add(MyObject);
                            } catch (NullPointerException N) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The page advances once per parsed response, so an empty page still moves the
                    // next scroll on to the following index.
                    MESSAGE_PAGE_NUMBER++;
                    MESSAGE_LIST.addAll(MyList);

                    // BottomNavigationBar.Message follows only the latest page loaded, so a later
                    // page with no Status 0 rows sets it back to false.
                    if (Gelen_Varmi) {
                        BottomNavigationBar.Message=true;
                    } else {
                        BottomNavigationBar.Message=false;
                    }

                    // Only MyList, the new page, goes to the adapter. A newly created adapter also
                    // gets the fall-down layout animation. When an adapter is already attached,
                    // including one just emptied of placeholders, the page is passed to
                    // UpdateList.
                    if (mRecyclerView.getAdapter() == null) {
                        mAdapter = new AdapterMessage(MyList, getActivity());
                        mRecyclerView.setAdapter(mAdapter);
                        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mRecyclerView.getContext(), R.anim.layout_animation_fall_down);
                        mRecyclerView.setLayoutAnimation(animation);
                    } else {
                        mAdapter.UpdateList(MyList);
                    }
                }
            } else {
                // The empty message appears only when parsing failed and nothing is cached; a
                // successful response with zero rows leaves it hidden.
                if (MESSAGE_LIST.size() <= 0) {
                    Empty_txt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the URL for the next task to be constructed; each task class copies it into its url
     * field at construction.
     */
    private String APIServis = "";

    /**
     * Sends the delete request built by the swipe handler; it does not touch servicesLoading and
     * does not read the response.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        String url = APIServis; // a loadRequest may change APIServis before this task runs

        @Override
        protected Void doInBackground(Void... nothing) {

            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            new HttpConnectionService().sendRequest(url, postDataParams);  //url in sendRequest method
            return null;
        }
    }

    /**
     * Builds eight blank rows with kid 0 and a "null.png" image, the pattern onPostExecute checks
     * for when it removes them. The rows are set on a new adapter with the fall-down animation,
     * and mAdapter then points at this placeholder adapter.
     */
    private void RecyLoading() {
        ArrayList<UserMessage> MyList = new ArrayList<>();
        UserMessage MessageTemp;
        // Placeholder rows shown while the first page loads
        for (int i = 0; i < 8; i++) {

            MessageTemp = new UserMessage(0, 0,
                    "","","","","","",
                    false,"","null.png","","",false,false,
                    false,false,"",true,"","");
            MyList.add(MessageTemp);
        }
        mAdapter = new AdapterMessage(MyList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        mRecyclerView.setLayoutAnimation(animation);
    }

}
