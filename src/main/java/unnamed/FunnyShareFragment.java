/*
 * Shows the share screen for a finished video: a thumbnail, one button per share target, and back
 * and done controls. newInstance stores the video path, theme id and theme name in arguments.
 * onCreateView reads them, attaches a FunnySharePresenter, hands it the context and path, and
 * picks its list of share target ids from the device's country code. setupButtons then wires the
 * two controls and adds a FunnyShareItem for each id. A tap on an item comes back through
 * itemListener, which opens the share flow for that target with the presenter's video path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.xyui.BounceScrollView;

import java.util.HashMap;

public final class FunnyShareFragment extends BaseFragment implements FunnyShareView {
    LinearLayout shareContainer;
    TextView doneButton;
    private String themeId;
    private String themeName;
    View shareView;
    ImageView backButton;
    private FunnySharePresenter presenter;
    BounceScrollView scrollView;
    private String sharePath;
    ImageView thumbnailView;
    /**
     * FunnyShareItem passes its position field here, and setupButtons sets that field to the share
     * target id, so snsType is the id given to ShareTargetResolver rather than a list index.
     */
    private FunnyShareItem.ItemListener itemListener = new FunnyShareItem.ItemListener() {
        @Override
        public final void onItemClick(int snsType) {
            com.selvanex.teldedex.router.sns.MyResolveInfo snsInfo = ShareTargetResolver.resolve(FunnyShareFragment.this.getContext(), snsType);
            FunnyShareFragment.this.getContext();
            String snsName = String.valueOf(snsInfo.label);
            String ttid = FunnyShareFragment.this.themeId;
            String name = FunnyShareFragment.this.themeName;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("SNS", snsName);
            hashMap.put("ttid", ttid);
            hashMap.put("name", name);
            // The presenter's sharePath, set in onCreateView, becomes the video of the ShareMedia,
            // and the host activity comes from the presenter's attached view, which is this
            // fragment.
            FunnySharePresenter funnySharePresenter = FunnyShareFragment.this.presenter;
            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.videoPath = funnySharePresenter.sharePath;
            ShareDialogLauncher.launch(((FunnyShareView) funnySharePresenter.getMvpView()).getHostActivity(), snsType, builder.build());
        }
    };

    /**
     * Use this factory rather than the bare constructor: onCreateView reads exactly these three
     * argument keys.
     */
    public static FunnyShareFragment newInstance(String sharePath, String themeId, String themeName) {
        FunnyShareFragment funnyShareFragment = new FunnyShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_share_file_path", sharePath);
        bundle.putString("intent_key_apply_theme_id", themeId);
        bundle.putString("intent_key_apply_theme_name", themeName);
        funnyShareFragment.setArguments(bundle);
        return funnyShareFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.shareView = layoutInflater.inflate(R.layout.comm_view_frag_funny_share, viewGroup, false);
        // Without arguments the three fields stay null and a removal of this fragment is
        // committed; the rest of setup in this call still runs with a null path.
        if (getArguments() != null) {
            this.sharePath = getArguments().getString("intent_key_share_file_path");
            this.themeId = getArguments().getString("intent_key_apply_theme_id");
            this.themeName = getArguments().getString("intent_key_apply_theme_name");
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
        getContext();
        String ttid = this.themeId;
        new HashMap().put("ttid", ttid);
        this.presenter = new FunnySharePresenter();
        FunnySharePresenter funnySharePresenter = this.presenter;
        // The view must be attached before any share tap, since itemListener reaches the host
        // activity through getMvpView.
        funnySharePresenter.attachFunnyView(this);
        FunnySharePresenter sharePresenter = this.presenter;
        Context context = getContext();
        String path = this.sharePath;
        sharePresenter.context = context;
        sharePresenter.sharePath = path;
        // Eight country codes have their own list, and every other code, null included, falls back
        // to defaultThemeIds; for example "KR" selects krThemeIds, which has four entries.
        String countryCode = AppStateModel.getInstance().getCountryCode();
        if (TextUtils.equals(countryCode, "CN")) {
            sharePresenter.selectedThemeIds = sharePresenter.cnThemeIds;
        } else if (TextUtils.equals(countryCode, "TW")) {
            sharePresenter.selectedThemeIds = sharePresenter.twThemeIds;
        } else if (TextUtils.equals(countryCode, "KR")) {
            sharePresenter.selectedThemeIds = sharePresenter.krThemeIds;
        } else if (TextUtils.equals(countryCode, "RU")) {
            sharePresenter.selectedThemeIds = sharePresenter.ruThemeIds;
        } else if (TextUtils.equals(countryCode, "TH")) {
            sharePresenter.selectedThemeIds = sharePresenter.thThemeIds;
        } else if (TextUtils.equals(countryCode, "US")) {
            sharePresenter.selectedThemeIds = sharePresenter.usThemeIds;
        } else if (TextUtils.equals(countryCode, "BR")) {
            sharePresenter.selectedThemeIds = sharePresenter.brThemeIds;
        } else if (TextUtils.equals(countryCode, "JP")) {
            sharePresenter.selectedThemeIds = sharePresenter.jpThemeIds;
        } else {
            sharePresenter.selectedThemeIds = sharePresenter.defaultThemeIds;
        }
        this.scrollView = (BounceScrollView) this.shareView.findViewById(R.id.share_scroll_layout);
        this.shareContainer = (LinearLayout) this.shareView.findViewById(R.id.share_container);
        this.thumbnailView = (ImageView) this.shareView.findViewById(R.id.video_thumbnail);
        this.backButton = (ImageView) this.shareView.findViewById(R.id.btn_back);
        this.doneButton = (TextView) this.shareView.findViewById(R.id.btn_done);
        // The thumbnail load gets the video path itself plus a default drawable resource.
        GlideImageLoader.loadWithPlaceholder(getContext(), R.drawable.xiaoying_com_default_pic_bg, this.sharePath, this.thumbnailView);
        // Runs after the views are found and the presenter's list is chosen, both of which
        // setupButtons reads.
        setupButtons();
        return this.shareView;
    }

    private void setupButtons() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditorViewAnimations.trackClick(view);
                FunnyShareFragment.this.getContext();
                // Records the exit as "back" and closes the host activity without sending any
                // broadcast.
                ExportStats.trackExit("back", FunnyShareFragment.this.themeId);
                if (FunnyShareFragment.this.getActivity() != null) {
                    FunnyShareFragment.this.getActivity().finish();
                }
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                EditorViewAnimations.trackClick(view);
                FunnyShareFragment.this.getContext();
                ExportStats.trackExit("done", FunnyShareFragment.this.themeId);
                // Before closing, a local broadcast with this action carries
                // delete_funny_video_file set to true; both steps are skipped if the fragment has
                // no activity.
                Intent intent = new Intent("com.selvanex.teldedex.finishfunny");
                intent.putExtra("delete_funny_video_file", true);
                if (FunnyShareFragment.this.getActivity() != null) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(FunnyShareFragment.this.getActivity()).sendBroadcast(intent);
                    FunnyShareFragment.this.getActivity().finish();
                }
            }
        });
        Integer[] themeIds = this.presenter.selectedThemeIds;
        if (themeIds != null && themeIds.length > 0) {
            // More than four targets pins the scroll view to 272 dp with MATCH_PARENT width. For
            // example, jpThemeIds has six entries and gets the fixed height, while cnThemeIds has
            // four and keeps its layout params.
            if (themeIds.length > 4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.height = DimenUtils.dpToPx(getContext(), 272);
                this.scrollView.setLayoutParams(layoutParams);
            }
            for (int i = 0; i < themeIds.length; i++) {
                FunnyShareItem funnyShareItem = new FunnyShareItem(getContext());
                funnyShareItem.setItemListener(this.itemListener);
                CharSequence title = ShareTargetResolver.resolve(getContext(), themeIds[i].intValue()).label;
                // Only the first button gets the filled save background with white text; the rest
                // use the selector background with color_ff7044 text.
                boolean isFirst = i == 0;
                int intValue = themeIds[i].intValue();
                // position holds the share target id, not the loop index; it is what a click hands
                // to itemListener.
                funnyShareItem.position = intValue;
                Button button = funnyShareItem.shareButton;
                button.setText(title);
                if (isFirst) {
                    funnyShareItem.shareButton.setBackgroundResource(R.drawable.v6_xiaoying_publish_save_btn_bg);
                    funnyShareItem.shareButton.setTextColor(funnyShareItem.getContext().getResources().getColor(R.color.white));
                } else {
                    funnyShareItem.shareButton.setBackgroundResource(R.drawable.comm_selector_btn_publish_export_bg);
                    funnyShareItem.shareButton.setTextColor(funnyShareItem.getContext().getResources().getColor(R.color.color_ff7044));
                }
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                // The last item gets a 13.5 dp bottom margin and every other item 10 dp.
                if (i == themeIds.length - 1) {
                    layoutParams2.bottomMargin = DimenUtils.dpFloatToPx(getContext(), 13.5f);
                } else {
                    layoutParams2.bottomMargin = DimenUtils.dpFloatToPx(getContext(), 10.0f);
                }
                this.shareContainer.addView(funnyShareItem, layoutParams2);
            }
        }
    }

    /**
     * Returns null once the fragment is detached, and itemListener passes this value on to
     * ShareDialogLauncher.
     */
    @Override public final Activity getHostActivity() {
        return getActivity();
    }
}
