/*
 * A Serializable holder for one player's statistics entry. It ties a player name to team and
 * fixture ids and carries raid, tackle, points and total-points counts. Every field is read and
 * written only through plain getters and setters.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

public class StatsData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible, instead of relying on an id computed from the class shape.
     */
    private static final long serialVersionUID = 1190921L;
    private int statsId;
    private String playerName;
    /**
     * The four count fields start at -1, so a count that was never set reads as -1 and can be told
     * apart from a real 0.
     */
    private int playerRaid = -1;
    private int playerTackle = -1;
    /**
     * teamId and playerteamId are separate fields, and nothing in this class keeps them in step.
     */
    private int teamId;
    private String teamName;
    private int playerteamId;
    private int fixtureId;
    private int playerPoints = -1;
    private int playerTotalPoints = -1;

    public int getStatsId() {
        return statsId;
    }

    public void setStatsId(int statsId) {
        this.statsId = statsId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerRaid() {
        return playerRaid;
    }

    public void setPlayerRaid(int playerRaid) {
        this.playerRaid = playerRaid;
    }

    public int getPlayerTackle() {
        return playerTackle;
    }

    public void setPlayerTackle(int playerTackle) {
        this.playerTackle = playerTackle;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getPlayerteamId() {
        return playerteamId;
    }

    public void setPlayerteamId(int playerteamId) {
        this.playerteamId = playerteamId;
    }

    public int getFixtureId() {
        return fixtureId;
    }

    public void setFixtureId(int fixtureId) {
        this.fixtureId = fixtureId;
    }

    public int getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(int playerPoints) {
        this.playerPoints = playerPoints;
    }

    public int getPlayerTotalPoints() {
        return playerTotalPoints;
    }

    public void setPlayerTotalPoints(int playerTotalPoints) {
        this.playerTotalPoints = playerTotalPoints;
    }
}
