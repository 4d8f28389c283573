/*
 * Robolectric tests of the app's first screens: launching the manifest's launcher activity,
 * picking a board mode, and unlocking skins by record. Each test starts from launch(), which
 * builds the launcher activity from the intent a launcher would use. The tests then read sounds,
 * started intents and dialogs through Robolectric shadows.
 */
package telberix.game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import telberix.game2048.app2048.GameController;
import telberix.game2048.app2048.ui.SelectTypeElementBitmapActivity;
import telberix.game2048.app2048.ui.SelectTypeGameActivity;
import telberix.game2048.app2048.ui.SquarePlayActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The intent that a launcher starts the app with, found through the manifest. */
    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent resolves through the manifest, so the test fails if the launcher entry moves
        // to another activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The app's start: the launcher activity that the manifest names, as a launcher starts it. */
    private static Activity launch() {
        return Robolectric.buildActivity(SelectTypeGameActivity.class, launcher()).setup().get();
    }

    @Test
    public void launcherOpensThroughTheManifestWithGameApplication() {
        assertEquals(SelectTypeGameActivity.class.getName(), launcher().getComponent().getClassName());

        Activity start = launch();

        // The activity's application must be the GameApplication singleton that getInstance()
        // returns after onCreate.
        assertSame(GameApplication.getInstance(), start.getApplication());
        // Start-up must have logged under the tag "Appodeal", which the test takes as the sign
        // that the ad setup ran.
        assertFalse(ShadowLog.getLogsForTag("Appodeal").isEmpty());
    }

    @Test
    public void eachBoardImageOpensTheSkinScreenForItsModeWithAClick() {
        Activity start = launch();

        start.findViewById(R.id.imageViewBotton).performClick();
        // Before starting the skin screen, the click records the mode in the static
        // GameController.gameMod: true for the square board, false for hex.
        assertTrue(GameController.gameMod);
        assertEquals(SelectTypeElementBitmapActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Boards.played(R.raw.button_click));

        start.findViewById(R.id.imageViewHex).performClick();
        assertFalse(GameController.gameMod);
        assertEquals(SelectTypeElementBitmapActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordOver2048UnlocksSkinOneAndALockedSkinOpensTheVoteDialog() {
        UserDataController user = GameApplication.getInstance().getUserDataController();
        // 3000 goes into slot 1, the square board; saveData() writes it under "boxRecord", where
        // the skin screen reads it.
        user.setRecord(3000, 1);
        user.saveData();
        launch().findViewById(R.id.imageViewBotton).performClick();
        Activity skins = Robolectric.buildActivity(SelectTypeElementBitmapActivity.class).setup().get();

        TextView skin1 = skins.findViewById(R.id.textViewSelect1);
        // An unlocked skin's label shows no text.
        assertEquals("", skin1.getText().toString());
        skin1.performClick();
        assertEquals(1, GameController.getTypeElementBitmap());
        assertEquals(SquarePlayActivity.class.getName(),
                shadowOf(skins).getNextStartedActivity().getComponent().getClassName());

        // Skin 2 stays locked at this record, so its click opens the vote dialog. The dialog's
        // left button starts an ACTION_VIEW intent and closes the dialog.
        skins.findViewById(R.id.textViewSelect2).performClick();
        AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
        vote.findViewById(R.id.dialogButtonLeft).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(skins).getNextStartedActivity().getAction());
        assertFalse(vote.isShowing());
    }
}
