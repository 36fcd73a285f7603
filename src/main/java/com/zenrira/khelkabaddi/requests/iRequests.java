/*
 * Declares the app's HTTP API in Retrofit's callback style. Each method sends a POST to a path
 * relative to the adapter's endpoint and passes the decoded body to the given Callback instead of
 * returning it. A path segment in braces is filled from the @Path argument with the same name. The
 * body is decoded into the response type named in the Callback. Calls return at once, and the
 * result or error arrives later through the callback's success or failure method.
 */
package com.zenrira.khelkabaddi.requests;

import com.zenrira.khelkabaddi.response.FixturesResponse;
import com.zenrira.khelkabaddi.response.LeadersResponse;
import com.zenrira.khelkabaddi.response.PlayersResponse;
import com.zenrira.khelkabaddi.response.StandingsResponse;
import com.zenrira.khelkabaddi.response.TeamsResponse;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;

public interface iRequests {

    /**
     * The three team lookups share TeamsResponse, so a lookup by id or name comes back in the same
     * wrapper type as the full list.
     */
    @POST("/teams/getAllTeams")
    public void getAllTeams(Callback<TeamsResponse> callback);

    @POST("/teams/getTeamById/{id}")
    public void getTeamById(@Path("id") int id, Callback<TeamsResponse> callback);

    @POST("/teams/getTeamByName/{name}")
    public void getTeamByName(@Path("name") String name, Callback<TeamsResponse> callback);

    /**
     * Player lookups by player or by team all decode into PlayersResponse.
     */
    @POST("/players/getAllPlayers")
    public void getAllPlayers(Callback<PlayersResponse> callback);

    @POST("/players/getPlayerById/{id}")
    public void getPlayerById(@Path("id") int id, Callback<PlayersResponse> callback);

    @POST("/players/getPlayerByName/{name}")
    public void getPlayerByName(@Path("name") String name, Callback<PlayersResponse> callback);

    @POST("/players/getPlayerByTeamId/{id}")
    public void getPlayerByTeamId(@Path("id") int id, Callback<PlayersResponse> callback);

    @POST("/players/getPlayerByTeamName/{name}")
    public void getPlayerByTeamName(@Path("name") String name, Callback<PlayersResponse> callback);

    @POST("/fixtures/getAllFixtures")
    public void getAllFixtures(Callback<FixturesResponse> callback);

    @POST("/fixtures/getFixtureById/{id}")
    public void getFixtureById(@Path("id") int id, Callback<FixturesResponse> callback);

    /**
     * Stats for a fixture are decoded into the same FixturesResponse type as the fixtures
     * themselves.
     */
    @POST("/fixtures/getFixtureStatsById/{id}")
    public void getFixtureStatsById(@Path("id") int id, Callback<FixturesResponse> callback);

    @POST("/fixtures/getAllFixturesByTeamId/{id}")
    public void getAllFixturesByTeamId(@Path("id") int id, Callback<FixturesResponse> callback);

    @POST("/fixtures/getAllFixturesByTeamName/{name}")
    public void getAllFixturesByTeamName(@Path("name") String name, Callback<FixturesResponse> callback);

    /**
     * Standings lookups, overall, by standing id or by team, all decode into StandingsResponse.
     */
    @POST("/standings/getAllStandings")
    public void getAllStandings(Callback<StandingsResponse> callback);

    @POST("/standings/getStandingById/{id}")
    public void getStandingById(@Path("id") int id, Callback<StandingsResponse> callback);

    @POST("/standings/getStandingByTeamId/{id}")
    public void getStandingByTeamId(@Path("id") int id, Callback<StandingsResponse> callback);

    @POST("/standings/getStandingByTeamName/{name}")
    public void getStandingByTeamName(@Path("name") String name, Callback<StandingsResponse> callback);

    /**
     * Leader queries come in raider and defender sets: overall, by team id and by team name, each
     * decoded as LeadersResponse.
     */
    @POST("/leaders/getTopRaider")
    public void getTopRaider(Callback<LeadersResponse> callback);

    @POST("/leaders/getTopRaiderByTeamId/{id}")
    public void getTopRaiderByTeamId(@Path("id")int teamId, Callback<LeadersResponse> callback);

    @POST("/leaders/getTopRaiderByTeamName/{name}")
    public void getTopRaiderByTeamName(@Path("name")String teamName, Callback<LeadersResponse> callback);

    @POST("/leaders/getTopDefender")
    public void getTopDefender(Callback<LeadersResponse> callback);

    @POST("/leaders/getTopDefenderByTeamId/{id}")
    public void getTopDefenderByTeamId(@Path("id")int teamId, Callback<LeadersResponse> callback);

    @POST("/leaders/getTopDefenderByTeamName/{name}")
    public void getTopDefenderByTeamName(@Path("name")String teamName, Callback<LeadersResponse> callback);
}
