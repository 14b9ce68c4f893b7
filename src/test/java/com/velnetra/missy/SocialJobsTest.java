/*
 * Robolectric tests for the home grid, profiles, friends, visitors, kisses and love-game screens,
 * each run against the local backend the base class provides. Every test registers users through
 * that backend and logs one in, then builds the activity and taps or scrolls its views. It then
 * checks two things: what the lists show, and what the string returned by get() holds for a
 * backend query. The @Before step empties the screens' static card lists first. The helpers at the
 * end fake a finger on a segment control, fling a grid to its end, bind every card, and open the
 * AYSE profile the way the home grid does.
 */
package com.velnetra.missy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.activities.ActivityAskOyunu;
import com.velnetra.missy.activities.ActivityOpucuk;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.activities.ActivityVisit;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.MissyMessagingService;
import com.velnetra.missy.fragments.FragmentFriends;
import com.velnetra.missy.fragments.FragmentHome;
import com.velnetra.missy.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/** Home grid, profile, friends, visitors, kisses and love game, and the rules they rest on. */
public class SocialJobsTest extends AppTestBase {
    /**
     * Login keys of the three test users; kid(...) turns each into the numeric id that the backend
     * queries take as arg1 or arg2.
     */
    static final String AYSE = "5551112233", MEHMET = "5554445566", ZEYNEP = "5557778899";

    /** The static lists and counters these screens keep between tests. */
    @Before
    public void resetScreenState() {
        // These lists are static, so they outlive a test; without the clear, cards from an earlier
        // test would add to this test's counts, such as the 20 expected on the first home page.
        FragmentHome.SEGMENT_1_LIST.clear();
        FragmentHome.SEGMENT_2_LIST.clear();
        FragmentHome.SEGMENT_3_LIST.clear();
        // Put back to 1 so each test starts from the same home segment, whatever an earlier test
        // tapped.
        FragmentHome.SEGMET_NUMBER = 1;
        FragmentFriends.FRIEND_SEGMENT_1_LIST.clear();
        FragmentFriends.FRIEND_SEGMENT_2_LIST.clear();
        FragmentFriends.FRIEND__LIST_ADD.clear();
        ActivityOpucuk.OPUCUK_1_LIST.clear();
        ActivityOpucuk.OPUCUK_2_LIST.clear();
        ActivityOpucuk.OPUCUK_3_LIST.clear();
        ActivityAskOyunu.ASKOYUNU_1_LIST.clear();
        ActivityAskOyunu.ASKOYUNU_2_LIST.clear();
    }

