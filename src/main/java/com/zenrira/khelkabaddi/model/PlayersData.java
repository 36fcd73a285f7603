/*
 * Holds one player read-only, filled by reflection, and Serializable so a row can be passed as the
 * player-profile extra.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

/**
 * One player of a team with the season's points.
 */
public class PlayersData implements Serializable {
    private static final long serialVersionUID = 1190924L;
    private String playerName;
    private String teamName;
    private String position;
    private String nationality;
    /**
     * Kept as the backend's string; no date parsing or validation happens here.
     */
    private String dob;
    /**
     * Both point kinds are kept per player, so one row feeds both raider and defender lists.
     */
    private int raidpoints;
    private int tacklepoints;

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPosition() {
        return position;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDob() {
        return dob;
    }

    public int getRaidpoints() {
        return raidpoints;
    }

    public int getTacklepoints() {
        return tacklepoints;
    }
}
