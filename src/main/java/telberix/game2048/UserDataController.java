/*
 * Loads the player's profile from the private preferences file "PREFS" into one UserData when
 * constructed, then hands it out through getters and setters that change memory only. saveData()
 * is the one call that writes the profile back and, when the device is online, posts each board's
 * record to the server's "records" API. setProfileAndGetListenableFuture() posts a profile to
 * "profile" on its own and leaves the stored profile as it is. Slot numbers index the score and
 * record arrays directly, so only slots 1 and 2 are backed by preferences.
 */
package telberix.game2048;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps the player's profile in the preferences "PREFS" and sends it to the game's server.
 */
public class UserDataController {
    /**
     * Key prefixes of slot 1 (square) and slot 2 (hex). SelectTypeElementBitmapActivity reads
     * "boxRecord" and "hexRecord" to unlock skins.
     */
    private static final String[] SLOT_KEYS = {null, "box", "hex"};

    private final SharedPreferences prefs;
    private final MobileServiceClient azureServiceClient;
    private final UserData userData = new UserData();

    public UserDataController(Context context, MobileServiceClient azureServiceClient) {
        this.azureServiceClient = azureServiceClient;
        prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        userData.name = prefs.getString("name", null);
        userData.mail = prefs.getString("mail", null);
        // The stored code is used as an ordinal, so it must be 0, 1 or 2; with no key stored it
        // reads 0, a DEVICE account.
        userData.userTypeAccount = UserData.UserTypeAccount.values()[prefs.getInt("userTypeAccount", 0)];
        userData.deviceID = prefs.getString("deviceID", null);
        // Made once and kept, so the server knows the device across starts.
        if (userData.deviceID == null) {
            userData.deviceID = UUID.randomUUID().toString();
            prefs.edit().putString("deviceID", userData.deviceID).apply();
        }
        // Slot 0 has a null prefix and is skipped, so scores[0] and records[0] stay 0; slot 1
        // reads "boxScore" and "boxRecord", slot 2 reads "hexScore" and "hexRecord".
        for (int slot = 1; slot < SLOT_KEYS.length; slot++) {
            userData.scores[slot] = prefs.getInt(SLOT_KEYS[slot] + "Score", 0);
            userData.records[slot] = prefs.getInt(SLOT_KEYS[slot] + "Record", 0);
        }
    }

    /**
     * Writes the profile back and, when connected, sends each board's record to the leaderboard.
     */
    public void saveData() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", userData.name);
        editor.putString("mail", userData.mail);
        editor.putInt("userTypeAccount", userData.userTypeAccount.ordinal());
        // The device ID is not written here, because the constructor stores it once.
        for (int slot = 1; slot < SLOT_KEYS.length; slot++) {
            editor.putInt(SLOT_KEYS[slot] + "Score", userData.scores[slot]);
            editor.putInt(SLOT_KEYS[slot] + "Record", userData.records[slot]);
        }
        editor.apply();
        // The local write above happens online or offline; only the server posts depend on the
        // connection. Each post's future is dropped, so saveData returns before the server
        // answers.
        if (GameApplication.getInstance().isConnection()) {
            for (int slot = 1; slot < SLOT_KEYS.length; slot++) {
                // Example: slot 2 sends type "2", the hex board's record and the device ID.
                azureServiceClient.invokeApi("records", "POST", Arrays.asList(
                        Pair.create("type", "" + slot),
                        Pair.create("score", "" + userData.records[slot]),
                        Pair.create("device_id", userData.deviceID)));
            }
        }
    }

    /**
     * Null when there is no connection: no request is started then.
     */
    public ListenableFuture<JsonElement> setProfileAndGetListenableFuture(
            UserData.UserTypeAccount userTypeAccount, String name, String mail, String deviceID) {
        if (!GameApplication.getInstance().isConnection()) {
            return null;
        }
        // The account type goes out as its ordinal, 1 for MAIL or 2 for GOOGLE; this call changes
        // nothing in the stored profile.
        return azureServiceClient.invokeApi("profile", "POST", Arrays.asList(
                Pair.create("type", "" + userTypeAccount.ordinal()),
                Pair.create("name", name),
                Pair.create("email", mail),
                Pair.create("device_id", deviceID)));
    }

    /**
     * The slot is a raw array index: 1 and 2 map to stored boards, 0 lives only in memory, and any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    public int getScore(int slot) {
        return userData.scores[slot];
    }

    public int getRecord(int slot) {
        return userData.records[slot];
    }

    /**
     * Nothing persists until saveData() runs.
     */
    public void setScore(int score, int slot) {
        userData.scores[slot] = score;
    }

    public void setRecord(int record, int slot) {
        userData.records[slot] = record;
    }

    public String getName() {
        return userData.name;
    }

    public void setName(String name) {
        userData.name = name;
    }

    public String getMail() {
        return userData.mail;
    }

    public void setMail(String mail) {
        userData.mail = mail;
    }

    /**
     * The account type's code: 0 for a new user.
     */
    public int getUserTypeAccount() {
        return userData.userTypeAccount.ordinal();
    }

    public void setUserTypeAccount(UserData.UserTypeAccount userTypeAccount) {
        userData.userTypeAccount = userTypeAccount;
    }

    public String getDeviceID() {
        return userData.deviceID;
    }
}
