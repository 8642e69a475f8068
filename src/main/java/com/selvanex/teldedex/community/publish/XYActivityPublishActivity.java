/*
 * Shows the result screen after a video is published: a thumbnail, a done button, a play button
 * and a set of share targets for the video whose path comes in through the intent extras. When
 * AppStateModel reports the user is in China, one ViewStub is inflated with a fixed grid of five
 * share options. Otherwise another ViewStub is inflated with a RecyclerView of platform ids from
 * ShareTargetResolver and a text button that opens a chooser of installed share apps. Most share
 * paths end in shareToPlatform, which wraps videoPath in a ShareMedia and passes it to
 * ShareDialogLauncher with a channel number.
 */
package com.selvanex.teldedex.community.publish;

import teldedex.aivideo.com.vmmsbase.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionMapper;
import unnamed.ClickThrottle;
import unnamed.ComponentLaunchListener;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.DialogFactory;
import unnamed.DimenUtils;
import unnamed.ExpandableGridView;
import unnamed.FacebookSession;
import unnamed.FileIntentUtils;
import unnamed.GlideImageLoader;
import unnamed.DebugLogger;
import unnamed.PublishItemAdapter;
import unnamed.ResolveInfoFilter;
import unnamed.ResolveInfoHelper;
import unnamed.ResolverChooserListener;
import unnamed.ScreenInfo;
import unnamed.SharePackages;
import unnamed.ShareChooserDialog;
import unnamed.ShareDialogLauncher;
import unnamed.ShareInfo;
import unnamed.ShareInfoBuilder;
import unnamed.ShareItem;
import unnamed.ShareItemListener;
import unnamed.ShareMedia;
import unnamed.ShareOption;
import unnamed.ShareTargetResolver;
import unnamed.ToastUtils;

public class XYActivityPublishActivity extends Activity implements View.OnClickListener {

    /**
     * Empty until onCreate reads the extras; every share and play path reads this path, so it must
     * be set before any click can happen.
     */
    private String videoPath = "";
    private String thumbPath = "";
    /**
     * Used only as the prefix of the "SNS" event value, as activityType + "_" + keyword.
     */
    private String activityType = "";     // ActivityType 活动类型
    private ImageView thumbView;
    private TextView doneButton;
    private ImageView playButton;
    private TextView shareTextView;
    private RecyclerView shareRecyclerView;
    /**
     * Set only in the China branch of onCreate; shareTextView and shareRecyclerView are set only
     * in the other branch, so each branch leaves the other's views null.
     */
    private ExpandableGridView intlGridView;

    protected PublishItemAdapter publishAdapter;
    private static final String TAG = "XYActivityPublishActivity";

