/*
 * Runs a 2048-style game on either a square or a hexagonal grid of int cells, turning swipes into
 * tile slides and merges. The constructor builds the grid, deals three tiles, then overlays any
 * saved board and scores from SharedPreferences; saveData writes them back. onTouchEvent measures
 * a swipe, maps its angle to a direction, and moveElements shifts the grid, then adds a tile or
 * shows the game-over dialog. The grid and the move flag are static, so the static getters expose
 * the board without an instance, and stopMoveElements clears the flag after a move. The length of
 * rotationAnglesList (4 or 6) is how later methods tell the two field types apart.
 */
package telberix.game2048.app2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.UserDataController;
import telberix.game2048.app2048.ui.ChangeUserDataActivity;
import telberix.game2048.app2048.utility.DialogCreator;
import telberix.game2048.app2048.utility.EmptyElementsList;
import telberix.game2048.app2048.utility.ShiftElementsList;
import telberix.game2048.app2048.utility.Statistic;
import telberix.game2048.app2048.view.PlayFieldView;
import telberix.game2048.utility.ViewUtil;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class GameController {

    /**
     * Upper bounds in degrees of each swipe sector; the index getDirectionMove finds is the
     * direction number passed to moveElements.
     */
    private final int[] rotationAnglesList;
    private final UserDataController userDataController;
    private final Context context;
    private final PlayFieldView playField;
    private final Statistic stat;
    private final Activity activity;
    private final String namePreferences = "playGround";

    /**
     * Read here only to choose the tracker label in gameOverDialog; the constructor's gameMod
     * parameter picks the field type instead.
     */
    public static boolean gameMod;

    /**
     * Cell values: 0 is empty, -1 is a cell no tile can enter, and a value above 0 is a tile level
     * that rises by one on each merge.
     */
    private static int[][] elementList;
    /**
     * Set by shift whenever a tile moves; while true, onTouchEvent ignores every touch until
     * stopMoveElements clears it.
     */
    private static boolean moveElements;
    private static int typeElementBitmap;
    public static boolean isOffline;

    private ShiftElementsList shiftElementsList;
    private EmptyElementsList emptyElementsList;

    /**
     * Compared against a squared distance, so the constructor squares it to 100.
     */
    private int minLengthBetweenTouch = 10;

    private float onTouchDownCoordX;
    private float onTouchDownCoordY;
    /**
     * Set when a merge reaches 14; it makes the finished move open the game-over dialog instead of
     * adding a tile.
     */
    private boolean isWinElement;
    private AlertDialog alertDialog;

    public GameController(PlayFieldView playField, boolean gameMod, int sizeField, Statistic stat, Activity activity) {
        userDataController = GameApplication.getInstance().getUserDataController();
        this.activity = activity;
        GameController.moveElements = false;
        this.playField = playField;
        this.context = playField.getContext();
        this.stat = stat;
        minLengthBetweenTouch *= minLengthBetweenTouch;
        // True gives four 90-degree sectors centred on the axes; false gives six 60-degree sectors
        // starting at 0 degrees.
        if (gameMod) {
            rotationAnglesList = new int[]{45, 135, 225, 315};
        } else {
            rotationAnglesList = new int[]{60, 120, 180, 240, 300, 360};
        }

        // init deals a fresh board first; loadData overwrites it only when a saved board of the
        // same size exists, so a first launch keeps the dealt tiles.
        init(sizeField, gameMod);
        loadData();
    }

    public void saveData() {
        SharedPreferences prefs = this.context.getSharedPreferences(namePreferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String typeField;
        // Score and record use slot 1 for the square field and slot 2 for the hex field; loadData
        // reads the same slots.
        if (rotationAnglesList.length == 4) {
            typeField = "box";
            userDataController.setScore(stat.getScore(), 1);
            userDataController.setRecord(stat.getRecord(), 1);
        } else {
            typeField = "hex";
            userDataController.setScore(stat.getScore(), 2);
            userDataController.setRecord(stat.getRecord(), 2);
        }

        // Row 0 has length sizeField for both shapes (for hex, 2n-1-(n-1) = n), so it stands for
        // the board size. Each cell is stored under a key such as "box2,3".
        editor.putInt(typeField + "SizeField", elementList[0].length);
        for (int i = 0; i < GameController.elementList.length; i++) {
            for (int j = 0; j < GameController.elementList[i].length; j++) {
                editor.putInt(typeField + i + "," + j, elementList[i][j]);
            }
        }
        // apply writes in the background; the user data controller then persists the scores on its
        // own.
        editor.apply();
        userDataController.saveData();
    }

    private void loadData() {
        SharedPreferences prefs = this.context.getSharedPreferences(namePreferences, Context.MODE_PRIVATE);
        String typeField;
        if (rotationAnglesList.length == 4) {
            typeField = "box";
            stat.setScore(userDataController.getScore(1));
            stat.setRecord(userDataController.getRecord(1));
        } else {
            typeField = "hex";
            stat.setScore(userDataController.getScore(2));
            stat.setRecord(userDataController.getRecord(2));
        }

        // -1 when nothing was saved, which never equals a real row length, so the dealt board
        // stays.
        int sizeField = prefs.getInt(typeField + "SizeField", -1);

        if (sizeField == elementList[0].length) {
            for (int i = 0; i < GameController.elementList.length; i++) {
                for (int j = 0; j < GameController.elementList[i].length; j++) {
                    elementList[i][j] = prefs.getInt(typeField + i + "," + j, -1);
                }
            }
        }
        // A restored board with no possible move shows the game-over dialog at once.
        if (!isMoveElements()) {
            gameOverDialog();
        }
    }

    private void init(int sizeField, boolean gameMod) {
        if (gameMod) {
            createElementListBoxField(sizeField);
        } else {
            createElementListHexField(sizeField);
        }
        shiftElementsList = new ShiftElementsList(elementList);
        emptyElementsList = new EmptyElementsList(elementList);
        isWinElement = false;
        initElementList();
    }

    private void createElementListBoxField(int sizeField) {
        elementList = new int[sizeField][sizeField];
    }

    private void createElementListHexField(int sizeField) {
        // The hex grid has 2n-1 rows whose lengths grow by one up to the middle row and then
        // shrink: for n = 3 they are 3, 4, 5, 4, 3.
        elementList = new int[sizeField * 2 - 1][];
        for (int i = 0; i < elementList.length; i++) {
            int rowOffset = i - sizeField + 1;
            elementList[i] = new int[elementList.length - Math.abs(rowOffset)];
        }
    }

    private void clearElementsList() {
        for (int i = 0; i < elementList.length; i++) {
            for (int j = 0; j < elementList[i].length; j++) {
                elementList[i][j] = 0;
            }
        }
        // On the hex field the middle row (index n-1) keeps only its two end cells open; its inner
        // cells become -1, which isMoveElem and shift never move into. For n = 3, cells 1 to 3 of
        // the 5-cell row are blocked.
        if (rotationAnglesList.length == 6) {
            int i = elementList[0].length - 1;
            for (int j = 1; j < elementList[i].length - 1; j++) {
                elementList[i][j] = -1;
            }
        }
    }

    private void initElementList() {
        clearElementsList();
        // A new game starts with three random tiles; any of these addElement calls may itself open
        // the game-over dialog.
        for (int h = 0; h < 3; h++) {
            addElement();
        }
        playField.invalidate();
    }

    private void addElement() {
        // The helper is refreshed from the current grid before each pick; the returned pair is
        // used as first and second grid index.
        emptyElementsList.initElements(elementList);
        int[] itemsElement = emptyElementsList.getRandomElement();
        // No free cell (null result or zero count) ends the game, and so does a placed tile that
        // leaves no legal move.
        if (itemsElement != null && emptyElementsList.getItem() > 0) {
            elementList[itemsElement[0]][itemsElement[1]] = emptyElementsList.getRandomValue();
            if (!isMoveElements()) {
                gameOverDialog();
            }
        } else {
            gameOverDialog();
        }
    }

    /**
     * Does nothing until a game-over dialog has been built; then it takes the button out of that
     * dialog's score panel.
     */
    public void deleteChangeNameButton() {
        if (alertDialog != null) {
            View changeNameButton = alertDialog.findViewById(R.id.dialogButtonChangeName);
            RelativeLayout relativeLayoutDialogScore = alertDialog.findViewById(R.id.dialogScore);
            relativeLayoutDialogScore.removeView(changeNameButton);
        }
    }

    private void gameOverDialog() {

        GameApplication app = GameApplication.getInstance();
        app.sendDataTracker(gameMod ? "SquarePlayActivity" : "HexPlayFieldView", "Game Over");

        // Cleared so the win that triggered this dialog is not reported again after the board is
        // reset.
        isWinElement = false;

        alertDialog = DialogCreator.getAlertDialog(
                context,
                "GAME OVER\nScore: " + stat.getScore(),
                R.layout.dialog_game_over
        );

        View leftButton = alertDialog.findViewById(R.id.dialogButtonLeft);
        // OK resets the score to 0 and deals a new three-tile board before closing.
        leftButton.setOnClickListener(v -> {
            app.playSound(R.raw.button_click);
            app.sendDataTracker("Game Over Dialog", "OK");
            stat.setScore(0);
            initElementList();
            alertDialog.cancel();
        });

        View rightButton = alertDialog.findViewById(R.id.dialogButtonRight);
        rightButton.setOnClickListener(v -> {
            app.playSound(R.raw.button_click);
            app.sendDataTracker("Game Over Dialog", "Share");
            stat.setScore(0);
            initElementList();
            // Share also resets the game first; the screenshot is of the dialog's score panel,
            // whose text already holds the final score, rendered with the button's background
            // colour.
            int backgroundColor = ViewUtil.getBackgroundColor(v);
            try {
                shareScreenshot(alertDialog.findViewById(R.id.dialogScore), backgroundColor);
            } catch (IOException ex) {
                // A failed save is only logged; the dialog still closes.
                app.sendDataLog("Can't save screenshot: " + ExceptionUtils.getStackTrace(ex));
            }
            alertDialog.cancel();
        });

        View changeNameButton = alertDialog.findViewById(R.id.dialogButtonChangeName);
        // Only account type 0 gets a working rename button, which starts the rename screen with
        // request code 1; for other types the button is removed.
        if (userDataController.getUserTypeAccount() == 0) {
            changeNameButton.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, ChangeUserDataActivity.class), 1));
        } else {
            RelativeLayout relativeLayoutDialogScore = alertDialog.findViewById(R.id.dialogScore);
            relativeLayoutDialogScore.removeView(changeNameButton);
        }

        // An Appodeal ad of type 1 is shown only if one has already loaded.
        if (Appodeal.isLoaded(1)) {
            Appodeal.show(activity, 1);
        }
    }

    private void shareScreenshot(View targetView, int backgroundColor) throws IOException {
        // Renders the view, writes it to a file and hands the file Uri to a share chooser, in that
        // order.
        Bitmap bitmap = ViewUtil.getBitmapFromView(targetView, backgroundColor);
        Uri uri = saveImageAndGetUri(bitmap);
        shareUrl(uri);
    }

    @SuppressLint("NewApi")
    private Uri saveImageAndGetUri(Bitmap bitmap) throws IOException {
        // Always writes screenshots/shot.png on external storage, replacing the last shot; mkdirs
        // and createNewFile results are ignored, so an existing directory or file does not stop
        // the write.
        File file = new File(Environment.getExternalStorageDirectory(), "screenshots");
        //noinspection ResultOfMethodCallIgnored
        file.mkdirs();
        File shot = new File(file, "shot.png");
        //noinspection ResultOfMethodCallIgnored
        shot.createNewFile();
        // try-with-resources closes the stream once compress returns, so the Uri points at a
        // finished file.
        try(BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(shot))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            return Uri.fromFile(shot);
        }
    }

    private void shareUrl(Uri uri) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/png");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "This is my score!");
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!GameController.moveElements) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    onTouchDownCoordX = event.getX();
                    onTouchDownCoordY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float onTouchUpCoordX = event.getX();
                    float onTouchUpCoordY = event.getY();
                    // A gesture at or under the threshold counts as a tap and does nothing.
                    if (isMoveOnTouch(onTouchUpCoordX, onTouchUpCoordY)) {
                        moveElements(getDirectionMove(onTouchUpCoordX, onTouchUpCoordY));
                    }
                    resetValuesOnTouchCoords();
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, so ACTION_UP arrives.
        return true;
    }

    private void resetValuesOnTouchCoords() {
        onTouchDownCoordX = 0;
        onTouchDownCoordY = 0;
    }

    /**
     * Returns true on the first cell that has an in-range neighbour which is empty or holds the
     * same value; -1 neighbours never count. Two adjacent empty cells also count, so a board with
     * such a pair is movable.
     */
    private boolean isMoveElements() {
        boolean result = false;
        for (int i = 0; i < elementList.length; i++) {
            for (int j = 0; j < elementList[i].length; j++) {
                result = isMoveElem(i, j, i + 1, j);
                if (!result) {
                    result = isMoveElem(i, j, i - 1, j) || isMoveElem(i, j, i, j + 1) ||
                            isMoveElem(i, j, i, j - 1);
                }
                // Hex cells get two more neighbours whose column offset depends on the row's side
                // of the middle row (index n-1): above it (i+1, j+1) and (i-1, j-1), below it
                // (i+1, j-1) and (i-1, j+1), on it (i+1, j-1) and (i-1, j-1).
                if (!result && rotationAnglesList.length == 6) {
                    if (i < (elementList[0].length - 1)) {
                        result = isMoveElem(i, j, i + 1, j + 1) || isMoveElem(i, j, i - 1, j - 1);
                    } else if (i > (elementList[0].length - 1)) {
                        result = isMoveElem(i, j, i + 1, j - 1) || isMoveElem(i, j, i - 1, j + 1);
                    } else if (i == (elementList[0].length - 1)) {
                        result = isMoveElem(i, j, i + 1, j - 1) || isMoveElem(i, j, i - 1, j - 1);
                    }
                }
                if (result) {
                    break;
                }
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * The bounds test comes first so the array reads after it cannot go out of range.
     */
    private boolean isMoveElem(int i, int j, int newI, int newJ) {
        return isElement(newI, newJ) && (elementList[newI][newJ] != -1) &&
                ((elementList[newI][newJ] == 0) || (elementList[newI][newJ] == elementList[i][j]));
    }

    private boolean isMoveOnTouch(float onTouchUpCoordX, float onTouchUpCoordY) {
        double differenceX = Math.pow((onTouchUpCoordX - onTouchDownCoordX), 2);
        double differenceY = Math.pow((onTouchUpCoordY - onTouchDownCoordY), 2);
        // The squared pixel distance is scaled once by density and compared with 100: at density
        // 2, dx 6 and dy 4 give (36 + 16) * 2 = 104, which counts as a swipe.
        int lengthBetweenTouch = (int) ((differenceX + differenceY) * context.getResources().getDisplayMetrics().density);
        return lengthBetweenTouch > minLengthBetweenTouch;
    }

    private int getDirectionMove(float onTouchUpCoordX, float onTouchUpCoordY) {
        // Y is taken as down minus up because screen y grows downward, so the angle runs
        // counter-clockwise: right is 0 degrees, up is 90.
        double anglesRad = Math.atan2((onTouchDownCoordY - onTouchUpCoordY), (onTouchUpCoordX - onTouchDownCoordX));
        int angles = (int) ((180 * anglesRad) / Math.PI);
        if (angles < 0) {
            angles += 360;
        }
        // Square: 0-44 gives 0 (right), 45-134 gives 1 (up), 135-224 gives 2, 225-314 gives 3, and
        // 315-359 falls through to the final 0. Hex bounds end at 360, so the loop returns 0 to 5
        // for every angle from 0 to 359.
        for (int i = 0; i < rotationAnglesList.length; i++) {
            if (angles < rotationAnglesList[i]) {
                return i;
            }
        }
        return 0;
    }

    private void moveElements(int directionMove) {
        int iShift;
        int jShift;
        // Square steps: 0 (right) is first index +1, 1 (up) second index -1, 2 (left) first index
        // -1, 3 (down) second index +1.
        if (rotationAnglesList.length == 4) {
            switch (directionMove) {
                case 0: {
                    iShift = 1;
                    jShift = 0;
                    break;
                }
                case 1: {
                    iShift = 0;
                    jShift = -1;
                    break;
                }
                case 2: {
                    iShift = -1;
                    jShift = 0;
                    break;
                }
                case 3:
                default: {
                    iShift = 0;
                    jShift = 1;
                    break;
                }
            }
            shiftBoxElements(iShift, jShift);
        } else {
            // Six hex steps; the diagonals (-1,-1) and (1,1), like the others, are adjusted for
            // rows past the middle inside shiftHexElements.
            switch (directionMove) {
                case 0: {
                    iShift = 1;
                    jShift = 0;
                    break;
                }
                case 1: {
                    iShift = 0;
                    jShift = -1;
                    break;
                }
                case 2: {
                    iShift = -1;
                    jShift = -1;
                    break;
                }
                case 3: {
                    iShift = -1;
                    jShift = 0;
                    break;
                }
                case 4: {
                    iShift = 0;
                    jShift = 1;
                    break;
                }
                case 5:
                default: {
                    iShift = 1;
                    jShift = 1;
                    break;
                }
            }
            shiftHexElements(iShift, jShift);
        }
        // Only a move that changed the board is animated; the animation's end clears the flag. It
        // is followed by a new tile, or by the game-over dialog after a win.
        if (moveElements) {
            if (isWinElement) {
                gameOverDialog();
            } else {
                addElement();
            }
            playField.moveElements(shiftElementsList);
        }
    }

    /**
     * Sweeps the whole grid elementList.length + 1 times; shift lets only pass elementList.length
     * - 2 merge and every other pass slide, so tiles slide, merge once, then close the gaps left
     * by merges.
     */
    private void shiftHexElements(int iShift, int jShift) {
        shiftElementsList.clear();
        shiftElementsList.initList(elementList);
        // Rows below changeDirection use the given step, the rest the adjusted one. Moving toward
        // higher rows puts the middle row (n-1) in the second group, otherwise in the first, so
        // its step matches the row it enters. For n = 3 and iShift 1, rows 1, 0 are swept, then 4,
        // 3, 2.
        int changeDirection = iShift > 0 ? elementList[0].length - 1 : elementList[0].length;
        for (int pass = 0; pass < elementList.length + 1; pass++) {
            for (int i = 0; i < changeDirection; i++) {
                int tempI = i;
                if (iShift > 0) {
                    // For positive steps the index is mirrored so cells nearest the destination
                    // edge move first and free their cell for the next one in the same pass; i is
                    // restored from tempI so the loop counter is unaffected.
                    i = changeDirection - i - 1;
                }
                for (int j = 0; j < elementList[i].length; j++) {
                    int tempJ = j;
                    if (jShift > 0) {
                        j = elementList[i].length - j - 1;
                    }
                    int newI = i + iShift;
                    int newJ = j + jShift;
                    shift(i, j, newI, newJ, pass);
                    j = tempJ;
                }
                i = tempI;
            }
            // jShift is saved and restored each pass because the adjustment below rewrites it:
            // (1,1) and (-1,-1) become (1,0) and (-1,0), (1,0) becomes (1,-1), (-1,0) becomes
            // (-1,1), and steps with iShift 0 keep their jShift.
            int jShiftTemp = jShift;
            // rows past the middle of the hex field are shifted diagonally in the other direction
            if (iShift != 0 && jShift != 0) {
                jShift = 0;
            } else if (iShift > 0) {
                jShift = -1;
            } else if (iShift < 0) {
                jShift = 1;
            }
            for (int i = changeDirection; i < elementList.length; i++) {
                int tempI = i;
                if (iShift > 0) {
                    // Visits rows changeDirection to length-1 in reverse: with 5 rows and
                    // changeDirection 2, rows 2, 3, 4 become 4, 3, 2.
                    i = elementList.length + changeDirection - i - 1;
                }
                for (int j = 0; j < elementList[i].length; j++) {
                    int tempJ = j;
                    if (jShift > 0) {
                        j = elementList[i].length - j - 1;
                    }
                    int newI = i + iShift;
                    int newJ = j + jShift;
                    shift(i, j, newI, newJ, pass);
                    j = tempJ;
                }
                i = tempI;
            }
            jShift = jShiftTemp;
        }
    }

    /**
     * A horizontal step (iShift not 0) works on lines of fixed second index, so the outer loop
     * advances j; a vertical step advances i. Each line is swept n + 2 times.
     */
    private void shiftBoxElements(int iShift, int jShift) {
        shiftElementsList.clear();
        shiftElementsList.initList(elementList);
        int valueStop = elementList[0].length;
        int i = 0;
        int j = 0;
        while (i < valueStop && j < valueStop) {
            // For n = 4, passes 0-1 slide, pass 2 (elementList.length - 2) only merges, and passes
            // 3-5 slide again into cells emptied by merges.
            for (int pass = 0; pass < elementList[0].length + 2; pass++) {
                shiftBoxLine(i, valueStop, j, valueStop, iShift, jShift, pass);
            }
            i += Math.abs(jShift);
            j += Math.abs(iShift);
        }
    }

    /**
     * Walks one line starting at the edge the tiles move toward: a positive step mirrors the
     * index, so for n = 4 and iShift 1 cells 3, 2, 1, 0 are visited and cell 3's target 4 is out
     * of range.
     */
    private void shiftBoxLine(int i, int iStop, int j, int jStop, int iShift, int jShift, int pass) {
        while (i < iStop && j < jStop) {
            int tempI = i;
            if (iShift > 0) {
                tempI = iStop - i - 1;
            }
            int tempJ = j;
            if (jShift > 0) {
                tempJ = jStop - j - 1;
            }
            int newI = tempI + iShift;
            int newJ = tempJ + jShift;
            shift(tempI, tempJ, newI, newJ, pass);
            i += Math.abs(iShift);
            j += Math.abs(jShift);
        }
    }

    /**
     * Moves one tile one step. The source must be above 0 and the target in range; on every pass
     * but elementList.length - 2 a tile enters an empty target, and on that pass only, equal tiles
     * merge into value + 1 and the score is updated. Each change sets the move flag and is
     * recorded for the animation.
     */
    private void shift(int i, int j, int newI, int newJ, int pass) {
        if (elementList[i][j] > 0 && isElement(newI, newJ)) {
            if (elementList[newI][newJ] == 0 && pass != elementList.length - 2) {
                moveElements = true;
                shiftElementsList.setShiftElement(i, j, newI, newJ, elementList[i][j]);
                elementList[newI][newJ] = elementList[i][j];
                elementList[i][j] = 0;
            } else if (elementList[newI][newJ] == elementList[i][j] && pass == elementList.length - 2) {
                moveElements = true;
                shiftElementsList.setShiftElement(i, j, newI, newJ, elementList[i][j]);
                elementList[newI][newJ] = elementList[i][j] + 1;
                elementList[i][j] = 0;
                stat.reScore(elementList[newI][newJ]);
                // A merge that reaches 14 removes the tile and flags a win, so moveElements shows
                // the game-over dialog instead of adding a tile.
                if (elementList[newI][newJ] == 14) {
                    elementList[newI][newJ] = 0;
                    isWinElement = true;
                }
            }
        }
    }

    /**
     * Hex rows differ in length, so j is checked against the length of row i itself.
     */
    private boolean isElement(int i, int j) {
        return i >= 0 && i < elementList.length && j >= 0 && j < elementList[i].length;
    }

    /**
     * These static accessors read the grid of the controller built most recently.
     */
    public static int getElement(int i, int j) {
        return elementList[i][j];
    }

    public static int getLengthElementList() {
        return elementList.length;
    }

    public static int getLengthElementList(int i) {
        return elementList[i].length;
    }

    /**
     * Lets onTouchEvent accept swipes again.
     */
    public static void stopMoveElements() {
        GameController.moveElements = false;
    }

    /**
     * The value is only stored and returned here.
     */
    public static void setTypeElementBitmap(int typeElementBitmap) {
        GameController.typeElementBitmap = typeElementBitmap;
    }

    public static int getTypeElementBitmap() {
        return typeElementBitmap;
    }
}
