/*
 * Shows a share dialog with four share buttons picked by the user's country code and a "more"
 * button shown only outside China. showShareDialog builds the dialog, fills its image, title and
 * text, and calls show, which displays it only for a live Activity. Every button click reaches
 * onClick, which reads the button's Integer tag. Tags 6, 7, 10 and 11 first fetch a config off the
 * main thread, then shareApp launches the share. Other positive tags launch a share at once with a
 * fixed note. Taps on the root view dismiss the dialog, while taps on the content area are
 * absorbed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.HashMap;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The dialog is itself the click listener for every share button and the more button.
 */
public final class AppShareDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {
  /**
   * Private, so dialogs are only built through showShareDialog, which sets the flag image, title
   * and text this constructor leaves empty.
   */
  private AppShareDialog(Context ownerContext) {
    super(ownerContext, R.style.xiaoying_style_com_dialog);
    context = ownerContext;
    screenWidth = ScreenInfo.get().width;
    contentView = LayoutInflater.from(context).inflate(R.layout.v4_xiaoying_share_dialog_layout, null);
    if (contentView != null) {
      moreButton = (TextView) contentView.findViewById(R.id.btn_more_share);
      // Tag 100 marks the more button, so onClick sends it down the direct-launch path like any
      // other positive tag.
      moreButton.setTag(Integer.valueOf(100));
      shareButtonList = (LinearLayout) contentView.findViewById(R.id.share_btn_list);
      flagImage = (ImageView) contentView.findViewById(R.id.img_dialog_flag);
      titleView = (TextView) contentView.findViewById(R.id.share_title);
      shareTextView = (TextView) contentView.findViewById(R.id.share_text);
      if (!AppStateModel.getInstance().isInChina()) {
        moreButton.setVisibility(View.VISIBLE);
      } else {
        moreButton.setVisibility(View.GONE);
      }
      // title height follows the dialog width at a 305:106 ratio
      double titleHeight = (screenWidth - DimenUtils.dp(40.0F) * 2) * 106.0 / 305.0;
      ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
      // With screenWidth 1080 and dp(40) giving 120, the height is 840 * 106 / 305 ≈ 291.9, which
      // the cast truncates to 291.
      layoutParams.height = ((int)titleHeight);
      titleView.setLayoutParams(layoutParams);
      moreButton.setOnClickListener(this);
      countryCode = AppStateModel.getInstance().getCountryCode();
      int[] icons;
      int[] buttons;
      // Each branch pairs icons[k] with buttons[k], and both arrays need four entries because
      // addShareButtons reads exactly four. JP and TW take the last branch, ID, TH, VN and MY take
      // the inner else, and any other code, null included, gets the inner default.
      if ("BR".equals(countryCode)) {
        icons = new int[] { R.drawable.v4_btn_intl_share_whatsapp_selector, R.drawable.v4_btn_intl_share_facebook_selector,
            R.drawable.v4_btn_intl_share_fbmessenger_selector, R.drawable.v4_btn_intl_share_line_selector };
        buttons = new int[] { 32, 28, 33, 38 };
      } else if ("US".equals(countryCode)) {
        icons = new int[] { R.drawable.v4_btn_intl_share_facebook_selector, R.drawable.v4_btn_intl_share_fbmessenger_selector,
            R.drawable.v4_btn_intl_share_email_selector, R.drawable.v4_btn_intl_share_line_selector };
        buttons = new int[] { 28, 33, 4, 38 };
      } else if ("KR".equals(countryCode)) {
        icons = new int[] { R.drawable.v4_btn_intl_share_kakaotalk_selector, R.drawable.v4_btn_intl_share_facebook_selector,
            R.drawable.v4_btn_intl_share_line_selector, R.drawable.v4_btn_intl_share_whatsapp_selector };
        buttons = new int[] { 43, 28, 38, 32 };
      } else if (!"JP".equals(countryCode) && !"TW".equals(countryCode)) {
        if (!"ID".equals(countryCode) && !"TH".equals(countryCode) && !"VN".equals(countryCode) && !"MY".equals(countryCode)) {
          icons = new int[] { R.drawable.v4_btn_intl_share_whatsapp_selector, R.drawable.v4_btn_intl_share_facebook_selector,
              R.drawable.v4_btn_intl_share_fbmessenger_selector, R.drawable.v4_btn_intl_share_email_selector };
          buttons = new int[] { 32, 28, 33, 4 };
        } else {
          icons = new int[] { R.drawable.v4_btn_intl_share_line_selector, R.drawable.v4_btn_intl_share_whatsapp_selector,
              R.drawable.v4_btn_intl_share_facebook_selector, R.drawable.v4_btn_intl_share_fbmessenger_selector };
          buttons = new int[] { 38, 32, 28, 33 };
        } 
      } else {
        icons = new int[] { R.drawable.v4_btn_intl_share_line_selector, R.drawable.v4_btn_intl_share_facebook_selector,
            R.drawable.v4_btn_intl_share_fbmessenger_selector, R.drawable.v4_btn_intl_share_whatsapp_selector };
        buttons = new int[] { 38, 28, 33, 32 };
      } 
      addShareButtons(icons, buttons);
      // Taps on the root view outside the content close the dialog.
      contentView.setOnClickListener(new DismissClickListener(this));
      // A do-nothing listener on the content area takes taps there, so they don't reach the
      // dismissing root listener.
      contentView.findViewById(R.id.layoutContent).setOnClickListener(NoOpClickListener.INSTANCE);
    } 
  }
  