    /**
     * The launching intent must carry extras, because the bundle is used without a null check; a
     * missing key just leaves that field null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        videoPath = (String) bundle.get("activity_video_path");
        thumbPath = (String) bundle.get("videothumb");
        activityType = (String) bundle.get("ActivityType");
        DebugLogger.log(videoPath);
        DebugLogger.log(thumbPath);
        // The layout must be set before any findViewById below, or the lookups find nothing.
        setContentView(R.layout.comm_act_xypublish);
        thumbView = (ImageView) findViewById(R.id.imgview_thumb);
        doneButton = (TextView) findViewById(R.id.txtview_done);
        playButton = (ImageView) findViewById(R.id.imgview_play_btn);
        doneButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        GlideImageLoader.load(getApplicationContext(), thumbPath, thumbView);
        if (AppStateModel.getInstance().isInChina()) {
            ViewStub domesticPublishViewStub = (ViewStub) findViewById(R.id.viewstub_domestic_publish);
            // Views inside a ViewStub exist only after inflate(), so the tip text and grid lookups
            // must follow this call.
            domesticPublishViewStub.inflate();
            TextView tipTextView = (TextView) findViewById(R.id.txtview_tip);
            tipTextView.setText(R.string.xiaoying_str_activity_publish_domestic_tip);
            intlGridView = findViewById(R.id.gridview_intl_publish);
            intlGridView.setExpanded(true);
            intlGridView.setFocusable(false);
            // Handles taps on the five fixed options; the branch is picked by the option's type,
            // and the event map is built after any branch that does not throw.
            ShareItemListener shareItemListener = new ShareItemListener() {
                @Override
                final public void onItemClick(ShareItem item) {
                    ShareOption info = (ShareOption) item;
                    try {
                        // Type 6 is the option keyworded "Moments"; its dialog opens only while
                        // the activity is not finishing and ShareDialogLauncher.isAvailable
                        // reports channel 7 available, otherwise the tap shares nothing.
                        if (info.type == 6) {//Moments
                            if (!isFinishing() && ShareDialogLauncher.isAvailable(XYActivityPublishActivity.this, 7, true)) {
                                final DialogBuilder.CommonDialogBuilder dialogBuilder = new DialogBuilder.CommonDialogBuilder(XYActivityPublishActivity.this);
                                final View inflate = LayoutInflater.from(XYActivityPublishActivity.this).inflate(R.layout.comm_view_moments_video_share_dialog, null);
                                final ImageView imageView = (ImageView) inflate.findViewById(R.id.imgview_close_btn);
                                final Button button = (Button) inflate.findViewById(R.id.share_btn_share);

                                // The inflated layout supplies its own close and share buttons,
                                // which are wired after the dialog is created.
                                dialogBuilder.setCustomView(inflate, false);
                                dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("action", "close");
                                        getApplicationContext();
                                    }
                                });
                                // The dialog is created before the button listeners so that both
                                // listeners can capture buildNotify and dismiss it.
                                final DialogBuilder buildNotify = dialogBuilder.create();
                                buildNotify.show();
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("action", "close");
                                        getApplicationContext();
                                        buildNotify.dismiss();
                                    }
                                });
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("action", "open wechat");
                                        getApplicationContext();
                                        // Shares the video to channel 6 first and only then
                                        // dismisses the dialog.
                                        shareToPlatform(6);
                                        buildNotify.dismiss();
                                    }
                                });
                            }

                        } else if (info.type == 10) {//Qzone

                            // Type 10 is the "QZone" option; it shares a link card built from
                            // fixed text and the thumbnail rather than the video file.
                            ShareInfo sns = new ShareInfo();
                            sns.title = "activityshare";
                            sns.text = "activityshare";
                            sns.imageUrl = thumbPath; //url to thumbails 单图分享时传入视频的缩略图
                            sns.thumbUrl = thumbPath; //url to thumbails
                            sns.targetUrl = "http://share.example/";
                            sns.subtitle = "activityshare";
                            sns.summary = "activityshare";
                            sns.imagePath = "";
                            sns.keyword = "activityshare";
                            sns.isVideo = false;
                            sns.tag = "activityshare";
                            // Only title, text, thumbUrl and targetUrl are copied from the
                            // ShareInfo into the builder, so the other ShareInfo fields set above
                            // never reach the launch.
                            ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
                            builder.title = sns.title;
                            builder.text = sns.text;
                            builder.thumbUrl = sns.thumbUrl;
                            builder.targetUrl = sns.targetUrl;
                            ShareDialogLauncher.launch(XYActivityPublishActivity.this, info.type, builder.build(), ActionMapper.map(2));
                        } else {
                            // Types 7, 11 and 100 land here and share the video file on the
                            // channel equal to their type.
                            shareToPlatform(info.type);
                        }
                        // The value joins activityType and the option keyword; for example
                        // activityType "contest" with the WeChat option gives "contest_WeChat".
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("SNS", activityType + "_" + info.keyword);
                        getApplicationContext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            // Each ShareOption takes a type, an icon drawable, -1 and a title string; the type is
            // the value the listener above branches on.
            List<ShareItem> cList = new ArrayList<>();
            ShareOption shareOption1 = new ShareOption(
                    6, R.drawable.comm_btn_publish_sns_moments_n,
                    -1, R.string.xiaoying_str_com_domestic_share_moments_icon_title);
            shareOption1.keyword = "Moments";
            cList.add(shareOption1);

            ShareOption shareOption2 = new ShareOption(
                    7, R.drawable.comm_btn_publish_sns_wechat_n,
                    -1, R.string.xiaoying_str_studio_sns_app_weixin_pengy);
            shareOption2.keyword = "WeChat";
            cList.add(shareOption2);

            ShareOption shareOption3 = new ShareOption(
                    10, R.drawable.comm_btn_publish_sns_qzone_n,
                    -1, R.string.xiaoying_str_studio_sns_app_qzone);
            shareOption3.keyword = "QZone";
            cList.add(shareOption3);

            ShareOption shareOption4 = new ShareOption(
                    11, R.drawable.comm_btn_publish_sns_qq_n,
                    -1, R.string.xiaoying_str_studio_sns_app_qq_py);
            shareOption4.keyword = "QQ";
            cList.add(shareOption4);

            ShareOption shareOption5 = new ShareOption(
                    100, R.drawable.comm_btn_publish_sns_more_n,
                    -1, R.string.xiaoying_str_com_more);
            shareOption5.keyword = "more";
            cList.add(shareOption5);

            publishAdapter = new PublishItemAdapter(this, cList, shareItemListener);
            // Makes the adapter mark the selected grid item.
            publishAdapter.highlightSelected = true;
            intlGridView.setAdapter(publishAdapter);
        } else {
            ViewStub overseaPublishViewStub = (ViewStub) findViewById(R.id.viewstub_oversea_publish);
            overseaPublishViewStub.inflate();
            shareTextView = (TextView) findViewById(R.id.btn_share_text);
            shareTextView.setOnClickListener(this);
            shareRecyclerView = (RecyclerView) findViewById(R.id.gridview_intl_publish2);
            // Four columns, matching PublishAdapter, which sizes each icon to a quarter of the
            // screen width.
            shareRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            List<Integer> list = ShareTargetResolver.getPlatformIds(getApplicationContext());
            // Integer.valueOf selects remove(Object), so the first entry equal to 38 is removed; a
            // plain int would call remove(int) and remove the element at index 38 instead.
            list.remove(Integer.valueOf(38));
            final PublishAdapter adapter = new PublishAdapter(XYActivityPublishActivity.this, list);
            shareRecyclerView.setAdapter(adapter);
            // Assigned after setAdapter; until then PublishViewHolder finds the listener null and
            // ignores clicks.
            adapter.itemClickListener = new PublishAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    DebugLogger.log("" + position);
                    List<ShareOption> list2 = adapter.items;
                    // Looks up the tapped option by adapter position in the adapter's own items
                    // list, which has the same order as the platform id list.
                    final ShareOption option = (list2 != null ? list2.get(position) : null);
                    if (option == null) {
                        return;
                    }
                    // For types 28 or 26 while FacebookSession reports no login, a notice dialog
                    // comes first and sharing waits for its positive button.
                    if (!FacebookSession.isLoggedIn() && (option.type == 28 || option.type == 26)) {
                        DialogBuilder build = ((DialogBuilder.CommonDialogBuilder) DialogFactory.create(XYActivityPublishActivity.this)
                                .setMessage(R.string.xiaoying_str_com_share_dialog_facebook_content)
                                .setPositiveText(R.string.xiaoying_str_com_got_it)
                                .setCheckBox(R.string.xiaoying_str_com_user_tip_not_show, false, null)
                                .setMessageColor(R.color.color_ff5e13))
                                .setPositiveListener(new DialogBuilder.DialogClickListener() {
                                    @Override
                                    public void onClick(DialogBuilder dialogBuilder, DialogAction which) {
                                        // A ticked checkbox calls FacebookSession.logout() before
                                        // the share starts.
                                        if (dialogBuilder.isCheckBoxChecked()) {
                                            FacebookSession.logout();
                                        }
                                        shareToPlatform(option.type);
                                    }
                                })
                                .create();
                        build.show();
                    } else {
                        shareToPlatform(option.type);
                    }
                    // Same "SNS" event value format as the China branch, using the keyword of the
                    // resolved option.
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("SNS", activityType + "_" + option.keyword);
                    getApplicationContext();
                }
            };

        }
        // Hands the video path to ClickThrottle.scanFiles; the completion listener does nothing,
        // so the screen never waits on the result.
        ClickThrottle.scanFiles(this, new String[]{videoPath}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });

    }

    /**
     * Turns a list of platform ids into ShareOption items, one per id and in the same order, and
     * shows them as label-over-icon cells with a click callback reporting the position.
     */
    public final static class PublishAdapter extends RecyclerView.Adapter {
        /**
         * Public so the activity's click listener can read the option at the clicked position.
         */
        public List<ShareOption> items;
        private LayoutInflater inflater;
        /**
         * Cached icon width in pixels; -1 means not yet computed, and the first bind fills it.
         */
        private int itemWidth = -1;
        private List<Integer> platformIds;


