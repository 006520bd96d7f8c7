// Stand-in for the account sign-in service behind LoginHelper (not available here): it signs in a
// local user of this device, kept in the app's preferences, and gives each sign-in a new token.
package com.norbelia.total.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class SignInService {
    private SignInService() {
    }

    public interface Callback {
        void onSignedIn(String userId, String nickname, String token);

        void onFailed(String message);
    }

    /** Answers on the main thread, as a remote service would. */
    public static void signIn(Activity activity, Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", userId).apply();
        }
        String id = userId;
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onSignedIn(id, Build.MODEL, UUID.randomUUID().toString()));
    }
}
