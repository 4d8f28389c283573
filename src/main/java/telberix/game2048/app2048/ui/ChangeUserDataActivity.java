/*
 * Lets the player choose a name and then an email, registers that profile with the server, and
 * reports back to the caller whether it succeeded. onCreate wires the four buttons and opens the
 * name panel. A valid name is kept in tempName and moves the screen to the email panel. A valid
 * email starts a MAIL profile request. The GOOGLE request starts instead from loginFinished, the
 * sign-in callback inherited from AzureSignInActivity. Either request saves the profile locally
 * only on server success and then finishes with result(true), while both cancel buttons finish
 * with result(false); showLayout keeps one of three panels visible at a time.
 */
package telberix.game2048.app2048.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import telberix.common.Either;
import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.UserData;
import telberix.game2048.UserDataController;
import telberix.game2048.app2048.utility.Validator;
import telberix.greenboxauth.GoogleAzureAuthUtil;
import telberix.greenboxauth.ui.AzureSignInActivity;

public class ChangeUserDataActivity extends AzureSignInActivity {
    private LinearLayout linearLayoutChangeName;
    private LinearLayout linearLayoutEnterMail;
    private LinearLayout linearLayoutLoading;
    /**
     * Validated inputs carried between steps; tempName is set by the name step before either
     * profile request reads it.
     */
    private String tempName, tempMail;
    private UserDataController userDataController;
    private final GameApplication application = GameApplication.getInstance();
    /**
     * Taken from the loading image in onCreate, then started by startAnimation and stopped by
     * stopAnimation.
     */
    private AnimationDrawable frameAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_data);
        userDataController = GameApplication.getInstance().getUserDataController();
        RelativeLayout layout = findViewById(R.id.layoutMain);
        linearLayoutChangeName = findViewById(R.id.linearLayoutChangeName);
        linearLayoutEnterMail = findViewById(R.id.linearLayoutEnterMail);
        linearLayoutLoading = findViewById(R.id.linearLayoutLoading);
        ImageView loadImage = findViewById(R.id.loadImageView);
        loadImage.setImageResource(R.drawable.load_animation);
        // The cast requires load_animation to inflate to an AnimationDrawable; both animation
        // helpers use this reference.
        frameAnimation = (AnimationDrawable) loadImage.getDrawable();

        findViewById(R.id.buttonOkName).setOnClickListener((View v) ->
                checkButtonOkName()
        );

        findViewById(R.id.buttonCancelName).setOnClickListener((View v) ->
                result(false)
        );

        findViewById(R.id.buttonOkMail).setOnClickListener((View v) ->
                tryLoginMailUser()
        );

        findViewById(R.id.buttonCancelMail).setOnClickListener((View v) ->
                result(false)
        );

        // Start on the name panel; the email panel is reached only after a name passes validation.
        showLayout(0);
    }

    private void checkButtonOkName() {
        EditText editTextName = findViewById(R.id.editTextName);
        // Only the text returned by Validator.getFirstLineText is validated and kept for the later
        // profile request.
        tempName = Validator.getFirstLineText(editTextName.getText().toString());
        System.out.println("===" + tempName);
        if (Validator.isName(tempName))
            showLayout(1);
        else
            GameApplication.showToast("Not valid name");

    }

    private void tryLoginGoogleUser() {
        // Sends a GOOGLE profile with the chosen name and an empty mail; a null future is treated
        // as no connection, and nothing is sent.
        ListenableFuture<JsonElement> result = userDataController.setProfileAndGetListenableFuture(
                UserData.UserTypeAccount.GOOGLE, tempName, "", userDataController.getDeviceID());
        if (result == null)
            GameApplication.showToast("Please connect internet");
        else
            Futures.addCallback(result, new FutureCallback<JsonElement>() {
                @Override
                public void onFailure(Throwable exc) {
                    GameApplication.showToast("Please, try again");
                    // Returning to panel 1 lets the user retry from the email step.
                    stopAnimation(1);
                }

                @Override
                public void onSuccess(JsonElement result) {
                    // The local profile changes only after the server accepts it, and saveData
                    // persists it before the activity finishes.
                    userDataController.setUserTypeAccount(UserData.UserTypeAccount.GOOGLE);
                    userDataController.setName(tempName);
                    userDataController.saveData();
                    stopAnimation(1);
                    result(true);
                }
            });
    }

    private void tryLoginMailUser() {
        EditText editTextMail = findViewById(R.id.editTextMail);
        tempMail = Validator.getFirstLineText(editTextMail.getText().toString());
        System.out.println("===" + tempMail);
        if (Validator.isMail(tempMail)) {
            // The loading panel goes up before the request, and every later branch either calls
            // stopAnimation(1) or finishes the activity.
            startAnimation();
            ListenableFuture<JsonElement> result = userDataController.setProfileAndGetListenableFuture(
                    UserData.UserTypeAccount.MAIL, tempName, tempMail,
                    userDataController.getDeviceID());
            if (result == null) {
                GameApplication.showToast("Please connect internet");
                // Without this the loading panel would stay up, because no callback runs for a
                // null future.
                stopAnimation(1);
            } else
                Futures.addCallback(result, new FutureCallback<JsonElement>() {
                    @Override
                    public void onFailure(Throwable exc) {
                        GameApplication.showToast("Please, try again");
                        stopAnimation(1);
                    }

                    @Override
                    public void onSuccess(JsonElement result) {
                        userDataController.setUserTypeAccount(UserData.UserTypeAccount.MAIL);
                        userDataController.setName(tempName);
                        userDataController.setMail(tempMail);
                        userDataController.saveData();
                        stopAnimation(1);
                        result(true);
                    }
                });
        } else
            GameApplication.showToast("Not valid mail");
    }

    @Override
    protected void loginFinished(Either<Throwable, MobileServiceUser> result) {
        // The left side of Either carries the sign-in failure: the user is warned, the email panel
        // returns and a log entry is sent; only success continues to the GOOGLE profile request.
        if (!result.isRight) {
            GameApplication.showToast("Please, try again", true);
            stopAnimation(1);
            GameApplication.getInstance().sendDataLog("User is not logged in");
        } else
            tryLoginGoogleUser();
    }

    @Override
    protected GoogleAzureAuthUtil getAzureAuthUtil() {
        return GameApplication.getInstance().getAzureAuthUtil();
    }

    /**
     * The result code is always RESULT_OK, so callers must read the isAuthorization extra to tell
     * success from cancel.
     */
    private void result(boolean isAuthorization) {
        Intent result = new Intent();
        result.putExtra("isAuthorization", isAuthorization);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Animation
     */
    private void startAnimation() {
        showLayout(2);
        frameAnimation.start();
    }

    /**
     * value picks the panel to return to; every call here passes 1, the email panel.
     */
    private void stopAnimation(int value) {
        showLayout(value);
        frameAnimation.stop();
    }

    /**
     * @param numLayout of the view to open 0-selection nickname, 1-enter email, 2-animation
     */
    private void showLayout(int numLayout) {
        // Values other than 0, 1 and 2 leave all three panels as they were.
        switch (numLayout) {
            case 0:
                linearLayoutChangeName.setVisibility(View.VISIBLE);
                linearLayoutEnterMail.setVisibility(View.INVISIBLE);
                linearLayoutLoading.setVisibility(View.INVISIBLE);
                break;
            case 1:
                linearLayoutChangeName.setVisibility(View.INVISIBLE);
                linearLayoutEnterMail.setVisibility(View.VISIBLE);
                linearLayoutLoading.setVisibility(View.INVISIBLE);
                break;
            case 2:
                linearLayoutChangeName.setVisibility(View.INVISIBLE);
                linearLayoutEnterMail.setVisibility(View.INVISIBLE);
                linearLayoutLoading.setVisibility(View.VISIBLE);
                break;
        }
    }
}
