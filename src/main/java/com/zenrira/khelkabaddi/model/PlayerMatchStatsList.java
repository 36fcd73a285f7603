package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

/**
 * A concrete list type for StatsData; it adds nothing to ArrayList.
 */
public class PlayerMatchStatsList extends ArrayList<StatsData> {
}
