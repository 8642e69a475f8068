/*
 * Loads one native ad per placement from either AdMob or Audience Network, chosen by the
 * placement's config entry, and inflates it into a caller's ViewGroup. Subclasses supply only the
 * placement name and the two provider ids. load tears down any held ad, starts one request and
 * sets loading until a callback clears it. hasAd and render then read whichever ad field is
 * filled, checking AdMob first. render hides the container whenever nothing can be shown or ads
 * are off.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvanex.mobile.core.monitor.R;
import com.galtafen.framework.config.ConfigPlacementModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAdSlot implements NativeAdSlot {
   /**
    * Set only by the AdMob load callback, so a non-null value is a delivered ad.
    */
   private NativeAd admobAd;
   private Context context;
   /**
    * Created before its request starts, so it can be non-null while still loading or after
    * failing; callers must check isAdLoaded.
    */
   private com.facebook.ads.NativeAd facebookAd;
   /**
    * True from sending a request until its success or failure callback runs.
    */
   boolean loading = false;

   private void onAdmobLoaded(NativeAd ad) {
      this.admobAd = ad;
      this.loading = false;
   }

   protected abstract String getAdmobUnitId();

   protected abstract String getFacebookPlacementId();

   protected abstract String getPlacementName();

   @Override
   public final boolean hasAd() {
      boolean hasAd;
      // AdMob is checked first; a Facebook object counts only once its ad has loaded.
      if(this.admobAd != null) {
         hasAd = true;
      } else {
         com.facebook.ads.NativeAd ad = this.facebookAd;
         if(ad != null && ad.isAdLoaded()) {
            hasAd = true;
         } else {
            hasAd = false;
         }
      }

      return hasAd;
   }

   @Override
   public final boolean isLoading() {
      return this.loading;
   }

   @Override
   public final void load(Context context) {
      // Kept for render, which inflates the Facebook layout with this context rather than the
      // container's.
      this.context = context;
      // A reload drops both providers' earlier ads before deciding what to request.
      if(this.admobAd != null) {
         this.admobAd.destroy();
      }
      this.admobAd = null;
      if(this.facebookAd != null) {
         this.facebookAd.destroy();
      }
      this.facebookAd = null;
      // With ads off, the slot is left empty and no request starts, so hasAd turns false.
      if(!AppConfig.getInstance().isAdFree()) {
         String placementName = this.getPlacementName();
         // A missing config entry falls back to a model built from the placement name and the fan
         // provider key.
         ConfigPlacementModel model = ConfigManager.getInstance().getPlacementOrDefault(placementName, new ConfigPlacementModel(this.getPlacementName(), AdProvider.fan.key, true));
         // An inactive entry also leaves the slot empty with no request.
         if(model != null && model.isActive()) {
            // Only the AdMob key with a non-empty unit id picks AdMob. Any other key, or an empty
            // unit id, falls through to Audience Network; for example, key admob with id "" loads
            // Facebook.
            if(model.getAn().equals(AdProvider.admob.key) && !TextUtils.isEmpty(this.getAdmobUnitId())) {
               (new AdLoader.Builder(context, this.getAdmobUnitId())).forNativeAd(ad -> BaseNativeAdSlot.this.onAdmobLoaded(ad)).withAdListener(new AdListener() {
                  @Override
                  public final void onAdFailedToLoad(LoadAdError error) {
                     String errorMessage = error.getMessage();
                     BaseNativeAdSlot.this.loading = false;
                  }
               }).build().loadAd((new AdRequest.Builder()).build());
               // Set once the request is sent; onAdmobLoaded or onAdFailedToLoad clears it.
               this.loading = true;
            } else {
               String placementId = this.getFacebookPlacementId();
               StringBuilder message = new StringBuilder("Load facebook: ");
               message.append(String.valueOf(placementId));
               // Stored before loading so that hasAd and render can query isAdLoaded on it.
               this.facebookAd = new com.facebook.ads.NativeAd(context, placementId);
               NativeAdListener listener = new NativeAdListener() {
                  @Override
                  public final void onAdClicked(Ad ad) {
                  }

                  @Override
                  public final void onAdLoaded(Ad ad) {
                     // Only the flag changes; the ad stays in facebookAd, and hasAd reads its
                     // isAdLoaded.
                     BaseNativeAdSlot.this.loading = false;
                  }

                  @Override
                  public final void onError(Ad ad, AdError error) {
                     StringBuilder errorMessage = new StringBuilder("Native ad failed to load: ");
                     errorMessage.append(error.getErrorMessage());
                     // The object is kept on failure; whether hasAd counts it depends on its
                     // isAdLoaded.
                     BaseNativeAdSlot.this.loading = false;
                  }

                  @Override
                  public final void onLoggingImpression(Ad ad) {
                  }

                  @Override
                  public final void onMediaDownloaded(Ad ad) {
                  }
               };
               com.facebook.ads.NativeAd ad = this.facebookAd;
               ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
               this.loading = true;
            }

         }
      }
   }

   @Override
   public final void render(ViewGroup group) {
      // With no ad, or with ads turned off, the container ends up hidden with GONE.
      if(this.hasAd() && !AppConfig.getInstance().isAdFree()) {
         // AdMob wins when both fields are filled; the Facebook branch runs only when no AdMob ad
         // is held.
         NativeAd nativeAd = this.admobAd;
         if(nativeAd != null) {
            if(group != null && nativeAd != null) {
               // Earlier content is cleared so that repeated renders do not stack ad views.
               group.removeAllViews();
               View view = LayoutInflater.from(group.getContext()).inflate(2131558488, (ViewGroup)null, false);
               NativeAdView nativeAdView = (NativeAdView)view.findViewById(2131363525);
               // Each asset view is registered on the NativeAdView so the SDK can track
               // interaction with it.
               nativeAdView.setMediaView((MediaView)nativeAdView.findViewById(R.id.action_bar_spinner));
               nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.action_bar_activity_content));
               nativeAdView.setBodyView(nativeAdView.findViewById(2131361882));
               nativeAdView.setCallToActionView(nativeAdView.findViewById(2131361883));
               nativeAdView.setIconView(nativeAdView.findViewById(2131361881));
               ((TextView)nativeAdView.getHeadlineView()).setText(this.admobAd.getHeadline());
               nativeAdView.getMediaView().setMediaContent(this.admobAd.getMediaContent());
               if(this.admobAd.getBody() == null) {
                  // A missing body or call to action is made INVISIBLE, which keeps its layout
                  // space; a missing icon below is made GONE, which frees its space.
                  nativeAdView.getBodyView().setVisibility(4);
               } else {
                  nativeAdView.getBodyView().setVisibility(0);
                  ((TextView)nativeAdView.getBodyView()).setText(this.admobAd.getBody());
               }

               if(this.admobAd.getCallToAction() == null) {
                  nativeAdView.getCallToActionView().setVisibility(4);
               } else {
                  nativeAdView.getCallToActionView().setVisibility(0);
                  ((TextView)nativeAdView.getCallToActionView()).setText(this.admobAd.getCallToAction());
               }

               if(this.admobAd.getIcon() == null) {
                  nativeAdView.getIconView().setVisibility(8);
               } else {
                  ((ImageView)nativeAdView.getIconView()).setImageDrawable(this.admobAd.getIcon().getDrawable());
                  nativeAdView.getIconView().setVisibility(0);
               }

               // Bound only after every asset view has been filled.
               nativeAdView.setNativeAd(this.admobAd);
               // Added with match-parent width and wrap-content height, then the container is made
               // visible.
               group.addView(view, new ViewGroup.LayoutParams(-1, -2));
               group.setVisibility(0);
            }
         } else {
            com.facebook.ads.NativeAd ad = this.facebookAd;
            if(group != null && ad != null && ad.isAdLoaded()) {
               group.removeAllViews();
               // Releases this ad's earlier view registration before it is bound to the newly
               // inflated layout.
               this.facebookAd.unregisterView();
               View view = LayoutInflater.from(this.context).inflate(2131558489, (ViewGroup)null, false);
               NativeAdLayout adLayout = (NativeAdLayout)view.findViewById(2131363518);
               LinearLayout adChoicesContainer = (LinearLayout)view.findViewById(2131361884);
               // The options view goes to index 0 of its container after the container is cleared.
               AdOptionsView adOptionsView = new AdOptionsView(this.context, this.facebookAd, adLayout);
               adChoicesContainer.removeAllViews();
               adChoicesContainer.addView(adOptionsView, 0);
               com.facebook.ads.MediaView iconView = (com.facebook.ads.MediaView)view.findViewById(2131363520);
               TextView advertiserName = (TextView)view.findViewById(2131363524);
               com.facebook.ads.MediaView mediaView = (com.facebook.ads.MediaView)view.findViewById(2131363521);
               TextView socialContext = (TextView)view.findViewById(2131363522);
               TextView body = (TextView)view.findViewById(2131363516);
               TextView sponsoredLabel = (TextView)view.findViewById(2131363523);
               Button callToAction = (Button)view.findViewById(2131363517);
               advertiserName.setText(this.facebookAd.getAdvertiserName());
               body.setText(this.facebookAd.getAdBodyText());
               socialContext.setText(this.facebookAd.getAdSocialContext());
               int visibility;
               // With no call to action the button is INVISIBLE, though its text is still set.
               if(this.facebookAd.hasCallToAction()) {
                  visibility = 0;
               } else {
                  visibility = 4;
               }

               callToAction.setVisibility(visibility);
               callToAction.setText(this.facebookAd.getAdCallToAction());
               sponsoredLabel.setText(this.facebookAd.getSponsoredTranslation());
               // Only the advertiser name and the button are passed as clickable; the media and
               // icon views are passed separately.
               List<View> clickableViews = new ArrayList<>();
               clickableViews.add(advertiserName);
               clickableViews.add(callToAction);
               this.facebookAd.registerViewForInteraction(view, mediaView, iconView, clickableViews);
               group.addView(view, new ViewGroup.LayoutParams(-1, -2));
               group.setVisibility(0);
            } else {
               // A Facebook ad that has not finished loading leaves the container hidden.
               if(group != null) {
                  group.setVisibility(8);
                  return;
               }
            }
         }
      } else if(group != null) {
         group.setVisibility(8);
      }

   }

   /**
    * Releases the AdMob and Audience Network ads when held.
    */
   @Override
   public final void destroy() {
      NativeAd ad = this.admobAd;
      if(ad != null) {
         ad.destroy();
      }
      if(this.facebookAd != null) {
         this.facebookAd.destroy();
      }

   }
}
