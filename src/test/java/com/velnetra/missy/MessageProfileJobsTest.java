package com.velnetra.missy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnetra.missy.activities.ActivityBlok;
import com.velnetra.missy.activities.ActivityMessageContent;
import com.velnetra.missy.activities.ActivitySifreDegistir;
import com.velnetra.missy.activities.ActivityUserProfilUpdate;
import com.velnetra.missy.firebase.MissyMessagingService;
import com.velnetra.missy.fragments.FragmentMessages;
import com.velnetra.missy.models.User;
import com.velnetra.missy.models.UserMessage;
import com.velnetra.missy.sqlite.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Messages tab, chat, own profile, profile editing, complaints and the full-screen gallery. Each
 * test starts with Ayse and Mehmet registered and Mehmet logged in.
 */
public class MessageProfileJobsTest extends AppTestBase {
    private static final String AYSE_TEL = "5551112233", MEHMET_TEL = "5554445566";
    private int ayse, mehmet;
    private Intent main;
    private final Calendar birthday = Calendar.getInstance();   // Mehmet's: tomorrow's day and month, in 1990

    @Before
    public void twoUsersMehmetLoggedIn() throws Exception {
        FragmentMessages.MESSAGE_LIST.clear();   // static list of the Messages tab survives between tests
        register("Ayse", AYSE_TEL, "gizli1", "01/02/1995", "İstanbul", false);
        // The day is moved forward before Mehmet registers, so his birthday has not yet come this
        // year. The age check in ownProfileTabShowsDataGalleryAndOptionsSheet depends on this.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        // %1$ reuses the one Calendar argument for both day and month. For example, a birthday of
        // 5 March gives "05/03/1990".
        register("Mehmet", MEHMET_TEL, "gizli2", String.format("%1$td/%1$tm/1990", birthday), "İstanbul", true);
        ayse = kid(AYSE_TEL);
        mehmet = kid(MEHMET_TEL);
        // This intent starts ActivityMain as the logged-in user. Null would mean the login failed.
        main = logIn(MEHMET_TEL, "gizli2");
        assertNotNull(main);
    }

    @Test
    public void messagesTabListsConversationsAndSwipeDeletesOne() throws Exception {
        sendMessage(ayse, AYSE_TEL, mehmet, "Merhaba Mehmet");
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        idle();
        ((ViewGroup) a.findViewById(R.id.bottom_navigation_bar)).getChildAt(2).performClick();
        idle();
        // The list has to be laid out before findViewHolderForAdapterPosition returns rows.
        RecyclerView rv = laidOut(a.findViewById(R.id.recycler_view_home));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(rv), texts(rv).contains("Ayse") && texts(rv).contains("Merhaba Mehmet"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("Merhaba Mehmet")));   // no message text in the log