    @Test
    public void homeGridOpensProfileAndRecordsVisit() throws Exception {
        // For i = 0..22 the keys run from "5550000010" to "5550000032", since 10 + i always has
        // two digits. With AYSE that makes 24 women, more than one page of 20, so reaching all 24
        // needs a second page load.
        for (int i = 0; i < 23; i++) register("Kisi" + i, "55500000" + (10 + i), "gizli", "01/01/1990", "İstanbul", false);
        Calendar birthday = Calendar.getInstance();   // Ayse's: tomorrow's day and month, in 1995
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        // The format writes two-digit day and month from the same Calendar: day 5 of month 3 gives
        // "05/03/1995".
        register("Ayse", AYSE, "gizli1", String.format("%1$td/%1$tm/1995", birthday), "İstanbul", false);   // newest of the 24 women, so the first card
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        backend.grantVip(kid(MEHMET));   // AdapterHome sends the visit for VIP users only
        // setup() takes the activity through create, start and resume, with the intent logIn
        // returns.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, logIn(MEHMET, "gizli2")).setup();
        ActivityMain main = controller.get();
        idle();
        RecyclerView grid = laidOut(main.findViewById(R.id.recycler_view_home));
        // Although 24 women exist, only the first page has loaded before any scroll.
        assertEquals(20, grid.getAdapter().getItemCount());    // the stand-in pages by 20
        assertTrue(texts(grid).contains("Ayse"));
        // The birthday is still ahead this year, so the age is one less than year minus 1995.
        // Taking the year from the birthday Calendar, not from today, keeps this right on a year's
        // last day: tomorrow then falls in the next year, and that year minus 1996 still equals
        // today's year minus 1995.
        assertTrue(texts(grid), texts(grid).contains("İstanbul " + (birthday.get(Calendar.YEAR) - 1996)));   // her birthday is still to come

        // Position 0 is the newest registration, AYSE, so tapping her image must open her profile.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_home_image).performClick();
        idle();
        Intent opened = nextStarted(main);
        assertEquals(ActivityUser.class.getName(), opened.getComponent().getClassName());
        // The started intent must carry her User parcel under "Data"; only its kid is compared.
        assertEquals(kid(AYSE), ((User) opened.getParcelableExtra("Data")).getKid());
        // The profile built from that same intent has to show the age the card showed.
        ActivityUser profile = Robolectric.buildActivity(ActivityUser.class, opened).setup().get();
        assertEquals((birthday.get(Calendar.YEAR) - 1996) + " Yaşında", ((TextView) profile.findViewById(R.id.biyo_age)).getText().toString());
        // The backend query this test reads AYSE's visitors from; MEHMET appears only if his tap
        // on her card sent the visit.
        assertTrue(get("view=lovegame&subview=0&arg1=" + kid(AYSE) + "&arg2=0&arg3=0").contains("Mehmet"));

        // With three segments, index 0 is tapped at x = 1080 × 0.5 / 3 = 180 and index 1 at 540.
        tapSegment(main.findViewById(R.id.segment_control), 0, 3);   // away to the online members and back
        idle();
        tapSegment(main.findViewById(R.id.segment_control), 1, 3);
        idle();
        // After the switch away and back, the fling must still trigger the second page and end
        // with all 24 cards.
        assertEquals(24, scrolledToBottom(grid));
        controller.pause().resume();   // back from another screen: the grid starts over from page 0
        idle();
        // cardNames binds every position, not only the cards on screen, so a card added twice
        // anywhere in the list is caught.
        List<String> names = cardNames(grid);
        // The set drops repeats, so its size equals the list's only if each bound card's text is
        // unique. The 24 names (Kisi0..Kisi22 and Ayse) all differ.
        assertEquals(names.toString(), new HashSet<>(names).size(), names.size());   // no member twice
        assertEquals(24, scrolledToBottom(grid));

        tapSegment(main.findViewById(R.id.segment_control), 0, 3);   // the online members, then another tab and back
        idle();
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar);
        // Child 1 of the bottom bar is the friends tab (the friends tests tap the same child);
        // child 0 goes back home.
        tabs.getChildAt(1).performClick();
        idle();
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(24, scrolledToBottom(main.findViewById(R.id.recycler_view_home)));   // the segment shown (the second) pages
    }

    @Test
    public void homeGridStopsAskingWhenBackendIsDown() throws Exception {
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        // Logging in needs the backend, so it comes before the stop.
        Intent loggedIn = logIn(MEHMET, "gizli2");
        backend.stop();
        // A one-slot array, because the lambda below can only change a captured variable's
        // contents.
        int[] tasks = {0};
        // Each task runs at once on the calling thread. The ++ makes tasks 1 to 29 run, while the
        // 30th and any after it are dropped, so a loop that keeps retrying cannot hang the test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { if (++tasks[0] < 30) task.run(); });   // each task at once; an endless retry stops at 30
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, loggedIn).setup().get();
        // Only the main looper is idled here, with the executor above running every task it is
        // handed.
        shadowOf(Looper.getMainLooper()).idle();
        // The count staying under 30 shows the grid gave up before reaching the cap. The message
        // prints the number reached.
        assertTrue(tasks[0] + " requests", tasks[0] < 30);
        assertEquals(0, laidOut(main.findViewById(R.id.recycler_view_home)).getAdapter().getItemCount());
    }

    @Test
    public void profileFollowKissReportBlockReachBackend() throws Exception {
        ActivityUser profile = profileOfAyse();
        int ayse = kid(AYSE), mehmet = kid(MEHMET);

        profile.findViewById(R.id.user_takip_et).performClick();
        idle();
        // The follow tap must reach the backend, where AYSE's friend list (subview 1) then holds
        // MEHMET.
        assertTrue(get("view=friend&subview=1&arg1=" + ayse + "&arg2=0&arg3=0").contains("Mehmet"));

        profile.findViewById(R.id.user_opucuk_btn).performClick();
        idle();
        assertTrue(get("view=kiss&subview=1&arg1=" + ayse + "&arg2=0&arg3=0").contains("Mehmet"));
        // A second profile from the same intent, so its kiss button is pressed on a screen whose
        // own loads have not yet run.
        ActivityUser again = Robolectric.buildActivity(ActivityUser.class, profile.getIntent()).setup().get();
        again.findViewById(R.id.user_opucuk_btn).performClick();    // before its gallery load has run: one kiss more
        idle();
        // The two button taps count as kisses one and two, so this direct call, the third, must
        // answer with Durum 3.
        assertTrue(get("set=setkissbot&arg1=" + mehmet + "&arg2=" + ayse).contains("\"Durum\":3"));   // the third kiss today

        report(profile);
        assertEquals("Kullanıcı şikayet edildi.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The complaint list for MEHMET (the reporter) must now name AYSE.
        assertTrue(get("view=sikayet&subview=0&arg1=" + mehmet + "&arg2=0&arg3=0").contains("Ayse"));

        // The home query for MEHMET; it lists AYSE before the block and must drop her after it.
        String home = "view=home&subview=1&arg1=" + mehmet + "&arg2=0&arg3=1&arg4=";
        assertTrue(get(home).contains("Ayse"));
        profile.findViewById(R.id.btn_detay).performClick();
        // The latest dialog is the one btn_detay just opened, and its block button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_engelle).performClick();
        idle();
        assertFalse(get(home).contains("Ayse"));
    }

    @Test
    public void friendsTabListsFriendsAndAcceptsRequest() throws Exception {
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        register("Zeynep", ZEYNEP, "gizli3", "05/06/1996", "Ankara", false);
        int ayse = kid(AYSE), mehmet = kid(MEHMET), zeynep = kid(ZEYNEP);
        get("set=setfriendadd&arg1=" + ayse + "&arg2=" + mehmet + "&arg3=1");      // already friends
        get("set=setfriendadd&arg1=" + zeynep + "&arg2=" + mehmet + "&arg3=0");    // a request to Mehmet
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, logIn(MEHMET, "gizli2")).setup().get();
        idle();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(1).performClick();   // "Arkadaşlar"
        idle();
        RecyclerView list = laidOut(main.findViewById(R.id.recycler_view_home));
        // Only the pending request is listed; AYSE, already a friend, is not.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Zeynep"));

        // The single card is ZEYNEP's request; its button accepts it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_friend_takip_et).performClick();
        idle();
        String friends = get("view=friend&subview=0&arg1=" + mehmet + "&arg2=0&arg3=0");
        // After the accept, the backend's friend list for MEHMET holds both the new and the old
        // friend.
        assertTrue(friends.contains("Zeynep") && friends.contains("Ayse"));

        main.findViewById(R.id.segment_control).performClick();   // to "Arkadaşlarım"
        idle();
        String shown = texts(laidOut(main.findViewById(R.id.recycler_view_home)));
        assertTrue(shown, shown.contains("Ayse") && shown.contains("Zeynep"));

        // A fourth user sends a request that must show only under requests, not in the friends
        // list.
        register("Elif", "5550001122", "gizli4", "07/08/1997", "İzmir", false);
        get("set=setfriendadd&arg1=" + kid("5550001122") + "&arg2=" + mehmet + "&arg3=0");   // a new request
        // Both taps happen before any idle, so the requests load finishes after the friends
        // segment is back on screen. The assert below checks that its result did not replace the
        // friends list.
        tapSegment(main.findViewById(R.id.segment_control), 1, 2);   // "İstekler", and back before it loads
        tapSegment(main.findViewById(R.id.segment_control), 0, 2);
        idle();
        shown = texts(laidOut(main.findViewById(R.id.recycler_view_home)));
        assertTrue(shown, shown.contains("Ayse") && shown.contains("Zeynep") && !shown.contains("Elif"));
    }

    @Test
    public void friendsTabLeftWhilePushedRequestLoads() throws Exception {
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        register("Zeynep", ZEYNEP, "gizli3", "05/06/1996", "Ankara", false);
        get("set=setfriendadd&arg1=" + kid(ZEYNEP) + "&arg2=" + kid(MEHMET) + "&arg3=0");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, logIn(MEHMET, "gizli2")).setup().get();
        idle();
        // Push type 2 is the one that sets NOTIFICATION_FRIENS (see VipPushJobsTest), here with
        // ZEYNEP as sender.
        MissyMessagingService.handle(main, 2, "Zeynep", kid(ZEYNEP));   // the friend-request push
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar);
        reopenTabBeforeItLoads(tabs, 1);   // "Arkadaşlar", left for "Keşfet" before the requests arrive
        RecyclerView list = laidOut(main.findViewById(R.id.recycler_view_home));
        assertTrue(texts(list).contains("Zeynep"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_friend_takip_et).performClick();   // accepted
        idle();
        // A request made after the first was accepted; leaving the tab and coming back must load
        // it fresh.
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        get("set=setfriendadd&arg1=" + kid(AYSE) + "&arg2=" + kid(MEHMET) + "&arg3=0");   // a new request
        tabs.getChildAt(0).performClick();
        idle();
        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(texts(laidOut(main.findViewById(R.id.recycler_view_home))).contains("Ayse"));
    }

    @Test
    public void visitorsListsWhoVisited() throws Exception {
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        get("set=setvisit&arg1=" + kid(AYSE) + "&arg2=" + kid(MEHMET) + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0");
        // The returned intent is not used: ActivityVisit is built without one and must find the
        // logged-in user by itself.
        logIn(MEHMET, "gizli2");
        ActivityVisit visit = Robolectric.buildActivity(ActivityVisit.class).setup().get();
        idle();
        RecyclerView list = laidOut(visit.findViewById(R.id.recycler_view_home));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Ayse"));
    }

    @Test
    public void kissesListsReceivedAndSent() throws Exception {
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        register("Zeynep", ZEYNEP, "gizli3", "05/06/1996", "Ankara", false);
        get("set=setkissbot&arg1=" + kid(AYSE) + "&arg2=" + kid(MEHMET));
        get("set=setkissbot&arg1=" + kid(MEHMET) + "&arg2=" + kid(ZEYNEP));
        logIn(MEHMET, "gizli2");
        ActivityOpucuk kisses = Robolectric.buildActivity(ActivityOpucuk.class).setup().get();
        idle();
        String received = texts(laidOut(kisses.findViewById(R.id.recycler_view_home)));
        assertTrue(received, received.contains("Ayse") && !received.contains("Zeynep"));

        tapSegment(kisses.findViewById(R.id.segment_control), 0, 3);   // "sent"
        idle();
        String sent = texts(laidOut(kisses.findViewById(R.id.recycler_view_home)));
        assertTrue(sent, sent.contains("Zeynep") && !sent.contains("Ayse"));
    }

    @Test
    public void loveGameListsMatchesAndLikes() throws Exception {
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        register("Zeynep", ZEYNEP, "gizli3", "05/06/1996", "Ankara", false);
        int ayse = kid(AYSE), mehmet = kid(MEHMET), zeynep = kid(ZEYNEP);
        // Mutual likes between AYSE and MEHMET make a match; ZEYNEP's like to MEHMET is one-way.
        backend.addLike(ayse, mehmet);
        backend.addLike(mehmet, ayse);      // a match
        backend.addLike(zeynep, mehmet);    // a like only
        logIn(MEHMET, "gizli2");
        ActivityAskOyunu game = Robolectric.buildActivity(ActivityAskOyunu.class).setup().get();
        idle();
        RecyclerView list = laidOut(game.findViewById(R.id.recycler_view_home));
        // Only the mutual like counts as a match, so one card.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Ayse"));

        tapSegment(game.findViewById(R.id.segment_control), 1, 2);    // who liked me (names hidden for non-VIP)
        idle();
        // Both AYSE and ZEYNEP liked MEHMET, so two cards, whether a match or not.
        assertEquals(2, laidOut(game.findViewById(R.id.recycler_view_home)).getAdapter().getItemCount());

        // Cleared again so the new activity's count reflects only its own loads.
        ActivityAskOyunu.ASKOYUNU_1_LIST.clear();
        config.NOTIFICATION_LOVEGAME_ESLES = true;     // opened from a match push: two loads
        game = Robolectric.buildActivity(ActivityAskOyunu.class).setup().get();
        idle();
        list = laidOut(game.findViewById(R.id.recycler_view_home));
        // Even with the flag making two loads, the match must be listed once, not doubled.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Ayse"));

        // AYSE now has two likers, MEHMET (older) and ZEYNEP (newer), so ZEYNEP's card sits at
        // position 0 and is the one deleted.
        backend.addLike(zeynep, ayse);
        // Logging in as AYSE switches the current user for the activity built next.
        logIn(AYSE, "gizli1");   // a woman may delete who liked her
        game = Robolectric.buildActivity(ActivityAskOyunu.class).setup().get();
        idle();
        tapSegment(game.findViewById(R.id.segment_control), 1, 2);
        idle();
        list = laidOut(game.findViewById(R.id.recycler_view_home));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.difference_sil).performClick();
        idle();
        // One card, MEHMET's, is left after the delete.
        assertEquals(1, laidOut(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_user_circle).getVisibility());
        assertFalse(get("view=lovegame&subview=2&arg1=" + ayse + "&arg2=0&arg3=0").contains("Zeynep"));   // the newest, first
    }

    @Test
    public void nonVipPhoneInstagramAndVideoLeadToPay() throws Exception {
        ActivityUser profile = profileOfAyse();
        // MEHMET is never granted VIP here, so each of the three buttons must ask first.
        // Confirming must lead to ActivityPay.
        for (int id : new int[]{R.id.user_phone_btn, R.id.biyo_instagram, R.id.user_goruntu_btn}) {
            profile.findViewById(id).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(ActivityPay.class.getName(), nextStarted(profile).getComponent().getClassName());
        }
    }

    @Test
    public void dailyKissLimitOpensVipDialog() throws Exception {
        ActivityUser profile = profileOfAyse();
        // Twenty kisses from MEHMET to AYSE go straight to the backend, using up his free kisses
        // for the day before the button is tapped.
        for (int i = 0; i < 20; i++) get("set=setkissbot&arg1=" + kid(MEHMET) + "&arg2=" + kid(AYSE));
        profile.findViewById(R.id.user_opucuk_btn).performClick();
        idle();
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VIP UYE OL", shadowOf(vip).getTitle().toString());
        assertTrue(shadowOf(vip).getMessage().toString().startsWith("Günlük ücretsiz öpücük atma hakkınız bitmiştir"));
        // The refused kiss must send no push, and neither did the twenty direct calls.
        assertTrue(backend.pushes().isEmpty());   // no "1 Kişi sizi öptü" push
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ActivityPay.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void eleventhPendingComplaintIsRefused() throws Exception {
        ActivityUser profile = profileOfAyse();
        int mehmet = kid(MEHMET);
        // Ten users, keys "5550000010" to "5550000019", each the target of one pending complaint
        // by MEHMET through setsikayet2.
        for (int i = 0; i < 10; i++) {
            register("Kisi" + i, "55500000" + (10 + i), "gizli", "01/01/1990", "İzmir", false);
            get("view=setsikayet2&arg1=" + mehmet + "&arg2=" + kid("55500000" + (10 + i)));
        }
        // The eleventh report, against AYSE, must be refused with the pending-complaints message.
        report(profile);
        assertEquals("İncelenmekte olan şikayetleriniz var. Lütfen sonuçlanmasını bekleyin.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Refused means not stored: AYSE is absent from MEHMET's complaint list.
        assertFalse(get("view=sikayet&subview=0&arg1=" + mehmet + "&arg2=0&arg3=0").contains("Ayse"));
    }

    // ---- helpers of this class ----

    /** Ayse and Mehmet registered, Mehmet logged in, Ayse's profile opened with the User parcel AdapterHome passes. */
    private ActivityUser profileOfAyse() throws Exception {
        register("Ayse", AYSE, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", MEHMET, "gizli2", "03/04/1990", "İstanbul", true);
        logIn(MEHMET, "gizli2");
        // The User is built by hand with AYSE's id, name, birth date and city. The intent below
        // carries it under "Data", as the home grid does.
        User ayse = new User(kid(AYSE), "Ayse", "01/02/1995", "İstanbul", "", "", "0", false, "",
                "https://www.dating-service.example/upload/nowoman.png", "", "", true, true, true, false);
        ActivityUser a = Robolectric.buildActivity(ActivityUser.class,
                new Intent(Intent.ACTION_MAIN).putExtra("Data", ayse)).setup().get();
        // Lets the profile's own loads finish before the caller taps anything.
        idle();
        return a;
    }

    /** A fling to the end of the grid, as a finger does, run until it settles (the load at the bottom too); returns the cards then. */
    private static int scrolledToBottom(RecyclerView grid) {
        // A fling far faster than any page needs, meant to reach the last card. If it stopped
        // short, the count returned would be low and the asserts for 24 would fail.
        laidOut(grid).fling(0, 100000);
        // Idling runs both the scroll and the page load that reaching the bottom starts.
        idle();
        return grid.getAdapter().getItemCount();
    }

    /** The text of every card (name, city and age), each card bound as the grid binds it. */
    private static List<String> cardNames(RecyclerView grid) {
        // Unchecked cast, so the adapter's generic create and bind can be called with plain
        // ViewHolders.
        RecyclerView.Adapter<RecyclerView.ViewHolder> cards = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getItemCount(); i++) {
            // A fresh holder of view type 0 for each position, bound outside the layout, so
            // off-screen cards are read too. The laid-out grid's children cover only the visible
            // ones.
            RecyclerView.ViewHolder card = cards.createViewHolder(grid, 0);
            cards.bindViewHolder(card, i);
            names.add(texts(card.itemView));
        }
        return names;
    }

    /** The report button, then "Şikayet Et" in its confirmation. */
    private static void report(ActivityUser profile) {
        profile.findViewById(R.id.user_sikayet_btn).performClick();
        // The report only goes ahead once the confirmation's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger lifted over segment index of a SegmentControl with count segments. */
    private static void tapSegment(View segments, int index, int count) {
        // An exact 1080×100 measure and layout fixes the control's width, so the x computed below
        // falls in the intended segment.
        segments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        segments.layout(0, 0, 1080, 100);
        long t = SystemClock.uptimeMillis();
        // The centre of segment index: index 1 of 2 gives 1080 × 1.5 / 2 = 810.
        float x = 1080f * (index + 0.5f) / count;
        // Only an ACTION_UP at mid-height (y 50) is sent, with no ACTION_DOWN, and down and event
        // time are equal.
        segments.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
