/*
 * Drives the about and settings screens as a user would, starting from the home menu. It checks
 * the version texts, the mail intents and their subjects, the links, closing by Up and back, and
 * the alert shown when no activity can take a mail intent. Every screen is reached through
 * launchHome and next, so the backend and the accepted EULA are always in place.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.zenrira.khelkabaddi.fragments.SettingsFragment;
import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutSettingsTest extends AppTest {

    @Test
    public void aboutShowsTheVersionMailsSupportAndOpensTheHomePage() {
        AboutActivity about = open(launchHome(), R.id.action_about);
        // The about screen labels the version "Version 1.0" while settings uses "Version - 1.0";
        // each format is checked separately.
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.tv_app_version));

        about.findViewById(R.id.tv_support).performClick();
        assertMail(shadowOf(about).getNextStartedActivity(), "Feedback on Khel Kabaddi");

        about.findViewById(R.id.tv_visit_us).performClick();
        Intent visit = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        // The visit row must start a view intent for the exact home-page URI.
        assertEquals(Uri.parse("https://www.example.com/khelkabaddi"), visit.getData());
    }

    @Test
    public void aboutClosesOnUpAndOnBack() {
        HomeActivity home = launchHome();
        AboutActivity up = open(home, R.id.action_about);
        // Up goes through BaseActivity.onOptionsItemSelected, which calls finish; back finishes
        // through the platform.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        AboutActivity back = open(home, R.id.action_about);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void settingsShowsTheVersionAndMailsFeedback() {
        SettingsActivity settings = open(launchHome(), R.id.action_settings);
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager()
                .findFragmentById(R.id.container);
        // Preferences are found by key, so these lookups depend on the "version" and "feedback"
        // keys.
        assertEquals("Version - 1.0", fragment.findPreference("version").getTitle().toString());

        clickFeedback(fragment);
        assertMail(shadowOf(settings).getNextStartedActivity(), "Suggestions on Khel Kabaddi app!");
    }

    @Test
    public void withoutAMailAppBothScreensAskToSetUpEmail() {
        HomeActivity home = launchHome();
        AboutActivity about = open(home, R.id.action_about);
        SettingsActivity settings = open(home, R.id.action_settings);
        // With checkActivities on, Robolectric's startActivity throws when no activity resolves
        // the intent, as on a device without a mail app. Both screens are opened first so that
        // their own starts still succeed.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);

        about.findViewById(R.id.tv_support).performClick();
        assertSetUpEmailAlert();
        // A null next intent shows that no mail screen was started after the alert.
        assertEquals(null, shadowOf(about).getNextStartedActivity());

        clickFeedback((SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.container));
        assertSetUpEmailAlert();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /** Opens a screen from the home screen's options menu. */
    private static <T extends BaseActivity> T open(HomeActivity home, int menuItemId) {
        // clickMenuItem runs the activity's onOptionsItemSelected, so this follows HomeActivity's
        // switch; next then builds the started screen.
        shadowOf(home).clickMenuItem(menuItemId);
        return next(home);
    }

    private static void clickFeedback(SettingsFragment fragment) {
        Preference feedback = fragment.findPreference("feedback");
        // Passing the preference screen lets the click reach both the preference's listener and
        // the fragment's tree-click handler.
        feedback.performClick(fragment.getPreferenceScreen());
    }

    private static void assertMail(Intent mail, String subject) {
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The recipients must equal Utils.MAIL_TO element by element, in order.
        assertArrayEquals(Utils.MAIL_TO, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static void assertSetUpEmailAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Email not configured", shadowOf(alert).getTitle().toString());
        assertEquals("Please set up an email account on this device and try again.",
                shadowOf(alert).getMessage().toString());
        // Dismissing makes the next click's dialog the latest one, so the second check cannot pass
        // on this alert.
        alert.dismiss();
    }
}
