package com.zenrira.khelkabaddi.response;

import com.zenrira.khelkabaddi.model.TeamsList;

/**
 * The backend's answer, {"entity": [...]}, as Gson reads it.
 */
public class TeamsResponse {
    private TeamsList entity;

    public TeamsList getEntity() {
        return entity;
    }
}
