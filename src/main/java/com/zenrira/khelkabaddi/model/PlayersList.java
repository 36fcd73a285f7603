/*
 * A named ArrayList type that holds PlayersData items and adds nothing of its own.
 */
package com.zenrira.khelkabaddi.model;

import java.util.ArrayList;

public class PlayersList extends ArrayList<PlayersData> {
}
