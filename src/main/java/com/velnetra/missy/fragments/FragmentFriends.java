/*
 * Shows two paged lists from the REST service in one RecyclerView: segment 0 for friends and
 * segment 1 for friend requests, switched by a SegmentControl that opens on requests.
 * loadRequest(true) builds a URL from SEGMET_NUMBER and that segment's page counter and runs
 * ServiceStubAsyncTask. That task appends the page to the static segment list, advances the page
 * and starts ServiceCountStubAsyncTask, which refreshes the visit badge in the menu. Both tasks
 * copy the shared APIServis field when constructed, so it must be set just before each new task.
 * Lists, page counters and badge state are static and outlive the view, so a recreated view with
 * cached requests shows them through ReLoad without refetching.
 */
package com.velnetra.missy.fragments;

import android.app.ActivityOptions;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityDrawer;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.activities.ActivityVisit;
import com.velnetra.missy.adapter.AdapterFriends;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserFriend;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.riddhimanadib.library.BottomNavigationBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFriends extends Fragment {


    private SegmentControl mSegmentHorzontal;
    private TextView Empty_txt;
    private RecyclerView mRecyclerView;
    private AdapterFriends mAdapter;
    private OnFragmentInteractionListener listener;
    private TextView textCartItemCount;
    public static final String TAG = FragmentHome.class.getSimpleName();
    /**
     * Badge state written by ServiceCountStubAsyncTask and read by setupBadge; being static, it is
     * applied again when the menu is recreated.
     */
    public static boolean mCartItemCountVisit = false;
    public static String mCartItemCountVisitCount = "";
    /**
     * First fully visible row, updated on every scroll; -1 when no row is fully visible, which the
     * requests segment checks before restoring the scroll.
     */
    public static int LAST_POSITION = 0;
    /**
     * Active segment: 0 for friends, 1 for requests; any other value makes loadRequest ask for
     * subview 0, page 0.
     */
    public static int SEGMET_NUMBER = 1;
    /**
     * Next page to request for each segment, starting at 0: reset when its segment is tapped and
     * advanced by one after each response that parses, even an empty one. For example, after pages
     * 0 and 1 load, the next bottom scroll sends arg2=2.
     */
    public static int SEGMENT_1_PAGE_NUMBER = 0;
    public static int SEGMENT_2_PAGE_NUMBER = 0;
    private String APIServis = "";

    /**
     * Accumulated rows per segment; static, so they persist between views of this fragment, and
     * the count in the requests label always comes from the second list.
     */
    public static List<UserFriend> FRIEND_SEGMENT_1_LIST = new ArrayList<>();
    public static List<UserFriend> FRIEND_SEGMENT_2_LIST = new ArrayList<>();
    private int ArkadaslikCount = 0;
    /**
     * True from ServiceStubAsyncTask.onPreExecute until its onPostExecute, so reaching the bottom
     * again during a load starts no second scroll request.
     */
    private boolean servicesLoading = false;

    /**
     * Extra rows folded into the friends list when ReLoad builds a segment 0 adapter; cleared
     * there and after each friends page loads.
     */
    public static List<UserFriend> FRIEND__LIST_ADD = new ArrayList<>();



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The eye item opens the visits screen with custom transitions; every item still falls
        // through to super.
        if (id == R.id.main_eyes) {
            Intent intent = new Intent(getActivity(), ActivityVisit.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return super.onOptionsItemSelected(item);
    }

    public static FragmentFriends newInstance() {
        FragmentFriends fragment = new FragmentFriends();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu, which installs the badge, is never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_visit, menu);
        // The item uses a custom action view, so taps on it do not reach onOptionsItemSelected by
        // themselves; the listener below forwards them.
        final MenuItem menuItem = menu.findItem(R.id.main_eyes);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);


        // Applies badge state that a count task may have stored before the menu existed.
        setupBadge();



        //icon clickable.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentFriends.this.onOptionsItemSelected(menuItem);
            }
        });
    }

    /**
     * Shows the visit count when mCartItemCountVisit is set and hides the badge otherwise; does
     * nothing until the menu has supplied the badge view, which can come after onResume or a
     * finished count task.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (!mCartItemCountVisit) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
                textCartItemCount.setText(mCartItemCountVisitCount);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_second, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Tints the drawer icon with the menu text color: DrawableCompat on API 21 and up, a
        // mutated SRC_IN filter below so other users of the drawable keep their color.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_black_24dp);
        int color = ContextCompat.getColor(getContext(), R.color.menutextcolor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(drawable);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_home);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Empty_txt = (TextView) rootView.findViewById(R.id.empty_view);

        Button vip = (Button) rootView.findViewById(R.id.fragment_first_vip);
        // Capture button clicks
        vip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ActivityPay.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_anim, R.anim.left_anim);
                getActivity().startActivity(intent,options.toBundle());
            }
        });




        mSegmentHorzontal = (SegmentControl)rootView.findViewById(R.id.segment_control);

        // When config.CINSIYET is false the segment background and colors switch to the alternate
        // scheme; inside this branch both ternaries give 0.
        if (!config.CINSIYET) {
            rootView.findViewById(R.id.segment_control_bg).setBackgroundResource(R.color.colorPrimary_w);
            mSegmentHorzontal.setSelectedTextColors(config.CINSIYET ? 1 : 0);
            mSegmentHorzontal.setColors(config.CINSIYET ? 1 : 0);
        }

        // The view always opens on requests, and SEGMET_NUMBER is set to match because the
        // listener below fires only on taps.
        mSegmentHorzontal.setSelectedIndex(1);

        SEGMET_NUMBER = 1;




        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView parentView, int newState) {
                super.onScrollStateChanged(parentView, newState);
                // canScrollVertically(1) is false once the list is at its bottom, which triggers
                // fetching the next page of the active segment.
                if (!parentView.canScrollVertically(1)) {
                    if (!servicesLoading) {
                        loadRequest(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView != null) {
                    // The cast holds because the layout manager set above is a
                    // LinearLayoutManager.
                    LAST_POSITION = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                }
            }
        });


        mSegmentHorzontal.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener()
        {
            @Override
            public void onSegmentControlClick(int index) {


                // Switching segments drops the adapter and cached rows and restarts that segment
                // from page 0; the empty message stays hidden unless a failed load reveals it.
                if (index == 0) {

                    SEGMET_NUMBER = 0;
                    Empty_txt.setVisibility(View.GONE);
                    Empty_txt.setText("Maalesef şuan hiç arkadaşın yok.Hadi birilerine istek gönder :)");
                    mRecyclerView.setAdapter(null);




                    FRIEND_SEGMENT_1_LIST.clear();
                    SEGMENT_1_PAGE_NUMBER = 0;




                    // The list was just cleared, so placeholders are always shown here and the
                    // first page is always fetched with loadRequest(true).
                    if (FRIEND_SEGMENT_1_LIST.size() <= 0) {
                        RecyLoading();

                    }
                        if (FRIEND_SEGMENT_1_LIST.size() <= 0) {
                            loadRequest(true);
                        } else {

                            loadRequest(false);
                        }


                } else if (index == 1) {
                    SEGMET_NUMBER = 1;
                    Empty_txt.setVisibility(View.GONE);
                    Empty_txt.setText("Kimse sana arkadaşlık istediği göndermemiş :( Merak etme yakında olur :)");
                    mRecyclerView.setAdapter(null);


                    FRIEND_SEGMENT_2_LIST.clear();
                    SEGMENT_2_PAGE_NUMBER = 0;




                    if (FRIEND_SEGMENT_2_LIST.size() <= 0) {
                        RecyLoading();

                    }
                        if (FRIEND_SEGMENT_2_LIST.size() <= 0) {
                            loadRequest(true);
                        } else {
                            loadRequest(false);
                        }
                        // RecyLoading has just set an adapter, so this scrolls to one row before
                        // the recorded position unless no row was fully visible.
                        if (mRecyclerView.getAdapter() != null) {
                            if (LAST_POSITION != -1) {
                                mRecyclerView.scrollToPosition(LAST_POSITION - 1);
                            }
                        }


                }

            }});



        // The toolbar's child at index 1 gets the click that opens ActivityDrawer with slide
        // transitions.
        toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityDrawer.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);}});

        // A friend notification forces a fresh first page of requests; ServiceStubAsyncTask then
        // clears the cached requests list and resets the flag before appending.
        if (config.NOTIFICATION_FRIENS) {
            SEGMENT_2_PAGE_NUMBER = 0;
            loadRequest(true);
        }

        //Liste Kontrol.
        if (!config.NOTIFICATION_FRIENS) {
            // With no cached requests, touches are swallowed (the listener returns true) while
            // placeholders show; ServiceStubAsyncTask lets them through again when it removes the
            // placeholders.
            if (FRIEND_SEGMENT_2_LIST.size() == 0) {
                mRecyclerView.setOnTouchListener((v, event) -> true);
                SEGMENT_2_PAGE_NUMBER = 0;
                RecyLoading();
                loadRequest(true);
            } else {
                if (!config.NOTIFICATION_FRIENS) {
                    // Cached requests are shown again without a list fetch; ReLoad still refreshes
                    // the visit badge.
                    loadRequest(false);
                    mRecyclerView.setOnTouchListener((v, event) -> false);
                }
            }
        }

        return rootView;
    }



    /**
     * true fetches the next page of the active segment over the network; false only rebuilds the
     * adapter from cached rows and refreshes the badge.
     */
    private void loadRequest(boolean ServiceKontrol) {

        if (ServiceKontrol) {
            int Subview;
            int Pages = 0;
            if (SEGMET_NUMBER == 0) {
                Subview = 0;
                Pages = SEGMENT_1_PAGE_NUMBER;
            } else if (SEGMET_NUMBER == 1) {
                Subview = 1;
                Pages = SEGMENT_2_PAGE_NUMBER;
            } else {
                Subview = 0;
                Pages = 0;
            }
            APIServis = "https://api.service.example/services2/RestController2.php?view=friend&subview=" + Subview + "&arg1=" + config.KID + "&arg2=" + Pages + "&arg3=0&SecurtyKey=" + config.SECURTY_KEY;

            // The request URL carries the security key, so only its paging parameters are logged.
            Log.e("Data", "subview=" + Subview + "&arg2=" + Pages);

            // The task copies APIServis and SEGMET_NUMBER when constructed here, so later changes
            // to either do not affect this request.
            new ServiceStubAsyncTask().execute();

        } else {
            //create the adapter, pass to recyclerview
            ReLoad();
        }

    }


    /**
     * Starts a badge count request, then, only if no adapter is attached, wraps the active
     * segment's cached list in a new adapter.
     */
    private void ReLoad() {
        APIServis = "https://api.service.example/services2/RestController2.php?view=noticount&subview=3&arg1=" + config.KID + "&arg2=&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
        // Constructed right after APIServis is set, since the task copies the URL at construction.
        new ServiceCountStubAsyncTask().execute();
        if (mRecyclerView.getAdapter() == null) {
            Log.e("ReLoad","" + SEGMET_NUMBER);
            if (SEGMET_NUMBER == 0) {

                // Friends mode first folds in pending FRIEND__LIST_ADD rows and empties that list
                // so they are added once.
                FRIEND_SEGMENT_1_LIST.addAll(FRIEND__LIST_ADD);
                FRIEND__LIST_ADD.clear();
                mAdapter = new AdapterFriends(FRIEND_SEGMENT_1_LIST, getActivity(),SEGMET_NUMBER);

            } else if (SEGMET_NUMBER == 1) {
                mAdapter = new AdapterFriends(FRIEND_SEGMENT_2_LIST, getActivity(), SEGMET_NUMBER);

            }



            // If SEGMET_NUMBER is neither 0 nor 1, the previous mAdapter is reattached.
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Fills the list with eight blank rows whose kid is 0 as a loading placeholder;
     * ServiceStubAsyncTask recognises exactly this shape, eight items with a first kid of 0, and
     * clears it.
     */
    private void RecyLoading() {
        List<UserFriend> deneme = new ArrayList<UserFriend>();






        for (int i = 0; i < 8; i++) {
            deneme.add(new UserFriend(0,0,"","01/01/1996","","","","",false,"","null.png","","",false,false,false,false,false,"",""));
        }

        mAdapter = new AdapterFriends(deneme,getActivity(), SEGMET_NUMBER);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();


        // With no requests cached the badge flag is cleared, then setupBadge applies whatever
        // state is current.
        if (!(FRIEND_SEGMENT_2_LIST.size() > 0)) {
            mCartItemCountVisit = false;
        }

        setupBadge();

        // Refreshes the segment titles, for example "İstekler (3)" with three cached requests;
        // mSegmentHorzontal is set because onCreateView runs before onResume.
        mSegmentHorzontal.setText("Arkadaşlarım", "İstekler (" + FRIEND_SEGMENT_2_LIST.size() + ")");
    }



    /**
     * Fetches the visit count in the background and, back on the main thread, copies it into the
     * static badge state.
     */
    private class ServiceCountStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // a loadRequest may change APIServis before this task runs
        int success = 0;
        JSONArray restulJsonArray; // its own: the list task reads its answer after starting this one
        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();


            response = sh.sendRequest(url, postDataParams);

            try {

                // success is set before parsing and reset if the body is not an object holding an
                // "output" array, so only a full parse counts.
                success = 1;

                JSONObject reader1 = new JSONObject(response);
                restulJsonArray = reader1.getJSONArray("output");
            } catch (JSONException ignored) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;


        }


        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (success == 1) {
                if (restulJsonArray != null) {

                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        JSONObject c;
                        try {
                            c = restulJsonArray.getJSONObject(i);


                            // Each row overwrites the badge state, so the last row decides it: a
                            // VisitCount of 5 shows "5", zero or less hides the badge.
                            if (c.getInt("VisitCount") > 0) {
                                mCartItemCountVisit = true;

                                mCartItemCountVisitCount = String.valueOf(c.getInt("VisitCount"));
                            } else {
                                mCartItemCountVisit = false;
                                mCartItemCountVisitCount = "";
                            }

                            setupBadge();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }



                }
            }
        }
    }

    /**
     * Loads one page of the active segment, then merges it into the static list and updates the
     * adapter, the request count label and the friend flag on the bottom bar.
     */
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        String url = APIServis; // onPostExecute sets APIServis to the count request before this task runs
        int success = 0;
        JSONArray restulJsonArray; // its own: the count task started in onPostExecute answers on another thread
        int segment = SEGMET_NUMBER; // the user may tap the other segment before the answer comes
        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();


            response = sh.sendRequest(url, postDataParams);

            try {

                success = 1;

                JSONObject reader1 = new JSONObject(response);
                restulJsonArray = reader1.getJSONArray("output");
            } catch (JSONException ignored) {
                success = 0;
                Log.i("JSON:", "Empty");
            }


            return null;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the scroll listener sees the flag
            // at once.
            servicesLoading = true;

        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            servicesLoading = false;
            // servicesLoading is cleared first so a discarded result from the other segment does
            // not block later page loads.
            if (segment != SEGMET_NUMBER)
                return;

            List<UserFriend> list = new ArrayList<>();
            // Placeholders from RecyLoading are removed before real rows arrive, and touches
            // blocked during the first load are allowed again.
            if (mAdapter != null)
            if (mAdapter.getItemCount() == 8 && mAdapter.getData().get(0).getKid() == 0) {
                mAdapter.clearAdapter();
                mRecyclerView.setOnTouchListener((v, event) -> false);
            }
            list.clear();

            // After a friend notification the cached requests are replaced rather than appended
            // to, and the flag is consumed so this happens once.
            if (config.NOTIFICATION_FRIENS) {

                FRIEND_SEGMENT_2_LIST.clear();
                config.NOTIFICATION_FRIENS = false;
            }

            APIServis = "https://api.service.example/services2/RestController2.php?view=noticount&subview=3&arg1=" + config.KID + "&arg2=&arg3=0&SecurtyKey=" + config.SECURTY_KEY;

            new ServiceCountStubAsyncTask().execute();

            if (success == 1) {
                if (restulJsonArray != null) {
                    int Status = 0;


                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        JSONObject c;
                        try {
                            c = restulJsonArray.getJSONObject(i);

                            // Any row with Status 0 turns on BottomNavigationBar.Friend for this
                            // page; a parsed page without one turns it off.
                            if (c.getInt("Status") == 0) {
                                Status = 1;
                            }


                            // A row missing any field throws and is skipped by the catch below
                            // while the other rows still load; image paths get the service upload
                            // prefix and numeric flags above 0 become true.
                            UserFriend image = new UserFriend(
                                    c.getInt("ID"),
                                    c.getInt("kid"),
                                    c.getString("KullaniciAdi"),
                                    c.getString("DogumTarihi"),
                                    c.getString("Sehir"),
                                    c.getString("Telefon"),
                                    c.getString("Burc"),
                                    c.getString("Cinsiyet"),
                                    c.getInt("TelNoDurum") > 0,
                                    c.getString("Hakkimda"),
                                    "https://api.service.example/upload/" + c.getString("ImagePath"),
                                    c.getString("YasAraligi"),
                                    c.getString("IliskiTuru"),
                                    c.getInt("KulS") > 0,
                                    c.getInt("ImaS") > 0,
                                    c.getInt("HakS") > 0,
                                    c.getInt("BlokStatus") > 0,
                                    c.getInt("FriendStatus") > 0,
                                    c.getString("Date"),
                                    c.getString("Time"));

                            list.add(image);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    if (Status == 1) {
                        BottomNavigationBar.Friend = true;
                    } else {
                        BottomNavigationBar.Friend = false;
                    }

                    // The page joins the static list of the active segment, whose page counter
                    // then advances by one.
                    if (SEGMET_NUMBER == 0) {
                        for (UserFriend i : list) {
                            FRIEND_SEGMENT_1_LIST.add(i);
                        }
                        FRIEND__LIST_ADD.clear();

                        Log.e("SEGMENT_1_LIST size","" + FRIEND_SEGMENT_1_LIST.size());

                        SEGMENT_1_PAGE_NUMBER += 1;
                    } else if (SEGMET_NUMBER == 1) {
                        for (UserFriend i : list) {
                            FRIEND_SEGMENT_2_LIST.add(i);
                        }
                        Log.e("SEGMENT_2_LIST size","" + FRIEND_SEGMENT_2_LIST.size());

                        SEGMENT_2_PAGE_NUMBER += 1;


                    }


                    // With no adapter yet, one is built over this page's rows with a fall-down
                    // animation; otherwise the page is passed to updateList.
                    if (mRecyclerView.getAdapter() == null) {
                        mAdapter = new AdapterFriends(list,getActivity(),SEGMET_NUMBER);
                        mRecyclerView.setAdapter(mAdapter);
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mRecyclerView.getContext(), R.anim.layout_animation_fall_down);
                        mRecyclerView.setLayoutAnimation(controller);
                    } else {
                        mAdapter.updateList(list,SEGMET_NUMBER);
                    }


                    mSegmentHorzontal.setText("Arkadaşlarım", "İstekler (" + FRIEND_SEGMENT_2_LIST.size() + ")");
                }


            } else {
                // On a failed parse the empty message appears only when the active segment has no
                // rows at all, so a failing later page leaves loaded rows visible.
                if ((FRIEND_SEGMENT_1_LIST.size() <= 0) && (SEGMET_NUMBER == 0)) {
                    Empty_txt.setVisibility(View.VISIBLE);
                } else if ((FRIEND_SEGMENT_2_LIST.size() <= 0) && (SEGMET_NUMBER == 1)) {
                    Empty_txt.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    public interface OnFragmentInteractionListener {
    }


}
