/*
 * Lets the user edit the description, topics and location of a video that is already published,
 * then sends the change to the server. onCreate reads an EditVideoInfo from a JSON intent extra,
 * keeps the plain description and the tags as a baseline, binds the description and cover views,
 * and fills the description box with its topics coloured. Each keystroke flows through
 * descViewListener into editVideoInfo.desc, so the save button always sends the text currently
 * shown. A successful save updates the cached video and its database row on an io thread, posts a
 * VideoInfoHolder on EventBus and closes the screen. Results from the location, settings and topic
 * pickers come back through onActivityResult, and updateDisposable tracks the one save request in
 * flight.
 */
package com.selvanex.teldedex.community.publish;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.VideoDetailInfoMgr;
import com.selvanex.teldedex.router.lbs.LocationInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import androidx.databinding.DataBindingUtil;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.CommunityVideoApi;
import unnamed.ContentActionBaseBinding;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.HotEventCache;
import unnamed.HotEventLoadCallback;
import unnamed.HotTagsCall;
import unnamed.HtmlStripper;
import unnamed.JsonParams;
import unnamed.NetworkUtils;
import unnamed.PublishDescListener;
import unnamed.PublishDescView;
import unnamed.PublishFormState;
import unnamed.VideoDeleteService;
import unnamed.PublishOptionsController;
import unnamed.PublishThumbView;
import unnamed.PublishUtils;
import com.selvanex.teldedex.R;
import unnamed.CommunityUsageReporter;
import unnamed.TagRequests;
import unnamed.ToastUtils;
import unnamed.UploadStatReporter;
import unnamed.VideoInfoHolder;
import unnamed.VideoListManager;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

public class PublishInfoEditActivity extends BaseActivity {

    /**
     * Created in onCreate only when the edit-info extra is present; its publishDescView and
     * thumbView come from the data binding.
     */
    PublishOptionsController publishController;
    /**
     * Parsed from the intent extra; its desc is rewritten on every edit and its tags just before
     * each save, and the io-thread cache update reads it after a successful save.
     */
    EditVideoInfo editVideoInfo;
    /**
     * Holds the subscription of the latest save request, so a new save or onDestroy can dispose
     * the earlier one.
     */
    private Disposable updateDisposable;

    /**
     * Writes each change of the description input into editVideoInfo.desc, so the model always
     * matches the text box.
     */
    private PublishDescListener descViewListener = new PublishDescListener() {
        @Override
        public void onDescChanged(String desc) {
            editVideoInfo.desc = desc;
        }
    };

    /**
     * Plain-text description and joined tags as they were when the screen opened, compared after a
     * successful save to label what changed.
     */
    String originalDesc;
    String originalTags;

