package com.zenrira.khelkabaddi.response;

import com.zenrira.khelkabaddi.model.FixturesList;

/**
 * The backend's answer, {"entity": [...]}, as Gson reads it.
 */
public class FixturesResponse {
    private FixturesList entity;

    public FixturesList getEntity() {
        return entity;
    }
}