  /**
   * Does nothing unless context is an Activity, because the launcher needs an Activity.
   */
  private void shareApp(final Context context, ShareResultParser.Result result, int snsType) {
    if (context instanceof Activity) {
      final MyResolveInfo info = ShareTargetResolver.resolve(context, snsType);
      ShareInfo shareInfo = new ShareInfo();
      shareInfo.title = context.getResources().getString(R.string.xiaoying_str_com_share_activity_title_notrans);
      shareInfo.targetUrl = result.targetUrl;
      // The target URL also serves as the share text.
      shareInfo.text = result.targetUrl;
      shareInfo.appName = result.appName;
      shareInfo.imagePath = result.imagePath;
      ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
      builder.title = shareInfo.title;
      builder.appName = shareInfo.appName;
      builder.shareText = shareInfo.text;
      builder.imagePath = shareInfo.imagePath;
      builder.listener = new ShareEventListener() {
          @Override
          public final void onStart(int param2Int) {}
          
          @Override
          public final void onError(int param2Int1, int param2Int2, String param2String) {}
          
          @Override
          public final void onCancel(int param2Int) {}
          
          @Override
          public final void onComplete(int param2Int) {
            HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
            hashMap.put("recommend_app", info.label.toString());
            hashMap.put("from", "CHN");
          }
        };
      ShareDialogLauncher.launch((Activity)context, snsType, builder.build(), "share_app");
    } 
  }
  
  public static void showShareDialog(Activity hostActivity) {
    AppShareDialog _dialog = new AppShareDialog(hostActivity);
    int resId = R.drawable.v4_xiaoying_com_recommend;
    _dialog.flagImage.setBackgroundResource(resId);
    resId = R.string.xiaoying_str_setting_share_title;
    _dialog.titleView.setText(resId);
    resId = R.string.xiaoying_str_setting_share_text;
    _dialog.shareTextView.setText(resId);
    // Clears any dismiss listener, so nothing runs when the dialog closes.
    _dialog.setOnDismissListener(null);
    _dialog.show();
  }
  
