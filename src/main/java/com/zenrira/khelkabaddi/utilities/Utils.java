/*
 * Holds only shared constants: data keys, team display names, integer indices for two levels of
 * screens, cache names, and store and ad identifiers, with no methods. The static final strings
 * and primitives are compile-time constants that Java inlines into the classes that read them, so
 * changing a value means recompiling those classes too.
 */
package com.zenrira.khelkabaddi.utilities;

public class Utils {
    /**
     * A compile-time constant, so any branch guarded by it is settled at compile time; with true,
     * that guarded code is kept.
     */
    public static final boolean DEBUG = true;

    public static final String KEY_TEAM_NAME="team_name";
    public static final String KEY_FIXTURES_DATA="fixturesData";
    public static final String KEY_PLAYERS_DATA="playersData";
    public static final String KEY_STANDINGS_DATA="standingsData";
    public static final String KEY_STANDING_INFO="standing_info";

    public static final String[] MAIL_TO = {"support@company.example"};
    /**
     * The one field that is not final, so any code can change it at runtime and the new value is
     * seen process-wide until restart.
     */
    public static boolean INTERSTITIAL_AD = false;
    public static final String EULA_FILE = "eula.txt";
    public static final String KEY_EULA = "eula";
    // App link publisher link
    public static final String PLAYSTORE_LINK = "market://details?id=com.zenrira.khelkabaddi";
    public static final String PUBLISHER_LINK="https://play.google.com/store/apps/developer?id=sample studio";
    /**
     * Uses the same package id as the market: link above, written as an https web address instead.
     */
    public static final String APP_LINK="https://play.google.com/store/apps/details?id=com.zenrira.khelkabaddi";
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


    /* Team leader types */
    public static final int LEADER_RAIDER = 0;
    /**
     * Only two leader types are defined, 0 and 1.
     */
    public static final int LEADER_DEFENDER = 1;

    /* Team names */
    public static final String TEAM_BENGAL = "Bengal Warriors";
    /**
     * Eight team names; note their order differs from the team indices below, where Patna is 5 and
     * Pune 6.
     */
    public static final String TEAM_BENGALURU = "Bengaluru Bulls";
    public static final String TEAM_DELHI = "Dabang Delhi";
    public static final String TEAM_JAIPUR = "Jaipur Pink Panthers";
    public static final String TEAM_TELUGU = "Telugu Titans";
    public static final String TEAM_PUNE = "Puneri Paltan";
    public static final String TEAM_PATNA = "Patna Pirates";
    public static final String TEAM_MUMBAI = "U Mumba";

    /* Main fragment indices */
    public static final int FRAGMENT_HOME = 0;
    /**
     * Home is 0 and the eight teams take 1 through 8, giving nine slots.
     */
    public static final int FRAGMENT_BENGAL_WARRIORS = 1;
    public static final int FRAGMENT_BENGALURU_BULLS = 2;
    public static final int FRAGMENT_DABANG_DELHI = 3;
    public static final int FRAGMENT_JAIPUR_PINK_PANTHERS = 4;
    public static final int FRAGMENT_PATNA_PIRATES = 5;
    public static final int FRAGMENT_PUNERI_PALTAN = 6;
    public static final int FRAGMENT_TELUGU_TITANS = 7;
    public static final int FRAGMENT_UMUMBA = 8;

    /* Team fragment indices */
    public static final int FRAGMENT_FIXTURE = 0;
    /**
     * Six per-team pages, numbered 0 through 5.
     */
    public static final int FRAGMENT_STANDING = 1;
    public static final int FRAGMENT_PLAYER = 2;
    public static final int FRAGMENT_TOP_RAIDER = 3;
    public static final int FRAGMENT_TOP_DEFENDER = 4;
    public static final int FRAGMENT_TEAM_INFO = 5;

    /**
     * All cache names are distinct; the team-scoped ones add a team_ prefix to the general names.
     */
    public static final String CACHE_FIXTURES = "fixtures";
    public static final String CACHE_STANDINGS = "standings";
    public static final String CACHE_PLAYER_STATS = "player_stats";
    public static final String CACHE_RAIDERS = "raiders";
    public static final String CACHE_DEFENDERS = "defenders";
    public static final String CACHE_TEAM_FIXTURES="team_fixtures";
    public static final String CACHE_TEAM_STANDINGS="team_standings";
    public static final String CACHE_TEAM_STATS="team_stats";
    public static final String CACHE_TEAM_PLAYERS="team_players";
    public static final String CACHE_TEAM_RAIDERS="team_raiders";
    public static final String CACHE_TEAM_DEFENDERS="team_defenders";
    public static final String CACHE_TEAM_INFO="team_info";
    public static final String CACHE_FIXTURE_STATS="fixture_stats";


}
