/*
 * Shows a feedback chat screen. Saved messages are read from a serialized file in the cache
 * directory, a fresh block of recommended questions is fetched for the page language and appended,
 * and the combined list is shown in a RecyclerView. Each typed question is appended as a user
 * message and sent as a query, and a non-empty reply list is appended as an answer block. Tapping
 * a question opens a detail activity, while the customer-service action either opens feedback
 * screens or, when isOpenQQ is set, shows a time-dependent dialog that leads to openQQChatPage.
 * When the activity is finishing, onPause writes the adapter's messages back to the same cache
 * file that onCreate reads.
 */
package com.selvanex.teldedex.component.feedback.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvanex.teldedex.component.feedback.data.model.FBMessageBaseModel;
import com.selvanex.teldedex.component.feedback.data.model.FBMessageModle;
import com.selvanex.teldedex.component.feedback.data.model.FBQuestionAndAnswerModel;
import com.selvanex.teldedex.component.feedback.data.model.FBSpecificQuestionModel;
import com.selvanex.teldedex.component.feedback.model.FBExtraDataInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.BaseActivity2;
import unnamed.DialogAction;
import unnamed.DialogBuilder;
import unnamed.FeedbackEventTracker;
import unnamed.FeedbackHelper;
import unnamed.FeedbackMessageAdapter;
import unnamed.FeedbackNavigator;
import com.selvanex.teldedex.R;
import unnamed.HotQaRequest;
import unnamed.ResultCallback;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public class FeedbackNewActivity extends BaseActivity2 {
    FeedbackMessageAdapter adapter;
    /**
     * This list is handed to the adapter's constructor, and the load subscriber in onCreate
     * appends the loaded items to it before notifying the adapter.
     */
    List<FBMessageBaseModel> messages = new ArrayList();
    LinearLayoutManager layoutManager;
    private FBExtraDataInfo extraInfo;
    /**
     * Both loadCachedHistory and storeCacheHistory resolve this name inside getCacheDir(), so
     * whatever one run stores is what the next run loads.
     */
    private String cacheFileName = "cache_data_feedback_history";
    boolean featuredClicked = false;
    private TextView titleView;
    EditText inputEdit;
    RecyclerView recyclerView;
    private TextView sendButton;
    /**
     * Set once an answer block has been appended. onPageLoaded acts on it a single time and then
     * clears it, so later page loads do not jump the list.
     */
    boolean scrollToBottom = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras may be absent or lack the "fbExtraDataInfo" parcelable, in which case
        // extraInfo stays null here.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            this.extraInfo = (FBExtraDataInfo) getIntent().getExtras().getParcelable("fbExtraDataInfo");
        }
        // A default instance replaces a missing one, so the later reads of isOpenQQ, fbID,
        // language and the chat fields never dereference null.
        if (this.extraInfo == null) {
            this.extraInfo = new FBExtraDataInfo();
        }
        // pageTitle holds the language, not a title. It is the value sent as "lang" with the
        // hot-question request and as "b" with each typed question.
        this.pageTitle = this.extraInfo.language;
        setContentView(R.layout.activity_feedback_new);
        this.titleView = (TextView) findViewById(R.id.feedback_title);
        this.titleView.setText(getResources().getString(R.string.feedback_str_question_and_answer));
        this.adapter = new FeedbackMessageAdapter(getApplicationContext(), this.messages, getResources().getString(R.string.feedback_str_not_solve_and_chat_online));
        // subscribeOn(io) keeps the cache file read off the main thread. Emission happens from
        // inside the hot-question callback, and observeOn(mainThread) moves the list update back
        // to the UI thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public final void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // An empty list comes back when the file is missing or cannot be read, so a first
                // launch shows only the recommendation block.
                final List cached = FeedbackNewActivity.this.loadCachedHistory();
                // Drop a trailing recommendation block; a fresh one is loaded below
                if (cached.size() > 0 && cached.get(cached.size() - 1) != null && ((FBMessageBaseModel) cached.get(cached.size() - 1)).MessageType == FeedbackMessageAdapter.TYPE_RECOMMEND_QUESTIONS) {
                    // For example, a cache of [question, answer, recommend] becomes [question,
                    // answer] and then gets the freshly loaded block appended. A reopened screen
                    // therefore does not show the old block followed by a new one.
                    cached.remove(cached.size() - 1);
                }
                Map hotQaParams = new HashMap();
                hotQaParams.put("lang", FeedbackNewActivity.this.pageTitle);
                HotQaRequest.loadHotQa(FeedbackNewActivity.this, hotQaParams, new ResultCallback() {
                    @Override
                    public final void onSuccess(Object response) {
                        JsonArray result = (JsonArray) response;
                        // The TypeToken supplies the generic element type, so Gson builds
                        // FBMessageModle objects instead of generic maps.
                        List list = (List) new Gson().fromJson(result, new TypeToken<List<FBMessageModle>>() {
                        }.getType());
                        FBQuestionAndAnswerModel model = new FBQuestionAndAnswerModel(FeedbackMessageAdapter.TYPE_RECOMMEND_QUESTIONS, System.currentTimeMillis());
                        model.messageModelList = list;
                        cached.add(model);
                        // Success and failure both emit one item, so the list refresh runs even
                        // when the hot questions fail to load. The emitted value carries the
                        // loaded items.
                        emitter.onNext(cached);
                    }

                    @Override
                    public final void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        emitter.onNext(cached);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object loadedItems) throws Exception {
                // This runs through the main-thread scheduler, which queues it behind onCreate.
                // recyclerView and layoutManager, assigned later in onCreate, are set by the time
                // it runs.
                FeedbackNewActivity.this.messages.addAll((List) loadedItems);
                // With three or fewer adapter items the list is only refreshed and stays
                // top-aligned. For example, an empty cache plus one recommendation block gives one
                // item and no scroll. Larger lists scroll to the last message and stack from the
                // end so the newest content is visible.
                if (FeedbackNewActivity.this.messages == null || FeedbackNewActivity.this.messages.size() <= 0 || FeedbackNewActivity.this.adapter.getItemCount() <= 3) {
                    FeedbackNewActivity.this.adapter.notifyDataSetChanged();
                    return;
                }
                FeedbackNewActivity.this.adapter.notifyDataSetChanged();
                FeedbackNewActivity.this.recyclerView.scrollToPosition(FeedbackNewActivity.this.messages.size() - 1);
                FeedbackNewActivity.this.layoutManager.setStackFromEnd(true);
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.feedback_rec);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(FeedbackNewActivity.this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.sendButton = (TextView) findViewById(R.id.feedback_msg_send);
        this.inputEdit = (EditText) findViewById(R.id.feedback_msg_edit);
        findViewById(R.id.feedback_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedbackNewActivity.this.finish();
            }
        });
        // The adapter invokes these callbacks for taps on questions, for the customer-service
        // entry and when its content finishes loading.
        this.adapter.listener = new FeedbackMessageAdapter.OnQuestionActionListener() {
            @Override
            public final void onQuestionClick(String questionTitle, String detailData, boolean isFeatured) {
                // isFeatured marks a featured question. Once set, featuredClicked stays true for the life
                // of this activity and sets "Status" to "clicked_featured" on every later send.
                if (isFeatured) {
                    FeedbackNewActivity.this.featuredClicked = true;
                }
                // The detail screen receives the question text as "title" and the answer payload
                // as "webViewData".
                Intent intent = new Intent(FeedbackNewActivity.this, FeedbackDetailNewActivity.class);
                intent.putExtra("title", questionTitle);
                intent.putExtra("webViewData", detailData);
                FeedbackNewActivity.this.startActivity(intent);
            }

            @Override
            public final void onCustomerServiceClick() {
                // Without isOpenQQ, a positive fbID opens that specific feedback entry. Zero or a
                // negative value falls back to the feedback history screen.
                if (!FeedbackNewActivity.this.extraInfo.isOpenQQ) {
                    if (FeedbackNewActivity.this.extraInfo.fbID > 0) {
                        FeedbackHelper.openDetailById(FeedbackNewActivity.this, FeedbackNewActivity.this.extraInfo.fbID);
                    } else {
                        FeedbackNavigator.openFeedbackHistory(FeedbackNewActivity.this);
                    }
                } else {
                    // Service hours: strictly between 9:00 and 18:00, in minutes of the day
                    Calendar now = Calendar.getInstance();
                    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. For example, 9:00
                    // gives 540 and 18:00 gives 1080, and both count as off hours. 12:30 gives
                    // 750, which selects the in-hours dialog.
                    int minuteOfDay = (now.get(11) * 60) + now.get(12);
                    if (minuteOfDay <= 540 || minuteOfDay >= 1080) {
                        // Off-hours dialog: the positive button has no click handler attached
                        // here. The negative "go on" button still proceeds to openQQChatPage, and
                        // it reports "off_work" so the tracked event tells the two dialogs apart.
                        new DialogBuilder.CommonDialogBuilder(FeedbackNewActivity.this).content(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_not_work)).positiveText(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_cancel)).positiveColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_ffff5e13)).negativeText(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_go_on)).negativeColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_ffff5e13)).onNegative((DialogBuilder.DialogClickListener) new DialogBuilder.DialogClickListener() {
                            @Override
                            public final void onClick(DialogBuilder dialogBuilder2, DialogAction dialogAction) {
                                FeedbackEventTracker.reportHowDialog("open", "off_work");
                                FeedbackNewActivity.this.openQQChatPage();
                            }
                        }).cancelable(false).cancelListener((DialogInterface.OnCancelListener) new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialogInterface) {
                                FeedbackEventTracker.reportHowDialog("cancel", "off_work");
                            }
                        }).build().show();
                    } else {
                        // In-hours dialog: the positive button reports "on_work" and opens the
                        // chat. Typeface style 1 is bold.
                        new DialogBuilder.CommonDialogBuilder(FeedbackNewActivity.this).title(FeedbackNewActivity.this.getResources().getString(R.string.xy_qq_im_vip_use_quickly)).titleColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_000000)).content(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_qq_service_time_des) + "\n" + FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_qq_service_time_content)).setContentColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_8e8e93)).positiveText(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_ok)).positiveColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_ffff5e13)).onPositive((DialogBuilder.DialogClickListener) new DialogBuilder.DialogClickListener() {
                            @Override
                            public final void onClick(DialogBuilder dialogBuilder2, DialogAction dialogAction) {
                                FeedbackEventTracker.reportHowDialog("open", "on_work");
                                FeedbackNewActivity.this.openQQChatPage();
                            }
                        }).negativeText(FeedbackNewActivity.this.getResources().getString(R.string.xy_feedback_not_use)).negativeColor(FeedbackNewActivity.this.getResources().getColor(R.color.feedback_color_000000)).typeface(Typeface.defaultFromStyle(1)).cancelable(false).cancelListener((DialogInterface.OnCancelListener) new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialogInterface) {
                                FeedbackEventTracker.reportHowDialog("cancel", "on_work");
                            }
                        }).build().show();
                    }
                }
            }

            @Override
            public final void onPageLoaded() {
                // The adapter item count is read at load time, so the scroll lands on whatever
                // item is last then, with zero offset from the top.
                if (FeedbackNewActivity.this.scrollToBottom) {
                    FeedbackNewActivity.this.layoutManager.scrollToPositionWithOffset(FeedbackNewActivity.this.adapter.getItemCount() - 1, 0);
                    FeedbackNewActivity.this.scrollToBottom = false;
                }
            }
        };
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Map statusParams = new HashMap();
                String statusKey = "Status";
                boolean featured = FeedbackNewActivity.this.featuredClicked;
                statusParams.put(statusKey, featured ? "clicked_featured" : "not");
                // TextUtils.isEmpty only rejects null or zero length, so input made only of spaces
                // is still sent.
                if (!TextUtils.isEmpty(FeedbackNewActivity.this.inputEdit.getText().toString())) {
                    FBSpecificQuestionModel fBSpecificQuestionModel = new FBSpecificQuestionModel(FeedbackNewActivity.this.inputEdit.getText().toString(), FeedbackMessageAdapter.TYPE_SPECIFIC_QUESTION, System.currentTimeMillis());
                    // The text is captured before setText("") below. Reading the field after
                    // clearing it would send an empty query.
                    final String question = FeedbackNewActivity.this.inputEdit.getText().toString();
                    FeedbackNewActivity.this.adapter.addMessage(fBSpecificQuestionModel);
                    FeedbackNewActivity.this.inputEdit.setText("");
                    // Dropping focus triggers the focus listener below, which hides the soft
                    // keyboard.
                    FeedbackNewActivity.this.inputEdit.clearFocus();
                    FeedbackNewActivity.this.recyclerView.scrollToPosition(FeedbackNewActivity.this.adapter.getItemCount() - 1);
                    Map queryParams = new HashMap();
                    // The query is sent under the key "a" with the language under "b".
                    queryParams.put("a", question);
                    queryParams.put("b", FeedbackNewActivity.this.pageTitle);
                    HotQaRequest.loadQuestions(FeedbackNewActivity.this, queryParams, new ResultCallback() {
                        @Override
                        public final void onSuccess(Object response) {
                            JsonArray result = (JsonArray) response;
                            List list = (List) new Gson().fromJson(result, new TypeToken<List<FBMessageModle>>() {
                            }.getType());
                            // An empty result adds nothing, and so does a failure, so an
                            // unanswered question simply stays as the last message.
                            if (list.size() > 0) {
                                FBQuestionAndAnswerModel answerModel = new FBQuestionAndAnswerModel(FeedbackMessageAdapter.TYPE_SIMPLE_ANSWER, System.currentTimeMillis());
                                answerModel.messageModelList = list;
                                FeedbackNewActivity.this.adapter.addMessage(answerModel);
                                // The flag is left for onPageLoaded, which scrolls to the final
                                // item once the adapter reports its content loaded. scrollBy(0, 1)
                                // nudges the list by one pixel.
                                FeedbackNewActivity.this.scrollToBottom = true;
                                FeedbackNewActivity.this.recyclerView.scrollBy(0, 1);
                            }
                        }

                        @Override
                        public final void onFailure(String errorMessage) {
                            super.onFailure(errorMessage);
                        }
                    });
                }
            }
        });
        this.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Stacking from the end only starts with more than two items, so a short list
                    // stays anchored to the top when the keyboard opens.
                    if (FeedbackNewActivity.this.adapter.getItemCount() > 2) {
                        FeedbackNewActivity.this.layoutManager.setStackFromEnd(true);
                    }
                } else {
                    ((InputMethodManager) FeedbackNewActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private void openQQChatPage() {
        // A scheme of exactly "0" turns off the chat path and opens the feedback screen for a
        // result with request code -1.
        if (this.extraInfo.feedbackOpenQQScheme != null && this.extraInfo.feedbackOpenQQScheme.equals("0")) {
            FeedbackNavigator.openFeedbackForResult(this, -1);
            return;
        }
        // The installed packages are scanned for any of three package names, compared
        // case-insensitively, and the loop stops at the first match.
        List<PackageInfo> installedPackages = getApplicationContext().getPackageManager().getInstalledPackages(0);
        boolean qqInstalled = false;
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite")
                        || packageName.equalsIgnoreCase("com.tencent.mobileqq")
                        || packageName.equalsIgnoreCase("com.tencent.tim")) {
                    qqInstalled = true;
                    break;
                }
            }
        }
        if (!qqInstalled) {
            FeedbackEventTracker.reportInstall(false);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, getResources().getString(R.string.xy_feedback_qq_uninstall), 0).show();
        } else {
            FeedbackEventTracker.reportInstall(true);
            // Two default numbers are used unless feedbackQQNumber supplies a comma-separated
            // list. For example, "111,222" becomes ["111","222"], and a trailing comma adds no
            // empty entry because split drops trailing empty strings.
            String[] qqNumbers = {"1000000001", "1000000002"};
            String chatScheme = "mqq://im/chat?chat_type=wpa&uin=xyuid&version=1&src_type=web";
            // A custom scheme only gets a number substituted if it contains the literal "xyuid".
            // Otherwise the Uri is used unchanged.
            if (!TextUtils.isEmpty(this.extraInfo.feedbackOpenQQScheme)) {
                chatScheme = this.extraInfo.feedbackOpenQQScheme;
            }
            if (!TextUtils.isEmpty(this.extraInfo.feedbackQQNumber)) {
                qqNumbers = this.extraInfo.feedbackQQNumber.split(",");
            }
            // One number is picked at random from the array and replaces every "xyuid" in the
            // scheme.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(chatScheme.replace("xyuid", qqNumbers[new Random().nextInt(qqNumbers.length)])));
            // The intent is started only when some activity resolves it, which avoids an
            // ActivityNotFoundException. When none resolves it, nothing is shown.
            if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on the io thread from onCreate. It returns the deserialized list when the file reads
     * cleanly. A missing file, an I/O error or an unknown class is only printed and yields the
     * empty list created above.
     */
    final List<FBMessageBaseModel> loadCachedHistory() {
        List<FBMessageBaseModel> list = new ArrayList<>();
        File file = new File(getBaseContext().getCacheDir(), this.cacheFileName);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            list = (List) objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released on both the success
            // and the failure path.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * FileOutputStream truncates the file, so each call replaces the whole history. Elements that
     * are not Serializable raise a NotSerializableException, which is an IOException and is only
     * printed here.
     */
    private void storeCacheHistory(List<FBMessageBaseModel> list) {
        File file = new File(getBaseContext().getCacheDir(), this.cacheFileName);
        ObjectOutputStream objectOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saving only when finishing skips pauses caused by backgrounding or configuration
        // changes. The write runs on the io thread, and the empty subscribe() attaches no result
        // or error handling.
        if (isFinishing()) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public final void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    FeedbackNewActivity.this.storeCacheHistory(FeedbackNewActivity.this.adapter.messages);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
        super.onPause();
    }
}