  public final void onClick(View clickedView) {
    // Every view registered here carries an Integer tag, which this cast relies on.
    final int snsType = ((Integer)clickedView.getTag()).intValue();
    if (snsType > 0) {
      HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
      MyResolveInfo targetInfo = ShareTargetResolver.resolve(context, snsType);
      hashMap.put("SNS", targetInfo.label);
    } 
    final Context ctx = context;
    // A nonzero i dismisses the dialog at the end. In the config branch it also holds the argument
    // passed to fetchHomeConfig.
    int i = 0;
    if (snsType != 6 && snsType != 7 && snsType != 10 && snsType != 11) {
      if (snsType > 0) {
        if (snsType == 100) {
          new HashMap<Object, Object>().put("from", "foreign");
        } 
        String shareAppName = ctx.getString(R.string.xiaoying_str_com_share_app);
        new StringBuilder().append(ctx.getString(R.string.xiaoying_str_community_setting_share_vivavideo_note))
            .append("https://share.example");
        String shareNote = ctx.getString(R.string.xiaoying_str_community_setting_share_vivavideo_note)
            + "https://share.example";
        ShareMedia.Builder builder = new ShareMedia.Builder();
        builder.description = shareNote;
        builder.appName = shareAppName;
        // The dialog stays open when the launch returns false.
        if (ShareDialogLauncher.launch(ctx, snsType, builder.build(), null)) {
          i = 1;
        }
      } else {
        // A tag of zero or less shares nothing but still closes the dialog.
        i = 1;
      } 
    } else {
      // Tags 6 and 7 request config 6, and tags 10 and 11 request config 10.
      if (snsType != 6 && snsType != 7) {
        if (snsType == 1) {
          i = 1;
        } else if (snsType == 10 || snsType == 11) {
          i = 10;
        } 
      } else {
        i = 6;
      } 
      // The fetch runs on the io scheduler, and its result is handled on the main thread, where
      // views and toasts can be touched.
      AppConfigRepository.fetchHomeConfig(i)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleObserver() {
              @Override
              public final void onSuccess(Object configResult) {
                // The config is serialized back to JSON with Gson so ShareResultParser can read
                // it. A null parse result shows a failure toast instead of sharing.
                ShareResultParser.Result result = ShareResultParser.parse(new Gson().toJson(configResult));
                if (result == null) {
                  String titleText = ctx.getString(R.string.xiaoying_str_studio_share_title);
                  String failText = ctx.getString(R.string.xiaoying_str_com_task_state_fail);
                  ToastUtils.show(context, titleText + failText, 1);
                  return;
                } 
                shareApp(ctx, result, snsType);
              }
              
              @Override
              public final void onError(Throwable error) {
                String errorTitle = ctx.getString(R.string.xiaoying_str_studio_share_title);
                String errorText = ctx.getString(R.string.xiaoying_str_com_task_state_fail);
                ToastUtils.show(ctx, errorTitle + errorText, 1);
              }
              
              // The subscription handle is dropped, so the request keeps running after the dialog
              // is dismissed. Its callbacks use the captured ctx.
              @Override
              public final void onSubscribe(Disposable param1Handle) {}
            });
      // Dismisses right away without waiting for the config result.
      i = 1;
    } 
    if (isShowing() && i != 0)
      dismiss(); 
  }
  
  private int screenWidth;
  /**
   * Owner context from the constructor. show() and shareApp only proceed when it is an Activity.
   */
  Context context;
  private String countryCode;
  private View contentView;
  private ImageView flagImage;
  private TextView moreButton;
  private LinearLayout shareButtonList;
  private TextView shareTextView;
  private TextView titleView;
  
  private void addShareButtons(int[] iconResIds, int[] buttonTypes) {
    // Room is left for five 19dp gaps and two 40dp side insets, split over four square buttons.
    // With width 1080, dp(19) = 57 and dp(40) = 120, this is (1080 − 285 − 240) / 4 = 138 after
    // integer division.
    int buttonSize = (this.screenWidth - DimenUtils.dp(19.0F) * 5 - DimenUtils.dp(40.0F) * 2) / 4;
    // One params object is shared by all four buttons, so each gets the same size and start
    // margin.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
    int sdkInt = Build.VERSION.SDK_INT;
    int k = 17;
    // setMarginStart is only available from API 17. Older versions fall back to a left margin.
    if (sdkInt >= k) {
      layoutParams.setMarginStart(DimenUtils.dp(19.0F));
    } else {
      int startMargin = DimenUtils.dp(19.0F);
      layoutParams.setMargins(startMargin, 0, 0, 0);
    } 
    k = 0;
    // Reads exactly four entries. Shorter arrays throw, and extra entries are ignored.
    while (k < 4) {
      ImageButton imageButton = new ImageButton(this.context);
      imageButton.setLayoutParams(layoutParams);
      int _k = iconResIds[k];
      imageButton.setBackgroundResource(_k);
      _k = buttonTypes[k];
      // The tag is the value onClick later reads to choose the share type.
      imageButton.setTag(Integer.valueOf(_k));
      imageButton.setOnClickListener(this);
      this.shareButtonList.addView((View)imageButton);
      k++;
    } 
  }
  
  /**
   * Empty body, called by NoOpClickListener.
   */
  static void noOp() {}
  
  /**
   * Cancelling does nothing extra.
   */
  public final void onCancel(DialogInterface dialogInterface) {}
  
  /**
   * Returns without showing when the context is not an Activity or the Activity is finishing.
   */
  public final void show() {
    Context context = this.context;
    if (!(context instanceof Activity))
      return; 
    Activity activity = (Activity)context;
    boolean activityFinishing = activity.isFinishing();
    if (activityFinishing)
      return; 
    View view = this.contentView;
    // The inflated view is set as content here, just before showing, rather than in the
    // constructor.
    if (view != null)
      setContentView(view); 
    super.show();
  }
}
