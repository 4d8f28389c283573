/*
 * Stand-in for the maker's sign-in library's screen (telberix.greenboxauth), which no registry
 * here serves. Its Google button (android:onClick="onGoogleSignInClick") signs in through
 * getAzureAuthUtil() and hands the outcome to loginFinished().
 */
package telberix.greenboxauth.ui;

import android.app.Activity;
import android.view.View;

import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import telberix.common.Either;
import telberix.greenboxauth.GoogleAzureAuthUtil;

public abstract class AzureSignInActivity extends Activity {

    protected abstract void loginFinished(Either<Throwable, MobileServiceUser> result);

    protected abstract GoogleAzureAuthUtil getAzureAuthUtil();

    public void onGoogleSignInClick(View view) {
        loginFinished(getAzureAuthUtil().signIn(this));
    }
}
