/*
 * A named ArrayList type that holds LeadersData items and adds nothing of its own.
 */
package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

public class LeadersList extends ArrayList<LeadersData> {
}
