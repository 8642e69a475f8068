/*
 * Shows GIF entries in a three-column staggered grid under a search box, fetching lists through
 * OnlineTemplateManager. A search action switches the adapter's list mode, resets the manager's
 * search state and sends the keyword. Search results, and further pages requested when a scroll
 * starts, come back through callbacks that post messages to UiHandler, which applies them to the
 * adapter on the handler's thread. Tapping an item downloads it, draws progress into that row and,
 * once finished, may mark it selected and report the file to the TabCallback given to setCallback.
 * Keyboard hiding is driven by the back key, scroll drags, search actions and ToggleFlag events
 * from the default EventBus, which the panel registers with during construction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.editorx.board.effect.collage.GifAdapter;
import com.selvanex.teldedex.editorx.widget.UKeyBackEditText;
import com.selvanex.teldedex.editorx.widget.magic.RoundProgressView;
import com.selvanex.teldedex.template.entity.GifInfo;
import com.selvanex.teldedex.template.online.OnlineTemplateManager;
import com.selvanex.teldedex.template.online.TemplateDownloadCallback;
import com.selvanex.teldedex.template.online.TemplateListCallback;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class GifSearchPanel extends LinearLayout {
    OnlineTemplateManager templateLoader;
    GifAdapter gifAdapter;
    LinearLayout loadingView;
    private RecyclerView recyclerView;
    private UKeyBackEditText searchEdit;
    private ImageView searchIcon;
    private EditorHost panel;
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * panel; it holds the panel only weakly, so queued messages don't keep it in memory.
     */
    private UiHandler handler = new UiHandler(this);
    /**
     * Stays null until setCallback is called; while null, finished downloads neither change the
     * selection nor notify anyone.
     */
    private EffectTabAdapter.TabCallback callback;
    private EffectInfoHolder templateHost;
    Context context;

    /**
     * The hosts are stored before init() because setGifAdapter hands templateHost and panel to the
     * adapter, and the listeners read panel.
     */
    public GifSearchPanel(Context context, EditorHost panel, EffectInfoHolder effectInfoHolder) {
        super(context);
        this.templateHost = effectInfoHolder;
        this.panel = panel;
        init();
    }

    private void init() {
        this.context = this.getContext();
        // Attaching to this panel lets the findViewById calls below find views in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.editorx_collage_rlv_gif_view, this, true);

        context = this.getContext();
        this.recyclerView = this.findViewById(R.id.recycler_choose_gif);
        this.loadingView = this.findViewById(R.id.layout_loading);
        this.searchEdit = this.findViewById(R.id.btn_search_gif);
        this.searchIcon = this.findViewById(R.id.iv_search);
        //网络数据
        this.templateLoader = OnlineTemplateManager.getInstance();
        // With gifAdapter still null, this builds the adapter, grid and item listener once; later
        // calls only replace its data.
        setGifAdapter(new ArrayList<>());

        searchEdit.setKeyBackListener(new UKeyBackEditText.KeyBackListener() {
            @Override
            public void onKeyBack() {
                hideSearchKeyboard(true);
            }
        });
        searchEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the host is expanded, a touch makes the edit focusable again
                // (hideSearchKeyboard(true) turns that off) and opens the keyboard. Otherwise the
                // current status, false here, is passed to setExpanded. Returning false leaves the
                // touch to the edit's own handling.
                if (panel.getExpandStatus()) {
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    searchEdit.requestFocus();
                    searchEdit.findFocus();
                    KeyboardUtils.show(searchEdit);
                } else {
                    panel.setExpanded(panel.getExpandStatus());
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Passing false hides the keyboard but leaves focus and focusability alone.
                    hideSearchKeyboard(false);
                    if (!NetworkUtils.isNetworkConnected(context, true)) {
                        ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                    } else {

                        //重置
                        if (null != gifAdapter) {
                            // Switches the adapter to list mode 1002 before any result arrives, so
                            // later UI_SHOW_GIF_SERVER pages take the 1002 branch in UiHandler.
                            gifAdapter.switchList(1002);
                        }
                        // Runs on every search action, even when the keyword then turns out to be
                        // empty.
                        templateLoader.initSearch();
                        Editable editable = searchEdit.getText();
                        String keyword = editable == null ? "" : editable.toString();
                        // An empty keyword ends here: the mode has already been switched, but no
                        // request is sent and the loading view stays as it was.
                        if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                            if (!loadingView.isShown()) {
                                loadingView.setVisibility(VISIBLE);
                            }
                            templateLoader.search(keyword, new TemplateListCallback(){
                                @Override
                                public void onTemplateLoaded(GifInfo templateInfo) {

                                }
                                @Override
                                public void onTemplatesLoaded(List<GifInfo> list) {
                                    // Results go through the handler rather than straight into the
                                    // adapter, so the adapter is always changed on the handler's
                                    // thread.
                                    handler.sendMessage(handler.obtainMessage(UI_SHOW_GIF_SEARCH_CONTENT, list));
                                }
                            });

                        }

                    }
                }
                return false;
            }
        });

        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text switches back to list mode 1001 and shows the search icon
                // again; the adapter's data is left as it is. Any text hides the icon.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    //展示
                    if (null != gifAdapter) {
                        gifAdapter.switchList(1001);
                    }
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each scroll start asks the manager for another page, which arrives through
        // templateListener as UI_SHOW_GIF_SERVER. A drag while the host is expanded hides the
        // keyboard and drops focus.
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollStarted() {
                super.onScrollStarted();
                if (templateLoader != null) {
                    templateLoader.loadMore(templateListener);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (panel.getExpandStatus()) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideSearchKeyboard(true);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollStarted() {
                super.onScrollStarted();
                if (templateLoader != null) {
                    templateLoader.loadMore(templateListener);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (panel.getExpandStatus()) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideSearchKeyboard(true);
                    }
                }
            }
        });

        // Lets ToggleFlag events posted on the default bus reach onHideKeyBoardEvent on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    private void setGifAdapter(List<GifInfo> tpList) {
        if (null == this.gifAdapter) {
            gifAdapter = new GifAdapter(tpList, context, templateHost, panel);

            // GAP_HANDLING_NONE leaves gap fixing to the listener below, which calls
            // invalidateSpanAssignments on every scroll state change.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            // Spacing of 2 dp, converted to pixels for this screen's density.
            recyclerView.addItemDecoration(new GifAdapter.SpacingItemDecoration(DimenUtils.dp2px(context, 2.0f)));
            gifAdapter.bindToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    layoutManager.invalidateSpanAssignments(); //防止item交错
                }
            });

            gifAdapter.itemListener = new GifAdapter.ItemListener() {
                @Override
                public void onItemClick(int position, GifInfo item) {
                    // The position captured at click time locates the row's progress view. When
                    // getViewByPosition finds no view for it, only item.downloadProgress records
                    // the progress.
                    templateLoader.download(context, item, new TemplateDownloadCallback() {
                        @Override
                        public void onStart() {
                            Log.d("GifDownload", "progress start");
                        }

                        @Override
                        public void onProgress(int progress, String path) {
                            item.downloadProgress = progress;
                            RoundProgressView progressView = (RoundProgressView) gifAdapter.getViewByPosition(position, R.id.progress_download);
                            if (progressView != null) {
                                progressView.setVisibility(View.VISIBLE);
                                progressView.setProgress(progress);
                                Log.d("GifDownload", "progress:" + progress + "---url:" + path + "---index:" + position);
                            }
                        }

                        @Override
                        public void onFinished(String filePath) {
                            Log.d("GifDownload", "progress finish");
                            //模版下载完成
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //隐藏进度
                                    RoundProgressView progressView = (RoundProgressView) gifAdapter.getViewByPosition(position, R.id.progress_download);
                                    if (progressView != null) {
                                        progressView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressView != null) {
                                                    progressView.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                    //更新选中
                                    if (null != callback) {
                                        LatestData latestData = new LatestData(TemplateMode.Cloud);
                                        latestData.templateCode = item.templateCode;
                                        latestData.filePath = filePath;
                                        if (panel.getPageAdapter() instanceof EffectTabAdapter) {
                                            EffectTabAdapter tabAdapter = (EffectTabAdapter) panel.getPageAdapter();
                                            // Selection and the callback happen only when the
                                            // callback is set, the page adapter is an
                                            // EffectTabAdapter, and its filterKey is non-empty and
                                            // equal to this item's templateCode. Otherwise the
                                            // download ends with just the progress view hidden.
                                            if (!TextUtils.isEmpty(tabAdapter.filterKey) && tabAdapter.filterKey.equals(item.templateCode)) {
                                                templateHost.setName(item.templateCode);
                                                gifAdapter.setSelectedPosition(position);
                                                // The third argument, 2, is the same one
                                                // onDownloaded passes.
                                                callback.onSelected(filePath, latestData, 2);
                                            }
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailed() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // -1 is the value written on failure; rebinding the row lets
                                    // the adapter show that state.
                                    item.downloadProgress = -1;
                                    gifAdapter.notifyItemChanged(position);
                                }
                            });

                        }
                    }, handler);
                }

                @Override
                public void onDownloaded(String path, String code) {
                    if (null != callback) {
                        LatestData latestData = new LatestData(TemplateMode.Cloud);
                        latestData.templateCode = code;
                        latestData.filePath = path;
                        callback.onSelected(path, latestData, 2);
                    }
                }
            };
        } else {
            // Later calls replace the shown list and rebind every row.
            gifAdapter.setNewData(tpList);
            gifAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Message codes: UI_SHOW_GIF_SERVER carries pages from loadMore through templateListener;
     * UI_SHOW_GIF_SEARCH_CONTENT carries search results.
     */
    private static final int UI_SHOW_GIF_SERVER = 0x1001;
    private static final int UI_SHOW_GIF_SEARCH_CONTENT = 0x1002;

    static final class UiHandler extends Handler {
        private WeakReference<GifSearchPanel> mPanelRef;

        UiHandler(GifSearchPanel panel) {
            mPanelRef = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            // A panel that has already been collected makes the message a no-op.
            final GifSearchPanel panel = mPanelRef.get();
            if (null == panel) {
                return;
            }
            switch (msg.what) {
                case UI_SHOW_GIF_SERVER:
                    panel.loadingView.setVisibility(View.GONE);
                    if (null != panel.gifAdapter) {
                        GifAdapter adapter = panel.gifAdapter;
                        List<GifInfo> list = (List<GifInfo>) msg.obj;
                        if (list != null) {
                            // Pages are appended. In mode 1001 empty pages are skipped; in mode
                            // 1002 an empty page still triggers a zero-length insert; any other
                            // mode drops the page. Example: 30 rows shown and a page of 10 makes
                            // the data 40 long, so the insert range starts at 40 - 10 = 30 with
                            // count 10.
                            int listMode = adapter.listMode;
                            if (1001 == listMode) {
                                if (list.size() > 0) {
                                    adapter.getData().addAll(list);
                                    adapter.notifyItemRangeInserted(adapter.getData().size() - list.size(), list.size());
                                }
                            } else if (1002 == listMode) {
                                adapter.getData().addAll(list);
                                adapter.notifyItemRangeInserted(adapter.getData().size() - list.size(), list.size());
                            }
                        }
                    }
                    break;
                case UI_SHOW_GIF_SEARCH_CONTENT:
                    panel.loadingView.setVisibility(View.GONE);
                    if (null != panel.gifAdapter) {
                        GifAdapter adapter = panel.gifAdapter;
                        List<GifInfo> list = (List<GifInfo>) msg.obj;
                        if (list != null) {
                            // Unlike UI_SHOW_GIF_SERVER, this replaces what is shown. A null list
                            // leaves the old data, though the loading view is hidden either way.
                            adapter.remoteList = list;
                            // mData and remoteList now point to the same list, so pages appended
                            // to mData later also grow remoteList.
                            adapter.setNewData(adapter.remoteList);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before init()
     * installs the scroll listeners that pass it to loadMore.
     */
    TemplateListCallback templateListener = new TemplateListCallback() {
        @Override
        public void onTemplateLoaded(GifInfo templateInfo) {
        }

        @Override
        public void onTemplatesLoaded(List<GifInfo> list) {
            handler.sendMessage(handler.obtainMessage(UI_SHOW_GIF_SERVER, list));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onHideKeyBoardEvent(ToggleFlag event) {
        hideSearchKeyboard(event.enabled);
    }

    public final void releaseGifs() {
        if (null != this.gifAdapter) {
            this.gifAdapter.release();
        }
    }

    /**
     * With true, the edit also loses focusability, so typing again needs a touch while the host is
     * expanded, which restores it.
     */
    public final void hideSearchKeyboard(boolean isClearSearchEditFocus) {
        KeyboardUtils.hide(searchEdit);
        if (isClearSearchEditFocus) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
        }
    }

    /**
     * Rebinds every row, including selection and progress state.
     */
    public final void refreshGifs() {
        if (null != this.gifAdapter) {
            //如有合适的重绘条件则重绘 此处先全量刷新
            this.gifAdapter.notifyDataSetChanged();
        }
    }

    public final void setCallback(EffectTabAdapter.TabCallback callback) {
        this.callback = callback;
    }
}
