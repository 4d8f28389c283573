/*
 * Lets the player pick a tile skin for the current board shape and then opens the matching play
 * screen. onResume reads the stored best score for the mode in GameController.gameMod and unlocks
 * the second and third skin buttons only when that record is above 2048 and 4096.
 * onSelectButtonClick repeats the same record checks, so a tap on a locked button gives -1 and
 * opens a vote dialog instead of a game. Another button opens the records list and passes the
 * user's account data as extras.
 */
package telberix.game2048.app2048.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.UserDataController;
import telberix.game2048.app2048.GameController;
import telberix.game2048.app2048.utility.DialogCreator;

public class SelectTypeElementBitmapActivity extends Activity {
    /**
     * These are the unlock thresholds: index 0 gates skin 1 and index 1 gates skin 2. The
     * comparisons are strict, so a record of exactly 2048 does not unlock skin 1.
     */
    final private int[] recordTypeElement = new int[]{2048, 4096};
    final private GameApplication application = GameApplication.getInstance();
    private SharedPreferences prefs;
    private int record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_type_bitmap);
        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final int iconsArrayRes;
        // The record is reset on every resume so that a value from the other mode is not carried
        // over. A missing key reads as -1, which never beats 0, so record stays 0 and only skin 0
        // is shown unlocked.
        record = 0;
        if (GameController.gameMod) {
            iconsArrayRes = R.array.icons_box_select_type;
            if (prefs.getInt("boxRecord", -1) > record)
                record = prefs.getInt("boxRecord", -1);
        } else {
            iconsArrayRes = R.array.icons_hex_select_type;
            if (prefs.getInt("hexRecord", -1) > record)
                record = prefs.getInt("hexRecord", -1);
        }

        // The array holds drawable ids in skin order, and getResourceId falls back to 0 for an
        // entry it cannot resolve.
        final TypedArray iconsIds = getResources().obtainTypedArray(iconsArrayRes);

        findViewById(R.id.textViewSelect0).setBackgroundResource(iconsIds.getResourceId(0, 0));
        // The checks are nested, so skin 2 unlocks only together with skin 1. A record of 5000
        // unlocks both, while 3000 unlocks only the first. Locked buttons keep the background and
        // text from their layout.
        if (record > recordTypeElement[0]) {
            TextView tv = findViewById(R.id.textViewSelect1);
            tv.setBackgroundResource(iconsIds.getResourceId(1, 0));
            tv.setText("");
            if (record > recordTypeElement[1]) {
                TextView tv2 = findViewById(R.id.textViewSelect2);
                tv2.setBackgroundResource(iconsIds.getResourceId(2, 0));
                tv2.setText("");
            }
        }

        // The TypedArray is released only after all three ids are read, and it must not be touched
        // after this call.
        iconsIds.recycle();
    }

    public void onSelectButtonClick(View v) {
        application.playSound(R.raw.button_click);
        final int typeBitmap;
        // The clicked view is matched against each button by equals. The record tests are repeated
        // here because locked buttons still receive clicks.
        if (v.equals(findViewById(R.id.textViewSelect0)))
            typeBitmap = 0;
        else if (v.equals(findViewById(R.id.textViewSelect1)) && record > recordTypeElement[0])
            typeBitmap = 1;
        else if (v.equals(findViewById(R.id.textViewSelect2)) && record > recordTypeElement[1])
            typeBitmap = 2;
        else
            typeBitmap = -1;
        // The choice is stored before branching, so GameController also receives -1 after a tap on
        // a locked button.
        GameController.setTypeElementBitmap(typeBitmap);
        GameApplication.getInstance().sendDataTracker("SelectTypeElementBitmapActivity",
                typeBitmap == -1 ? "Select none type" : "Select type " + typeBitmap);

        if (typeBitmap == -1)
            dialogVote();
        else {
            Class c;
            // When gameMod is true the square board opens, and when it is false the hexagonal one
            // opens, matching the icon set chosen in onResume.
            if (GameController.gameMod) c = SquarePlayActivity.class ;
            else c = HexPlayActivity.class;
            startActivity(new Intent(this, c));
        }
    }

    /**
     * DialogCreator returns the dialog already on screen, so listeners are attached to a visible
     * dialog. The left button opens the store page, the right one only closes, and both log the
     * choice first.
     */
    private void dialogVote() {
        AlertDialog alert = DialogCreator.getAlertDialog(this, "Want a new skin? Vote for our application!", "Vote", "Later");

        Button buttonAlert = alert.findViewById(R.id.dialogButtonLeft);
        buttonAlert.setOnClickListener(v -> {
            application.playSound(R.raw.button_click);
            goToUrlVote();
            GameApplication.getInstance().sendDataTracker("Vote Dialog", "Vote");
            alert.cancel();
        });

        buttonAlert = alert.findViewById(R.id.dialogButtonRight);
        buttonAlert.setOnClickListener(v -> {
            application.playSound(R.raw.button_click);
            GameApplication.getInstance().sendDataTracker("Vote Dialog", "Later");
            alert.cancel();
        });
    }

    private void goToUrlVote() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=telberix.game2048");
        Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(browseIntent);
    }

    public void onRecordListButtonClick(View v) {
        application.playSound(R.raw.button_click);
        GameApplication.getInstance().sendDataTracker("SelectTypeElementBitmapActivity", "Record List");

        UserDataController userDataController = GameApplication.getInstance().getUserDataController();
        // The mode code is 1 for square and 2 for hex, and the same code is used for getRecord and
        // for the records screen extra.
        int gameModType;
        if (GameController.gameMod) {
            gameModType = 1;
        } else {
            gameModType = 2;
        }

        Intent intent = new Intent(this, RecordsListActivity.class);
        intent.putExtra("gameMod", gameModType);
        intent.putExtra("record", userDataController.getRecord(gameModType));
        intent.putExtra("userName", userDataController.getName());
        intent.putExtra("userMail", userDataController.getMail());
        intent.putExtra("userTypeAccount", userDataController.getUserTypeAccount());
        intent.putExtra("deviceID", userDataController.getDeviceID());
        startActivity(intent);
    }
}