        public PublishAdapter(Context context, List<Integer> cList) {
            inflater = LayoutInflater.from(context);
            platformIds = cList;
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            // Duplicate ids are kept, each giving its own cell.
            for (int i = 0; i < platformIds.size(); i++) {
                ShareOption option = ShareOption.resolve(platformIds.get(i));
                // Type 1001 keeps its resolved icon but shows the save-to-local title.
                if (option.type == 1001) {
                    option.title = R.string.xiaoying_str_studio_save_to_local;
                }
                items.add(option);
            }
        }

        /**
         * Binds by position from items; the icon width is computed once on the first bind and
         * reused for every later cell.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
            PublishViewHolder viewHolder = (PublishViewHolder) v;
            ShareOption info = items.get(i);
            viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.labelView.setText(info.title);
            viewHolder.labelView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = viewHolder.iconView.getLayoutParams();
            if (itemWidth <= 0) {
                // a quarter of the screen width, but at least 60dp
                int minWidth = DimenUtils.dpToPx(60);
                // Integer division; for example a 1080 px screen gives 270, which beats a 60dp
                // minimum of 180 px at density 3, while a 640 px screen gives 160 and the minimum
                // 180 is used.
                int width = ScreenInfo.get().width / 4;
                itemWidth = width > minWidth ? width : minWidth;
            }
            // Only the icon is resized; the label keeps its layout width.
            params.width = itemWidth;
            viewHolder.iconView.setLayoutParams(params);
            viewHolder.iconView.setImageResource(info.iconRes);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with attachToRoot false gives the view correct layout params
            // while leaving attachment to RecyclerView.
            View view = inflater.inflate(R.layout.comm_view_intl_publish_item, viewGroup, false);
            view.setBackgroundResource(R.drawable.drawable_color_transparent);
            // Adds 16dp of bottom padding so rows are spaced apart.
            view.setPadding(0, 0, 0, DimenUtils.dpToPx(16));
            return new PublishViewHolder(view);
        }


        public interface ItemClickListener {
            void onItemClick(int i);
        }

        /**
         * Package-private and null until the activity assigns it; both click paths check for null
         * first.
         */
        ItemClickListener itemClickListener;