    /**
     * Dispatches on the request code, and any result no branch consumes goes to the topic adapter;
     * for example request 102 with resultCode 0 skips the location branch, matches neither 110 nor
     * 105, leaves handled false and is forwarded, as is request 110 with a null intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PublishOptionsController publishController = this.publishController;
        // -1 is Activity.RESULT_OK, so only a confirmed location pick updates the location view.
        if (requestCode == 102 && resultCode == -1) {
            if (intent == null || publishController.locationView == null) {
                return;
            }
            LocationInfo locationInfo = (LocationInfo) intent.getParcelableExtra("key_location_detail_value");
            if (locationInfo != null) {
                // The address is written even when empty, which clears the shown location.
                publishController.locationView.setLocationInfo(locationInfo.mAddressStr);
            }
            // The page type is reported only when both the picked address and the text the view
            // then returns are non-empty.
            if (locationInfo != null && !TextUtils.isEmpty(locationInfo.mAddressStr)) {
                boolean empty = TextUtils.isEmpty(publishController.locationView.getLocationInfo());
                AppContextProvider.getAppContext();
                if (!empty) {
                    UploadStatReporter.reportPageType(publishController.fromSocial);
                } else {
                    new HashMap<>();
                }
            } else {
                AppContextProvider.getAppContext();
                new HashMap<>();
            }
        } else {
            // A settings result is parsed into a PublishFormState only while a settingsProvider is
            // set, and returns in both cases so it never reaches the topic adapter.
            if (requestCode == 110 && intent != null) {
                String stringExtra = intent.getStringExtra("extra_key_setting_info_json_str");
                if (!TextUtils.isEmpty(stringExtra) && publishController.settingsProvider != null) {
                    new Gson().fromJson(stringExtra, PublishFormState.class);
                }
                return;
            }
            PublishDescView descView = publishController.publishDescView;
            boolean handled = true;
            if (requestCode == 105) {
                if (resultCode == -1 && intent != null) {
                    // A picked topic is put into the description at the cursor or over the current
                    // selection.
                    String chosenTag = intent.getStringExtra("key_chosen_tag");
                    if (!AppStateModel.getInstance().isInChina()) {
                        descView.getContext();
                        new HashMap<>();
                    }
                    CharSequence text = descView.descInput.badgeView.getText();
                    String topic = HtmlStripper.formatTopic(chosenTag);
                    SpannableString topicSpan = new SpannableString(topic);
                    // The colour comes from descView.descLength, and flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the topic
                    // does not take its colour.
                    topicSpan.setSpan(new ForegroundColorSpan(descView.descLength), 0, topic.length(), 33);
                    // Text before the selection start, then the topic, then text after the
                    // selection end; for "ab|cd" with the cursor at 2 and topic "#x" the result is
                    // "ab#xcd" and the cursor goes to 2 + 2 = 4.
                    CharSequence newText = TextUtils.concat(text.subSequence(0, descView.descInput.badgeView.getSelectionStart()), topicSpan,
                            text.subSequence(descView.descInput.badgeView.getSelectionEnd(), text.length()));
                    int cursor = descView.descInput.badgeView.getSelectionStart() + topic.length();
                    // Set before setText, so anything the view runs during this text change
                    // already sees it true.
                    descView.isInsertingTopic = true;
                    descView.descInput.badgeView.setText(newText);
                    // keep the cursor inside the 400 character limit
                    int overflow = ClickThrottle.getOverflowCount(newText.toString(), 400);
                    // The cursor is clamped to length minus the overflow count; if newText has 410
                    // characters and the count is 10, a cursor at 405 is moved back to 400.
                    if (cursor > newText.length() - overflow) {
                        descView.descInput.badgeView.setSelection(newText.length() - overflow);
                    } else {
                        descView.descInput.badgeView.setSelection(cursor);
                    }
                    // The keyboard is shown again 200 ms later on the main thread rather than at
                    // once.
                    AndroidSchedulers.mainThread().scheduleDirect(new PublishDescView.ShowImeRunnable(descView), 200L, TimeUnit.MILLISECONDS);
                } else if (resultCode == 0) {
                    descView.getContext();
                    CommunityUsageReporter.reportTopicCancel(descView.reportSource);
                }
            } else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }
        // Other request codes go to the topic adapter, if the description view has one.
        if (publishController.publishDescView.topicAdapter != null) {
            publishController.publishDescView.topicAdapter.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentActionBaseBinding contentActionBaseBinding = (ContentActionBaseBinding) DataBindingUtil.setContentView(this, R.layout.comm_act_publish_info_edit);

        String extra = getIntent().getStringExtra("extra_key_video_edit_info");
        // Without the extra the screen closes at once and every field stays null.
        if (TextUtils.isEmpty(extra)) {
            finish();
            return;
        }

        publishController = new PublishOptionsController();

        Gson gson = new Gson();
        editVideoInfo = gson.fromJson(extra, EditVideoInfo.class);
        originalDesc = HtmlStripper.getPlainText(editVideoInfo.desc, false);
        // Tags are worked out from the description text, the same way the save button later fills
        // editVideoInfo.tags.
        this.originalTags = PublishUtils.joinTags(editVideoInfo.desc);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showExitConfirmDialog();
            }
        });

        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (editVideoInfo != null) {
                    if (NetworkUtils.isNetworkAvailable(PublishInfoEditActivity.this, true)) {
                        // Tags are recomputed from the current description at click time, so
                        // topics added or removed while editing are sent.
                        editVideoInfo.tags = PublishUtils.joinTags(editVideoInfo.desc);

                        // The request runs on an io thread and its result is handled on the main
                        // thread, where views may be touched.
                        CommunityVideoApi.updateVideoInfo(editVideoInfo)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver() {
                                    @Override
                                    public final void onSuccess(Object s) {
                                        JsonParams jsonObject = (JsonParams) s;
                                        // A reply without "code" gives "", which is not "0" and so
                                        // goes to the error tip.
                                        String code = jsonObject.has("code") ? jsonObject.get("code").getAsString() : "";
                                        if ("0".equals(code)) {
                                            publishController.publishDescView.setKeyboardVisible(false);
                                            // The cache and database update runs on an io thread
                                            // and is not tied to this screen, so it goes on after
                                            // finish().
                                            Schedulers.io().scheduleDirect(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    if (editVideoInfo == null) {
                                                        return;
                                                    }
                                                    // The cached video is found by puiddigest and ver as
                                                    // a string; if none is cached, neither the cache nor
                                                    // the database row is updated.
                                                    VideoDetailInfo videoInfo = VideoListManager.getInstance().findCachedVideo(editVideoInfo.puiddigest, String.valueOf(editVideoInfo.ver));
                                                    if (videoInfo == null) {
                                                        return;
                                                    }
                                                    videoInfo.strDesc = editVideoInfo.desc;
                                                    // The stored tag array is the comma-joined tags
                                                    // split on ",".
                                                    videoInfo.videoTagArray = editVideoInfo.getTags().split(",");
                                                    videoInfo.refer = editVideoInfo.getRefer();
                                                    videoInfo.mVideoDescUserReferJson = editVideoInfo.referJson;
                                                    // The same description, tags and referred users are
                                                    // written to the database row, so stored data
                                                    // matches the cache.
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put("vdesc", editVideoInfo.desc);
                                                    contentValues.put("videotag", editVideoInfo.getTags());
                                                    contentValues.put("referredUsers", editVideoInfo.getRefer());
                                                    VideoDetailInfoMgr.updateValues(AppContextProvider.getAppContext(), editVideoInfo.puiddigest, String.valueOf(editVideoInfo.ver), contentValues);
                                                }
                                            });
                                            // Posted as soon as the io task is scheduled, so
                                            // subscribers cannot count on the cache already
                                            // holding the new values.
                                            EventBus.getDefault().post(new VideoInfoHolder(editVideoInfo));
                                            Map<String, String> discoverMap = new HashMap<>();
                                            // The tag strings are compared as they are, while
                                            // descriptions are compared as trimmed plain text and
                                            // only if the new one is non-empty; "hi " and "hi"
                                            // count as equal, and clearing the description counts
                                            // as no change.
                                            boolean isTagChanged = !TextUtils.equals(originalTags, editVideoInfo.tags);
                                            String currentDesc = HtmlStripper.getPlainText(editVideoInfo.desc, false);
                                            boolean isDescChanged = false;
                                            if (!TextUtils.isEmpty(currentDesc)) {
                                                isDescChanged = !TextUtils.equals(originalDesc.trim(), currentDesc.trim());
                                            }
                                            // The type label names both changes, only the
                                            // description or only the topic; with neither changed
                                            // the map stays empty.
                                            if (isDescChanged && isTagChanged) {
                                                discoverMap.put("type", "描述+话题");
                                            } else if (isDescChanged) {
                                                discoverMap.put("type", "描述");
                                            } else if (isTagChanged) {
                                                discoverMap.put("type", "话题");
                                            }
                                            discoverMap.isEmpty();
                                            finish();
                                            return;
                                        }
                                        // Any code other than "0" shows an error tip for that code
                                        // and leaves the screen open, so the user can try again.
                                        VideoDeleteService.showErrorTip(PublishInfoEditActivity.this, code);
                                    }

                                    @Override
                                    public final void onSubscribe(Disposable s) {
                                        if (updateDisposable != null) {
                                            updateDisposable.dispose();
                                        }
                                        updateDisposable = s;
                                    }

                                    @Override
                                    public final void onError(Throwable e) {
                                        // A failed request shows the network error toast and
                                        // leaves the screen open.
                                        e.printStackTrace();
                                        ToastUtils.show(PublishInfoEditActivity.this, getString(R.string.xiaoying_str_com_msg_network_ioexception), 0);
                                    }
                                });
                    }
                }
            }
        });

        PublishOptionsController publishOptionsController = publishController;
        PublishDescListener publishDescListener = descViewListener;
        if ((contentActionBaseBinding instanceof ContentActionBaseBinding)) {
            ContentActionBaseBinding contentActionBaseBinding2 = (ContentActionBaseBinding) contentActionBaseBinding;
            // panelB of the binding is the description view and panelA the thumbnail view.
            publishOptionsController.publishDescView = contentActionBaseBinding2.panelB;
            publishOptionsController.thumbView = contentActionBaseBinding2.panelA;
            contentActionBaseBinding2.setViewModel(publishOptionsController);
        }
        publishOptionsController.publishDescView.setOnPublishDescViewListener(publishDescListener);
        // While this stays null, the request-110 branch of onActivityResult parses nothing.
        publishController.settingsProvider = null;

        PublishOptionsController publishController2 = publishController;
        JSONObject jSONObject = editVideoInfo.referJson;
        String str = editVideoInfo.desc;

        PublishDescView descView = publishController2.publishDescView;
        // Each key of referJson is registered with the hashtag helper as a keyword.
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                descView.hashtagHelper.addKeyword(keys.next());
            }
        }
        // Colour value used for the topic spans, the same one used for topics picked later.
        int i = descView.descLength;
        // A null description is treated as empty, so the builder and findTopics get a string.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        List<String> topics = HtmlStripper.findTopics(str, false);
        if (topics != null && !topics.isEmpty()) {
            // Rebuilds the text in order so builder offsets match offsets in str; for "a #b c #d
            // e" with topics "#b" and "#d", "#b" is found at 2 and coloured over 2..4, "#d" at 7
            // and coloured over 7..9, and after the last topic the tail " e" is added.
            spannableStringBuilder.clear();
            int start = 0;
            // rebuild the text, colouring each topic found in the description
            for (int index = 0; index < topics.size() && start < str.length(); index++) {
                // Each search starts where the last topic ended, so a topic that occurs twice is
                // coloured at its next occurrence.
                int indexOf = str.indexOf(topics.get(index), start);
                spannableStringBuilder.append(str.substring(start, indexOf));
                start = topics.get(index).length() + indexOf;
                spannableStringBuilder.append(str.substring(indexOf, start));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(i), indexOf, start, 33);
                if (index == topics.size() - 1) {
                    spannableStringBuilder.append(str.substring(start));
                }
            }
        }

        descView.descInput.badgeView.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()));
        // The cursor goes to the end of the loaded description.
        descView.descInput.badgeView.setSelection(descView.descInput.badgeView.getText().toString().length());
        HotEventCache hotEventCache = HotEventCache.getInstance();
        String locale = ClickThrottle.getLocale();
        // The hot-tags request for the current locale runs and delivers on io threads into the
        // shared HotEventCache; it is not tracked by updateDisposable.
        TagRequests.getApi().flatMap(new HotTagsCall(locale)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new HotEventLoadCallback(hotEventCache));
        PublishThumbView publishThumbView = findViewById(R.id.layoutCoverView);
        // The placeholder cover is hidden and the thumbnail shows the video's coverUrl through
        // Glide.
        publishThumbView.thumbHolder.setCoverVisible(false);
        publishThumbView.thumbHolder.setImageUrl("default");
        Glide.with(publishThumbView.getImgThumb()).load(editVideoInfo.coverUrl).into(publishThumbView.getImgThumb());
    }

    /**
     * Asks before leaving; the positive button closes the screen without saving, the negative one
     * only closes the dialog, and cancelable(false) keeps a tap outside from closing it.
     */
    private void showExitConfirmDialog() {
        new DialogBuilder.CommonDialogBuilder(this)
                .content(getString(R.string.xiaoying_str_query_exit_edit))
                .positiveText(getString(R.string.xiaoying_str_ve_exit_title))
                .positiveColor(getResources().getColor(R.color.color_ff5e13))
                .cancelable(false)
                .typeface(Typeface.defaultFromStyle(1))
                .onPositive(new DialogBuilder.DialogClickListener() {
                    @Override
                    public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                        finish();
                    }
                })
                .negativeText(getString(R.string.xiaoying_str_com_cancel))
                .negativeColor(getResources().getColor(R.color.black))
                .onNegative(new DialogBuilder.DialogClickListener() {
                    @Override
                    public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                        dialogBuilder.dismiss();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .build().show();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    @Override
    public void onDestroy() {
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
        super.onDestroy();
    }
}
