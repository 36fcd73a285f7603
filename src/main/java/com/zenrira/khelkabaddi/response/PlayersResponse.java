package com.zenrira.khelkabaddi.response;

import com.zenrira.khelkabaddi.model.PlayersList;

/**
 * The backend's answer, {"entity": [...]}, as Gson reads it.
 */
public class PlayersResponse {
    private PlayersList entity;

    public PlayersList getEntity() {
        return entity;
    }
}
