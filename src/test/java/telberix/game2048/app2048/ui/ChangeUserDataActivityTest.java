/*
 * Robolectric tests of the change-name screen, reached the way a player reaches it: a stuck board
 * opens the game-over dialog, and its change-name button starts the screen for a result. Each test
 * enters text and clicks. It then checks the screen's result, the preferences file "PREFS", the
 * toasts and the leaderboard the server returns. Some tests hand the result back to the game to
 * see the dialog update.
 */
package telberix.game2048.app2048.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import telberix.game2048.Boards;
import telberix.game2048.GameApplication;
import telberix.game2048.R;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserDataActivityTest {
    private Activity game;
    private AlertDialog gameOver;
    private Intent change;
    private Activity screen;

    /** From the game-over dialog's change-name button to the change-name screen. */
    @Before
    public void openFromGameOver() {
        Boards.save(true, Boards.STUCK, 30, 40);
        game = Boards.start(true).get();
        gameOver = ShadowAlertDialog.getLatestAlertDialog();
        gameOver.findViewById(R.id.dialogButtonChangeName).performClick();
        // The screen must be started for a result with request code 1. Its intent is kept so the
        // result can be delivered back to the game.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        change = started.intent;
        screen = Robolectric.buildActivity(ChangeUserDataActivity.class, change).setup().get();
    }

    private void enter(int editText, String text, int button) {
        ((EditText) screen.findViewById(editText)).setText(text);
        screen.findViewById(button).performClick();
    }

    private boolean mailPanelShows() {
        return screen.findViewById(R.id.linearLayoutEnterMail).getVisibility() == View.VISIBLE;
    }

    private Intent result() {
        // A finished screen must have set RESULT_OK; the isAuthorization extra on its intent tells
        // success from cancel.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    private static SharedPreferences prefs() {
        return GameApplication.getInstance().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    private static JsonArray leaderboard(String... parameters) {
        List<Pair<String, String>> query = new ArrayList<>(Arrays.asList(Pair.create("type", "1")));
        // Parameters come as name, value pairs after type 1, the square board; an odd count would
        // throw at parameters[i + 1].
        for (int i = 0; i < parameters.length; i += 2) {
            query.add(Pair.create(parameters[i], parameters[i + 1]));
        }
        try {
            // Blocks on the future for the server's answer.
            return GameApplication.getInstance().getAzureServiceClient()
                    .invokeApi("records", "GET", query).get().getAsJsonArray();
        } catch (Exception e) {
            // Any failure of the call becomes a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void registerByMail() {
        // An empty name is refused with a toast, and the mail panel stays hidden.
        enter(R.id.editTextName, "", R.id.buttonOkName);
        assertEquals("Not valid name", ShadowToast.getTextOfLatestToast());
        assertFalse(mailPanelShows());

        // Only the trimmed first line becomes the name: the spaces and the second line are
        // dropped.
        enter(R.id.editTextName, "  Alice \nsecond line", R.id.buttonOkName);
        assertTrue(mailPanelShows());
        enter(R.id.editTextMail, "alice@", R.id.buttonOkMail);
        assertEquals("Not valid mail", ShadowToast.getTextOfLatestToast());
        enter(R.id.editTextMail, "alice@example.com", R.id.buttonOkMail);

        Intent result = result();
        assertTrue(result.getBooleanExtra("isAuthorization", false));
        // 1 is the MAIL account's ordinal.
        assertEquals(1, prefs().getInt("userTypeAccount", -1));
        assertEquals("Alice", prefs().getString("name", null));
        assertEquals("alice@example.com", prefs().getString("mail", null));
        // The query by name and mail must put the player first, flagged "me".
        JsonArray mine = leaderboard("name", "Alice", "email", "alice@example.com");
        assertEquals("Alice", mine.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(mine.get(0).getAsJsonObject().get("me").getAsBoolean());

        shadowOf(game).receiveResult(change, Activity.RESULT_OK, result);
        // Given an authorized result, the game-over dialog drops its change-name button.
        assertNull(gameOver.findViewById(R.id.dialogButtonChangeName));
    }

    @Test
    public void cancelReturnsWithoutChange() {
        screen.findViewById(R.id.buttonCancelName).performClick();

        Intent result = result();
        // The default of true makes the check prove the extra is present and false, not just
        // missing.
        assertFalse(result.getBooleanExtra("isAuthorization", true));
        shadowOf(game).receiveResult(change, Activity.RESULT_OK, result);
        assertNotNull(gameOver.findViewById(R.id.dialogButtonChangeName));
        // The account stays 0, a DEVICE account.
        assertEquals(0, GameApplication.getInstance().getUserDataController().getUserTypeAccount());
    }

    @Test
    public void registerWithGoogle() {
        enter(R.id.editTextName, "Bob", R.id.buttonOkName);
        screen.findViewById(R.id.buttonGoogle).performClick();

        assertTrue(result().getBooleanExtra("isAuthorization", false));
        assertEquals(2, prefs().getInt("userTypeAccount", -1));
        // With only the board type in the query, the player must still come back first and flagged
        // "me".
        JsonArray mine = leaderboard();
        assertEquals("Bob", mine.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(mine.get(0).getAsJsonObject().get("me").getAsBoolean());
    }

    @Test
    public void offlineBothWaysToastAndStayOnTheMailPanel() {
        enter(R.id.editTextName, "Bob", R.id.buttonOkName);
        // The device goes offline after the name step, so both sign-in paths must fail without
        // leaving the mail panel.
        Boards.goOffline();

        screen.findViewById(R.id.buttonGoogle).performClick();
        assertEquals("Please, try again", ShadowToast.getTextOfLatestToast());
        assertTrue(mailPanelShows());

        enter(R.id.editTextMail, "bob@example.com", R.id.buttonOkMail);
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        assertTrue(mailPanelShows());
        assertFalse(screen.isFinishing());
        // The default of 0 means the check passes whether the key is absent or still 0, so no
        // account type was registered.
        assertEquals(0, prefs().getInt("userTypeAccount", 0));
    }
}
