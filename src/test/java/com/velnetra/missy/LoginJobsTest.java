/*
 * End-to-end checks of start-up, registration, login, forgotten password, password change and the
 * drawer, run through the real screens against the fresh backend from AppTestBase. Tests create
 * users with register() or the form and log in with logIn(). They then compare the backend's
 * stored rows, config's static fields, the saved login in the local database and the latest toast.
 * The helpers at the end fill the register and password forms and check which screen a click
 * starts. nextStarted consumes each started intent, so every check sees only the intent from its
 * own click.
 */
package com.velnetra.missy;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.velnetra.missy.activities.*;
import com.velnetra.missy.classes.Md5;
import com.velnetra.missy.config.config;
import com.velnetra.missy.login.ActivityLogin;
import com.velnetra.missy.login.ActivityRegister;
import com.velnetra.missy.sqlite.database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class LoginJobsTest extends AppTestBase {
    /**
     * PHONE and PW serve every test; filledRegister also types PW as the password.
     */
    private static final String PHONE = "5551112233", PW = "gizli1";

    /**
     * A first start with nothing saved opens ActivityLogin and finishes ActivityMain; a later
     * start restores the saved login without opening anything.
     */
    @Test
    public void startOpensLoginWithoutSavedLoginAndRestoresASavedOne() throws Exception {
        ActivityMain first = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(ActivityLogin.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertNotNull(logIn(PHONE, PW));
        Map<String, Object> row = backend.userByPhone(PHONE);
        // restartProcess resets config but not the local database, so the values checked below can
        // only come from the login saved by logIn.
        restartProcess();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertNull(nextStarted(main));
        assertEquals(row.get("ID"), config.KID);
        assertEquals(row.get("SecurtyKey"), config.SECURTY_KEY);
        assertEquals("Ayse", config.KULLANICI_ADI);
        assertEquals(PHONE, config.TELEFON);
        String shown = texts(main.findViewById(R.id.bottom_navigation_bar));
        // The bottom bar's tab labels, in order, as texts() collects them.
        assertEquals("Keşfet\nArkadaşlar\nMesajlar\nProfil\n", shown);
    }

    /**
     * Registration through the form creates the user with the form's values and this device's id,
     * and opens ActivityMain. A second registration from the same device is refused.
     */
    @Test
    public void registerFromAFirstStartCreatesTheUserOncePerDeviceAndOpensMainTermsOpenSartlar() throws Exception {
        ActivityMain first = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Follows the real route to the form: ActivityMain, the login screen it starts, then the
        // login fab.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, nextStarted(first)).setup().get();
        login.findViewById(R.id.fab).performClick();
        assertEquals(ActivityRegister.class.getName(), nextStarted(login).getComponent().getClassName());
        ActivityRegister reg = filledRegister("Mehmet", PHONE);
        reg.findViewById(R.id.dogum).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May: 1990, 4, 15 must read "15/05/1990".
        picker.getDatePicker().updateDate(1990, 4, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15/05/1990", ((EditText) reg.findViewById(R.id.dogum)).getText().toString());

        reg.findViewById(R.id.bt_go).performClick();
        idle();
        Map<String, Object> user = backend.userByPhone(PHONE);
        assertNotNull(user);
        assertEquals("Mehmet", user.get("KullaniciAdi"));
        assertEquals("15/05/1990", user.get("DogumTarihi"));
        // Ankara and Cinsiyet 1 come from the spinner positions filledRegister selects, 6 and 2.
        assertEquals("Ankara", user.get("Sehir"));
        assertEquals(1, user.get("Cinsiyet"));
        assertEquals(new Md5().Md5(PW), user.get("Sifre"));
        assertEquals(ActivityMain.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertEquals(user.get("ID"), config.KID);
        // The device id set in startProviders is stored with the user.
        assertEquals("a1b2c3d4e5f60718", user.get("AndroidID"));

        ActivityRegister again = filledRegister("Ali", "5559998877");   // another phone, the same device
        ((EditText) again.findViewById(R.id.dogum)).setText("15/05/1990");
        // Refused by the backend, and nothing is stored for the second phone.
        assertRefused(again, "Bu cihaz kayıtlı olduğu için tekrar kayıt işlemi gerçekleştirilemiyor :(");
        assertNull(backend.userByPhone("5559998877"));

        // The terms text opens ActivitySartlar.
        reg.findViewById(R.id.txtsozlesme).performClick();
        assertEquals(ActivitySartlar.class.getName(), nextStarted(reg).getComponent().getClassName());
    }

    /**
     * A login leaves exactly one saved login row, holding the same KID and security key as config.
     */
    @Test
    public void loginFillsConfigAndSavesTheLogin() throws Exception {
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        Intent main = logIn(PHONE, PW);
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        Map<String, Object> row = backend.userByPhone(PHONE);
        assertEquals(row.get("ID"), config.KID);
        assertEquals("Ayse", config.KULLANICI_ADI);
        assertEquals(row.get("SecurtyKey"), config.SECURTY_KEY);
        ArrayList<com.velnetra.missy.sqlite.model.login> saved = new database(RuntimeEnvironment.getApplication()).select_login();
        assertEquals(1, saved.size());
        assertEquals(config.KID, saved.get(0).getKid());
        assertEquals(row.get("SecurtyKey"), saved.get(0).getSecurtyKey());
    }

    /**
     * The dialog's phone reaches the backend's password SMS list exactly once, and the dialog
     * closes after the success toast.
     */
    @Test
    public void forgotPasswordDialogSendsThePhone() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.sifremiunuttum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_telefon)).setText(PHONE);
        dialog.findViewById(R.id.bt_go).performClick();
        idle();
        assertEquals(List.of(PHONE), backend.passwordSms());
        assertEquals("Şifreniz telefon numaranıza gönderilmiştir.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /**
     * After a change, a fresh process must refuse the old password and accept the new one; logIn
     * returns null when login starts no screen.
     */
    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertNotNull(logIn(PHONE, PW));
        ActivitySifreDegistir change = passwordForm(PW, "yeni22", "yeni22");
        idle();
        assertEquals("Şifreniz değiştirildi.", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        restartProcess();
        assertNull(logIn(PHONE, PW));
        assertEquals(ActivityMain.class.getName(), logIn(PHONE, "yeni22").getComponent().getClassName());
    }

    /**
     * Each drawer entry opens its screen, and About gets Havale 0, which tells it apart from the
     * -1 default of a missing extra. Log out opens ActivityLogin, finishes the drawer, resets
     * config.KID to 0 and empties the saved login.
     */
    @Test
    public void drawerOpensEachEntryAndLogOutClearsTheSavedLogin() throws Exception {
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertNotNull(logIn(PHONE, PW));
        ActivityDrawer drawer = Robolectric.buildActivity(ActivityDrawer.class).setup().get();
        assertOpens(drawer, R.id.drawer_ask_oyunu, ActivityAskOyunu.class);
        assertOpens(drawer, R.id.drawer_upgrade, ActivityUpgradeShow.class);
        assertOpens(drawer, R.id.drawer_pay, ActivityPay.class);
        assertEquals(0, assertOpens(drawer, R.id.drawer_about, ActivityAbout.class).getIntExtra("Havale", -1));
        assertOpens(drawer, R.id.drawer_help, ActivityHelp.class);

        assertOpens(drawer, R.id.drawer_logout, ActivityLogin.class);
        assertTrue(drawer.isFinishing());
        assertEquals(0, config.KID);
        assertTrue(new database(RuntimeEnvironment.getApplication()).select_login().isEmpty());
    }

    // ---- rules ----

    @Test
    public void registerMistakesCreateNoUserAndATakenPhoneIsRefused() throws Exception {
        // The form's checks, in the order the test meets them: blank name, short phone (6 digits
        // here), city position 0, then age under 18.
        ActivityRegister reg = filledRegister("", PHONE);
        EditText date = reg.findViewById(R.id.dogum);
        date.setText("15/05/1990");
        assertRefused(reg, "Lüften kullanıcı adını boş bırakmayınız");
        ((EditText) reg.findViewById(R.id.et_username)).setText("Mehmet");
        ((EditText) reg.findViewById(R.id.et_tel)).setText("555123");
        assertRefused(reg, "Lüften telefon numaranızı eksiksiz giriniz");
        ((EditText) reg.findViewById(R.id.et_tel)).setText(PHONE);
        select(reg, R.id.sehir, 0);
        assertRefused(reg, "Lüften şehrinizi seçiniz");
        select(reg, R.id.sehir, 6);
        // Born 1 January seventeen years ago, the user is 17 today.
        date.setText("01/01/" + (Calendar.getInstance().get(Calendar.YEAR) - 17));
        assertRefused(reg, "18 yaş ve üzerinde olmak zorundasınız");
        // Born on tomorrow's date 18 years ago, the user turns 18 only tomorrow, so the day before
        // an 18th birthday is still refused.
        Calendar eighteenTomorrow = Calendar.getInstance();
        eighteenTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        eighteenTomorrow.add(Calendar.YEAR, -18);
        date.setText(new SimpleDateFormat("dd/MM/yyyy").format(eighteenTomorrow.getTime()));
        assertRefused(reg, "18 yaş ve üzerinde olmak zorundasınız");
        // The backend's userinfo query answers "output":null, showing the refused attempts stored
        // no user.
        assertEquals("{\"output\":null}", get("view=userinfo&arg1=0&arg2=1"));

        date.setText("15/05/1990");
        // Another user takes the phone first; the form is then refused and that user's name stays
        // unchanged.
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertRefused(reg, "Bu telefon numarası daha önce kullanılmıştır.Lüften başka bir telefon deneyiniz");
        assertEquals("Ayse", backend.userByPhone(PHONE).get("KullaniciAdi"));
        assertEquals("{\"output\":null}", get("view=userinfo&arg1=0&arg2=2"));

        // Bound and closed again, the port is left with no listener, so the form's request fails
        // to connect.
        try (ServerSocket s = new ServerSocket(0)) {   // no answer: the panel goes and the user is told
            System.setProperty("missy.server", "http://127.0.0.1:" + s.getLocalPort());
        }
        assertRefused(reg, "Sanırım bir sorun oluştu.Lütfen işlemi tekrar deneyiniz");
        // The failed request still hides the loading panel.
        assertEquals(View.GONE, reg.findViewById(R.id.loadingPanel).getVisibility());
    }

    /**
     * Each mistake is caught on the screen before any request; after idle() the backend still
     * holds the old password's hash.
     */
    @Test
    public void passwordChangeMistakesLeaveThePasswordAlone() throws Exception {
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertNotNull(logIn(PHONE, PW));
        passwordForm("yanlis", "yeni22", "yeni22");
        assertEquals("Mevcut şifreniz yanlış.", ShadowToast.getTextOfLatestToast());
        passwordForm(PW, "", "");
        assertEquals("Lütfen yeni şifrenizi giriniz.", ShadowToast.getTextOfLatestToast());
        passwordForm(PW, "yeni22", "yeni23");
        assertEquals("Yeni şifreleriniz birbiriyle uyuşmuyor.", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(new Md5().Md5(PW), backend.userByPhone(PHONE).get("Sifre"));
    }

    /**
     * A wrong password leaves config empty (KID 0, blank key) and saves nothing; an unreachable
     * backend gives the same toast.
     */
    @Test
    public void wrongPasswordOrUnreachableBackendGiveTheToastNoSessionAndAUsableScreen() throws Exception {
        register("Ayse", PHONE, PW, "01/02/1995", "İstanbul", false);
        assertNull(logIn(PHONE, "yanlis"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Telefon numaranız yada şifreniz yanlış"));
        assertEquals(0, config.KID);
        assertEquals("", config.SECURTY_KEY);
        assertTrue(new database(RuntimeEnvironment.getApplication()).select_login().isEmpty());

        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("missy.server", "http://127.0.0.1:" + s.getLocalPort());
        }
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PW);
        login.findViewById(R.id.bt_go).performClick();
        // Checked before idle(): the request is queued but not run yet, so the button is still
        // disabled.
        assertFalse(login.findViewById(R.id.bt_go).isEnabled());
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Telefon numaranız yada şifreniz yanlış"));
        assertTrue(login.findViewById(R.id.bt_go).isEnabled());
        // After the failure the screen is usable again: button enabled, panel hidden, no screen
        // started, and the activity stays open.
        assertEquals(View.GONE, login.findViewById(R.id.loadingPanel).getVisibility());
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }

    // ---- helpers (private to this class) ----

    /** The register screen with name, phone, password, city Ankara (index 6) and gender Erkek filled; no birth date. */
    private static ActivityRegister filledRegister(String name, String phone) {
        ActivityRegister reg = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_username)).setText(name);
        ((EditText) reg.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_password)).setText(PW);
        select(reg, R.id.sehir, 6);
        select(reg, R.id.cinsiyet, 2);
        return reg;
    }

    /**
     * idle() after the selection lets any work the selection posts to the main looper run before
     * the next step.
     */
    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Asserts exactly the latest toast, so each refusal must show its own toast; no started
     * activity means the form stayed open.
     */
    private static void assertRefused(ActivityRegister reg, String toast) {
        reg.findViewById(R.id.bt_go).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(reg));
    }

    /**
     * Clicks save without idling: validation toasts are already shown on return, while a sent
     * request runs only at the caller's next idle().
     */
    private static ActivitySifreDegistir passwordForm(String current, String fresh, String repeat) {
        ActivitySifreDegistir a = Robolectric.buildActivity(ActivitySifreDegistir.class).setup().get();
        ((EditText) a.findViewById(R.id.eski_sifre)).setText(current);
        ((EditText) a.findViewById(R.id.yeni_sifre)).setText(fresh);
        ((EditText) a.findViewById(R.id.yeni_sifre_tekrar)).setText(repeat);
        a.findViewById(R.id.btn_sifre_kaydet).performClick();
        return a;
    }

    /**
     * Returns the started intent so callers can check its extras.
     */
    private static Intent assertOpens(Activity a, int entry, Class<?> screen) {
        a.findViewById(entry).performClick();
        Intent started = nextStarted(a);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
