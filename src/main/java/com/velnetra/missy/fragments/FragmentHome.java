/*
 * Shows member profiles on the home screen in a two-column staggered grid with three segments, and
 * keeps each segment's list and page counter in static fields so loaded data outlives the
 * fragment's view. loadRequest either rebuilds the grid from a cached list through ReLoad or puts
 * a request URL in APIServis and starts ServiceStubAsyncTask. That task's onPostExecute parses the
 * members, replaces or extends the current segment's list, advances its page counter, and then
 * starts ServiceCountStubAsyncTask. The count task sets the kiss badge and the bottom bar's
 * message flags. Reaching the bottom of the grid asks for the next page, and servicesLoading keeps
 * the scroll listener and onResume from starting a list load while one is running.
 */
package com.velnetra.missy.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivityDrawer;
import com.velnetra.missy.activities.ActivityOpucuk;
import com.velnetra.missy.adapter.AdapterHome;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.User;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.HashMap;

import me.riddhimanadib.library.BottomNavigationBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {
    public static ArrayList<User> items_all = new ArrayList<>();
    /**
     * lastVisibleItem is set only while segment 1 is shown, and onResume and a switch back to
     * segment 1 scroll to lastVisibleItem - 1.
     */
    public static int lastVisibleItem = 0, top = -1;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    private RecyclerView mRecyclerView;
    private SegmentControl mSegmentHorzontal;
    private AdapterHome mAdapter;

    /**
     * Badge state is written by the count task and read by kissCountVisibilty, so it stays visible
     * across fragment instances.
     */
    public static boolean mCartItemCountKiss = false;
    public static String mCartItemCountKissCount = "";
    private View view;
    /**
     * The current segment is 0, 1 or 2, starting at the middle one. It picks the subview, the list
     * and the page counter in every load path.
     */
    public static int SEGMET_NUMBER = 1;
    /**
     * Each counter is the next page to request for its segment. It is reset to 0 on view creation
     * and on resume and incremented after each successful list answer, and page 0 makes segments 1
     * and 2 replace their list instead of appending.
     */
    public static int SEGMENT_1_PAGE_NUMBER = 0;
    public static int SEGMENT_2_PAGE_NUMBER = 0;
    public static int SEGMENT_3_PAGE_NUMBER = 0;
    /**
     * These lists accumulate every loaded page per segment and serve as the cache ReLoad and the
     * segment switch use to avoid a request.
     */
    public static ArrayList<User> SEGMENT_1_LIST = new ArrayList<>();
    public static ArrayList<User> SEGMENT_2_LIST = new ArrayList<>();
    public static ArrayList<User> SEGMENT_3_LIST = new ArrayList<>();
    /**
     * Each task copies this URL when it is constructed, so a later assignment doesn't affect a
     * task already created.
     */
    private String APIServis = "";
    private TextView textCartItemCount;
    /**
     * True from the list task's onPreExecute until its onPostExecute, both on the main thread.
     */
    private boolean servicesLoading = false;
    private int tekrarSayisi = 0; // retries of a failed load since the last answer
    /**
     * The buffer is allocated once, sized to the layout manager's span count, and reused on every
     * scroll event.
     */
    public static int[] lastPositions;

    public FragmentHome() {
        // Required empty public constructor
    }

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_opucuk, menu);
        // The badge TextView lives in the kiss item's action view and stays null until this menu
        // is built, which is why kissCountVisibilty checks for null.
        final MenuItem menuItem = menu.findItem(R.id.main_kiss);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        kissCountVisibilty();
        // An item with an action view doesn't get onOptionsItemSelected for clicks on that view,
        // so clicks are forwarded to run the same handling.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.main_kiss) {
            // Opens the kiss screen with the custom enter and exit animations, then falls through
            // to super.
            Intent i = new Intent(getActivity(), ActivityOpucuk.class);
            getActivity().startActivity(i);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_first, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the toolbar badge
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page counters restart at 0 so the first answer for each segment replaces its cached
        // list.
        SEGMENT_1_PAGE_NUMBER = 0;
        SEGMENT_2_PAGE_NUMBER = 0;
        SEGMENT_3_PAGE_NUMBER = 0;
        // With config.CINSIYET false, the other logo is shown and the segment bar is hidden, so
        // only segment 1 is reachable from the bar.
        if (!config.CINSIYET) {
            ((ImageView) view.findViewById(R.id.textView)).setImageResource(R.drawable.logo_w);
            view.findViewById(R.id.segment_control_lyt).setVisibility(View.GONE);
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_home);
        mSegmentHorzontal = (SegmentControl) view.findViewById(R.id.segment_control);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_menu_black_24dp);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.menutextcolor));
        toolbar.setNavigationIcon(drawable);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar's child at index 1 is used as the navigation button view, and its click
        // opens ActivityDrawer with a left-to-right transition.
        View navIcon = toolbar.getChildAt(1);

        mRecyclerView.setHasFixedSize(true);
        // Selects the middle segment so the control matches SEGMET_NUMBER = 1.
        mSegmentHorzontal.setSelectedIndex(1);
        SEGMET_NUMBER = 1;
        navIcon.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ActivityDrawer.class));
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Infinite scroll for segments 1 and 2: when scrolling settles or starts and the
                // grid can't move further down, the next page is requested unless a list load is
                // in flight. Segment 0 is left out because each of its answers replaces its list.
                if (FragmentHome.SEGMET_NUMBER != 0)
                    if (!recyclerView.canScrollVertically(1) && !servicesLoading) {
                        loadRequest(true);
                    }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Remembers segment 1's position by taking the later of the two spans' last fully
                // visible items. For example, positions 9 and 10 give lastVisibleItem 9, and a
                // restore scrolls to 8. Index 1 exists because every layout manager here has 2
                // spans.
                if (FragmentHome.SEGMET_NUMBER == 1) {
                    if (lastPositions == null)
                        lastPositions = new int[FragmentHome.this.gaggeredGridLayoutManager.getSpanCount()];
                    lastPositions = gaggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]) - 1;
                }

            }
        });
        // Each branch drops the adapter first so ReLoad builds a new one. An empty cached list
        // triggers a request, and a filled one is shown at once through loadRequest(false).
        mSegmentHorzontal.setOnSegmentControlClickListener(segment -> {
            if (segment == 0) {
                FragmentHome.SEGMET_NUMBER = 0;
                FragmentHome.this.mRecyclerView.setAdapter(null);
                loadRequest(SEGMENT_1_LIST.size() <= 0);

            } else if (segment == 1) {
                FragmentHome.SEGMET_NUMBER = 1;
                FragmentHome.this.mRecyclerView.setAdapter(null);
                loadRequest(SEGMENT_2_LIST.size() <= 0);
                // The adapter is non-null here only when ReLoad ran synchronously from the cache.
                // After a network request it is still null, so no scroll is restored.
                if (FragmentHome.this.mRecyclerView.getAdapter() != null && lastVisibleItem != -1)
                    FragmentHome.this.mRecyclerView.scrollToPosition(lastVisibleItem - 1);

            } else if (segment == 2) {
                FragmentHome.SEGMET_NUMBER = 2;
                FragmentHome.this.mRecyclerView.setAdapter(null);
                loadRequest(SEGMENT_3_LIST.size() <= 0);
            }
        });

        // On first display with no segment 1 data, six placeholder cards are shown and touches are
        // swallowed until the list task clears them. With cached data, touches work and page 0 is
        // fetched again to refresh it.
        if (SEGMENT_2_LIST.size() == 0) {
            mRecyclerView.setOnTouchListener((v, event) -> true);
            RecyLoading();
            loadRequest(true);
        } else {
            loadRequest(true);
            mRecyclerView.setOnTouchListener((v, event) -> false);
        }
    }

    /**
     * Does nothing until the menu exists. Otherwise the badge is hidden when there are no kisses,
     * or shown with the stored count.
     */
    public void kissCountVisibilty() {
        if (textCartItemCount != null) {
            if (!mCartItemCountKiss) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setVisibility(View.VISIBLE);
                textCartItemCount.setText(mCartItemCountKissCount);
            }
        }
    }

    /**
     * If req is true, builds the request for the current segment and page and starts the list
     * task. If false, it only rebuilds the grid from the cached list.
     */
    private void loadRequest(boolean req) {
        if (req) {
            int view = 0;
            int Page = 0;
            if (FragmentHome.SEGMET_NUMBER == 0) {
                view = 0;
                Page = FragmentHome.SEGMENT_1_PAGE_NUMBER;

            } else if (FragmentHome.SEGMET_NUMBER == 1) {

                // Segment 1's subview depends on config: 4 when config.CINSIYET is false, 3 when
                // it is true and config.VIP is true, and 1 otherwise. For example, CINSIYET true,
                // VIP false and page 2 give subview=1&arg2=2&arg3=1.
                if (!config.CINSIYET) {
                    view = 4;
                } else if (config.VIP && config.CINSIYET) {
                    view = 3;
                } else {
                    view = 1;
                }
                Page = FragmentHome.SEGMENT_2_PAGE_NUMBER;

            } else if (FragmentHome.SEGMET_NUMBER == 2) {
                view = 2;
                Page = FragmentHome.SEGMENT_3_PAGE_NUMBER;
            }

            // The query carries config.KID as arg1, the page as arg2, 1 or 0 from config.CINSIYET
            // as arg3, config.SEHIR as arg4 and config.SECURTY_KEY.
            APIServis = "https://www.dating-service.example/services2/RestController2.php?view=home&subview=" + view + "&arg1=" + config.KID + "&arg2=" + Page
                    + "&arg3=" + (config.CINSIYET ? "1" : "0") + "&arg4=" + config.SEHIR + "&SecurtyKey=" + config.SECURTY_KEY;

            // execute() runs onPreExecute at once on the main thread, so servicesLoading is
            // already true when this call returns.
            new ServiceStubAsyncTask().execute();
        } else {
            ReLoad();
        }
    }

    /**
     * Acts only when the grid has no adapter. Segment 0's adapter is given the static list itself,
     * while segments 1 and 2 get copies, so later changes to those static lists don't reach the
     * shown adapter through the list.
     */
    private void ReLoad() {
        if (mRecyclerView.getAdapter() == null) {
            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
            Log.e("ReLoad", "START");
            if (FragmentHome.SEGMET_NUMBER == 0)
                mAdapter = new AdapterHome(FragmentHome.SEGMENT_1_LIST, getActivity(), FragmentHome.SEGMET_NUMBER);
            else if (FragmentHome.SEGMET_NUMBER == 1)
                mAdapter = new AdapterHome(new ArrayList<>(FragmentHome.SEGMENT_2_LIST), getActivity(), FragmentHome.SEGMET_NUMBER);
            else if (FragmentHome.SEGMET_NUMBER == 2)
                mAdapter = new AdapterHome(new ArrayList<>(FragmentHome.SEGMENT_3_LIST), getActivity(), FragmentHome.SEGMET_NUMBER);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * The six users with id 0 and image "null.png" are the marker the list task checks before
     * clearing them.
     */
    private void RecyLoading() {
        ArrayList<User> users = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            users.add(new User(0, "", "01/01/1996", "", "", "", "1", false, "", "null.png", "", "", false, false, false, false));
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
        mAdapter = new AdapterHome(users, getActivity(), FragmentHome.SEGMET_NUMBER);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        kissCountVisibilty();
        // Restores the last remembered segment 1 position whenever an adapter is attached.
        if (mRecyclerView.getAdapter() != null && FragmentHome.lastVisibleItem != -1)
            mRecyclerView.scrollToPosition(FragmentHome.lastVisibleItem - 1);
        // When onResume follows onViewCreated, the load started there has already set
        // servicesLoading, so no second request is made.
        if (servicesLoading)
            return;
        // Resetting to page 0 makes the reload replace segment 1 and 2 lists rather than append to
        // them.
        FragmentHome.SEGMENT_1_PAGE_NUMBER = 0;
        FragmentHome.SEGMENT_2_PAGE_NUMBER = 0;
        FragmentHome.SEGMENT_3_PAGE_NUMBER = 0;
        loadRequest(true);
    }

    /**
     * Fetches the kiss and message counts and publishes them through static flags, here and in
     * BottomNavigationBar.
     */
    private class ServiceCountStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        String url = APIServis; // a loadRequest may change APIServis before this task runs
        int success = 0;
        JSONArray restulJsonArray; // its own: the list task reads its answer after starting this one

        public ServiceCountStubAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... unused) {
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService
                    sh = new HttpConnectionService();
            response = sh.sendRequest(url,
                    postDataParams);
            try {
                // success is set before parsing, so only a response that isn't JSON or lacks an
                // "output" array leaves it at 0.
                success = 1;
                JSONObject jObj = new JSONObject(response);
                restulJsonArray = jObj.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (success == 1) {
                if (restulJsonArray != null) {
                    // Every element overwrites the same flags, so with several elements the last
                    // one's counts remain.
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            final JSONObject object = restulJsonArray.getJSONObject(i);
                            // A positive KissCount shows its number on the badge. Zero or less
                            // hides it and stores "0".
                            if (object.getInt("KissCount") > 0) {
                                mCartItemCountKiss = true;
                                mCartItemCountKissCount = String.valueOf(object.getInt("KissCount"));
                            } else {
                                mCartItemCountKiss = false;
                                mCartItemCountKissCount = "0";
                            }

                            // A positive MessageCount turns the bottom bar's message indicator on
                            // with its number. Otherwise the indicator is turned off with an empty
                            // count.
                            if (object.getInt("MessageCount") > 0) {
                                BottomNavigationBar.Message = true;
                                BottomNavigationBar.MessageCount = String.valueOf(object.getInt("MessageCount"));
                            } else {
                                BottomNavigationBar.Message = false;
                                BottomNavigationBar.MessageCount = "";
                            }
                            // Applies the new badge state at once if the menu has been built.
                            kissCountVisibilty();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        String url = APIServis; // onPostExecute sets APIServis to the count request before this task runs
        int success = 0;
        JSONArray restulJsonArray; // its own: the count task started in onPostExecute answers on another thread

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background work so the scroll listener and onResume see the load as
            // running.
            servicesLoading = true;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService
                    sh = new HttpConnectionService();
            response = sh.sendRequest(url,
                    postDataParams);
            try {
                success = 1;
                JSONObject jObj = new JSONObject(response);
                restulJsonArray = jObj.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared first so the retry and fallback calls below can start a new load.
            servicesLoading = false;
            ArrayList<User> resultArray = new ArrayList<>();
            // Six items without a member id means the placeholder list from RecyLoading is still shown
            if (mAdapter != null && mAdapter.getItemCount() == 6 && mAdapter.getData().get(0).getKid() == 0) {
                mAdapter.clearAdapter();
                // Re-enables the touches blocked while the placeholders were shown.
                mRecyclerView.setOnTouchListener((v, event) -> false);
            }
            // The counts are requested after every list answer, whether it succeeded or not.
            APIServis = "https://www.dating-service.example/services2/RestController2.php?view=noticount&subview=2&arg1="
                    + config.KID + "&arg2=&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
            new ServiceCountStubAsyncTask().execute();
            resultArray.clear();
            if (success == 1) {
                // A successful answer resets the retry allowance for the next failure.
                tekrarSayisi = 0;
                if (restulJsonArray != null) {
                    resultArray.clear();
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            // Each member is parsed on its own, so one with a missing or mistyped
                            // field is skipped and the rest are still added. Integer flags become
                            // booleans by being greater than 0, and ImagePath is prefixed with the
                            // upload folder.
                            JSONObject object = restulJsonArray.getJSONObject(i);
                            resultArray.add(new User(object.getInt("ID"),
                                    object.getString("KullaniciAdi"),
                                    object.getString("DogumTarihi"),
                                    object.getString("Sehir"),
                                    object.getString("Telefon"),
                                    object.getString("Burc"),
                                    object.getString("Cinsiyet"),
                                    object.getInt("TelNoDurum") > 0,
                                    object.getString("Hakkimda"),
                                    "https://www.dating-service.example/upload/" + object.getString("ImagePath"),
                                    object.getString("YasAraligi"),
                                    object.getString("IliskiTuru"),
                                    object.getInt("KulS") > 0,
                                    object.getInt("ImaS") > 0,
                                    object.getInt("HakS") > 0,
                                    object.getInt("BlokStatus") > 0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Segment 0 keeps only its latest answer: the list is cleared and the adapter
                    // dropped every time, while the counter still advances.
                    if (FragmentHome.SEGMET_NUMBER == 0) {
                        SEGMENT_1_LIST.clear();
                        mRecyclerView.setAdapter(null);
                        for (User user : resultArray)
                            SEGMENT_1_LIST.add(user);

                        SEGMENT_1_PAGE_NUMBER++;
                    } else if (FragmentHome.SEGMET_NUMBER == 1) {
                        // Page 0 means a fresh load, so the list is replaced and the adapter
                        // dropped for a rebuild. For example, counter 0 with 20 users replaces the
                        // list and the counter becomes 1. The next bottom scroll then fetches page
                        // 1, which is appended.
                        if (SEGMENT_2_PAGE_NUMBER == 0) {
                            SEGMENT_2_LIST.clear();
                            mRecyclerView.setAdapter(null);
                        }
                        for (User user : resultArray)
                            SEGMENT_2_LIST.add(user);
                        SEGMENT_2_PAGE_NUMBER++;
                    } else if (FragmentHome.SEGMET_NUMBER == 2) {
                        if (SEGMENT_3_PAGE_NUMBER == 0) {
                            SEGMENT_3_LIST.clear();
                            mRecyclerView.setAdapter(null);
                        }
                        for (User user : resultArray)
                            SEGMENT_3_LIST.add(user);
                        SEGMENT_3_PAGE_NUMBER++;
                    }
                    // A new adapter shows only this answer's users, and an existing adapter
                    // receives them through UpdateList as the next page.
                    if (mRecyclerView.getAdapter() == null) {
                        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
                        mAdapter = new AdapterHome(resultArray, getActivity(), SEGMET_NUMBER);
                        mRecyclerView.setAdapter(mAdapter);
                    } else
                        mAdapter.UpdateList(resultArray);
                }
            } else {
                // Without data, a failed load for segment 1 retries through tekrarSayisi.
                if (SEGMET_NUMBER == 1)
                    if (SEGMENT_2_LIST.size() <= 0 && tekrarSayisi++ < 1) // once, not at once without end while offline
                        loadRequest(true);
                // With no cached data, a failed load for segment 2 switches back to segment 1 and
                // shows its cache or requests it.
                if (SEGMET_NUMBER == 2)
                    if (SEGMENT_3_LIST.size() <= 0) {
                        SEGMET_NUMBER = 1;
                        mSegmentHorzontal.setSelectedIndex(1);
                        loadRequest(SEGMENT_2_LIST.size() <= 0);
                    }

                // When config.CINSIYET is false, any failed load also shows the empty view from
                // the fragment's inflated layout.
                if (!config.CINSIYET) {
                    TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
                    emptyView.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
