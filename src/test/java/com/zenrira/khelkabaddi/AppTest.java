package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.stubs.BackendServer;
import com.zenrira.khelkabaddi.stubs.StubCalendarProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs the app as its start does: against the backend stand-in (one per test JVM, on a free port,
 * through RestClient's endpoint setting) and the calendar stand-in, entering through the EULA.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStandIns() throws Exception {
        synchronized (System.class) {
            if (System.getProperty(RestClient.KEY_ENDPOINT) == null) {
                BackendServer server = BackendServer.start(0, new File("stubs/data/league.json"));
                System.setProperty(RestClient.KEY_ENDPOINT, "http://127.0.0.1:" + server.getPort());
            }
        }
        Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** Launches the launcher, accepts the EULA and returns the home screen it opens. */
    protected static HomeActivity launchHome() {
        Activity eula = next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        eula.findViewById(R.id.btn_accept).performClick();
        return (HomeActivity) next(eula);
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds, as the backend's answers arrive. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at a position of the ViewPager inside a pager fragment. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Fragment pager, int position) {
        return (T) pager.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The fragment shown in the activity's container. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(AppCompatActivity activity, int containerId) {
        return (T) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The list of a page once its adapter has been set. */
    protected static ListView list(final Fragment page) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView() != null && ((ListView) page.getView().findViewById(R.id.lv_data))
                        .getAdapter() != null;
            }
        });
        return (ListView) page.getView().findViewById(R.id.lv_data);
    }

    /** A row of a list as its adapter draws it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
