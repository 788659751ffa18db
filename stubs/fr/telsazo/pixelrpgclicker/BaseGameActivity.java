// Stand-in for the Play Games samples' BaseGameActivity (not served here): a user's sign-in
// succeeds locally. The sign-in state lives in the GoogleApiClient.
package fr.telsazo.pixelrpgclicker;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private final GoogleApiClient client = new GoogleApiClient();

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        client.connect();
        onSignInSucceeded();
    }

    public void signOut() {
        client.disconnect();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
