/*
 * Application-wide singleton set up once in onCreate: it stores itself in a static field, caches
 * the default shared preferences and an asset typeface, and configures an analytics tracker that
 * activities reach through getInstance. The remaining methods are helpers. Eight near-identical
 * lookups map a team string to a small or big player or team drawable, or to its resource id, by
 * substring match. An asset reader returns a text file as a String, and a pair of methods
 * serialize an object to an app-private file named by a key and read it back. getInstance returns
 * null until onCreate has run.
 */
package com.zenrira.khelkabaddi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppController extends MultiDexApplication {

	/**
	 * Property id handed to newTracker; every hit from the shared tracker is sent under it.
	 */
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static final String TAG = AppController.class.getSimpleName();

	private static AppController instance;
	/**
	 * Default preferences shared by every caller of getPrefs; null before onCreate.
	 */
	private static SharedPreferences prefs;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	/**
	 * synchronized covers only this read; the field is written once in onCreate on the main
	 * thread.
	 */
	public static synchronized AppController getInstance() {
		return instance;
	}

	/**
	 * Loaded once from assets and reused, so screens do not build a new Typeface for each view.
	 */
	private static Typeface typeface;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		typeface = Typeface
				.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

		analytics = GoogleAnalytics.getInstance(this);
		// Queued hits are dispatched every 1800 seconds, that is every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);

		// Exception reporting and automatic activity tracking are switched on, so uncaught
		// exceptions and activity starts are sent without explicit calls.
		tracker = analytics.newTracker(PROPERTY_ID);
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
	}

	public String getApplicationName() {
		return getResources().getString(R.string.app_name);
	}

	synchronized public Tracker getTracker() {
		return tracker;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * Matching uses case-sensitive String.contains, tested top to bottom with the first hit
	 * winning, and each branch accepts either a full team name or a city part of it. The longer
	 * city name is tested before the shorter one it contains, because the shorter test would also
	 * match it: a string holding the longer name stops at the first branch. A null team throws
	 * NullPointerException.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getPlayerImage(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return getResources().getDrawable(R.drawable.player_icon_bengaluru);
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return getResources().getDrawable(R.drawable.player_icon_bengal);
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return getResources().getDrawable(R.drawable.player_icon_delhi);
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return getResources().getDrawable(R.drawable.player_icon_jaipur);
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return getResources().getDrawable(R.drawable.player_icon_patna);
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return getResources().getDrawable(R.drawable.player_icon_pune);
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return getResources().getDrawable(R.drawable.player_icon_telugu);
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return getResources().getDrawable(R.drawable.player_icon_mumbai);
		} else {
			return getResources().getDrawable(R.drawable.player_icon_default);
		}
	}

	/**
	 * Same branch order as getPlayerImage, but returns the team's own drawable.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getTeamImage(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return getResources().getDrawable(R.drawable.bengaluru_bulls);
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return getResources().getDrawable(R.drawable.bengal_warriors);
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return getResources().getDrawable(R.drawable.dabang_delhi);
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return getResources().getDrawable(R.drawable.jaipur_panthers);
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return getResources().getDrawable(R.drawable.patna_pirates);
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return getResources().getDrawable(R.drawable.puneri_paltans);
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return getResources().getDrawable(R.drawable.telugu_titans);
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return getResources().getDrawable(R.drawable.u_mumba);
		} else {
			return getResources().getDrawable(R.drawable.bengaluru_bulls);
		}
	}

	/**
	 * Returns the resource id rather than a Drawable, for callers that set images by id; unmatched
	 * strings get the default player icon.
	 */
	public int getPlayerImageId(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return R.drawable.player_icon_bengaluru;
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return R.drawable.player_icon_bengal;
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return R.drawable.player_icon_delhi;
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return R.drawable.player_icon_jaipur;
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return R.drawable.player_icon_patna;
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return R.drawable.player_icon_pune;
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return R.drawable.player_icon_telugu;
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return R.drawable.player_icon_mumbai;
		} else {
			return R.drawable.player_icon_default;
		}
	}

	/**
	 * Id form of the team lookup; unmatched strings map to the khel_kabbadi drawable.
	 */
	public int getTeamImageId(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return R.drawable.bengaluru_bulls;
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return R.drawable.bengal_warriors;
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return R.drawable.dabang_delhi;
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return R.drawable.jaipur_panthers;
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return R.drawable.patna_pirates;
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return R.drawable.puneri_paltans;
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return R.drawable.telugu_titans;
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return R.drawable.u_mumba;
		} else {
			return R.drawable.khel_kabbadi;
		}
	}

	/**
	 * Large variants, using the same order and the same kind of default as the small player
	 * lookup.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getPlayerBigImage(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return getResources().getDrawable(R.drawable.player_icon_bengaluru_big);
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return getResources().getDrawable(R.drawable.player_icon_bengal_big);
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return getResources().getDrawable(R.drawable.player_icon_delhi_big);
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return getResources().getDrawable(R.drawable.player_icon_jaipur_big);
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return getResources().getDrawable(R.drawable.player_icon_patna_big);
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return getResources().getDrawable(R.drawable.player_icon_pune_big);
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return getResources().getDrawable(R.drawable.player_icon_telugu_big);
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return getResources().getDrawable(R.drawable.player_icon_mumbai_big);
		} else {
			return getResources().getDrawable(R.drawable.player_icon_default_big);
		}
	}
	
	/**
	 * Large team drawables; unmatched strings fall back to khel_kabbadi_big.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getTeamImageBig(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return getResources().getDrawable(R.drawable.bengaluru_bulls_big);
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return getResources().getDrawable(R.drawable.bengal_warriors_big);
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return getResources().getDrawable(R.drawable.dabang_delhi_big);
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return getResources().getDrawable(R.drawable.jaipur_panthers_big);
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return getResources().getDrawable(R.drawable.patna_pirates_big);
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return getResources().getDrawable(R.drawable.puneri_paltans_big);
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return getResources().getDrawable(R.drawable.telugu_titans_big);
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return getResources().getDrawable(R.drawable.u_mumba_big);
		} else {
			return getResources().getDrawable(R.drawable.khel_kabbadi_big);
		}
	}

	/**
	 * Id form of getPlayerBigImage, with the same branches and default.
	 */
	public int getPlayerImageBigId(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return R.drawable.player_icon_bengaluru_big;
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return R.drawable.player_icon_bengal_big;
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return R.drawable.player_icon_delhi_big;
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return R.drawable.player_icon_jaipur_big;
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return R.drawable.player_icon_patna_big;
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return R.drawable.player_icon_pune_big;
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return R.drawable.player_icon_telugu_big;
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return R.drawable.player_icon_mumbai_big;
		} else {
			return R.drawable.player_icon_default_big;
		}
	}

	/**
	 * Id form of getTeamImageBig; unmatched strings give khel_kabbadi_big.
	 */
	public int getTeamImageBigId(String team) {
		if (team.contains("Bengaluru Bulls") || team.contains("Bengaluru")) {
			return R.drawable.bengaluru_bulls_big;
		} else if (team.contains("Bengal Warriors") || team.contains("Bengal")) {
			return R.drawable.bengal_warriors_big;
		} else if (team.contains("Dabang Delhi") || team.contains("Delhi")) {
			return R.drawable.dabang_delhi_big;
		} else if (team.contains("Jaipur Pink Panthers")
				|| team.contains("Jaipur")) {
			return R.drawable.jaipur_panthers_big;
		} else if (team.contains("Patna Pirates") || team.contains("Patna")) {
			return R.drawable.patna_pirates_big;
		} else if (team.contains("Puneri Paltans") || team.contains("Pune")) {
			return R.drawable.puneri_paltans_big;
		} else if (team.contains("Telugu Titans") || team.contains("Telugu")) {
			return R.drawable.telugu_titans_big;
		} else if (team.contains("U Mumba") || team.contains("Mumbai")) {
			return R.drawable.u_mumba_big;
		} else {
			return R.drawable.khel_kabbadi_big;
		}
	}

	/**
	 * Reads the asset named inFile into one String using the platform default charset. The buffer
	 * is sized from available() and filled by a single read call. On IOException the stack trace
	 * is printed and the empty initial string is returned.
	 */
	public String getEula(Context pContext, String inFile) {
		String tContents = "";
		try {
			InputStream stream = pContext.getAssets().open(inFile);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tContents;
	}

	/**
	 * Writes object with Java serialization into an app-private file named key, replacing any
	 * earlier file of that name. The object and everything it references must be Serializable, or
	 * writeObject throws. Closing the object stream flushes its buffered bytes into the file.
	 */
	public void writeObject(Context context, String key, Object object)
			throws IOException {
		FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.close();
		fos.close();
	}

	/**
	 * Counterpart of writeObject: it opens the file named key and deserializes one object, which
	 * the caller must cast. A key that was never written makes openFileInput throw
	 * FileNotFoundException.
	 */
	public Object readObject(Context context, String key) throws IOException,
			ClassNotFoundException {
		FileInputStream fis = context.openFileInput(key);
		ObjectInputStream ois = new ObjectInputStream(fis);
		Object object = ois.readObject();
		ois.close();
		return object;
	}

}
