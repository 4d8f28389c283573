/*
 * Hosts the square board. It builds a GameController from the play field, a Statistic bound to the
 * score and record views, and this activity, then forwards every touch event to it. The controller
 * saves its data on pause, and the field's bitmaps are cleared on destroy. An ad banner is shown
 * on resume, and a result from request code 1 can remove the change-name button.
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

public class SquarePlayActivity extends Activity {
    private GameController gameController;
    private PlayFieldView playField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box);

        playField = findViewById(R.id.playFieldBox);
        TextView textViewScore = findViewById(R.id.textViewScore);
        TextView textViewRecord = findViewById(R.id.textViewRecord);
        Statistic stat = new Statistic(textViewScore, textViewRecord);
        gameController = new GameController(playField, true, 4, stat, this);
        // The banner view id must be registered here, before Appodeal.show runs in onResume.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gameController.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.show(this, 64);
    }

    @Override
    public void onPause() {
        // Saving before super.onPause means the game state is written each time the screen leaves
        // the foreground.
        gameController.saveData();
        super.onPause();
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
            // The returned intent is read only on RESULT_OK. If it carries isAuthorization true,
            // the controller drops its change-name button, and any other request code is ignored.
            case 1:
                if (resultCode == RESULT_OK){
                    final boolean isAuthorization = data.getBooleanExtra("isAuthorization", false);
                    if (isAuthorization)
                        gameController.deleteChangeNameButton();
                }
                break;
        }
    }
}
