/*
 * Shows the current user's income records in a paged list that can be filtered by type through a
 * popup. loadIncomeData is the single request path: it fetches page pageNum for a type, replaces
 * the list on page 1 or appends otherwise, then advances pageNum. Swipe-refresh and type selection
 * reset pageNum to 1, and the scroll listener requests the next page near the end of the list.
 * isLoading and totalCount are shared between the listener and the response callbacks to skip
 * loads while one is running and to stop at the last record.
 */
package com.selvanex.teldedex.community.svip.wallet;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.community.common.model.CommonResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.WalletRequests;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.DimenUtils;
import unnamed.ImageScrollListener;
import unnamed.IncomeTypeAdapter;
import unnamed.IncomeTypeItem;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;
import unnamed.WalletIncomeAdapter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserIncomeDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView arrowView;
    private TextView typeView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    private PopupWindow popupWindow;
    private Disposable incomeDisposable;

    /**
     * Besides holding items, its status field (set to 0, 2 or 6 here) drives the footer row that
     * refreshLastItem redraws.
     */
    private WalletIncomeAdapter adapter;
    private int popupWidth;
    /**
     * Page to request next. It is advanced after each successful load, so after page 1 it is 2,
     * and reset to 1 by refresh or a type change.
     */
    int pageNum = 1; //当前页码
    private int pageSize = 20; //请求每页数量
    /**
     * True from request start until success or error; the scroll listener loads nothing while it
     * is set.
     */
    private boolean isLoading;
    private boolean loadingMore;
    /**
     * Total from the latest response; more pages are requested only while the item count is below
     * it.
     */
    private long totalCount; //记录当前总数
    /**
     * Current filter, reused by swipe-refresh and load-more. 0 matches the first entry of the type
     * popup.
     */
    int incomeType = 0; // 收益类型

    /**
     * 收益明细滚动监听
     */
    public ImageScrollListener scrollListener = new ImageScrollListener() {
        int lastVisiblePosition = 0;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            // Example with 20 items: last fully visible 16 gives 20-16=4, below 5, so loading may
            // proceed; 15 gives 5 and returns. When no item is fully visible the position is -1,
            // so the gap is itemCount+1.
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            if (isLoading || itemCount - lastVisiblePosition >= 5 || loadingMore) {
                return;
            }
            // 0: idle, 2: settling
            if (newState == 0) {
                // Offline: a toast is shown and the footer is set to status 0, with no request.
                boolean isNetAvailable = NetworkUtils.isNetworkAvailable(UserIncomeDetailsActivity.this, true);
                if (!isNetAvailable) {
                    ToastUtils.show(UserIncomeDetailsActivity.this, R.string.xiaoying_str_com_msg_network_inactive,
                            Toast.LENGTH_LONG);
                    adapter.status = 0;
                    adapter.refreshLastItem();
                } else {
                    if (!loadingMore) {
                        adapter.status = 2;
                        adapter.refreshLastItem();
                        // Example: 20 items with totalCount 35 requests the next page; 35 items
                        // with totalCount 35 set the footer to status 6.
                        if (itemCount < totalCount) {
                            loadingMore = false;
                            loadIncomeData(incomeType);
                        } else {
                            adapter.status = 6;
                            adapter.refreshLastItem();
                        }
                    } else {
                        loadingMore = true;
                    }
                }
            } else if (newState == 2) {
                // While the list is still settling, the footer shows status 2.
                adapter.status = 2;
                adapter.refreshLastItem();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_income_details);

        backButton = findViewById(R.id.svip_income_back);
        arrowView = findViewById(R.id.svip_income_arrow);
        typeView = findViewById(R.id.svip_income_type);
        refreshLayout = findViewById(R.id.svip_income_refresh);
        recyclerView = findViewById(R.id.svip_income_list);
        emptyView = findViewById(R.id.svip_income_empty_view);

        adapter = new WalletIncomeAdapter(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UserIncomeDetailsActivity.this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        arrowView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess replace the list instead of appending.
                pageNum = 1;
                loadIncomeData(incomeType);
            }
        });

        // First load: type 0 from page 1.
        loadIncomeData(0);
    }

    private void showTypePopup() {
        // The popup, its list and listener are built only on the first call and reused after that.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);

            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.comm_svip_income_pop, null, false);
            RecyclerView incomeTypeList = view.findViewById(R.id.income_type_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(UserIncomeDetailsActivity.this, 1, false);
            incomeTypeList.setLayoutManager(layoutManager);
            // This local adapter shadows the income list adapter field.
            IncomeTypeAdapter adapter = new IncomeTypeAdapter(this);
            incomeTypeList.setAdapter(adapter);
            adapter.listener = new IncomeTypeAdapter.OnTypeSelectedListener() {
                @Override
                public void onTypeSelected(String text, int type) {
                    // Stores the type so later refresh and load-more use it, then reloads from
                    // page 1 and closes the popup.
                    incomeType = type;
                    typeView.setText(text);
                    pageNum = 1;
                    loadIncomeData(type);
                    popupWindow.dismiss();
                }
            };

            // Five entries with types 0 to 4; only the first has its flag set to true.
            List<IncomeTypeItem> typeList = new ArrayList<>();
            typeList.add(new IncomeTypeItem(getString(R.string.viva_svip_income_type_all),
                    0, true));
            typeList.add(new IncomeTypeItem(getString(R.string.viva_svip_income_type_video),
                    1, false));
            typeList.add(new IncomeTypeItem(getString(R.string.xiaoying_str_svip_withdraw_btn_title),
                    2, false));
            typeList.add(new IncomeTypeItem(getString(R.string.viva_svip_income_type_activity),
                    3, false));
            typeList.add(new IncomeTypeItem(getString(R.string.viva_svip_income_type_model),
                    4, false));
            adapter.setDataList(typeList);
            adapter.notifyDataSetChanged();

            popupWindow.setContentView(view);
        }
        show(typeView);
    }

    /**
     * Sets up the popup on every call. A null anchor centres it on the decor view; otherwise it is
     * placed just below the anchor.
     */
    public void show(View view) {
        popupWidth = DimenUtils.dpToPx(106);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        if (view == null) {
            View contentView = getWindow().getDecorView();
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1]
                    + view.getHeight());
            popupWindow.getContentView().setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupWindow.getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup's left edge sits (106 - 59) = 47 dp left of the anchor's centre, and its
            // top 10 px below the anchor's bottom, both in screen coordinates.
            int x = anchorRect.centerX() - (popupWidth - DimenUtils.dpToPx(59));
            int y = anchorRect.bottom + 10;
            popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, y);
        }
    }

    /**
     * Without a network only a toast is shown. No request is made and the refresh indicator is
     * stopped.
     */
    public final void loadIncomeData(int type) {
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(UserIncomeDetailsActivity.this, true);
            if (!isNetAvailable) {
                ToastUtils.show(UserIncomeDetailsActivity.this, R.string.xiaoying_str_com_msg_network_inactive,
                        Toast.LENGTH_LONG);
                refreshLayout.setRefreshing(false);
            } else {
                // Online: shows the spinner and marks loading, runs the request on the io
                // scheduler and delivers the result on the main thread.
                refreshLayout.setRefreshing(true);
                isLoading = true;
                // pageNum is read now, so changing it before the response arrives does not change
                // which page was asked for.
                WalletRequests.getIncomeDetails(UserServiceProxy.getUserId(), pageSize, pageNum, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so onDestroy can dispose the pending request.
                                incomeDisposable = d;
                            }

                            @Override
                            public void onSuccess(Object value) {
                                CommonResponseResult data = (CommonResponseResult) value;
                                // totalCount is refreshed from every response, not just the first
                                // page.
                                totalCount = data.count;

                                // Page 1 replaces the list. Null or empty data shows the empty
                                // view and hides the list.
                                if (pageNum == 1) {
                                    if (data.data != null && ((List) data.data).size() > 0) {
                                        adapter.setDataList((List)data.data);
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }

                                } else {
                                    // Later pages are appended into the adapter's items, or become
                                    // the items if there is no list yet.
                                    BaseRecyclerAdapter baseAdapter = adapter;
                                    List newData = (List) data.data;
                                    List dataList = baseAdapter.items;
                                    if (dataList == null) {
                                        baseAdapter.items = newData;
                                    } else {
                                        dataList.addAll(newData);
                                    }
                                    // Example: count 35 with 20 items sets status 0; count 35 with
                                    // 35 items sets status 6.
                                    if (data.count > adapter.getItemCount()) {
                                        adapter.status = 0;
                                    } else {
                                        adapter.status = 6;
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // Advanced after every success, including page 1, so the next
                                // load-more asks for the following page.
                                pageNum++;
                                isLoading = false;
                                refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure pageNum is not advanced, so a retry asks for the same
                                // page. The empty view replaces the list even if earlier pages
                                // were shown.
                                isLoading = false;
                                refreshLayout.setRefreshing(false);
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        });
            }
    }

    @Override
    protected void onDestroy() {
        if (incomeDisposable != null) {
            // Disposing stops a pending response from touching views after the activity is gone.
            incomeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(arrowView)) {
            showTypePopup();
        } else if (v.equals(typeView)) {
            showTypePopup();
        }
    }
}
