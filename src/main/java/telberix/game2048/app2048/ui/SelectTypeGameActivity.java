/*
 * Entry screen for choosing the board shape, which also initialises the ad SDK on creation. A tap
 * on the imageViewBotton view sets the static GameController.gameMod to true, and any other tapped
 * view sets it false. After logging and a click sound it opens the skin selection screen, which
 * reads that flag.
 */
package telberix.game2048.app2048.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.app2048.GameController;

public class SelectTypeGameActivity extends Activity {
    private final GameApplication application = GameApplication.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_type_game);
        GameApplication.getInstance().initAppodeal(this);
    }

    public void onPlayButtonClick(View v) {
        GameController.gameMod = (findViewById(R.id.imageViewBotton).equals(v));
        GameApplication.getInstance().sendDataTracker(
                "MainActivity",
                GameController.gameMod? "box" : "hex"
        );
        application.playSound(R.raw.button_click);
        startActivity(new Intent(this, SelectTypeElementBitmapActivity.class));
    }
}
