package com.zenrira.khelkabaddi.network;

import com.zenrira.khelkabaddi.requests.iRequests;

import retrofit.RestAdapter;

/**
 * Builds the backend's iRequests interface. The endpoint is the system property
 * "khelkabaddi.endpoint", or the backend on this machine when it is not set.
 */
public class RestClient {

    public static final String KEY_ENDPOINT = "khelkabaddi.endpoint";
    public static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8181";

    private final iRequests requests;

    public RestClient() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(KEY_ENDPOINT, DEFAULT_ENDPOINT))
                .build();
        requests = restAdapter.create(iRequests.class);
    }

    public iRequests getRequests() {
        return requests;
    }
}
