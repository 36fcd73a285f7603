/*
 * Holds one fixture read-only. With no setters or constructor, the fields get values only by
 * reflection, as Gson fills them, or by Java deserialization. Being Serializable lets a whole
 * fixture, stats included, travel as one intent extra.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

/**
 * One fixture as the backend sends it; a played one also carries both teams' totals and its
 * per-player stats rows.
 */
public class FixturesData implements Serializable {
    /**
     * The fixed id lets a serialized copy still read back after compatible field changes; each
     * model class uses its own value.
     */
    private static final long serialVersionUID = 1190922L;
    private int fixtureId;
    private int teamId1;
    private int teamId2;
    private String teamName1;
    private String teamName2;
    private String matchTime;
    private String matchType;
    private String venueName;
    /**
     * MatchInfoActivity compares this with "played" to choose between the stats screen and the
     * preview.
     */
    private String status;
    /**
     * Each team1 total pairs with the same-named team2 total, for the side given by teamName1 or
     * teamName2; for example, team1raid is set against team2raid.
     */
    private int team1point;
    private int team2point;
    private int team1raid;
    private int team1tackle;
    private int team1out;
    private int team1extra;
    private int team2raid;
    private int team2tackle;
    private int team2out;
    private int team2extra;
    /**
     * Serializing the fixture also serializes this list when it is non-null, so its type must be
     * Serializable for the extra to be written.
     */
    private PlayerMatchStatsList fixtureStatsList;

    public int getFixtureId() {
        return fixtureId;
    }

    public int getTeamId1() {
        return teamId1;
    }

    public int getTeamId2() {
        return teamId2;
    }

    public String getTeamName1() {
        return teamName1;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getStatus() {
        return status;
    }

    public int getTeam1point() {
        return team1point;
    }

    public int getTeam2point() {
        return team2point;
    }

    public int getTeam1raid() {
        return team1raid;
    }

    public int getTeam1tackle() {
        return team1tackle;
    }

    public int getTeam1out() {
        return team1out;
    }

    public int getTeam1extra() {
        return team1extra;
    }

    public int getTeam2raid() {
        return team2raid;
    }

    public int getTeam2tackle() {
        return team2tackle;
    }

    public int getTeam2out() {
        return team2out;
    }

    public int getTeam2extra() {
        return team2extra;
    }

    public PlayerMatchStatsList getFixtureStatsList() {
        return fixtureStatsList;
    }
}
