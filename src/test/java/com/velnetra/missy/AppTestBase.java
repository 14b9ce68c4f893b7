package com.velnetra.missy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.velnetra.missy.config.config;
import com.velnetra.missy.login.ActivityLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import backend.BackendStandIn;

/** Runs each test against a fresh backend stand-in, doing the host's part that Robolectric leaves out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStandIn backend;
    /** AsyncTask work, run by idle() one task at a time: as on a device, where the network is slower than the UI. */
    private static final ArrayDeque<Runnable> background = new ArrayDeque<>();

    @Before
    public void startHost() throws Exception {
        // Port 0 picks a free port, so each test gets its own server.
        backend = BackendStandIn.start(0);
        System.setProperty("missy.server", "http://127.0.0.1:" + backend.port());
        // Cleared so that a task left over from an earlier test never runs against this backend.
        background.clear();
        // AsyncTask work goes into the queue instead of running at once, so idle() decides when
        // each request runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        startProviders();
        restartProcess();
    }

    /** The app's config as a new process has it (static state outlives a test in one JVM). */
    protected static void restartProcess() throws Exception {
        // Every public config field is reset by its type: String to "", boolean to false, int to
        // 0, anything else to a new ArrayList. A field of any other type makes set throw
        // IllegalArgumentException.
        for (Field f : config.class.getFields()) {
            Class<?> t = f.getType();
            f.set(null, t == String.class ? "" : t == boolean.class ? false : t == int.class ? 0 : new ArrayList<>());
        }
    }

    @After
    public void stopHost() throws Exception {
        backend.stop();
        System.clearProperty("missy.server");
        Field picasso = Picasso.class.getDeclaredField("singleton");   // a new process has none: MissyApplication sets it
        picasso.setAccessible(true);
        Picasso last = (Picasso) picasso.get(null);
        // Cleared before shutdown so that the next test's MissyApplication can set a singleton
        // again, which Picasso refuses while one is set.
        picasso.set(null, null);
        last.shutdown();
    }

    /** The host's part: the manifest's content providers and the device id, which a device has before the first activity. */
    static void startProviders() {
        // Fixed device id, so registrations in every test carry "a1b2c3d4e5f60718".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.velnetra.missy.com.squareup.picasso");
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.velnetra.missy.FacebookInitProvider");
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.velnetra.missy.firebaseinitprovider");
    }

    /** Creates a user on the backend the way ActivityRegister does; returns the answer. */
    protected String register(String name, String phone, String password, String birth, String city, boolean male) throws Exception {
        // The password is hashed here as the app does before sending. arg7 repeats the phone, and
        // arg8 is "tok" followed by the phone.
        return get("set=setregister&arg1=" + enc(name) + "&arg2=" + phone + "&arg3=" + new com.velnetra.missy.classes.Md5().Md5(password)
                + "&arg4=" + enc(birth) + "&arg5=" + enc(city) + "&arg6=" + (male ? 1 : 0) + "&arg7=" + phone + "&arg8=tok" + phone
                + "&arg9=0&arg10=0&arg11=0&arg12=0");
    }

    /** Logs in through the login screen, as a user does; returns the screen it opened. */
    protected Intent logIn(String phone, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_go).performClick();
        idle();
        // Null when login started nothing, as with a wrong password.
        return nextStarted(login);
    }

    protected int kid(String phone) { return ((Number) backend.userByPhone(phone).get("ID")).intValue(); }

    /** A RecyclerView measured and laid out on a phone-sized screen, so its rows exist. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        // Without measure and layout, a RecyclerView under Robolectric creates no rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected String get(String query) {
        // Sends the query directly, with no screen involved and an empty body.
        return new HttpConnectionService().sendRequest("https://www.backend.example/services2/RestController2.php?" + query, new HashMap<>());
    }

    static String enc(String s) throws Exception { return URLEncoder.encode(s, "utf-8"); }

    /** Runs the UI until it settles, each background task delivering its result before the next one runs. */
    protected static void idle() {
        Runnable task;
        // Each round drains the main looper, then runs one background task. A task queued from
        // onPostExecute therefore runs in a later round, and the loop ends when the queue is
        // empty.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            task = background.poll();
            if (task != null) task.run();
        } while (task != null);
    }

    /** Opens bottom tab i, goes back to the first tab before its list answers, then opens tab i again. */
    protected static void reopenTabBeforeItLoads(ViewGroup tabs, int i) {
        tabs.getChildAt(i).performClick();
        // Tab i's request is queued but not run. The next idle() runs it after tab 0 is showing
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        idle();
        tabs.getChildAt(i).performClick();
        idle();
    }

    /**
     * Each call consumes the intent; a second call returns the next one, or null.
     */
    protected static Intent nextStarted(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** All texts a view tree shows, for printing and asserting. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Hidden and empty TextViews are left out. EditText and Button are TextViews, so their
        // texts count.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
