package com.zenrira.khelkabaddi.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the app's REST backend (the server behind iRequests), which can't be had here.
 * It answers, on 127.0.0.1 only, the POST calls the app makes with {"entity": [...]} computed from
 * a league data file (stubs/data/league.json); any other method or path gets 404.
 */
public class BackendServer {

    private static final String[] TEAM_FIELDS = {"teamName", "owner", "region", "coach", "captain"};
    private static final String[] PLAYER_FIELDS = {"playerName", "teamName", "position", "nationality",
            "dob", "raidpoints", "tacklepoints"};
    private static final String[] LEADER_FIELDS = {"playerName", "teamName", "raidpoints", "tacklepoints"};
    private static final String[] STANDING_FIELDS = {"teamName", "played", "won", "draw", "lost", "points"};
    private static final String[] FIXTURE_FIELDS = {"fixtureId", "teamId1", "teamId2", "teamName1",
            "teamName2", "matchTime", "matchType", "venueName", "status", "team1point", "team2point",
            "team1raid", "team1tackle", "team1out", "team1extra", "team2raid", "team2tackle", "team2out",
            "team2extra"};

    private final JsonObject data;
    private final HttpServer server;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackendServer backend = new BackendServer(http, data);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.handle(exchange);
            }
        });
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/data/league.json");
        BackendServer backend = start(port, dataFile);
        System.out.println("BackendServer listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            InputStream body = exchange.getRequestBody();
            while (body.read() != -1) {
                // the app sends no body; drain whatever comes
            }
            JsonArray entity = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                entity = answer(exchange.getRequestURI().getRawPath());
            }
            if (entity == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject result = new JsonObject();
            result.add("entity", entity);
            byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /** The answer for a raw request path, or null if the app makes no such call. */
    private JsonArray answer(String rawPath) {
        String[] parts = rawPath.substring(1).split("/", -1);
        if (parts.length < 2 || parts.length > 3) {
            return null;
        }
        String call = parts[0] + "/" + parts[1];
        if (parts.length == 2) {
            switch (call) {
                case "fixtures/getAllFixtures": return fixtures(null);
                case "standings/getAllStandings": return standings(null);
                case "leaders/getTopRaider": return leaders(null, "raidpoints");
                case "leaders/getTopDefender": return leaders(null, "tacklepoints");
                default: return null;
            }
        }
        String arg = decode(parts[2]);
        switch (call) {
            case "fixtures/getAllFixturesByTeamName": return fixtures(arg);
            case "fixtures/getFixtureStatsById": return fixtureStats(arg);
            case "standings/getStandingByTeamName": return standings(arg);
            case "leaders/getTopRaiderByTeamName": return leaders(arg, "raidpoints");
            case "leaders/getTopDefenderByTeamName": return leaders(arg, "tacklepoints");
            case "teams/getTeamByName": return rows("teams", "teamName", arg, TEAM_FIELDS);
            case "players/getPlayerByTeamName": return rows("players", "teamName", arg, PLAYER_FIELDS);
            default: return null;
        }
    }

    /** Percent-decodes one path segment; unlike form decoding, '+' stays '+'. */
    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return segment;
        }
    }

    /** Fixtures by matchTime ascending, all or those where teamName plays. */
    private JsonArray fixtures(String teamName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : objects("fixtures")) {
            if (teamName == null || teamName.equals(string(f, "teamName1"))
                    || teamName.equals(string(f, "teamName2"))) {
                list.add(copy(f, FIXTURE_FIELDS));
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = string(a, "matchTime").compareTo(string(b, "matchTime"));
                return byTime != 0 ? byTime : number(a, "fixtureId") - number(b, "fixtureId");
            }
        });
        return toArray(list);
    }

    /** A one-element list: the fixture with its per-player stats rows (empty if none), or none. */
    private JsonArray fixtureStats(String id) {
        int fixtureId;
        try {
            fixtureId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonArray result = new JsonArray();
        for (JsonObject f : objects("fixtures")) {
            if (number(f, "fixtureId") != fixtureId) {
                continue;
            }
            JsonObject fixture = copy(f, FIXTURE_FIELDS);
            JsonArray stats = new JsonArray();
            for (JsonObject s : objects("stats")) {
                if (number(s, "fixtureId") == fixtureId) {
                    stats.add(statsRow(s));
                }
            }
            fixture.add("fixtureStatsList", stats);
            result.add(fixture);
        }
        return result;
    }

    /** A StatsData row; the player's team name and id come from the players and teams lists. */
    private JsonObject statsRow(JsonObject s) {
        JsonObject row = copy(s, new String[]{"statsId", "playerName", "playerRaid", "playerTackle"});
        String teamName = null;
        for (JsonObject p : objects("players")) {
            if (string(p, "playerName").equals(string(s, "playerName"))) {
                teamName = string(p, "teamName");
            }
        }
        for (JsonObject t : objects("teams")) {
            if (string(t, "teamName").equals(teamName)) {
                row.addProperty("teamId", number(t, "teamId"));
            }
        }
        row.addProperty("teamName", teamName);
        row.addProperty("fixtureId", number(s, "fixtureId"));
        return row;
    }

    /** Standings by points descending, all or the given team's. */
    private JsonArray standings(String teamName) {
        return sortedDesc(rowsList("standings", "teamName", teamName, STANDING_FIELDS), "points");
    }

    /** One leader row per player (all or the given team's), by the given points descending. */
    private JsonArray leaders(String teamName, String pointsField) {
        return sortedDesc(rowsList("players", "teamName", teamName, LEADER_FIELDS), pointsField);
    }

    private JsonArray rows(String list, String key, String value, String[] fields) {
        return toArray(rowsList(list, key, value, fields));
    }

    /** Copies of the list's objects whose key equals value (all if value is null). */
    private List<JsonObject> rowsList(String list, String key, String value, String[] fields) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : objects(list)) {
            if (value == null || value.equals(string(o, key))) {
                result.add(copy(o, fields));
            }
        }
        return result;
    }

    private static JsonArray sortedDesc(List<JsonObject> list, final String field) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return number(b, field) - number(a, field);
            }
        });
        return toArray(list);
    }

    private List<JsonObject> objects(String list) {
        List<JsonObject> result = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(list);
        if (array != null) {
            for (JsonElement e : array) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static JsonObject copy(JsonObject from, String[] fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private static int number(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }
}
