/*
 * Preference screen built from R.xml.settings that shows the app version and offers a feedback
 * email. onCreate loads the preferences, registers for preference changes and reads the installed
 * versionName. onStart then finds the "feedback" and "version" entries, hooks feedback clicks and
 * sets the version title. A feedback click opens an email intent with a fixed subject addressed to
 * Utils.MAIL_TO, and an alert is shown if no app can handle it.
 */
package com.zenrira.khelkabaddi.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrira.khelkabaddi.AppController;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.utilities.Utils;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Both keys must match keys in R.xml.settings; findPreference returns null for an unknown key
     * and getPrefs uses the result directly.
     */
    private final String feedbackPreferenceKey;
    private final String versionPreferenceKey;

    private Preference feedbackPref;
    private Preference versionPref;
    private String appVersion;

    public SettingsFragment() {
        feedbackPreferenceKey = "feedback";
        versionPreferenceKey = "version";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        // If the lookup throws, appVersion stays null and the title reads "<version label> -
        // null".
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker tracker = AppController.getInstance().getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Compares references, which works because feedbackPref holds the exact Preference found
        // in getPrefs.
        if (preference == feedbackPref) {
            String subject = "Suggestions on Khel Kabaddi app!";
            sendFeedback(subject);
        }
        // Returning true marks every click as handled, including clicks on entries other than
        // feedback.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has read appVersion, so the version title always
        // reflects it.
        getPrefs();
    }

    private void getPrefs() {
        feedbackPref = findPreference(feedbackPreferenceKey);
        feedbackPref.setOnPreferenceClickListener(this);
        versionPref = findPreference(versionPreferenceKey);
        versionPref.setTitle(getActivity().getString(R.string.version) + " - " + appVersion);
    }

    @SuppressWarnings("deprecation")
	private void alertDialog(String pTitle, String pMessage) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setIcon(android.R.drawable.ic_dialog_alert);
        alertbox.setTitle(pTitle);
        alertbox.setMessage(pMessage);
        alertbox.setPositiveButton(getResources().getString(R.string.ok), null);
        alertbox.show();
    }

    /**
     * Call email Intent for feedback receipt.
     */
    public void sendFeedback(String pSubject) {
        Intent lIntent = new Intent();
        lIntent.setAction(Intent.ACTION_SEND);
        lIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
        lIntent.setType("text/plain");
        lIntent.putExtra(Intent.EXTRA_EMAIL, Utils.MAIL_TO);
        lIntent.putExtra(Intent.EXTRA_BCC, new String[]{""});
        // setType replaces the earlier "text/plain", so the intent goes out as message/rfc822,
        // which targets email apps.
        lIntent.setType("message/rfc822");
        try {
            startActivity(lIntent);
        } catch (ActivityNotFoundException e) {
            alertDialog(getResources().getString(R.string.email_configured),
                    getResources().getString(R.string.email_setup));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