        /**
         * Reads the position from the clicked view's tag, so a view given this listener must carry
         * an Integer tag or the cast fails.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        };

        @Override
        public int getItemCount() {
            // Returns zero when items is null.
            return items != null ? items.size() : 0;
        }

        /**
         * Registers itself on the whole item view, so a tap anywhere in the cell reports that
         * cell.
         */
        public final class PublishViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ImageView iconView;
            public TextView labelView;

            public PublishViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.btn_share_text);
                iconView = itemView.findViewById(R.id.btn_share_img);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // the adapter's current order.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    public interface PublishCallback {}

    /**
     * Dispatches by which view was clicked; a view field left null by the other onCreate branch
     * never matches, since equals(null) is false.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(doneButton)) {
            finish();
        } else if (v.equals(shareTextView)) {
            // Runs when the user picks an entry in the chooser; a null pick is ignored, and a
            // non-null one shares only the video path to that app.
            final ResolveInfoHelper.ResolveCallback callback = new ResolveInfoHelper.ResolveCallback() {
                @Override
                public void onResolved(ResolveInfo resolveInfo) {
                    if (resolveInfo != null) {
                        ShareMedia.Builder builder = new ShareMedia.Builder();
                        builder.videoPath = videoPath;
                        ShareDialogLauncher.launch(XYActivityPublishActivity.this,
                                resolveInfo, builder.build());
                    }

                }
            };

            List<ResolveInfo> resolveInfos = ResolveInfoHelper.queryShareTargets(this);
            // Package names of the six listed channels form the exclusion list passed to the
            // filter below.
            List<String> packageNames = SharePackages.getSharePackageNames(getApplicationContext(),
                    new int[]{28, 26, 31, 38, 33, 32});

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            List<ResolveInfo> mailResolveList = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Every app that answers a mailto: intent is added to the exclusion list too, so mail
            // clients do not show up in the chooser.
            for (int i = 0; i < mailResolveList.size(); ++i) {
                ResolveInfo resolveInfo = mailResolveList.get(i);
                if (resolveInfo != null) {
                    packageNames.add(resolveInfo.activityInfo.packageName);
                }
            }

            // Share targets whose package is on the list above (shown as buttons, or this app) are
            // left out of the chooser. The same resolveInfos list goes to the listener, so picked
            // items map back to these entries.
            resolveInfos = ResolveInfoFilter.filterByPackages(resolveInfos, packageNames);
            ArrayList<MyResolveInfo> shareItems = ResolveInfoFilter.toShareItems(resolveInfos, getPackageManager());
            ShareChooserDialog shareDialog = new ShareChooserDialog(this, shareItems, new ResolverChooserListener(callback, resolveInfos));
            shareDialog.setCancelTextRes(R.string.xiaoying_str_com_cancel);
            shareDialog.titleResId = R.string.xiaoying_str_com_forward_to;
            shareDialog.show();

            // Records the tap under the fixed keyword "oo_more" rather than a chosen app.
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("SNS", activityType + "_" + "oo_more");
            getApplicationContext();

        } else if (v.equals(playButton)) {
            int[] cancelTextRes = {R.string.xiaoying_str_com_cancel};
            // Cleared whenever no player can be offered; a false value shows a toast.
            boolean opened = true;
            if (!isFinishing()) {
                // offer every video player except this app
                List<String> excludedPackages = new ArrayList<>();
                excludedPackages.add(getApplicationContext().getPackageName());
                // An ACTION_VIEW intent typed as video/mp4 for the video file, used both to query
                // players and to start the chosen one.
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                FileIntentUtils.setDataAndType(playIntent, "video/mp4", new File(videoPath));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> playerInfos = ResolveInfoFilter.filterByPackages(
                        packageManager.queryIntentActivities(playIntent, PackageManager.MATCH_DEFAULT_ONLY), excludedPackages);
                ArrayList<MyResolveInfo> playerItems = ResolveInfoFilter.toShareItems(playerInfos, packageManager);
                // With no player the toast is shown, with one player it starts directly, and with
                // several players a chooser lists them.
                if (playerItems.size() > 0) {
                    if (playerItems.size() == 1) {
                        ResolveInfo resolveInfo = playerInfos.get(0);
                        if (resolveInfo != null && resolveInfo.activityInfo != null) {
                            // Setting the component sends the intent straight to that activity
                            // without a system chooser.
                            playIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name));
                            startActivity(playIntent);
                        }
                    } else {
                        ShareChooserDialog playerDialog = new ShareChooserDialog(this, playerItems,
                                new ComponentLaunchListener(playerInfos, playIntent, this));
                        playerDialog.setCancelTextRes(cancelTextRes[0]);
                        playerDialog.show();
                    }
                } else {
                    opened = false;
                }
            } else {
                opened = false;
            }
            if (!opened) {
                ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_com_no_sns_client, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Shared by both onCreate branches; builds a ShareMedia holding only videoPath and launches
     * the share on the given channel, passing null as the last argument.
     */
    final void shareToPlatform(int channel) {

        ShareMedia.Builder builder = new ShareMedia.Builder();
        builder.videoPath = videoPath;
        // Only channel 4 also gets an app name, taken from the email chooser title string.
        if (channel == 4) {
            builder.appName = getString(R.string.xiaoying_str_studio_intent_chooser_email);
        }
        ShareDialogLauncher.launch(XYActivityPublishActivity.this, channel, builder.build(), null);
    }

}
