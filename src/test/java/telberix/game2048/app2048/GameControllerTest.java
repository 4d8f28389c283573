/*
 * Robolectric tests of the game rules as GameController plays them on square and hex boards. Each
 * test stores a board with Boards.save, starts the screen so the controller loads it, and swipes.
 * It then reads the board back from GameController's static state and reads the score labels.
 * Cells hold exponents, and -1 marks a blocked hex cell. A merge into value v adds 2^v to the
 * score.
 */
package telberix.game2048.app2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import telberix.game2048.Boards;
import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.UserData;
import telberix.game2048.app2048.utility.Statistic;

@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {
    /**
     * Horizontal swipe length in pixels, long enough to count as a move; the 3-pixel swipe used
     * below changes nothing.
     */
    private static final int RIGHT = 200;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void squareGameMovesMergesScoresAndIsSavedAndRestored() {
        // The first index runs along a swipe right. The 1s at (0,0) and (1,0) slide to (3,0) and
        // merge into a 2, adding 4 points, so the score goes from 10 to 14 and passes the record
        // of 12. The 2 at (3,3) already sits at the edge.
        Boards.save(true, new int[][]{{1, 0, 0, 0}, {1, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 2}}, 10, 12);
        ActivityController<? extends Activity> game = Boards.start(true);
        assertEquals("10", text(game.get(), R.id.textViewScore));

        Boards.swipe(game.get(), RIGHT, 0);

        assertEquals(2, GameController.getElement(3, 0));
        assertEquals(2, GameController.getElement(3, 3));
        assertEquals("a merge and a new tile", 3, Boards.tiles());
        assertEquals("14", text(game.get(), R.id.textViewScore));
        assertEquals("14", text(game.get(), R.id.textViewRecord));
        assertTrue(Boards.played(R.raw.move_elements));

        int[][] saved = Boards.board();
        // Destroying the screen and starting it again must reload the same board and score from
        // storage.
        game.pause().stop().destroy();
        Activity again = Boards.start(true).get();
        assertTrue(Arrays.deepEquals(saved, Boards.board()));
        assertEquals("14", text(again, R.id.textViewScore));
    }

    @Test
    public void hexGameMovesDiagonallyOnBothSidesOfTheMiddle() {
        // Rows of 3, 4, 5, 4 and 3 cells, with the middle row's three inner cells blocked.
        Boards.save(false, new int[][]{{1, 0, 0}, {0, 0, 0, 0}, {0, -1, -1, -1, 0}, {2, 0, 0, 0}, {0, 0, 0}}, 0, 0);

        // Down and right: (i+1, j+1) before the middle column, (i+1, j) from it on.
        Boards.swipe(Boards.start(false).get(), 100, 100);

        // The 1 at (0,0) steps to (1,1) and stops because its next step, (2,2), is blocked. The 2
        // at (3,0) steps to (4,0), and the new tile makes three.
        assertEquals("stopped by the blocked centre", 1, GameController.getElement(1, 1));
        assertEquals(2, GameController.getElement(4, 0));
        assertEquals(3, Boards.tiles());
    }

    @Test
    public void leavingTheSquareScreenReportsItPausedAndDestroyed() {
        List<String> callbacks = new ArrayList<>();
        // A dynamic proxy records the name of every lifecycle callback the app reports. It is
        // registered before the screen starts, so no callback is missed.
        GameApplication.getInstance().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                        (proxy, method, args) -> callbacks.add(method.getName())));

        Boards.start(true).pause().stop().destroy();

        assertTrue(callbacks.contains("onActivityPaused"));
        assertTrue(callbacks.contains("onActivityDestroyed"));
    }

    @Test
    public void aLargerHexFieldStepsEachRowTowardHigherRowsByItsOwnHalf() {
        // Rows of 4 to 7 cells. The first row's length, 4, is stored as the size and matches the 4
        // passed to the controller built below.
        Boards.save(false, new int[][]{{0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0}, {0, -1, -1, -1, -1, -1, 0},
                {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 0);
        Activity game = Boards.start(false).get();
        // A second controller on the same views, driven directly by touch events without the
        // animation frames that Boards.swipe draws.
        GameController controller = new GameController(game.findViewById(R.id.playFieldHex), false, 4,
                new Statistic(game.findViewById(R.id.textViewScore), game.findViewById(R.id.textViewRecord)), game);

        // A swipe right steps toward higher rows: (i+1, j) above the middle row.
        controller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        controller.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400, 300, 0));

        // The 1 at (2,1) would step to (3,1), which is blocked, so nothing moves and no tile is
        // added.
        assertEquals("stopped by the blocked centre", 1, GameController.getElement(2, 1));
        assertEquals(1, Boards.tiles());
    }

    @Test
    public void aLineOfFourEqualTilesMergesIntoTwo() {
        Boards.save(true, new int[][]{{1, 0, 0, 0}, {1, 0, 0, 0}, {1, 0, 0, 0}, {1, 0, 0, 0}}, 0, 0);
        Activity game = Boards.start(true).get();

        Boards.swipe(game, RIGHT, 0);

        // Tiles pair up from the edge and each merges once, so the four 1s become 2s at (3,0) and
        // (2,0) rather than one 3; two merges of 4 points make 8.
        assertEquals(2, GameController.getElement(3, 0));
        assertEquals(2, GameController.getElement(2, 0));
        assertEquals(3, Boards.tiles());
        assertEquals("8", text(game, R.id.textViewScore));
    }

    @Test
    public void aTapOrAMoveThatChangesNothingAddsNoTile() {
        int[][] packed = {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {1, 2, 1, 0}};
        Boards.save(true, packed, 0, 0);
        Activity game = Boards.start(true).get();

        // Every tile already sits at the first index 3, so even the real swipe right changes
        // nothing, and neither swipe adds a tile.
        Boards.swipe(game, 3, 0);
        Boards.swipe(game, RIGHT, 0);

        assertTrue(Arrays.deepEquals(packed, Boards.board()));
    }

    @Test
    public void stuckBoardOpensGameOverAndOkStartsANewGame() {
        Boards.save(true, Boards.STUCK, 30, 40);
        Activity game = Boards.start(true).get();

        // The stuck board opens the game-over dialog as soon as the screen starts. A DEVICE
        // account, the default, is offered the change-name button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GAME OVER\nScore: 30", text(dialog, R.id.dialogTextView));
        assertTrue(dialog.findViewById(R.id.dialogButtonChangeName) != null);
        dialog.findViewById(R.id.dialogButtonLeft).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("0", text(game, R.id.textViewScore));
        assertEquals(3, Boards.tiles());
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void shareSavesTheScorePanelAndOpensAChooserWithoutChangeNameForARegisteredAccount() {
        GameApplication.getInstance().getUserDataController().setUserTypeAccount(UserData.UserTypeAccount.MAIL);
        Boards.save(true, Boards.STUCK, 30, 40);
        Activity game = Boards.start(true).get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With a MAIL account the change-name button is absent. The right button saves a PNG under
        // screenshots on external storage and opens a share chooser.
        assertNull(dialog.findViewById(R.id.dialogButtonChangeName));
        dialog.findViewById(R.id.dialogButtonRight).performClick();

        File shot = new File(Environment.getExternalStorageDirectory(), "screenshots/shot.png");
        assertTrue(shot.length() > 0);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void afterAWinTheNewGameTakesSwipes() {
        // Two 13s merge into a 14, worth 16384 points, and that win ends the game with the same
        // game-over dialog.
        Boards.save(true, new int[][]{{13, 0, 0, 0}, {13, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, 0, 0);
        Activity game = Boards.start(true).get();

        Boards.swipe(game, RIGHT, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GAME OVER\nScore: 16384", text(dialog, R.id.dialogTextView));
        dialog.findViewById(R.id.dialogButtonLeft).performClick();

        // Three tiles can't fill a row, so a swipe right or one left changes the board.
        int[][] newGame = Boards.board();
        Boards.swipe(game, RIGHT, 0);
        Boards.swipe(game, -RIGHT, 0);
        assertFalse(Arrays.deepEquals(newGame, Boards.board()));
    }
}
