/*
 * Holds one team's details read-only. With no setters or constructor, the fields get values only
 * by reflection or Java deserialization.
 */
package com.zenrira.khelkabaddi.model;

import java.io.Serializable;

/**
 * One team's details.
 */
public class TeamsData implements Serializable {
    private static final long serialVersionUID = 1190926L;
    private String teamName;
    private String owner;
    private String region;
    private String coach;
    private String captain;

    public String getTeamName() {
        return teamName;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegion() {
        return region;
    }

    public String getCoach() {
        return coach;
    }

    public String getCaptain() {
        return captain;
    }
}
