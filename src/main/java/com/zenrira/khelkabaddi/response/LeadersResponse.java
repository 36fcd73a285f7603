package com.zenrira.khelkabaddi.response;

import com.zenrira.khelkabaddi.model.LeadersList;

/**
 * The backend's answer, {"entity": [...]}, as Gson reads it.
 */
public class LeadersResponse {
    private LeadersList entity;

    public LeadersList getEntity() {
        return entity;
    }
}
