package unnamed;

import com.bradalio.mediasourcelib.model.GoogleToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps a reference to the GooglePhotoFragment it was built with, and finishes its sign-in: the
 * auth code is traded for tokens, which are kept, and the first page loads.
 */
public final class FragmentHolder {
   final GooglePhotoFragment fragment;

   FragmentHolder(GooglePhotoFragment fragment) {
      this.fragment = fragment;
   }

   /** A null code means the sign-in failed; the login button stays. */
   void onSignedIn(String authCode) {
      if (authCode == null) {
         GooglePhotoFragment.setLoginButtonVisible(fragment, true);
         return;
      }
      MediaService.Companion.getService().exchangeCode("authorization_code", authCode).enqueue(new Callback<GoogleToken>() {
         @Override
         public void onResponse(Call<GoogleToken> call, Response<GoogleToken> response) {
            GoogleToken token = response.body();
            if (token == null || token.getAccess_token() == null || fragment.getContext() == null) {
               GooglePhotoFragment.setLoginButtonVisible(fragment, true);
               return;
            }
            GooglePhotoFragment.setAccessToken(fragment, token.getAccess_token());
            GooglePhotoFragment.saveToken(fragment, token.getAccess_token());
            if (token.getRefresh_token() != null) {
               GooglePhotoFragment.setRefreshToken(fragment, token.getRefresh_token());
               GooglePhotoFragment.saveRefreshToken(fragment, token.getRefresh_token());
            }
            GooglePhotoFragment.setLoginButtonVisible(fragment, false);
            fragment.onRetry();
         }

         @Override
         public void onFailure(Call<GoogleToken> call, Throwable t) {
            GooglePhotoFragment.setLoginButtonVisible(fragment, true);
         }
      });
   }
}
