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
        View inflate = getLayoutInflater().inflate(R.layout.qv_faq_act_main, (ViewGroup) null, false);
        int i = R.id.btnBack;
        String missingId = "btnBack";
        AppCompatImageView imageView = (AppCompatImageView) inflate.findViewById(i);
        if (imageView != null) {
            i = R.id.layoutTitle;
            missingId = "layoutTitle";
            View findViewById = inflate.findViewById(i);
            if (findViewById != null) {
                i = R.id.recyclerView;
                missingId = "recyclerView";
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(i);
                if (recyclerView != null) {
                    i = R.id.tvTitle;
                    missingId = "tvTitle";
                    TextView textView = (TextView) inflate.findViewById(i);
                    if (textView != null) {
                        Intrinsics.areEqual((Object) (binding = new FaqActMainBinding((ConstraintLayout) inflate, imageView, findViewById, recyclerView, textView)), "QvFaqActMainBinding.inflate(layoutInflater)");
                        setContentView(binding.root);
                        if (Build.VERSION.SDK_INT >= 21) {
                            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                            if (Build.VERSION.SDK_INT >= 23) {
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
                        FaqActMainBinding binding2 = this.binding;
                        RecyclerView recyclerView2 = binding2.recyclerView;
                        Intrinsics.areEqual((Object) recyclerView2, "binding.recyclerView");
                        recyclerView2.setLayoutManager(new LinearLayoutManager(UserFaqAct.this, 1, false));
                        this.listAdapter = new UserFaqListAdapter(new ArrayList());
                        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
                        userFaqListAdapter.bindToRecyclerView(binding2.recyclerView);
                        binding2.recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new ItemSpacingDecoration(this));
                        View inflate2 = getLayoutInflater().inflate(R.layout.qv_faq_list_feedback_item, (ViewGroup) null, false);
                        int i2 = R.id.tvTitle;
                        String footerMissingId = "tvTitle";
                        AppCompatTextView appCompatTextView = (AppCompatTextView) inflate2.findViewById(i2);
                        if (appCompatTextView != null) {
                            i2 = R.id.viewNewFlag;
                            footerMissingId = "viewNewFlag";
                            View findViewById2 = inflate2.findViewById(i2);
                            if (findViewById2 != null) {
                                Intrinsics.areEqual((Object) (footViewBinding = new FaqListFeedbackItemBinding((ConstraintLayout) inflate2, appCompatTextView, findViewById2)), "QvFaqListFeedbackItemBin\u2026g.inflate(layoutInflater)");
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
                                Single faqListRequest = FeedbackApiProxy.INSTANCE.getFAQList(jSONObject)
                                        .subscribeOn(Schedulers.io())
                                        .map(new FaqListMapper(faqDataCenter, this));
                                Intrinsics.areEqual((Object) faqListRequest, "FeedbackApiProxy.getFAQL\u2026       list\n            }");
                                faqListRequest
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new FaqListObserver(this));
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewMessageStateObserver(this));
    }

    public final UserFaqListAdapter getListAdapter() {
        UserFaqListAdapter userFaqListAdapter = this.listAdapter;
        if (userFaqListAdapter != null) {
            return userFaqListAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
        throw null;
    }
}
