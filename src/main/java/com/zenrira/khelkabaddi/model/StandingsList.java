/*
 * A named ArrayList type that holds StandingsData items and adds nothing of its own.
 */
package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

public class StandingsList extends ArrayList<StandingsData> {
}
