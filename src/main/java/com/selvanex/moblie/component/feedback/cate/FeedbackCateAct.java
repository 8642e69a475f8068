/*
 * Shows a screen listing feedback question categories: onCreate builds the view binding, styles
 * the status bar, wires the back and call buttons and sets up the list, then requests the question
 * list for the configured language and country. The response passes through QuestionMapper, which
 * turns it into typed rows, and then QuestionCallback, which hands those rows to the adapter on
 * the main thread. A row tap is handled by ItemClickListener, which returns the chosen question to
 * the caller and finishes. The hasHistory flag and listAdapter are shared with those helpers, so
 * both are set before the request is subscribed.
 */
package com.selvanex.moblie.component.feedback.cate;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseAct;
import unnamed.CallDialogManager;
import unnamed.FeedbackApiProxy;
import unnamed.FeedbackConfig;
import unnamed.FeedbackCore;
import unnamed.MessageListBinding;
import unnamed.TypedItem;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackCateAct extends BaseAct {
    /**
     * Read from the intent_param_has_history extra in onCreate and left false when the intent or
     * the extra is absent; QuestionMapper reads it to decide whether to put the history row first.
     */
    boolean hasHistory;
    public MessageListBinding binding;
    /**
     * Created with an empty list in onCreate and filled only when QuestionCallback receives the
     * mapped rows; other classes reach it through getListAdapter.
     */
    public FeedbackCateListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View rootView;
        String missingId;
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then each required child is looked up in turn in the order
        // btnBack, btnCall, layoutTitle, recyclerView, tvTitle, and the first one missing throws a
        // NullPointerException naming its ID.
        rootView = getLayoutInflater().inflate(R.layout.qv_fbk_act_feedback_cate, null, false);
        AppCompatImageView btnBack = rootView.findViewById(R.id.btnBack);
        if (btnBack != null) {
            AppCompatImageView btnCall = rootView.findViewById(R.id.btnCall);
            if (btnCall != null) {
                View view = rootView.findViewById(R.id.layoutTitle);
                if (view != null) {
                    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            // The binding is built only once all five views are found; the cast
                            // assumes the layout's top-level view is a ConstraintLayout, otherwise
                            // it throws ClassCastException.
                            MessageListBinding binding = new MessageListBinding((ConstraintLayout) rootView, btnBack, btnCall, view, recyclerView, tvTitle);
                            Intrinsics.checkNotNullExpressionValue(binding, "QvFbkActFeedbackCateBind\u2026g.inflate(layoutInflater)");
                            this.binding = binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            setContentView((View) binding.a);
                            // Status bar styling is skipped entirely below API 21, and the icon
                            // flag needs API 23; it is ORed into the current visibility so flags
                            // already set are kept.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 21) {
                                Window window = getWindow();
                                Intrinsics.checkNotNullExpressionValue(window, "window");
                                View decorView = window.getDecorView();
                                Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                                int systemUiVisibility = decorView.getSystemUiVisibility();
                                if (sdkInt >= 23) {
                                    // dark status bar icons on the white status bar
                                    Window iconWindow = getWindow();
                                    Intrinsics.checkNotNullExpressionValue(iconWindow, "window");
                                    View iconDecorView = iconWindow.getDecorView();
                                    Intrinsics.checkNotNullExpressionValue(iconDecorView, "window.decorView");
                                    iconDecorView.setSystemUiVisibility(systemUiVisibility | 8192);
                                }
                                getWindow().clearFlags(67108864);
                                getWindow().addFlags(Integer.MIN_VALUE);
                                Window barWindow = getWindow();
                                Intrinsics.checkNotNullExpressionValue(barWindow, "window");
                                barWindow.setStatusBarColor(-1);
                            }
                            MessageListBinding messageListBinding = this.binding;
                            if (messageListBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            // Back closes the screen without calling setResult, so the caller sees
                            // the default cancelled result.
                            messageListBinding.b.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                                public final void onClick(View it) {
                                    FeedbackCateAct.this.finish();
                                }
                            });
                            FeedbackCore.Companion companion = FeedbackCore.Companion;
                            // TextUtils.equals treats a null country as unequal to "CN", so a
                            // missing country keeps the call button hidden.
                            boolean cn = TextUtils.equals((CharSequence) companion.getInstance().getConfig().country, (CharSequence) "CN");
                            MessageListBinding messageListBinding2 = this.binding;
                            if (messageListBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            AppCompatImageView appCompatImageView = messageListBinding2.e;
                            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.btnCall");
                            // the call button is only shown for CN when calling is enabled
                            int callVisibility = 8;
                            if (cn) {
                                CallDialogManager.Companion companion2 = CallDialogManager.Companion;
                                if (companion2.getInstance3().isCallEnabled()) {
                                    callVisibility = 0;
                                }
                            }
                            appCompatImageView.setVisibility(callVisibility);
                            MessageListBinding messageListBinding3 = this.binding;
                            if (messageListBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            // CallClickListener opens the call dialog for this activity.
                            messageListBinding3.e.setOnClickListener((View.OnClickListener) new CallClickListener(this));
                            // This must run before the request below, because QuestionMapper reads
                            // hasHistory while building the rows.
                            if (getIntent() != null) {
                                this.hasHistory = getIntent().getBooleanExtra("intent_param_has_history", false);
                            }
                            // Starts empty, so the list shows nothing until the question request
                            // succeeds.
                            this.listAdapter = new FeedbackCateListAdapter((List<TypedItem>) new ArrayList());
                            MessageListBinding messageListBinding4 = this.binding;
                            if (messageListBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            RecyclerView recyclerView2 = messageListBinding4.f;
                            Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.recyclerView");
                            FeedbackCateListAdapter feedbackCateListAdapter = this.listAdapter;
                            if (feedbackCateListAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
                            }
                            recyclerView2.setAdapter((RecyclerView.Adapter) feedbackCateListAdapter);
                            MessageListBinding messageListBinding5 = this.binding;
                            if (messageListBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            RecyclerView recyclerView3 = messageListBinding5.f;
                            Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.recyclerView");
                            recyclerView3.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(FeedbackCateAct.this, 1, false));
                            MessageListBinding messageListBinding6 = this.binding;
                            if (messageListBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            // Adds 20dp of space above the first row only.
                            messageListBinding6.f.addItemDecoration((RecyclerView.ItemDecoration) new ItemSpaceDecoration(this));
                            MessageListBinding messageListBinding7 = this.binding;
                            if (messageListBinding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                            // Row taps are caught by a touch listener on the RecyclerView, which
                            // reads the tapped row through getListAdapter.
                            messageListBinding7.f.addOnItemTouchListener((RecyclerView.OnItemTouchListener) new ItemClickListener(this));
                            // The request body carries the configured language under lang and the
                            // country under countryCode.
                            FeedbackConfig config = FeedbackCore.Companion.getInstance().getConfig();
                            JSONObject json = new JSONObject();
                            try {
                                json.put("lang", config.language);
                                json.put("countryCode", config.country);
                            } catch (JSONException e) {
                                throw rethrow(e);
                            }
                            // The request runs on the io scheduler and is mapped into rows before
                            // observeOn moves delivery to the main thread, where QuestionCallback
                            // updates the adapter.
                            FeedbackApiProxy.INSTANCE.getQuestionList(json).subscribeOn(Schedulers.io()).map((Function) new QuestionMapper<>(this)).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new QuestionCallback(this));
                            return;
                        }
                        missingId = "tvTitle";
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                    missingId = "recyclerView";
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                missingId = "layoutTitle";
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            missingId = "btnCall";
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        missingId = "btnBack";
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Used by ItemClickListener and QuestionCallback; if onCreate has not created the adapter yet
     * it throws UninitializedPropertyAccessException instead of returning null.
     */
    public final FeedbackCateListAdapter getListAdapter() {
        FeedbackCateListAdapter feedbackCateListAdapter = this.listAdapter;
        if (feedbackCateListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        }
        return feedbackCateListAdapter;
    }

    // rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
