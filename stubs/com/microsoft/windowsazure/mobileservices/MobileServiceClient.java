/*
 * Stand-in for the Azure Mobile Services client, which no registry here serves, with the game's
 * server behind it, kept in memory. Its APIs:
 *   profile POST (type, name, email, device_id): keeps the profile under device_id, with the
 *     signed-in user if there is one, and returns it;
 *   records POST (type, score, device_id): keeps the best score per device and type;
 *   records GET (type, then device_id, or name and email, or nothing for the signed-in user):
 *     that type's scores, best first, as [{place (0-based), name, score, me}].
 * Anything else, or a missing parameter, gives a failed future.
 */
package com.microsoft.windowsazure.mobileservices;

import android.util.Pair;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MobileServiceClient {

    private static class Profile {
        String name;
        String email;
        String userId;
    }

    private final Map<String, Profile> profiles = new HashMap<>();
    /** Best score by type, then by device id. */
    private final Map<String, Map<String, Integer>> records = new HashMap<>();
    private MobileServiceUser currentUser;

    public MobileServiceUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MobileServiceUser currentUser) {
        this.currentUser = currentUser;
    }

    public ListenableFuture<JsonElement> invokeApi(String apiName, String httpMethod,
                                                   List<Pair<String, String>> parameters) {
        Map<String, String> query = new HashMap<>();
        for (Pair<String, String> parameter : parameters) {
            query.put(parameter.first, parameter.second);
        }
        try {
            String call = httpMethod + " " + apiName;
            switch (call) {
                case "POST profile":
                    return Futures.immediateFuture(postProfile(query));
                case "POST records":
                    return Futures.immediateFuture(postRecord(query));
                case "GET records":
                    return Futures.immediateFuture(getRecords(query));
                default:
                    throw new IllegalArgumentException("No such API: " + call);
            }
        } catch (RuntimeException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return value;
    }

    private JsonElement postProfile(Map<String, String> query) {
        String deviceId = required(query, "device_id");
        int type = Integer.parseInt(required(query, "type"));
        Profile profile = new Profile();
        profile.name = query.get("name");
        profile.email = query.get("email");
        profile.userId = currentUser == null ? null : currentUser.getUserId();
        profiles.put(deviceId, profile);
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.addProperty("name", profile.name);
        result.addProperty("email", profile.email);
        result.addProperty("device_id", deviceId);
        return result;
    }

    private JsonElement postRecord(Map<String, String> query) {
        String deviceId = required(query, "device_id");
        int score = Integer.parseInt(required(query, "score"));
        Map<String, Integer> scores = records.computeIfAbsent(required(query, "type"), type -> new HashMap<>());
        scores.merge(deviceId, score, Math::max);
        JsonObject result = new JsonObject();
        result.addProperty("device_id", deviceId);
        result.addProperty("score", scores.get(deviceId));
        return result;
    }

    private JsonElement getRecords(Map<String, String> query) {
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(
                records.getOrDefault(required(query, "type"), new HashMap<>()).entrySet());
        scores.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray result = new JsonArray();
        for (int place = 0; place < scores.size(); place++) {
            String deviceId = scores.get(place).getKey();
            Profile profile = profiles.get(deviceId);
            JsonObject row = new JsonObject();
            row.addProperty("place", place);
            row.addProperty("name", profile == null ? null : profile.name);
            row.addProperty("score", scores.get(place).getValue());
            row.addProperty("me", isAsker(query, deviceId, profile));
            result.add(row);
        }
        return result;
    }

    /**
     * The asker is named by device id, or by name and email, or else is the signed-in user.
     */
    private boolean isAsker(Map<String, String> query, String deviceId, Profile profile) {
        if (query.containsKey("device_id")) {
            return deviceId.equals(query.get("device_id"));
        }
        if (profile == null) {
            return false;
        }
        if (query.containsKey("name")) {
            return Objects.equals(profile.name, query.get("name"))
                    && Objects.equals(profile.email, query.get("email"));
        }
        return currentUser != null && currentUser.getUserId().equals(profile.userId);
    }
}
