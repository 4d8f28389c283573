package telberix.game2048;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import telberix.game2048.app2048.GameController;
import telberix.game2048.app2048.ui.HexPlayActivity;
import telberix.game2048.app2048.ui.SquarePlayActivity;

/**
 * Test helper: stores a board where GameController loads it, starts a game screen and swipes.
 */
public final class Boards {
    /** A full board with no two equal neighbours: no move is left. */
    public static final int[][] STUCK = {{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}};

    /** Stores the board as the game saves it, and the score and record of its slot. */
    public static void save(boolean square, int[][] board, int score, int record) {
        String type = square ? "box" : "hex";
        int slot = square ? 1 : 2;
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("playGround", Context.MODE_PRIVATE).edit();
        editor.putInt(type + "SizeField", board[0].length);
        for (int i = 0; i < board.length; i++) {
            for (int j = 0; j < board[i].length; j++) {
                editor.putInt(type + i + "," + j, board[i][j]);
            }
        }
        editor.commit();
        UserDataController user = GameApplication.getInstance().getUserDataController();
        user.setScore(score, slot);
        user.setRecord(record, slot);
    }

    /** Starts the screen that the skin screen starts for this mode, with skin 0. */
    public static ActivityController<? extends Activity> start(boolean square) {
        GameController.gameMod = square;
        GameController.setTypeElementBitmap(0);
        Class<? extends Activity> screen = square ? SquarePlayActivity.class : HexPlayActivity.class;
        return Robolectric.buildActivity(screen).setup();
    }

    /** Whether GameApplication's SoundPlayer has played this raw resource. */
    public static boolean played(int rawId) {
        Object soundPlayer = ReflectionHelpers.getField(GameApplication.getInstance(), "soundPlayer");
        SoundPool soundPool = ReflectionHelpers.getField(soundPlayer, "soundPool");
        return shadowOf(soundPool).wasResourcePlayed(rawId);
    }

    /**
     * A swipe by (dx, dy) screen pixels. Robolectric renders no frames, so the board view is drawn
     * here for the 8 frames of the move's animation.
     */
    public static void swipe(Activity activity, float dx, float dy) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
        View field = activity.findViewById(GameController.gameMod ? R.id.playFieldBox : R.id.playFieldHex);
        for (int frame = 0; frame < 8; frame++) {
            field.draw(new Canvas());
        }
    }

    /** Takes the device's network away, as GameApplication.isConnection() reads it. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) GameApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static int[][] board() {
        int[][] board = new int[GameController.getLengthElementList()][];
        for (int i = 0; i < board.length; i++) {
            board[i] = new int[GameController.getLengthElementList(i)];
            for (int j = 0; j < board[i].length; j++) {
                board[i][j] = GameController.getElement(i, j);
            }
        }
        return board;
    }

    public static int tiles() {
        int count = 0;
        for (int[] row : board()) {
            for (int cell : row) {
                count += cell > 0 ? 1 : 0;
            }
        }
        return count;
    }
}
