/*
 * Handles the reply to the refresh-token request from GooglePhotoFragment.onViewCreated. A
 * non-blank access token is kept in memory and saved, then onRetry reloads the first page and the
 * login button is hidden. A missing body or blank token wipes both tokens in memory and storage
 * and shows the login button.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bradalio.mediasourcelib.model.GoogleToken;
import kotlin.text.StringsKt;

public final class GoogleTokenCallback implements Callback<GoogleToken> {
    final GooglePhotoFragment fragment;

    @Override
    public final void onResponse(Call<GoogleToken> call,
                                 Response<GoogleToken> response) {
        GoogleToken body = response.body();
        CharSequence charSequence = (body != null) ? body.getAccess_token() :
                null;
        // Null body, null token and whitespace-only token all count as missing.
        boolean tokenMissing = charSequence == null || StringsKt.isBlank(charSequence);
        String token = "";
        if (!tokenMissing) {
            if (body != null) {
                String accessToken = body.getAccess_token();
                if (accessToken != null) {
                    token = accessToken;
                }
            }
            GooglePhotoFragment.setAccessToken(fragment, token);
            if (!StringsKt.isBlank(GooglePhotoFragment.getAccessToken(fragment))) {
                GooglePhotoFragment.saveToken(fragment, GooglePhotoFragment.getAccessToken(fragment));
            }

            fragment.onRetry();
            GooglePhotoFragment.setLoginButtonVisible(fragment, false);
            return;
        }
        GooglePhotoFragment.setAccessToken(fragment, "");
        GooglePhotoFragment.setRefreshToken(fragment, "");
        GooglePhotoFragment.saveRefreshToken(fragment, "");
        GooglePhotoFragment.saveToken(fragment, "");
        GooglePhotoFragment.getSession(fragment);
        fragment.getContext();
        GooglePhotoFragment.setLoginButtonVisible(fragment, true);
    }

    GoogleTokenCallback(GooglePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<GoogleToken> call, Throwable t) {
        // A transport failure leaves the stored tokens untouched, hides the login button and shows
        // the error state.
        GooglePhotoFragment.setLoginButtonVisible(fragment, false);
        GooglePhotoFragment.showLoginState(fragment);
    }
}
