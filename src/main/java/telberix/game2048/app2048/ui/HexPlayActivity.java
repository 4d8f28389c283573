/*
 * Hosts the hex game screen. A GameController drives a PlayFieldView and a Statistic that writes
 * to the score and record text views. Every touch is forwarded to the controller. The game is
 * saved on pause and the field's bitmaps are released on destroy. An Appodeal banner is shown on
 * each resume, and a successful result for request 1 removes the change-name button.
 */
package telberix.game2048.app2048.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;

import telberix.game2048.R;
import telberix.game2048.app2048.GameController;
import telberix.game2048.app2048.utility.Statistic;
import telberix.game2048.app2048.view.PlayFieldView;

public class HexPlayActivity extends Activity {
    private GameController gameController;

    private PlayFieldView playField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hex);

        playField = findViewById(R.id.playFieldHex);

        TextView textViewScore = findViewById(R.id.textViewScore);
        TextView textViewRecord = findViewById(R.id.textViewRecord);
        Statistic stat = new Statistic(textViewScore, textViewRecord);

        // The banner view id is registered here, before onResume first calls Appodeal.show.
        gameController = new GameController(playField, false, 3, stat, this);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gameController.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        // Saving before super runs stores the game whenever the screen leaves the foreground, not
        // only on destroy.
        gameController.saveData();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.show(this, 64);
    }

    @Override
    public void onDestroy() {
        playField.clearBitmapList();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as false, so the button stays; it is removed only when
                    // ChangeUserDataActivity reports a successful sign-up.
                    boolean isAuthorization = data.getBooleanExtra("isAuthorization", false);
                    if (isAuthorization)
                        gameController.deleteChangeNameButton();
                }
                break;
        }
    }
}
