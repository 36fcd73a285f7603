package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

/**
 * A concrete list type for TeamsData; it adds nothing to ArrayList.
 */
public class TeamDetailsList extends ArrayList<TeamsData> {
}
