/*
 * Shows the high-score table for one game mode. User details arrive as intent extras. When the
 * device is online and an account type is given, a loading layout is shown and the "records" API
 * is called with GET, using query parameters that depend on the account type. A successful reply
 * becomes one row per scored entry. A failed call, no connection or no account type gives a single
 * row holding the user's own record at place 1. Because startAnimation replaces the whole content
 * view, getListView restores the list layout before any adapter is set.
 */
package telberix.game2048.app2048.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.app2048.utility.MyListAdapter;
import telberix.game2048.data.HighScoresListItem;

public class RecordsListActivity extends Activity {
    private String userName;
    private int record;
    private ImageView loadImage;
    private AnimationDrawable frameAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_list);
        // -1 marks a missing account type, which sends the screen down the offline single-row
        // path.
        int userTypeAccount = getIntent().getIntExtra("userTypeAccount", -1);
        int gameMod = getIntent().getIntExtra("gameMod", 0);
        record = getIntent().getIntExtra("record", 0);
        userName = getIntent().getStringExtra("userName");
        String userMail = getIntent().getStringExtra("userMail");
        String deviceID = getIntent().getStringExtra("deviceID");
        ArrayList<HighScoresListItem> data = new ArrayList<>();
        if (GameApplication.getInstance().isConnection() && userTypeAccount != -1) {
            List<Pair<String, String>> parameters;
            startAnimation();
            // Type 0 sends the device id, type 1 sends name and email, and any other type sends
            // only the mode; for example, gameMod 3 with type 0 gives [type=3,
            // device_id=<deviceID>].
            switch (userTypeAccount) {
                case 0:
                    parameters = Arrays.asList(Pair.create("type", "" + gameMod), Pair.create("device_id", deviceID));
                    break;
                case 1:
                    parameters = Arrays.asList(Pair.create("type", "" + gameMod), Pair.create("name", userName), Pair.create("email", userMail));
                    break;
                default:
                    parameters = Collections.singletonList(Pair.create("type", "" + gameMod));
                    break;
            }
            System.out.println("==Record" + userTypeAccount + " " + userName + " " + userMail);
            // Calls the custom "records" API of the Azure mobile service client; the callbacks
            // below fill data and replace the loading layout.
            ListenableFuture<JsonElement> result = GameApplication.getInstance().getAzureServiceClient().invokeApi("records", "GET", parameters);
            Futures.addCallback(result, new FutureCallback<JsonElement>() {
                @Override
                public void onFailure(Throwable exc) {
                    System.out.println("==Record fasle" + exc);
                    // On failure the user still sees their own stored record as the only row.
                    data.add(new HighScoresListItem("1", userName, "" + record));
                    ListView lv = getListView();
                    lv.setAdapter(new MyListAdapter(lv.getContext(), data));
                    stopAnimation();
                }

                @Override
                public void onSuccess(JsonElement result) {
                    System.out.println("==setProfile good " + result);
                    JsonArray resultList = result.getAsJsonArray();
                    for (int i = 0; i < resultList.size(); i++) {
                        JsonObject jsonObject = resultList.get(i).getAsJsonObject();
                        // The server's place is zero-based, so place 0 is shown as "1".
                        int place = jsonObject.get("place").getAsInt();
                        // Entries with a null score are skipped entirely, so no row is built for
                        // them.
                        if (!jsonObject.get("score").isJsonNull()) {
                            String record = jsonObject.get("score").getAsString();
                            boolean isMe = jsonObject.get("me").getAsBoolean();
                            String name;
                            // A null name is replaced by the fixed placeholder so the row can
                            // still be shown.
                            if (jsonObject.get("name").isJsonNull())
                                name = "Player123";
                            else
                                name = jsonObject.get("name").getAsString();
                            // Rows with an empty score or name are dropped; kept rows stay in
                            // server order, and isMe lets the adapter mark the user's own entry.
                            if (!record.equals("") && !name.equals(""))
                                data.add(new HighScoresListItem("" + (place + 1), name, record, isMe));
                        }
                    }
                    // The loading layout is still the content view here, so record_list must be
                    // inflated again before the list can be found.
                    ListView lv = getListView();
                    lv.setAdapter(new MyListAdapter(lv.getContext(), data));
                    stopAnimation();
                }
            });
        } else {
            // On this path the content view is still record_list from onCreate, so the list is
            // looked up directly.
            data.add(new HighScoresListItem("1", userName, "" + record));
            ListView lv = findViewById(R.id.recordList);
            lv.setAdapter(new MyListAdapter(lv.getContext(), data));
        }

    }

    /**
     * Swaps the whole content view for the loading layout, so any earlier findViewById results for
     * record_list no longer belong to the screen.
     */
    private void startAnimation() {
        setContentView(R.layout.loading);
        loadImage = findViewById(R.id.loadImageView);
        loadImage.setImageResource(R.drawable.load_animation);
        frameAnimation = (AnimationDrawable) loadImage.getDrawable();
        frameAnimation.start();
    }

    private ListView getListView() {
        setContentView(R.layout.record_list);
        return findViewById(R.id.recordList);
    }

    private void stopAnimation() {
        // frameAnimation was set by startAnimation, so this helper is only reached on the online
        // path that called it.
        frameAnimation.stop();
        loadImage.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout = findViewById(R.id.layoutRecord);
        linearLayout.removeView(loadImage);
    }

}
