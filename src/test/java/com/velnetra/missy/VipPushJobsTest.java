/*
 * Robolectric tests for the payment and transfer-notice screens, the contact and help pages,
 * upgrade credits with their countdown service, push handling, the call dialogs, VIP expiry, and
 * list screens with the backend down. Every test first calls loggedIn, which registers PARTNER and
 * ME and logs ME in. It also stores their ids in the partner and me fields that profileOfPartner
 * and creditsLeft then use. Results are checked on screen and through the backend's recorded
 * notices, pushes and query answers.
 */
package com.velnetra.missy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.velnetra.missy.activities.ActivityAbout;
import com.velnetra.missy.activities.ActivityBankalar;
import com.velnetra.missy.activities.ActivityDrawer;
import com.velnetra.missy.activities.ActivityHavaleBildir;
import com.velnetra.missy.activities.ActivityHelp;
import com.velnetra.missy.activities.ActivityOpucuk;
import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.activities.ActivityUpgradeShow;
import com.velnetra.missy.activities.ActivityUser;
import com.velnetra.missy.activities.ActivityVisit;
import com.velnetra.missy.classes.BroadcastService;
import com.velnetra.missy.classes.SessionManagement;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.MissyMessagingService;
import com.velnetra.missy.firebase.NotificationSend;
import com.velnetra.missy.models.User;
import com.velnetra.missy.sqlite.database;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class VipPushJobsTest extends AppTestBase {
    private static final String PARTNER = "5551112233", ME = "5554445566";
    /**
     * Ids set by loggedIn; before it runs they are still 0, Java's default for an int field.
     */
    private int partner, me;

    /** The host's part for the ringtone of the call dialogs: a device decodes res/raw/zilsesi.wav, Robolectric needs its media info. */
    @Before
    public void ringtoneDecodes() {
        // The provider answers every data source the same way: a 3000 ms clip that is ready at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Registers the partner (Ayse) and the user (Mehmet, VIP if asked) and logs the user in; returns ActivityMain's intent. */
    private Intent loggedIn(boolean vip) throws Exception {
        register("Ayse", PARTNER, "gizli1", "01/02/1995", "İstanbul", false);
        register("Mehmet", ME, "gizli2", "03/04/1990", "İstanbul", true);
        partner = kid(PARTNER);
        me = kid(ME);
        // VIP is granted before the login below, not after it.
        if (vip) backend.grantVip(me);
        return logIn(ME, "gizli2");
    }

    private static String text(Object holder, int id) {
        // Works on a Dialog or an Activity; any other holder fails the cast, as does a view that
        // is not a TextView.
        View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((android.app.Activity) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void payPackageOpensTransferFormWhoseNoticeReachesBackendAndBanksList() throws Exception {
        loggedIn(false);
        ActivityPay pay = Robolectric.buildActivity(ActivityPay.class).setup().get();
        ListView packages = pay.findViewById(R.id.paket_list);
        assertEquals(4, packages.getAdapter().getCount());
        assertEquals("3 Aylık VIP Üyelik - 100 TL", packages.getAdapter().getItem(1));
        // Position 1 is the three-month package; the form must receive that index as "Paket".
        packages.performItemClick(null, 1, 1);
        Intent toForm = nextStarted(pay);
        assertEquals(ActivityHavaleBildir.class.getName(), toForm.getComponent().getClassName());
        assertEquals(1, toForm.getIntExtra("Paket", -1));

        ActivityHavaleBildir form = Robolectric.buildActivity(ActivityHavaleBildir.class, toForm).setup().get();
        idle();
        assertEquals("Mehmet", text(form, R.id.KullaniciAdi));
        // The amount is filled in from the package chosen: 100 for position 1.
        assertEquals("100", text(form, R.id.tutar));
        Spinner banks = form.findViewById(R.id.bankalar);
        assertEquals(3, banks.getCount());
        form.findViewById(R.id.tarih).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument 4 shows as "05", because DatePicker months count from 0.
        picker.getDatePicker().updateDate(2024, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15/05/2024", text(form, R.id.tarih));
        ((EditText) form.findViewById(R.id.mesaj)).setText("Havale yaptım");
        form.findViewById(R.id.gonder).performClick();
        idle();
        Map<String, String> n = backend.notices().get(0);
        // Every field of the notice, in this order. The type is 1 here, where the contact form
        // sends 0, and "from" is ME's id.
        assertEquals("Mehmet|" + ME + "|Havale yaptım|1|1|100|15/05/2024|" + me,
                String.join("|", n.get("username"), n.get("phone"), n.get("message"), n.get("type"), n.get("package"),
                        n.get("amount"), n.get("date"), n.get("from")));
        assertEquals("Mesajınız bize ulaşmıştır.En kısa sürede size dönüş sağlanacaktır.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A fresh login and main screen after the notice must still find ME without VIP, both in
        // config and in the backend record.
        Robolectric.buildActivity(ActivityMain.class, logIn(ME, "gizli2")).setup();   // a notice grants no VIP
        assertFalse(config.VIP);
        assertNull(backend.userByPhone(ME).get("VIPStatus"));

        form.findViewById(R.id.banka_bilgi).performClick();
        Intent toBanks = nextStarted(form);
        assertEquals(ActivityBankalar.class.getName(), toBanks.getComponent().getClassName());
        ActivityBankalar bankScreen = Robolectric.buildActivity(ActivityBankalar.class, toBanks).setup().get();
        idle();
        RecyclerView rv = bankScreen.findViewById(R.id.recycler_view_banks);
        // Measuring with 0 specs and laying out at 1080×1920 creates the bank rows, so texts can
        // read them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, rv.getAdapter().getItemCount());
        String shown = texts(rv);
        assertTrue(shown, shown.contains("Örnek Bankası") && shown.contains("TR00 0000 0000 0000 0087 6543 21")
                && shown.contains("Hayali Yatırım Bankası"));
    }

    // Rule: the transfer form's empty fields
    @Test
    public void transferFormEmptyFieldsShowTheirToastAndSendNothing() throws Exception {
        loggedIn(false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityHavaleBildir.class).putExtra("Paket", 0);
        ActivityHavaleBildir form = Robolectric.buildActivity(ActivityHavaleBildir.class, i).setup().get();
        idle();
        // The fields are blanked one at a time and restored afterwards, so each toast is caused by
        // its own field alone.
        int[] fields = {R.id.KullaniciAdi, R.id.Telefon, R.id.tutar};
        String[] toasts = {"Lütfen kullanıcı adınızı boş bırakmayınız.", "Lütfen telefon numaranızı boş bırakmayınız.",
                "Lütfen yatırdığınız tutarı belirtiniz."};
        for (int f = 0; f < fields.length; f++) {
            EditText field = form.findViewById(fields[f]);
            String kept = field.getText().toString();
            // Two spaces count as empty, so the check trims before testing.
            field.setText("  ");
            form.findViewById(R.id.gonder).performClick();
            idle();
            assertEquals(toasts[f], ShadowToast.getTextOfLatestToast());
            field.setText(kept);
        }
        assertTrue(backend.notices().isEmpty());
        // No dialog at all, so the success message was never shown either.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactFormFromDrawerSendsMessage() throws Exception {
        loggedIn(false);
        ActivityDrawer drawer = Robolectric.buildActivity(ActivityDrawer.class).setup().get();
        drawer.findViewById(R.id.drawer_about).performClick();
        Intent toAbout = nextStarted(drawer);
        assertEquals(ActivityAbout.class.getName(), toAbout.getComponent().getClassName());
        // recreate() rebuilds the activity as a rotation does; the form must come back the same.
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, toAbout).setup().recreate().get();   // turned: same form
        assertEquals(View.GONE, about.findViewById(R.id.package_name).getVisibility());
        assertEquals("Mehmet", text(about, R.id.username));
        ((EditText) about.findViewById(R.id.message)).setText("Merhaba, bir sorum var.");
        about.findViewById(R.id.send).performClick();
        idle();
        List<Map<String, String>> notices = backend.notices();
        assertEquals(1, notices.size());
        Map<String, String> n = notices.get(0);
        // The contact notice carries type 0 and no package, amount or date.
        assertEquals("Mehmet|" + ME + "|Merhaba, bir sorum var.|0|" + me,
                String.join("|", n.get("username"), n.get("phone"), n.get("message"), n.get("type"), n.get("from")));
        assertEquals("Mesajınız bize ulaşmıştır.En kısa sürede size dönüş sağlanacaktır.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        backend.stop();                                 // unsent: said so, and the form stays open
        about.findViewById(R.id.send).performClick();
        idle();
        // With the backend stopped, the second send must end in the error toast, not in a success
        // dialog.
        assertEquals("Sanırım bir sorun oluştu. Lütfen işlemi tekrar deneyiniz.", ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
    }

    @Test
    public void helpShowsTheServedHelpText() throws Exception {
        loggedIn(false);
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        idle();
        String shown = text(help, R.id.txt_help);
        assertTrue(shown, shown.startsWith("Missy'e hoş geldiniz! Ana sayfada"));
        assertTrue(shown, shown.endsWith("iletişim formundan bize yazabilirsiniz."));
        // Tags are stripped from the served HTML and breaks become line separators, as the next
        // assert checks.
        assertFalse(shown, shown.contains("<") || shown.contains(">"));
        assertTrue(shown, shown.contains("inceleyebilirsiniz." + System.lineSeparator() + "Beğendiğiniz"));
        // Port 0 takes any free port; the page it serves is short enough to compare whole.
        HttpServer edited = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // a help page with a shorter head
        edited.createContext("/help.html", ex -> {
            byte[] page = "<html><body>Yardım</br>Sorular</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        edited.start();
        // The help screen built next must load from this server, so the expected text comes only
        // from its page.
        System.setProperty("missy.server", "http://127.0.0.1:" + edited.getAddress().getPort());
        help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        idle();
        // Stopped only after idle, once the load has been answered.
        edited.stop(0);
        // The "</br>" between the two words becomes one line separator.
        assertEquals("Yardım" + System.lineSeparator() + "Sorular", text(help, R.id.txt_help));
    }

    @Test
    public void upgradeSpendsGrantedCreditAndCountdownRuns() throws Exception {
        loggedIn(false);
        backend.grantUpgradeCredits(me, 2);
        ActivityUpgradeShow boost = Robolectric.buildActivity(ActivityUpgradeShow.class).setup().get();
        idle();
        // Two granted credits, shown as a three-line count.
        assertEquals("2\n Kullanım Hakkınız\n Kaldı", text(boost, R.id.text_use_info));
        boost.findViewById(R.id.btn_use).performClick();
        idle();
        assertEquals("1\n Kullanım Hakkınız\n Kaldı", text(boost, R.id.text_use_info));
        // Read back from the backend as well, not just from the screen.
        assertEquals(1, creditsLeft());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
        // The service is started by hand with flags 0 and start id 1, since its intent was only
        // recorded.
        Robolectric.buildService(BroadcastService.class, started).create().startCommand(0, 1);
        // 61 seconds after the start the countdown shows 28:59, which means it began at 30:00.
        // Idling 30 more minutes therefore takes it past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(boost, R.id.text_title_view), text(boost, R.id.text_title_view).endsWith("Kalan Süreniz\n00:28:59"));
        assertEquals("Devam Ediyor...", text(boost, R.id.btn_use));
        assertFalse(boost.findViewById(R.id.btn_use).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("Kullanmaya Başla", text(boost, R.id.btn_use));
        assertTrue(boost.findViewById(R.id.btn_use).isEnabled());
        // The same screen must let the second credit start once the first run is over.
        boost.findViewById(R.id.btn_use).performClick();   // the second credit, on the same screen
        idle();
        assertEquals("0\n Kullanım Hakkınız\n Kaldı", text(boost, R.id.text_use_info));
        assertEquals(0, creditsLeft());
    }

    private int creditsLeft() throws Exception {
        // The length of the output array that userupgrade returns for ME is the number of credits
        // left.
        return new org.json.JSONObject(get("view=userupgrade&arg1=" + me + "&arg2=5&SecurtyKey=" + config.SECURTY_KEY)).getJSONArray("output").length();
    }

    @Test
    public void pushReachesBackendReceiverSetsFlagsAndCallPushRingsGoruntulu() throws Exception {
        Intent main = loggedIn(false);
        // A push of type 1 to PARTNER; the backend must record exactly this one, with ME as
        // sender.
        new NotificationSend().SendMessage(partner, "1 Kişi size öpücük gönderdi...", 1);
        idle();
        assertEquals(List.of(Map.of("to", "" + partner, "from", "" + me, "type", "1", "message", "1 Kişi size öpücük gönderdi...")),
                backend.pushes());

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All six flags are cleared before each type, so one call can set only its own flag. Type
        // 3, for example, must set NOTIFICATION_VISIT alone.
        for (int type = 1; type <= 6; type++) {
            config.NOTIFICATION_KISS = config.NOTIFICATION_FRIENS = config.NOTIFICATION_VISIT = config.NOTIFICATION_MESSAGE
                    = config.NOTIFICATION_LOVEGAME = config.NOTIFICATION_LOVEGAME_ESLES = false;
            MissyMessagingService.handle(app, type, "bildirim " + type, partner);
            boolean[] flags = {config.NOTIFICATION_KISS, config.NOTIFICATION_FRIENS, config.NOTIFICATION_VISIT,
                    config.NOTIFICATION_MESSAGE, config.NOTIFICATION_LOVEGAME, config.NOTIFICATION_LOVEGAME_ESLES};
            for (int f = 0; f < flags.length; f++) assertEquals("type " + type + " flag " + (f + 1), f == type - 1, flags[f]);
            // Each notification is posted under its type as id, with the text passed in.
            assertEquals("bildirim " + type, shadowOf(shadowOf(nm).getNotification(type)).getContentText().toString());
        }

        get("set=setkissbot&arg1=" + partner + "&arg2=" + me);
        MissyMessagingService.handle(app, 1, "1 Kişi size öpücük gönderdi...", partner);
        ActivityOpucuk kisses = Robolectric.buildActivity(ActivityOpucuk.class).setup().get();   // as the home badge opens it
        idle();
        String listed = texts(laidOut(kisses.findViewById(R.id.recycler_view_home)));
        // Splitting on the name and subtracting one counts how often it occurs: "x Ayse y" splits
        // in two, so once. A second copy would mean the push made the list load twice.
        assertEquals(listed, 1, listed.split("Ayse").length - 1);

        Robolectric.buildActivity(ActivityMain.class, main).setup();
        idle();
        // No dialog before the call push, so the one found afterwards comes from the push.
        assertNull(ShadowDialog.getLatestDialog());
        // Type 7 is a video call: it must show the Goruntulu dialog and post notification 7, with
        // the call status left false.
        MissyMessagingService.handle(app, 7, "1 Kişi sizi görüntülü arıyor...", partner);
        idle();
        Dialog ring = ShadowDialog.getLatestDialog();
        assertTrue(ring instanceof Goruntulu);
        assertTrue(ring.isShowing());
        assertEquals("Ayse, İstanbul", text(ring, R.id.username));
        assertEquals("Sizinle görüntülü konuşmak istiyor", text(ring, R.id.username2));
        assertNotNull(shadowOf(nm).getNotification(7));
        assertFalse(new SessionManagement(app).isCallStatus());
    }

    @Test
    public void vipVideoButtonShowsGoruntuluGonderAndSendsCallPush() throws Exception {
        Intent main = loggedIn(true);
        // The main screen is set up first, with ME as VIP.
        Robolectric.buildActivity(ActivityMain.class, main).setup();
        idle();
        ActivityUser profile = profileOfPartner();
        profile.findViewById(R.id.user_goruntu_btn).performClick();
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof GoruntuluGonder);
        assertTrue(call.isShowing());
        assertEquals("Ayse, İstanbul", text(call, R.id.username));
        assertEquals("Görüntülü arama gönderildi", text(call, R.id.username2));
        // Pressing the video button must also send PARTNER a push of type 7.
        assertEquals(List.of(Map.of("to", "" + partner, "from", "" + me, "type", "7", "message", "1 Kişi sizi görüntülü arıyor...")),
                backend.pushes());
    }

    // Rule: a membership ends on its end date, also for a saved login restored at start
    @Test
    public void savedLoginWhoseVipEndedIsRestoredWithoutVip() throws Exception {
        loggedIn(true);
        // Only slot 18, the saved end date, is filled, with yesterday's date. 86,400,000 ms is 24
        // hours. All the other slots stay null.
        String[] ended = new String[22];
        ended[18] = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        new database(RuntimeEnvironment.getApplication()).update_login(me, ended);   // the saved end date has passed
        // restartProcess is followed by an ActivityMain built with no intent, so the login must
        // come from the saved record, and config.KID confirms it did.
        restartProcess();
        Robolectric.buildActivity(ActivityMain.class).setup();
        idle();
        assertEquals(me, config.KID);
        ActivityUser profile = profileOfPartner();
        profile.findViewById(R.id.user_goruntu_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Reaching ActivityPay shows the ended membership was dropped on restore.
        assertEquals(ActivityPay.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    /** Ayse's profile, opened with the User parcel AdapterHome passes. */
    private ActivityUser profileOfPartner() {
        User ayse = new User(partner, "Ayse", "01/02/1995", "İstanbul", "", "", "0", false, "", "https://www.app-backend.example/upload/nowoman.png",
                "", "", true, true, true, false);
        ActivityUser profile = Robolectric.buildActivity(ActivityUser.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUser.class).putExtra("Data", ayse)).setup().get();
        idle();
        return profile;
    }

    // Rule: backend unreachable for list screens
    @Test
    public void listScreensTakeTheirFailurePathWhenBackendIsDown() throws Exception {
        loggedIn(false);
        backend.stop();
        ActivityVisit visits = Robolectric.buildActivity(ActivityVisit.class).setup().get();
        idle();
        // The visitors screen shows its empty view and no cards when the load fails.
        assertEquals(View.VISIBLE, visits.findViewById(R.id.empty_view).getVisibility());
        RecyclerView grid = visits.findViewById(R.id.recycler_view_home);
        assertEquals(0, grid.getAdapter().getItemCount());
        ActivityBankalar banks = Robolectric.buildActivity(ActivityBankalar.class).setup().get();
        idle();
        // The banks screen sets no adapter at all when its load fails, and it stays open.
        assertNull(((RecyclerView) banks.findViewById(R.id.recycler_view_banks)).getAdapter());
        assertFalse(banks.isFinishing());
    }
}
