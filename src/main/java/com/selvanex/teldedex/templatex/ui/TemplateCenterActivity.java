/*
 * Shows the template center, a vertical list whose adapter is filled by three separate loads:
 * header items from ItemCache, a banner list, and template center data requested for every
 * template type. Each load runs off the main thread and adds its Disposable to one
 * CompositeDisposable. onDestroy clears that set along with queued Handler posts, so no late
 * result reaches the adapter. Banners come from a remote delivery request, fall back to the banner
 * service's stored list when the answer is empty or the request fails, and are sorted by orderNum
 * before display. Scroll listeners fade the title text and hide an optional footer banner at the
 * end of the list, and a child result of 32768 closes this screen.
 */
package com.selvanex.teldedex.templatex.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.banner.BannerInfo;
import com.selvanex.teldedex.router.banner.BannerResult;
import com.selvanex.teldedex.router.banner.IBannerService;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.TemplateStatistics;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateCenterAdapter;
import com.selvanex.teldedex.templatex.view.TitleView;
import com.selvanex.mobile.platform.template.api.TemplateVmsHttpRequests;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigRepository;
import unnamed.AppConfigUtil;
import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.DeliveryRequestFunc;
import unnamed.DisplayUtils;
import unnamed.ItemData;
import unnamed.DebugLogger;
import unnamed.RewardAdManager;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class TemplateCenterActivity extends BaseActivity {
    /**
     * Created on the main thread, so posts run on the main looper; it delivers template center
     * responses to the adapter, and its queue is emptied in onDestroy.
     */
    private Handler handler = new Handler();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TitleView titleView;
    private TemplateCenterAdapter adapter;
    /**
     * One animator is created lazily and reused for every fade. It always runs a fraction from 0
     * to 1, and the update listener maps that fraction onto fromAlpha..toAlpha.
     */
    private ValueAnimator alphaAnimator;
    private float fromAlpha;
    private float toAlpha;
    private float currentAlpha = 0.0f;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with result code 32768 makes this screen finish as well;
        // every other result is ignored.
        if (resultCode == 32768) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the three loads and dropping queued handler posts keeps a late response from
        // updating the adapter of a destroyed activity.
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.templatex_act_center);
        TemplateStatistics.trackCreatePageSource();
        titleView = findViewById(R.id.title_view);
        titleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TemplateCenterActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateCenterAdapter();
        // Every tap opens the package screen with START_EDIT set. The group code is added only
        // when the tapped item carries data, so a null data item launches with just the model code
        // and the source.
        adapter.setListener(new TemplateCenterAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(TemplateType modelCode, TemplateCenterResponse.Data data, String from) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL_CODE", modelCode);
                bundle.putBoolean("START_EDIT", true);
                if (data != null) {
                    bundle.putString("TEMPLATE_GROUP_CODE", data.groupCode);
                }
                bundle.putString("TEMPLATE_FROM", from);
                TemplateXRouter.launchPackage(TemplateCenterActivity.this, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the last state that was applied, starting false to match the title's initial
            // alpha of 0, so a fade starts only when the computed state changes, not on every
            // scroll event.
            private boolean get = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // True once position 0 is no longer the first visible item. For example, scrolling
                // until item 2 is first gives true and fades the title to 1, and scrolling back to
                // the top gives false and fades it to 0.
                boolean headerVisible = firstVisibleItem != 0;
                if (get != headerVisible) {
                    get = headerVisible;
                    if (alphaAnimator == null) {
                        alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        alphaAnimator.setDuration(200);
                        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fraction = (float) animation.getAnimatedValue();
                                currentAlpha = fromAlpha + fraction * (toAlpha - fromAlpha);
                                titleView.textView.setAlpha(currentAlpha);
                            }
                        });
                    }
                    // Cancelling before the restart lets a quick reversal begin from the alpha
                    // reached so far: if a fade in stopped at 0.4, the fade out runs from 0.4 to
                    // 0.
                    if (alphaAnimator.isRunning()) {
                        alphaAnimator.cancel();
                    }
                    fromAlpha = currentAlpha;
                    toAlpha = headerVisible ? 1.0f : 0.0f;
                    alphaAnimator.start();
                }
            }
        });
        loadContent();

        AppConfigUtil.init();
        // createBannerView may return null, and then no footer view, extra padding or visibility
        // listener is set up.
        View footerBannerView = AppConfigUtil.createBannerView((Context) this);
        if (footerBannerView != null) {
            ViewGroup rlContainer = findViewById(R.id.rlContainer);
            rlContainer.addView(footerBannerView);
            // Reading the params after addView gives the container's RelativeLayout params that
            // the cast needs; the banner is then pinned bottom-center, 30dp above the edge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerBannerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dipToPixelsInt(30));
            // A bottom padding of 64dp with clipToPadding off lets the last rows scroll up above
            // the banner while items still draw in the padded area behind it.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DisplayUtils.dipToPixelsInt(64));
            recyclerView.setClipToPadding(false);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    // The banner is hidden only while the final adapter position is visible, so it
                    // never covers the last row; with 10 items it disappears when position 9
                    // shows.
                    if (lastVisibleItemPosition == itemCount - 1) {
                        footerBannerView.setVisibility(View.GONE);
                    } else {
                        footerBannerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        RewardAdManager.getAdManager().preload();
    }

    /**
     * Starts three independent loads that can finish in any order. Each calls its own adapter
     * setter: setHeaderItems, setBannerList or setData.
     */
    private void loadContent() {
        //header
        Single.just(true).subscribeOn(Schedulers.io()).map(new Function<Boolean, List<ItemData>>() {
            @Override
            public List<ItemData> apply(Boolean aBoolean) throws Exception {
                // Read on an io thread and delivered on the main thread; an error is only printed
                // and leaves the header items unset.
                return ItemCache.getItems();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<ItemData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);

            }

            @Override
            public void onSuccess(List<ItemData> itemData) {
                adapter.setHeaderItems(itemData);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
        //banner
        String lang = ClickThrottle.getLanguage();
        String countryCode = AppStateModel.getInstance().getCountryCode();
        String channel = ClickThrottle.getChannel();
        String uid = UserServiceProxy.getUserId();
        // The request uses "11", the same value later passed to getBannerInfo when cached banners
        // are read, together with the current language, country, channel and user id.
        DeliveryRequestFunc requestBody = new DeliveryRequestFunc("0", lang, countryCode, "11", channel, uid);
        AppConfigRepository.createApiProxy().flatMap(requestBody).subscribeOn(Schedulers.io())
                .map(new Function<List<BannerResult>, List<BannerInfo>>() {
                    @Override
                    public List<BannerInfo> apply(List<BannerResult> arrBannerInfo) {
                        List<BannerInfo> list;
                        // An empty remote list falls back to the stored banners. That result is
                        // null when no banner service is registered, and sortBanners turns the
                        // null into an empty list.
                        if (arrBannerInfo.size() == 0) {
                            list = loadCachedBanners();
                        } else {
                            list = new ArrayList<>();
                            for (int i = 0; i < arrBannerInfo.size(); i++) {
                                BannerInfo info = new BannerInfo();
                                BannerResult result = arrBannerInfo.get(i);
                                info.id = result.id;
                                info.pageType = result.pageType;
                                info.orderNum = result.orderNum;
                                info.contentType = result.contentType;
                                info.strContentTitle = result.contentTitle;
                                info.strDesc = result.desc;
                                if (result.event != null) {
                                    info.strContentUrl = result.event.contentUrl;
                                    if (result.event.todoEvent != null) {
                                        info.todoType = result.event.todoEvent.todoCode;
                                        info.strTodoContent = result.event.todoEvent.todoContent;
                                    }
                                }
                                list.add(info);
                            }
                        }
                        // Both branches go through sortBanners, so the list that reaches onSuccess
                        // is always ordered by orderNum.
                        return sortBanners(list);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BannerInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onSuccess(List<BannerInfo> arrBannerInfo) {
                        DebugLogger.log("banner ==> " + new Gson().toJson(arrBannerInfo));
                        adapter.setBannerList(arrBannerInfo);
                        // The sorted list is handed to the banner service's saveBanner only when a
                        // service is registered; without one, saving is skipped.
                        IBannerService service = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IBannerService.class);
                        if (service != null) {
                            service.saveBanner(getApplicationContext(), arrBannerInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // After a failed request the stored banners are shown instead, sorted the
                        // same way; a missing service gives an empty list rather than null.
                        List<BannerInfo> list = sortBanners(loadCachedBanners());
                        DebugLogger.log("cache banner ==> " + new Gson().toJson(list));
                        adapter.setBannerList(list);
                    }
                });

        //center query
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only printed, and the request is still sent with the
        // fields added before the failure.
        try {
            jsonObject.put("countryCode", AppStateModel.getInstance().getCountryCode());
            jsonObject.put("lang", ClickThrottle.getLanguage());
            // models is one comma-joined string holding every TemplateType value, so a single
            // request covers all types; only the first page of 10 is asked for.
            jsonObject.put("models", buildModelsParam());
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TemplateVmsHttpRequests.fetchTemplateCenter(jsonObject)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((TemplateCenterResponse) o);
                    }

                    public void onResponse(final TemplateCenterResponse response) {
                        // Posting through the handler moves the adapter update onto the main
                        // thread whatever thread onNext runs on, since this chain sets no
                        // observeOn. A post still queued when onDestroy runs is dropped.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(response.data);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns null when no banner service is registered. Otherwise it returns the service's
     * banners for 11, with a null result replaced by an empty list.
     */
    private List<BannerInfo> loadCachedBanners() {
        List<BannerInfo> retValue;
        IBannerService service = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IBannerService.class);
        if (service == null) {
            return null;
        }
        retValue = service.getBannerInfo(getApplicationContext(), 11);
        if (retValue == null) {
            retValue = new ArrayList<>();
        }
        return retValue;
    }

    /**
     * Orders banners by ascending orderNum and puts null entries first; for example, orderNums 5,
     * 2, 9 sort to 2, 5, 9. Equal orderNums compare as 0, and Collections.sort is stable, so tied
     * banners keep their incoming order.
     */
    static class BannerOrderComparator implements Comparator<BannerInfo> {
        private BannerOrderComparator() {}

        public int compareBanners(BannerInfo o1, BannerInfo o2) {
            BannerInfo run = o1;
            BannerInfo run1 = o2;
            // Two nulls compare equal, and a null sorts before any non-null banner; the mirrored
            // case returns 1.
            if (run == null) {
                return run1 == null ? 0 : -1;
            }
            if (run1 == null) {
                return 1;
            }
            if (run.orderNum == run1.orderNum) {
                return 0;
            }
            return run.orderNum > run1.orderNum ? 1 : -1;
        }

        @Override
        public int compare(BannerInfo object, BannerInfo anotherObject) {
            return compareBanners(object, anotherObject);
        }
    }

    /**
     * Sorts in place and returns the same list instance. A null list gives a new empty list.
     */
    private List<BannerInfo> sortBanners(List<BannerInfo> arrInfoList) {
        if (arrInfoList == null) {
            return new ArrayList<>();
        }
        Collections.sort(arrInfoList, new BannerOrderComparator());
        return arrInfoList;
    }

    /**
     * Joins the getValue() of each TemplateType in declaration order, separated by commas; for
     * example, values a, b and c give "a,b,c". With no constants the string stays empty and the
     * trim is skipped.
     */
    private static String buildModelsParam() {
        StringBuilder builder = new StringBuilder();
        TemplateType[] models = TemplateType.values();
        for (TemplateType model : models) {
            builder.append(model.getValue()).append(",");
        }
        String param = builder.toString();
        // builder.length() equals param.length() at this point, so exactly the trailing comma is
        // removed.
        if (param.endsWith(",")) {
            param = param.substring(0, builder.length() - 1);
        }
        return param;
    }
}
