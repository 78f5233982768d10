package com.renravel.osport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravel.osport.database.DbAdapter;
import com.renravel.osport.database.DbDefinerCustom;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.osport.main.ActivityMain;
import com.renravel.qlib.json.JsonTParser;
import com.renravel.qlib.qcard.CardExtender;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.RioServer;

/**
 * Runs the app under Robolectric against the server stand-in, serving a copy of its sample data
 * that a test may change; background tasks run when settle() says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class RioTestBase {

    protected Path data;
    protected RioServer server;
    protected PausedExecutorService executor;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("rio", ".txt");
        Files.copy(Paths.get("stubs/server/sample.txt"), data, StandardCopyOption.REPLACE_EXISTING);
        serve();
    }

    /**
     * Starts a server stand-in on data and points the app at it.
     */
    protected void serve() throws Exception {
        server = new RioServer(data);
        System.setProperty("osport.server", "http://127.0.0.1:" + server.start(0) + "/api3");
    }

    @Before
    public void pauseBackground() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.delete(data);
    }

    /**
     * Runs background tasks and the main thread until neither has work left.
     */
    protected void settle() {
        for (int i = 0; i < 100; i++) {
            int ran = executor.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (ran == 0 && executor.runAll() == 0) {
                return;
            }
        }
    }

    protected ActivityMain startMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        return main;
    }

    /**
     * Opens the activity that from started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Shows a tabbed screen's page at index and returns its view.
     */
    protected View page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        settle();
        return ((TabsAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Pulls the page down to refresh, as a person would, and lets the refresh finish.
     */
    protected void pull(View page) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) all(page, R.id.swipe_refresh_layout).get(0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        settle();
    }

    /**
     * Puts rows into the app's database as its bundled files would: a JSON array of clazz.
     */
    protected static void bundle(Class clazz, String json) throws Exception {
        DbAdapter dba = new DbAdapter(RuntimeEnvironment.getApplication(), new DbDefinerCustom()).open();
        dba.replaceItems(JsonTParser.parseStringArray(json, clazz));
        dba.close();
    }

    /**
     * The views under root with id, in order.
     */
    protected static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * The texts of the views under page with id, in order; "-" for one not shown.
     */
    protected static List<String> column(View page, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(page, id)) {
            out.add(v.isShown() ? ((TextView) v).getText().toString() : "-");
        }
        return out;
    }

    /**
     * The card that view stands in.
     */
    protected static CardExtender cardOf(View view) {
        return view instanceof CardExtender ? (CardExtender) view : cardOf((View) view.getParent());
    }

    /**
     * The texts of the shown TextViews under view, in order.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
