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

import unnamed.AndroidSchedulers;
import unnamed.BaseAct;
import unnamed.DensityUtils3;
import unnamed.FaqActMainBinding;
import unnamed.FaqDataCenter;
import unnamed.FaqListFeedbackItemBinding;
import unnamed.FaqListMapper;
import unnamed.FeedbackApiProxy;
import unnamed.FeedbackConfig;
import unnamed.FeedbackCore;
import unnamed.Intrinsics;
import unnamed.Observable3;
import unnamed.ResIds;
import unnamed.Schedulers;

public final class UserFaqAct extends BaseAct {
    public FaqActMainBinding binding;
    public FaqListFeedbackItemBinding footViewBinding;
    public UserFaqListAdapter listAdapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(ResIds.LayoutRes.qv_faq_act_main, (ViewGroup) null, false);
        int i = ResIds.IdRes.btnBack;
        String missingId = "btnBack";
        AppCompatImageView imageView = (AppCompatImageView) inflate.findViewById(i);
        if (imageView != null) {
            i = ResIds.IdRes.layoutTitle;
            missingId = "layoutTitle";
            View findViewById = inflate.findViewById(i);
            if (findViewById != null) {
                i = ResIds.IdRes.recyclerView;
                missingId = "recyclerView";
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(i);
                if (recyclerView != null) {
                    i = ResIds.IdRes.tvTitle;
                    missingId = "tvTitle";
                    TextView textView = (TextView) inflate.findViewById(i);
                    if (textView != null) {
                        Intrinsics.a((Object) (binding = new FaqActMainBinding((ConstraintLayout) inflate, imageView, findViewById, recyclerView, textView)), "QvFaqActMainBinding.inflate(layoutInflater)");
                        setContentView(binding.root);
                        if (Build.VERSION.SDK_INT >= 21) {
                            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                            if (Build.VERSION.SDK_INT >= 23) {
                                getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | 8192);
                            }
                            getWindow().clearFlags(67108864);
                            getWindow().addFlags(Integer.MIN_VALUE);
                            Window window = getWindow();
                            Intrinsics.a((Object) window, "window");
                            window.setStatusBarColor(-1);
                        }
                        FaqActMainBinding binding = this.binding;
                        binding.btnBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                UserFaqAct.this.finish();
                            }
                        });
                        FaqActMainBinding binding2 = this.binding;
                        RecyclerView recyclerView2 = binding2.recyclerView;
                        Intrinsics.a((Object) recyclerView2, "binding.recyclerView");
                        recyclerView2.setLayoutManager(new LinearLayoutManager(1, false));
                        this.listAdapter = new UserFaqListAdapter(new ArrayList());
                        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
                        userFaqListAdapter.bindToRecyclerView(binding2.recyclerView);
                        binding2.recyclerView.a((RecyclerView.h) new ItemSpacingDecoration(this));
                        View inflate2 = getLayoutInflater().inflate(ResIds.LayoutRes.qv_faq_list_feedback_item, (ViewGroup) null, false);
                        int i2 = ResIds.IdRes.tvTitle;
                        String footerMissingId = "tvTitle";
                        AppCompatTextView appCompatTextView = (AppCompatTextView) inflate2.findViewById(i2);
                        if (appCompatTextView != null) {
                            i2 = ResIds.IdRes.viewNewFlag;
                            footerMissingId = "viewNewFlag";
                            View findViewById2 = inflate2.findViewById(i2);
                            if (findViewById2 != null) {
                                Intrinsics.a((Object) (footViewBinding = new FaqListFeedbackItemBinding((ConstraintLayout) inflate2, appCompatTextView, findViewById2)), "QvFaqListFeedbackItemBin\u2026g.inflate(layoutInflater)");
                                UserFaqListAdapter userFaqListAdapter2 = this.listAdapter;
                                userFaqListAdapter2.addFooterView(footViewBinding.root);
                                footViewBinding.root.setOnClickListener(new FeedbackClickListener(this));
                                // Blank 16dp footer below the feedback entry
                                View view = new View(this);
                                DensityUtils3 densityUtils3 = DensityUtils3.INSTANCE;
                                view.setLayoutParams(new ViewGroup.LayoutParams(-1, densityUtils3.dp2px(this, 16)));
                                this.listAdapter.addFooterView(view);
                                FaqDataCenter.Companion companion = FaqDataCenter.Companion;
                                final FaqDataCenter faqDataCenter = companion.getInstance();
                                JSONObject jSONObject = new JSONObject();
                                FeedbackCore.Companion feedbackCoreCompanion = FeedbackCore.Companion;
                                FeedbackConfig feedbackConfig = feedbackCoreCompanion.getInstance().getConfig();
                                try {
                                    jSONObject.put("lang", feedbackConfig.language);
                                    jSONObject.put("country", feedbackConfig.country);
                                    jSONObject.put("modelCode", "62006,62007");
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                Observable3 faqListRequest = FeedbackApiProxy.INSTANCE.getFAQList(jSONObject)
                                        .b(Schedulers.b())
                                        .c(new FaqListMapper(faqDataCenter, this));
                                Intrinsics.a((Object) faqListRequest, "FeedbackApiProxy.getFAQL\u2026       list\n            }");
                                faqListRequest
                                        .a(AndroidSchedulers.a())
                                        .b(new FaqListObserver(this));
                                return;
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(footerMissingId));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        JSONObject jSONObject = new JSONObject();
        FeedbackApiProxy.INSTANCE.checkNewMessage(jSONObject)
                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .b(new NewMessageStateObserver(this));
    }

    public final UserFaqListAdapter getListAdapter() {
        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
        if (userFaqListAdapter != null) {
            return userFaqListAdapter;
        }
        Intrinsics.a("listAdapter");
        throw null;
    }
}
