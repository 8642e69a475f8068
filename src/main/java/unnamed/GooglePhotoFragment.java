/*
 * Gallery category that lists a user's remote photo items through paged, Bearer-authorized
 * requests. onViewCreated restores saved tokens: with a refresh token it asks the media service
 * for a new access token, handled by GoogleTokenCallback; otherwise it shows the login button,
 * whose click starts a session login that FragmentHolder completes. Both token paths call onRetry
 * on success, which resets the list and loads the first page. loadMore2 then appends pages while
 * nextPageToken is non-blank, and the static accessors let those callback classes read and write
 * private state.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalio.gallery.BaseCategoryFragment;
import com.bradalio.gallery.model.GalleryDef;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.GooglePhotoItem;
import com.bradalio.mediasourcelib.model.GooglePhotoResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class GooglePhotoFragment extends BaseCategoryFragment {
   public static final GooglePhotoFragment.Companion Companion = new GooglePhotoFragment.Companion((byte) 0);
   private HashMap viewCache;
   /**
    * Empty means the next request fetches the first page; loadPage stores the server's token here,
    * or an empty string when none comes, which ends paging.
    */
   private String nextPageToken = "";
   /**
    * Each service is built by its Init singleton on first getValue and then reused for this
    * fragment's lifetime.
    */
   private final Lazy authService$delegate = LazyKt.lazy(AuthServiceInit.INSTANCE);
   /**
    * Sent as the Bearer header of every page request; empty until restored from storage or set by
    * a token callback.
    */
   private String accessToken = "";
   private String refreshToken = "";
   private final Lazy mediaService$delegate = LazyKt.lazy(MediaServiceInit.INSTANCE);
   private ViewGroup loginBtnLayout;
   private final Lazy sessionProvider$delegate = LazyKt.lazy(SessionProviderInit.INSTANCE);

   /**
    * Fetches one page, appends the converted items to mediaList, updates the load-more state, then
    * runs onDone. A response without a body is handled like a failed call.
    */
   private final void loadPage(final Function0<Unit> onDone) {
      AuthService authService = (AuthService) this.authService$delegate.getValue();
      // Retrofit calls exactly one of the two callbacks, and each of the three branches ends in
      // onDone, so callers refresh the adapter once per request.
      authService.listMediaItems("Bearer " + this.accessToken, this.nextPageToken).enqueue(new Callback<GooglePhotoResponse>() {
         @Override
         public final void onResponse(Call<GooglePhotoResponse> call, Response<GooglePhotoResponse> response) {
            GooglePhotoResponse resp = response.body();
            if (resp != null) {
               String pageToken = resp.getNextPageToken();
               setNextPageToken(GooglePhotoFragment.this, pageToken == null ? "" : pageToken);
               ArrayList list = getMediaList(GooglePhotoFragment.this);
               ArrayList<GooglePhotoItem> mediaItems = resp.getMediaItems();
               Collection collection;
               if (mediaItems != null) {
                  // collectionSizeOrDefault gives the list's size here, so the converted list is
                  // sized once.
                  Collection converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mediaItems, 10));
                  for (GooglePhotoItem item : mediaItems) {
                     converted.add(toMediaModel(item));
                  }
                  collection = converted;
               } else {
                  collection = new ArrayList<>();
               }
               list.addAll(collection);
               // A non-blank token gives (true, true); an absent one was stored as an empty string
               // and gives (true, false), which stops loadMore2.
               setLoadMoreState(GooglePhotoFragment.this, true, !StringsKt.isBlank(getNextPageToken(GooglePhotoFragment.this)));
               onDone.invoke();
            } else {
               setLoadMoreState(GooglePhotoFragment.this, false, false);
               onDone.invoke();
            }
         }

         @Override
         public final void onFailure(Call<GooglePhotoResponse> call, Throwable t) {
            setLoadMoreState(GooglePhotoFragment.this, false, false);
            onDone.invoke();
         }
      });
   }

   public static final MediaModel toMediaModel(GooglePhotoItem item) {
      // Type 0 is looked up with getVideoMedia using the base URL; any other type uses getUrl(200,
      // 200) and getImageMedia.
      int sourceType = GalleryDef.getSourceType(item.getFilename());
      String url = sourceType != 0 ?
              item.getUrl(200, 200) :
              item.getBaseUrl();
      MediaModel model;
      if (sourceType == 0) {
         model = MediaDbFacade.getVideoMedia(url);
      } else {
         model = MediaDbFacade.getImageMedia(url);
      }

      // No local copy known: describe the remote item so it gets downloaded
      if (model == null || TextUtils.isEmpty(model.getFilePath())) {
         // The fallback keeps the item's id and file name, takes the lookup URL as cover and the
         // base URL as file path; an image item, for example, shows the 200 by 200 URL but stores
         // the base URL.
         model = new MediaModel();
         model.setId(item.getId());
         model.setNetCoverUrl(url);
         model.setFilePath(item.getBaseUrl());
         model.setNeedDownload(true);
         model.setSourceType(sourceType);
         model.setName(item.getFilename());
      }
      return model;
   }

   /**
    * The static accessors below give FragmentHolder, GoogleTokenCallback and the local load
    * callbacks reach into private fields and methods.
    */
   public static final ArrayList getMediaList(GooglePhotoFragment fragment) {
      return fragment.mediaList;
   }

   public static final String getNextPageToken(GooglePhotoFragment fragment) {
      return fragment.nextPageToken;
   }

   public static final void setNextPageToken(GooglePhotoFragment fragment, String token) {
      fragment.nextPageToken = token;
   }

   public static final void startLoginFlow(GooglePhotoFragment fragment) {
      fragment.getSessionProvider().login(fragment.getActivity(), new FragmentHolder(fragment));
   }

   /**
    * Tokens go to the same secure preferences file that onViewCreated reads; GoogleTokenCallback
    * forgets a token by saving an empty string.
    */
   public static final void saveToken(GooglePhotoFragment fragment, String token) {
      Context context = fragment.getContext();
      PreferencesFactory.createSecure(context != null ? context.getApplicationContext() : null, "GooglePhotoSp")
              .putString("GooglePhotoSpToken", token);
   }

   public static final void saveRefreshToken(GooglePhotoFragment fragment, String token) {
      Context context = fragment.getContext();
      PreferencesFactory.createSecure(context != null ? context.getApplicationContext() : null, "GooglePhotoSp")
              .putString("GooglePhotoSpRefreshToken", token);
   }

   public static final void setLoginButtonVisible(GooglePhotoFragment fragment, boolean visible) {
      fragment.setLoginButtonVisible(visible);
   }

   public static final void setLoadMoreState(GooglePhotoFragment fragment, boolean success, boolean hasMore) {
      fragment.updateLoadMoreState(success, hasMore);
   }

   public static final BaseCategoryFragment.BaseCategoryRVAdapter getAdapter(GooglePhotoFragment fragment) {
      return fragment.rvAdapter;
   }

   private final void setLoginButtonVisible(boolean visible) {
      if (visible) {
         ViewExtKt.setVisible((View) this.loginBtnLayout);
         return;
      }
      ViewExtKt.setGone((View) this.loginBtnLayout);
   }

   public static final void setAccessToken(GooglePhotoFragment fragment, String token) {
      fragment.accessToken = token;
   }

   public static final void setRefreshToken(GooglePhotoFragment fragment, String token) {
      fragment.refreshToken = token;
   }

   /**
    * refreshMedia switches to the content state and showLoginState to the error state, both
    * through the base class.
    */
   public static final void refreshMedia(GooglePhotoFragment fragment) {
      fragment.showContent();
   }

   public static final void showLoginState(GooglePhotoFragment fragment) {
      fragment.showError();
   }

   public static final String getAccessToken(GooglePhotoFragment fragment) {
      return fragment.accessToken;
   }

   private final SessionProvider getSessionProvider() {
      return (SessionProvider) this.sessionProvider$delegate.getValue();
   }

   public static final SessionProvider getSession(GooglePhotoFragment fragment) {
      return fragment.getSessionProvider();
   }

   /**
    * downloadMode is read from the isFromCollege argument, which this factory sets to false.
    */
   public static final GooglePhotoFragment newInstance() {
      GooglePhotoFragment fragment = new GooglePhotoFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("isFromCollege", false);
      Unit unit = Unit.INSTANCE;
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.downloadMode = arguments.getBoolean("isFromCollege", false);
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.gallery_google_photos_fragment, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View layout = view.findViewById(R.id.login_btn_layout);
      this.loginBtnLayout = (ViewGroup) layout;
      Context context = this.getContext();
      // Both stored tokens default to an empty string, which sends control to the login-button
      // branch below.
      String token = PreferencesFactory.createSecure(context != null ? context.getApplicationContext() : null, "GooglePhotoSp")
              .getString("GooglePhotoSpToken", "");
      this.accessToken = token;
      Context appContext = this.getContext();
      String refresh = PreferencesFactory.createSecure(appContext != null ? appContext.getApplicationContext() : null, "GooglePhotoSp")
              .getString("GooglePhotoSpRefreshToken", "");
      this.refreshToken = refresh;
      // A saved refresh token is traded for a fresh access token before any page loads;
      // GoogleTokenCallback then calls onRetry, or on a blank reply wipes both tokens and shows
      // the login button.
      if (!StringsKt.isBlank(refresh)) {
         ((MediaService) this.mediaService$delegate.getValue()).refreshAccessToken("refresh_token", refresh).enqueue(new GoogleTokenCallback(this));
      } else {
         this.getSessionProvider();
         this.getContext();
         this.setLoginButtonVisible(true);
      }

      ViewGroup btnLayout = this.loginBtnLayout;
      // The click reaches startLoginFlow through LoginButtonClickRef, which hands a new
      // FragmentHolder to the session provider.
      btnLayout.setOnClickListener(new LoginClickListener(new LoginButtonClickRef(this)));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      clearCache();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      this.getSessionProvider();
   }

   @Override
   public final void loadMore2() {
      // A blank token means either no further page or no first page loaded yet, so nothing is
      // requested until onRetry has run.
      if (!StringsKt.isBlank(this.nextPageToken)) {
         final int lastIndex = this.mediaList.size() - 1;
         // Refreshes only the appended range when the indices are valid, else the whole list
         final class PageLoadedUpdate extends Lambda implements Function0 {
            PageLoadedUpdate() {
               super(0);
            }

            @Override
            public final Object invoke() {
               int lastLast = lastIndex;
               int curLast = getMediaList(GooglePhotoFragment.this).size() - 1;
               // Example: 20 items before (lastIndex 19) plus a page of 10 gives curLast 29, so
               // notifyItemRangeInserted(20, 10). An empty start (lastIndex -1) or no growth falls
               // through to a full refresh.
               if (curLast > lastLast && getMediaList(GooglePhotoFragment.this).size() > lastLast && lastLast >= 0
                       && getMediaList(GooglePhotoFragment.this).size() > curLast && curLast >= 0) {
                  BaseCategoryFragment.BaseCategoryRVAdapter adapter = getAdapter(GooglePhotoFragment.this);
                  if (adapter != null) {
                     adapter.notifyItemRangeInserted(lastLast + 1, curLast - lastLast);
                  }
                  return Unit.INSTANCE;
               }

               BaseCategoryFragment.BaseCategoryRVAdapter adapter = getAdapter(GooglePhotoFragment.this);
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               return Unit.INSTANCE;
            }
         }
         this.loadPage(new PageLoadedUpdate());
      }
   }

   @Override
   public final void onRetry() {
      // The list and page token are reset before the request, so the first page replaces old items
      // instead of extending them.
      this.showLoading();
      this.mediaList.clear();
      this.nextPageToken = "";
      final class RetryLoadedUpdate extends Lambda implements Function0 {
         RetryLoadedUpdate() {
            super(0);
         }

         @Override
         public final Object invoke() {
            // Zero items, including after a failed or empty first page, shows the error state
            // instead of the list.
            if (getMediaList(GooglePhotoFragment.this).size() > 0) {
               BaseCategoryFragment.BaseCategoryRVAdapter adapter = getAdapter(GooglePhotoFragment.this);
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               refreshMedia(GooglePhotoFragment.this);
            } else {
               showLoginState(GooglePhotoFragment.this);
            }
            return Unit.INSTANCE;
         }
      }
      this.loadPage(new RetryLoadedUpdate());
   }

   @Override
   public final void clearCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   /**
    * Holds no members; the byte argument of the public constructor is ignored.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }
   }
}
