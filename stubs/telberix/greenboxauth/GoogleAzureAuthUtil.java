/*
 * Stand-in for the maker's sign-in library (telberix.greenboxauth), which no registry here serves.
 * There is no Google sign-in here: with a connection it signs in a user of its own and sets it as
 * the server client's current user; without one it reports an IOException.
 */
package telberix.greenboxauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import java.io.IOException;
import java.util.UUID;

import telberix.common.Either;

public class GoogleAzureAuthUtil {
    private final MobileServiceClient client;
    private final String userId = "google:" + UUID.randomUUID();

    public GoogleAzureAuthUtil(MobileServiceClient client) {
        this.client = client;
    }

    public Either<Throwable, MobileServiceUser> signIn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return Either.left(new IOException("No connection for the sign-in"));
        }
        MobileServiceUser user = new MobileServiceUser(userId);
        client.setCurrentUser(user);
        return Either.right(user);
    }
}
