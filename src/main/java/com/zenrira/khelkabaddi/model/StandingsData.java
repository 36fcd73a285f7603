/*
 * Holds one standings row read-only, filled by reflection, and passed whole as an extra to the
 * team-standing screen.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

/**
 * One team's row of the standings table.
 */
public class StandingsData implements Serializable {
    private static final long serialVersionUID = 1190925L;
    private String teamName;
    /**
     * Stored as given. In the tests' data a row shows 14 played as 7 won + 2 drawn + 5 lost, but
     * nothing here checks that sum.
     */
    private int played;
    private int won;
    private int draw;
    private int lost;
    private int points;

    public String getTeamName() {
        return teamName;
    }

    public int getPlayed() {
        return played;
    }

    public int getWon() {
        return won;
    }

    public int getDraw() {
        return draw;
    }

    public int getLost() {
        return lost;
    }

    public int getPoints() {
        return points;
    }
}
