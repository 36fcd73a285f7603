package com.zenrira.khelkabaddi.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrira.khelkabaddi.EulaActivity;
import com.zenrira.khelkabaddi.HomeActivity;
import com.zenrira.khelkabaddi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's start on its host here (mvn -q test -Pstart): starts the backend stand-in on the
 * app's default endpoint, registers the calendar stand-in, launches the launcher under Robolectric
 * as a user would, through the EULA, and prints what each screen shows. Only the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8181, new File("stubs/data/league.json"));
        Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY);
        try {
            AppCompatActivity launcher = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) {
                print(launcher);
                return;
            }
            // Android starts the activity class that the intent's component names. Here the class
            // is fixed instead: EulaActivity at this step and HomeActivity after the tap. The
            // intent's component is never read.
            AppCompatActivity eula = Robolectric.buildActivity(EulaActivity.class, next).setup().get();
            print(eula);
            System.out.println("-- tapping " + ((TextView) eula.findViewById(R.id.btn_accept)).getText());
            eula.findViewById(R.id.btn_accept).performClick();
            next = shadowOf(eula).getNextStartedActivity();
            print(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
        } finally {
            server.stop();
        }
    }

    /** Prints the action bar title, the tab titles and the rows of the first filled list. */
    private static void print(AppCompatActivity activity) throws InterruptedException {
        View root = activity.findViewById(android.R.id.content);
        ListView list = null;
        for (int i = 0; i < 100 && (list = filledList(root)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + activity.getSupportActionBar().getTitle());
        TabLayout tabs = find(root, TabLayout.class);
        if (tabs != null) {
            StringBuilder titles = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            }
            System.out.println(titles);
        }
        if (list == null) {
            TextView eula = (TextView) activity.findViewById(R.id.tv_eula);
            if (eula != null) {
                System.out.println(eula.getText().toString().trim().split("\n")[0] + " ...");
            }
            return;
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("  " + texts(adapter.getView(i, null, list)));
        }
    }

    /** The list of the page in view: the pager's child at its scroll position. */
    private static ListView filledList(View view) {
        ViewPager pager = find(view, ViewPager.class);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                view = pager.getChildAt(i);
            }
        }
        ListView list = find(view, ListView.class);
        return list != null && list.getId() == R.id.lv_data && list.getAdapter() != null
                && list.isShown() ? list : null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder row = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    row.append(row.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return row.toString();
    }
}
