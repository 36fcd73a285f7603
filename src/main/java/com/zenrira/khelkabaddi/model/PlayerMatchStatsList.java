package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

/**
 * A concrete list type for PlayerMatchStatsData; it adds nothing to ArrayList.
 */
public class PlayerMatchStatsList extends ArrayList<PlayerMatchStatsData> {
}
