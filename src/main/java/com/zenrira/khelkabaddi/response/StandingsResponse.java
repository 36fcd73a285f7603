package com.zenrira.khelkabaddi.response;

import com.zenrira.khelkabaddi.model.StandingsList;

/**
 * The backend's answer, {"entity": [...]}, as Gson reads it.
 */
public class StandingsResponse {
    private StandingsList entity;

    public StandingsList getEntity() {
        return entity;
    }
}