        // what ItemTouchHelper does at the end of a left swipe
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        // mCallback is private in ItemTouchHelper, so it is read by reflection. If the library
        // renames it, this line throws NoSuchFieldException.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mesajı silmek istiyor musunuz?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mesaj silindi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount());
        // The server's conversation list is checked as well, so the delete must reach the backend
        // and not only empty the adapter.
        String list = get("view=message&subview=0&arg1=" + mehmet + "&arg2=0&arg3=0&SecurtyKey=" + key(MEHMET_TEL));
        assertTrue(list, new JSONObject(list).isNull("output"));
    }

    @Test
    public void messagesTabLeftWhilePushedMessageLoads() throws Exception {
        sendMessage(ayse, AYSE_TEL, mehmet, "Merhaba Mehmet");
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        idle();
        // Type 4 is the message push, the same type the chat sends when it pushes a message.
        MissyMessagingService.handle(a, 4, "Merhaba Mehmet", ayse);   // the message push
        reopenTabBeforeItLoads(a.findViewById(R.id.bottom_navigation_bar), 2);   // "Mesajlar", left for "Keşfet" before the messages arrive
        assertTrue(texts(laidOut(a.findViewById(R.id.recycler_view_home))).contains("Merhaba Mehmet"));
    }

    @Test
    public void chatLoadsConversationAndSendsMessageThePartnerSees() throws Exception {
        sendMessage(ayse, AYSE_TEL, mehmet, "Selam");
        ActivityMessageContent chat = openChatWithAyse();
        RecyclerView rv = laidOut(chat.findViewById(R.id.recycler_view_message));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(rv), texts(rv).contains("Selam"));
        // The local database also keeps the loaded message under Ayse's id.
        assertEquals(1, new database(chat).select_mesajlar(ayse).size());

        EditText input = chat.findViewById(R.id.message_text);
        input.setText("Nasılsın?");
        chat.findViewById(R.id.message_send).performClick();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertEquals(2, new database(chat).select_mesajlar(ayse).size());
        // The conversation is read from Ayse's side. The second entry is Mehmet's reply, carrying
        // his id as MeID.
        JSONArray seen = conversation(ayse, AYSE_TEL, mehmet);
        assertEquals(2, seen.length());
        assertEquals("Nasılsın?", seen.getJSONObject(1).getString("Content"));
        assertEquals(mehmet, seen.getJSONObject(1).getInt("MeID"));
        // The first push recorded by the backend goes to Ayse from Mehmet. Its type is the string
        // "4".
        Map<String, String> push = backend.pushes().get(0);
        assertEquals(String.valueOf(ayse), push.get("to"));
        assertEquals(String.valueOf(mehmet), push.get("from"));
        assertEquals("4", push.get("type"));
        assertEquals("Nasılsın?", push.get("message"));
    }

    // ---- rules: empty input sends nothing; a refused message shows the dialog and stores nothing ----
    @Test
    public void chatSendsNothingForEmptyInputAndShowsARefusal() throws Exception {
        get("set=setlovegamedis&arg1=" + ayse + "&arg2=" + mehmet
                + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + key(AYSE_TEL));
        // The setlovegamedis call above is made with Ayse's key against Mehmet before the chat
        // opens. With it in place, his send is refused.
        ActivityMessageContent chat = openChatWithAyse();
        EditText input = chat.findViewById(R.id.message_text);
        View send = chat.findViewById(R.id.message_send);

        // Input of only spaces counts as empty. No request is made, so no refusal dialog can
        // appear.
        input.setText("   ");
        send.performClick();
        idle();
        assertNull("a request would have been refused with a dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, conversation(mehmet, MEHMET_TEL, ayse).length());

        input.setText("Merhaba");
        send.performClick();
        idle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mesajınız iletilemedi. Bu kullanıcıya mesaj gönderemezsiniz.", shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(refused.isShowing());
        // After a refusal, nothing is added to the list, the local database, the server
        // conversation or the pushes.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recycler_view_message)).getAdapter().getItemCount());
        assertEquals(0, new database(chat).select_mesajlar(ayse).size());
        assertEquals(0, conversation(mehmet, MEHMET_TEL, ayse).length());
        assertTrue(backend.pushes().isEmpty());
    }

    // ---- each row opens and plays its own message only; a voice message plays to its end ----
    @Test
    public void chatRowsOpenTheirOwnMessageAndVoicePlaysToItsEnd() throws Exception {
        sendMessage(ayse, AYSE_TEL, mehmet, "GLR_deniz.jpg");
        sendMessage(ayse, AYSE_TEL, mehmet, "3#ses.3gp");
        sendMessage(ayse, AYSE_TEL, mehmet, "Selam");
        // The URL must be the one the chat builds for this file. The MediaInfo numbers are a 3000
        // ms length and a 500 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://www.chatservice.example/upload_vv/voice/ses.3gp"),
                new ShadowMediaPlayer.MediaInfo(3000, 500));
        ActivityMessageContent chat = openChatWithAyse();
        RecyclerView rv = laidOut(chat.findViewById(R.id.recycler_view_message));
        // This unchecked cast lets a holder be created and bound outside the RecyclerView's own
        // layout.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(rv, 0);
        rows.bindViewHolder(row, 0);    // the photo's row, then recycled for the text
        rows.bindViewHolder(row, 2);
        // The holder was bound first to the photo and then to the text. A click must open nothing,
        // so no listener may be left over from the photo row.
        row.itemView.findViewById(R.id.left_card_content).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Position 1 is the voice message. It is on the left side because Ayse sent it.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.left_card_content).performClick();
        TextView voice = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.left_content);
        // Index 2 of getCompoundDrawables is the right-hand drawable. While the message plays, it
        // shows pause.
        assertEquals(R.drawable.pause, shadowOf(voice.getCompoundDrawables()[2]).getCreatedFromResId());
        // 4 s covers the 500 ms preparation plus the 3000 ms of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The row may be rebound when playback ends, so the holder and view are looked up again.
        laidOut(rv);
        voice = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.left_content);
        assertEquals(R.drawable.play, shadowOf(voice.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void ownProfileTabShowsDataGalleryAndOptionsSheet() throws Exception {
        addGalleryImage(mehmet, MEHMET_TEL, "GLR_profil.jpg");
        addGalleryImage(mehmet, MEHMET_TEL, "GLR_deniz.jpg");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class, main).setup();
        ActivityMain a = c.get();
        idle();
        ((ViewGroup) a.findViewById(R.id.bottom_navigation_bar)).getChildAt(3).performClick();
        idle();
        String shown = texts(a.findViewById(R.id.container));
        int age = birthday.get(Calendar.YEAR) - 1991;   // his birthday is later this year (on 31 December: next year's first day, passed)
        assertTrue(shown, shown.contains("Mehmet") && shown.contains("İstanbul") && shown.contains(age + " Yaşında"));
        // The slider's first child is the ViewPager.
        ViewPager slides = (ViewPager) ((ViewGroup) a.findViewById(R.id.slider)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount()); // the profile photo, then the gallery images
        a.findViewById(R.id.fragment_fifth_btn_duzenle).performClick();
        assertEquals(ActivityUserProfilUpdate.class.getName(), nextStarted(a).getComponent().getClassName());
        // The count must stay at 3 after coming back, so resuming must not add the images a second
        // time.
        c.pause().stop().restart().start().resume();     // back from Düzenle
        idle();
        assertEquals(3, slides.getAdapter().getCount());

        a.findViewById(R.id.btn_detay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_sifre_degistir).performClick();
        assertEquals(ActivitySifreDegistir.class.getName(), nextStarted(a).getComponent().getClassName());
        // Choosing an option in the sheet also closes the sheet.
        assertFalse(sheet.isShowing());
        a.findViewById(R.id.btn_detay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_engelle).performClick();
        assertEquals(ActivityBlok.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void profileEditSavesDetailsWishesGalleryPhotoAndBio() throws Exception {
        // No intent is passed. The screen works for the user logged in by @Before.
        ActivityController<ActivityUserProfilUpdate> c = Robolectric.buildActivity(ActivityUserProfilUpdate.class).setup();
        ActivityUserProfilUpdate a = c.get();
        idle();
        ((EditText) a.findViewById(R.id.fifth_user_name)).setText("Memo");
        ((EditText) a.findViewById(R.id.fifth_hakkimda)).setText("Kahve severim");
        View segments = a.findViewById(R.id.segment_control);

        // Each click moves one page on: details, then wishes, then gallery. Leaving a page saves
        // it to the backend.
        segments.performClick();                       // -> details
        idle();
        select(a.findViewById(R.id.sehir), "Ankara");
        select(a.findViewById(R.id.burc), "Aslan");
        segments.performClick();                       // -> wishes; details saved
        idle();
        Map<String, Object> row = backend.userByPhone(MEHMET_TEL);
        assertEquals("Ankara", row.get("Sehir"));
        assertEquals("Aslan", row.get("Burc"));

        ((CheckBox) a.findViewById(R.id.iliski0)).performClick();
        ((CheckBox) a.findViewById(R.id.iliski2)).performClick();
        select(a.findViewById(R.id.yas0), "20");
        select(a.findViewById(R.id.yas1), "30");
        segments.performClick();                       // -> gallery; wishes saved
        idle();
        row = backend.userByPhone(MEHMET_TEL);
        assertEquals("20&30", row.get("YasAraligi"));
        assertEquals("1&0&1", row.get("IliskiTuru"));

        // With both permissions granted, the picker opens instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.user_galeri_btn_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Uri gone = Uri.parse("file:///sdcard/DCIM/deleted.jpg");   // a photo deleted since: it cannot be opened
        // The result goes back to the request the gallery button started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());   // nothing sent
        a.findViewById(R.id.user_galeri_btn_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The gallery fragment is kept so the wait below can see it replaced after the upload.
        Fragment galleryBefore = a.getSupportFragmentManager().findFragmentById(R.id.viewpager);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photoUri()));
        idle();
        assertEquals("Onaylanmak üzere editöre gönderildi.", ShadowToast.getTextOfLatestToast());
        await(() -> a.getSupportFragmentManager().findFragmentById(R.id.viewpager) != galleryBefore);   // upload.php runs on the activity's own thread
        idle();
        // The new upload is the first entry. Its file name starts with "GLR_".
        JSONArray gallery = new JSONObject(get("view=galeri&subview=0&arg1=" + mehmet + "&arg2=0&arg3=0&SecurtyKey=" + key(MEHMET_TEL))).getJSONArray("output");
        String file = gallery.getJSONObject(0).getString("ImagePath");
        assertTrue(file, file.startsWith("GLR_"));
        // The uploaded file can be fetched from the backend.
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/upload/" + file).openConnection()).getResponseCode());
        View card = laidOut(a.findViewById(R.id.recycler_view_home)).findViewHolderForAdapterPosition(0).itemView;
        ImageView thumb = card.findViewById(R.id.card_galeri_image);
        View makeProfilePhoto = card.findViewById(R.id.btn_profil_foto_sec);
        // The wait also ends if the button is hidden, so a failed image load ends it early instead
        // of after 10 s.
        await(() -> thumb.getDrawable() instanceof BitmapDrawable || makeProfilePhoto.getVisibility() != View.VISIBLE);   // Picasso's threads
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, makeProfilePhoto.getVisibility());
        makeProfilePhoto.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(file, backend.userByPhone(MEHMET_TEL).get("ImagePath"));

        c.pause();                                      // leaving the screen saves name and bio
        idle();
        row = backend.userByPhone(MEHMET_TEL);
        assertEquals("Memo", row.get("KullaniciAdi"));
        assertEquals("Kahve severim", row.get("Hakkimda"));
    }

    @Test
    public void complaintsScreenListsReportedUsers() throws Exception {
        get("view=setsikayet2&arg1=" + mehmet + "&arg2=" + ayse
                + "&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + key(MEHMET_TEL));
        // This complaint is made by Mehmet about Ayse, with arg4 set to 1.
        ActivityBlok b = Robolectric.buildActivity(ActivityBlok.class).setup().get();
        idle();
        RecyclerView rv = laidOut(b.findViewById(R.id.recycler_view_blok));
        assertEquals(1, rv.getAdapter().getItemCount());
        String shown = texts(rv);
        assertTrue(shown, shown.contains("Ayse") && shown.contains("kullanıcı profili incelemede"));
        // The empty view stays hidden while the list has a row.
        assertNotEquals(View.VISIBLE, b.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void fullScreenGalleryPagesThroughApprovedPhotos() throws Exception {
        addGalleryImage(ayse, AYSE_TEL, "GLR_bir.jpg");
        addGalleryImage(ayse, AYSE_TEL, "GLR_iki.jpg");
        // This is the User parcel the full-screen gallery reads from the "Data" extra.
        User user = new User(ayse, "Ayse", "01/02/1995", "İstanbul", "", "", "0", false, "",
                "https://www.service-host.example/upload/nowoman.png", "", "", true, true, true, false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class).putExtra("Data", user);
        FullScreenViewActivity f = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        idle();
        ViewPager pager = f.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());   // profile photo + two approved gallery images
    }

    // ---- helpers ----

    /** Runs the main looper until done holds, for work on other threads; at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop stops when done holds or after 10 s. It never fails by itself; the caller's
        // next assertion does.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            // Idling the main looper runs callbacks posted from other threads. Idle alone would
            // not wait for them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * "SecurtyKey" is spelled as the backend column and request parameter spell it.
     */
    private String key(String phone) { return (String) backend.userByPhone(phone).get("SecurtyKey"); }

    /** N2, as ActivityMessageContent sends it. */
    private void sendMessage(int from, String fromPhone, int to, String text) throws Exception {
        get("set=setmessage&arg1=" + from + "&arg2=" + to + "&arg3=" + enc(text)
                + "&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=" + from + "&arg12=0&SecurtyKey=" + key(fromPhone));
    }

    /** N1: the conversation as the user me sees it. */
    private JSONArray conversation(int me, String mePhone, int partner) throws Exception {
        // subview=1 asks for one conversation, with the partner given as arg2.
        return new JSONObject(get("view=message&subview=1&arg1=" + me + "&arg2=" + partner + "&arg3=0&SecurtyKey=" + key(mePhone)))
                .getJSONArray("output");
    }

    /** E47, as ActivityUserProfilUpdate sends it. */
    private void addGalleryImage(int owner, String phone, String file) {
        get("set=setgaleri&arg1=" + owner + "&arg2=" + file
                + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + key(phone));
    }

    /** The chat with Ayse, started as AdapterMessage starts it. */
    private ActivityMessageContent openChatWithAyse() {
        UserMessage partner = new UserMessage(0, ayse, "Ayse", "01/02/1995", "İstanbul", "", "", "0", false, "",
                "https://www.service-host.example/upload/nowoman.png", "", "", true, true, true, false, "", true, "", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityMessageContent.class).putExtra("Data", partner);
        ActivityMessageContent chat = Robolectric.buildActivity(ActivityMessageContent.class, open).setup().get();
        idle();
        return chat;
    }

    private static void select(Spinner spinner, String item) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // If several items match, the last one is selected. If none match, the assertion fails and
        // names the item.
        for (int i = 0; i < adapter.getCount(); i++) if (item.equals(adapter.getItem(i).toString())) spinner.setSelection(i);
        assertEquals(item, spinner.getSelectedItem().toString());
    }

    /** A picked photo: a content Uri whose stream is a PNG made here. */
    private static Uri photoUri() {
        // 40×30 pixels in plain red. PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only this Uri gets a registered stream. The file Uri in the earlier pick has none, so
        // opening it fails.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }
}
