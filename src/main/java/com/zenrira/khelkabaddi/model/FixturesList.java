/*
 * A named ArrayList type that holds FixturesData items and adds nothing of its own.
 */
package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

public class FixturesList extends ArrayList<FixturesData> {
}
