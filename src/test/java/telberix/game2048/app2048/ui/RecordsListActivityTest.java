/*
 * Tests the records screen reached from the square-mode skin screen, under Robolectric. Before
 * each test, another device's profile and a score of 900 go to the in-memory server, and a local
 * record of 500 is saved for the player. openRecords then clicks the records button, builds the
 * screen from the intent that click started, and returns its list. Online, the list shows two
 * rows, best first, with the player's row in its own color; offline, it shows only the local
 * record.
 */
package telberix.game2048.app2048.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telberix.game2048.Boards;
import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.UserDataController;
import telberix.game2048.app2048.GameController;
import telberix.game2048.data.HighScoresListItem;

@RunWith(RobolectricTestRunner.class)
public class RecordsListActivityTest {

    @Before
    public void playerAndAnotherHaveRecords() {
        GameApplication app = GameApplication.getInstance();
        // The profile and the score are posted under the same device id, so the leaderboard row
        // for that score carries this name.
        app.getAzureServiceClient().invokeApi("profile", "POST", Arrays.asList(Pair.create("type", "1"),
                Pair.create("name", "Bob"), Pair.create("email", "bob@example.com"), Pair.create("device_id", "bob")));
        // The server keeps the best score per device and type, so 900 ranks above the player's
        // 500.
        app.getAzureServiceClient().invokeApi("records", "POST", Arrays.asList(Pair.create("type", "1"),
                Pair.create("score", "900"), Pair.create("device_id", "bob")));
        UserDataController user = app.getUserDataController();
        user.setRecord(500, 1);
        user.saveData();
    }

    /** The skin screen of the square mode, its records button, and the screen that it starts. */
    private static ListView openRecords() {
        // This must be set before the activity is built, because setup() runs the activity's
        // creation.
        GameController.gameMod = true;
        Activity skins = Robolectric.buildActivity(SelectTypeElementBitmapActivity.class).setup().get();
        skins.findViewById(R.id.buttonRecords).performClick();
        // getNextStartedActivity returns the intent without launching anything, so the next line
        // builds the screen from it.
        Intent records = shadowOf(skins).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(RecordsListActivity.class, records).setup().get();
        return screen.findViewById(R.id.recordList);
    }

    private static HighScoresListItem row(ListView list, int position) {
        return (HighScoresListItem) list.getAdapter().getItem(position);
    }

    @Test
    public void listsTheLeaderboardBestFirstWithThePlayersRowMarked() {
        ListView list = openRecords();

        assertEquals(2, list.getAdapter().getCount());
        HighScoresListItem bob = row(list, 0);
        assertEquals("1 Bob 900", bob.position + " " + bob.name + " " + bob.record);
        assertFalse(bob.isMe);
        HighScoresListItem me = row(list, 1);
        assertEquals("2 Player123 500", me.position + " " + me.name + " " + me.record);
        assertTrue(me.isMe);
        // Passing a null convertView makes the adapter inflate a new row; the cast fails if its
        // background is not a plain color.
        ColorDrawable marked = (ColorDrawable) list.getAdapter().getView(1, null, list).getBackground();
        assertEquals(list.getResources().getColor(R.color.record_me), marked.getColor());
    }

    @Test
    public void offlineListsOneLocalRow() {
        // This runs before openRecords, so the screen is created offline.
        Boards.goOffline();

        ListView list = openRecords();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1 500", row(list, 0).position + " " + row(list, 0).record);
    }
}
