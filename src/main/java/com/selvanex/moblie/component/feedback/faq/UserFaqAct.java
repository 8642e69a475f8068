/*
 * Builds the FAQ screen. In onCreate it inflates the main layout and wires the back button and the
 * list. It adds a feedback footer and a spacer footer, then requests the FAQ list. The list is
 * fetched in the background, passed through FaqListMapper and delivered to FaqListObserver on the
 * main thread. Each onResume asks whether new feedback messages exist and lets
 * NewMessageStateObserver update the footer flag. The helper classes read the public binding
 * fields and getListAdapter, so onCreate must have run before they do.
 */
package com.selvanex.moblie.component.feedback.faq;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseAct;
import unnamed.DensityUtils3;
import unnamed.FaqActMainBinding;
import unnamed.FaqDataCenter;
import unnamed.FaqListFeedbackItemBinding;
import unnamed.FaqListMapper;
import unnamed.FeedbackApiProxy;
import unnamed.FeedbackConfig;
import unnamed.FeedbackCore;
import com.selvanex.teldedex.R;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class UserFaqAct extends BaseAct {
    public FaqActMainBinding binding;
    public FaqListFeedbackItemBinding footViewBinding;
    public UserFaqListAdapter listAdapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and not attached. The view is attached later by setContentView.
        View mainRoot = getLayoutInflater().inflate(R.layout.qv_faq_act_main, (ViewGroup) null, false);
        // viewId and missingId are updated before each lookup. The throw at the end then names the
        // first required view that was not found.
        int viewId = R.id.btnBack;
        String missingId = "btnBack";
        AppCompatImageView imageView = (AppCompatImageView) mainRoot.findViewById(viewId);
        if (imageView != null) {
            viewId = R.id.layoutTitle;
            missingId = "layoutTitle";
            View titleLayout = mainRoot.findViewById(viewId);
            if (titleLayout != null) {
                viewId = R.id.recyclerView;
                missingId = "recyclerView";
                RecyclerView recyclerView = (RecyclerView) mainRoot.findViewById(viewId);
                if (recyclerView != null) {
                    viewId = R.id.tvTitle;
                    missingId = "tvTitle";
                    TextView textView = (TextView) mainRoot.findViewById(viewId);
                    if (textView != null) {
                        // The binding is built only once all four views exist.
                        Intrinsics.areEqual((Object) (binding = new FaqActMainBinding((ConstraintLayout) mainRoot, imageView, titleLayout, recyclerView, textView)), "QvFaqActMainBinding.inflate(layoutInflater)");
                        setContentView(binding.root);
                        // The window styling below runs only on API 21 or newer. The system UI
                        // flag change is further limited to API 23 or newer.
                        if (Build.VERSION.SDK_INT >= 21) {
                            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                            if (Build.VERSION.SDK_INT >= 23) {
                                // The current system UI flags are ORed with the extra bit, so
                                // flags that are already set stay in place.
                                getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | 8192);
                            }
                            getWindow().clearFlags(67108864);
                            getWindow().addFlags(Integer.MIN_VALUE);
                            Window window = getWindow();
                            Intrinsics.areEqual((Object) window, "window");
                            window.setStatusBarColor(-1);
                        }
                        FaqActMainBinding binding = this.binding;
                        binding.btnBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                UserFaqAct.this.finish();
                            }
                        });
                        FaqActMainBinding mainBinding = this.binding;
                        RecyclerView faqRecycler = mainBinding.recyclerView;
                        Intrinsics.areEqual((Object) faqRecycler, "binding.recyclerView");
                        // The list uses a linear layout with orientation 1 and is not reversed.
                        faqRecycler.setLayoutManager(new LinearLayoutManager(UserFaqAct.this, 1, false));
                        // The adapter must be assigned here, before ItemSpacingDecoration or the
                        // observers call getListAdapter.
                        this.listAdapter = new UserFaqListAdapter(new ArrayList());
                        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
                        userFaqListAdapter.bindToRecyclerView(mainBinding.recyclerView);
                        mainBinding.recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new ItemSpacingDecoration(this));
                        // The footer layout goes through the same check as the main layout, with
                        // its own name for the first missing view.
                        View footerRoot = getLayoutInflater().inflate(R.layout.qv_faq_list_feedback_item, (ViewGroup) null, false);
                        int footerViewId = R.id.tvTitle;
                        String footerMissingId = "tvTitle";
                        AppCompatTextView appCompatTextView = (AppCompatTextView) footerRoot.findViewById(footerViewId);
                        if (appCompatTextView != null) {
                            footerViewId = R.id.viewNewFlag;
                            footerMissingId = "viewNewFlag";
                            View newFlagView = footerRoot.findViewById(footerViewId);
                            if (newFlagView != null) {
                                Intrinsics.areEqual((Object) (footViewBinding = new FaqListFeedbackItemBinding((ConstraintLayout) footerRoot, appCompatTextView, newFlagView)), "QvFaqListFeedbackItemBin\u2026g.inflate(layoutInflater)");
                                UserFaqListAdapter currentAdapter = this.listAdapter;
                                // The feedback entry is added as the first footer and the spacer
                                // as the second. ItemSpacingDecoration relies on this order to
                                // give 12dp only to the feedback entry.
                                currentAdapter.addFooterView(footViewBinding.root);
                                footViewBinding.root.setOnClickListener(new FeedbackClickListener(this));
                                // Blank 16dp footer below the feedback entry
                                View view = new View(this);
                                DensityUtils3 densityUtils = DensityUtils3.INSTANCE;
                                // The spacer's height is 16dp converted to pixels for this screen.
                                view.setLayoutParams(new ViewGroup.LayoutParams(-1, densityUtils.dp2px(this, 16)));
                                this.listAdapter.addFooterView(view);
                                FaqDataCenter.Companion companion = FaqDataCenter.Companion;
                                final FaqDataCenter faqDataCenter = companion.getInstance();
                                JSONObject requestParams = new JSONObject();
                                FeedbackCore.Companion feedbackCoreCompanion = FeedbackCore.Companion;
                                FeedbackConfig feedbackConfig = feedbackCoreCompanion.getInstance().getConfig();
                                // Any JSONException while building the request is rethrown
                                // unchecked, so onCreate fails instead of sending a partial
                                // request.
                                try {
                                    requestParams.put("lang", feedbackConfig.language);
                                    requestParams.put("country", feedbackConfig.country);
                                    // Both model codes are sent as a single comma-separated
                                    // string.
                                    requestParams.put("modelCode", "62006,62007");
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                // The request is subscribed on the io scheduler. FaqListMapper is
                                // applied before observeOn, so only FaqListObserver's callbacks
                                // are switched to the main thread.
                                Single faqListRequest = FeedbackApiProxy.INSTANCE.getFAQList(requestParams)
                                        .subscribeOn(Schedulers.io())
                                        .map(new FaqListMapper(faqDataCenter, this));
                                Intrinsics.areEqual((Object) faqListRequest, "FeedbackApiProxy.getFAQL\u2026       list\n            }");
                                faqListRequest
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new FaqListObserver(this));
                                // Returning here skips the two throws below. Those are reached
                                // only when a required view is missing.
                                return;
                            }
                        }
                        // Reached only when the footer layout lacks tvTitle or viewNewFlag.
                        throw new NullPointerException("Missing required view with ID: ".concat(footerMissingId));
                    }
                }
            }
        }
        // Reached only when the main layout lacks one of its four required views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check sends an empty JSON object. It runs on every resume, so the footer flag is
        // refreshed after returning from the feedback screen.
        JSONObject requestParams = new JSONObject();
        FeedbackApiProxy.INSTANCE.checkNewMessage(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewMessageStateObserver(this));
    }

    public final UserFaqListAdapter getListAdapter() {
        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
        if (userFaqListAdapter != null) {
            return userFaqListAdapter;
        }
        // This call always throws, so the throw null after it is never reached. Calling
        // getListAdapter before onCreate assigns listAdapter therefore fails.
        Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        throw null;
    }
}
