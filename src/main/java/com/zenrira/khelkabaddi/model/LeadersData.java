/*
 * Holds one leader row read-only, filled by reflection. It carries both raid and tackle points, so
 * the same type serves either leader board.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

/**
 * One row of the raider or defender leader board.
 */
public class LeadersData implements Serializable {
    private static final long serialVersionUID = 1190923L;
    private String playerName;
    private String teamName;
    private int raidpoints;
    private int tacklepoints;

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getRaidpoints() {
        return raidpoints;
    }

    public int getTacklepoints() {
        return tacklepoints;
    }
}
