package telberix.game2048;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import telberix.game2048.app2048.utility.SoundPlayer;
import telberix.greenboxauth.GoogleAzureAuthUtil;

/**
 * Holds what every screen shares: the user data, the sound player, the server client and the
 * sign-in util.
 */
public class GameApplication extends Application {
    /**
     * The ad network's app key. There is no ad account here, so the ad stand-in gets none.
     */
    private static final String APPODEAL_APP_KEY = "";
    private static final String TAG = "Game2048";

    private static GameApplication instance;

    private SoundPlayer soundPlayer;
    private MobileServiceClient azureServiceClient;
    private GoogleAzureAuthUtil azureAuthUtil;
    private UserDataController userDataController;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        soundPlayer = new SoundPlayer(this);
        azureServiceClient = new MobileServiceClient();
        azureAuthUtil = new GoogleAzureAuthUtil(azureServiceClient);
        // Created last: its saveData() sends records through the client.
        userDataController = new UserDataController(this, azureServiceClient);
    }

    /**
     * Interstitials (1) after a game and banners (64) on the game screens.
     */
    public void initAppodeal(Activity activity) {
        Appodeal.initialize(activity, APPODEAL_APP_KEY, 1 | 64);
    }

    public UserDataController getUserDataController() {
        return userDataController;
    }

    public MobileServiceClient getAzureServiceClient() {
        return azureServiceClient;
    }

    public GoogleAzureAuthUtil getAzureAuthUtil() {
        return azureAuthUtil;
    }

    public void playSound(int soundID) {
        soundPlayer.playSound(soundID);
    }

    public boolean isConnection() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(String text) {
        showToast(text, false);
    }

    public static void showToast(String text, boolean isLong) {
        Toast.makeText(instance, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * No analytics service here: events go to the log.
     */
    public void sendDataTracker(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }

    public void sendDataLog(String message) {
        Log.e(TAG, message);
    }
}
