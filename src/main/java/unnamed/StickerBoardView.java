/*
 * Grid of downloadable GIF stickers with a search box. OnlineTemplateManager supplies pages of
 * GifInfo: the scroll listeners request paging and the keyboard's search action starts searches.
 * Their callbacks hand each list to GifHandler, which updates StickerGifAdapter on the main
 * thread. Tapping an item downloads it and shows the progress in its cell, and the downloaded path
 * goes to the EffectThumbListener set by setCallback; a local file pick goes there directly.
 * Keyboard focus follows the expand state of EditorHost, and a ToggleFlag event on EventBus hides
 * the keyboard.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.sticker.StickerGifAdapter;
import com.selvanex.teldedex.editorx.widget.UKeyBackEditText;
import com.selvanex.teldedex.template.entity.GifInfo;
import com.selvanex.teldedex.template.online.OnlineTemplateManager;
import com.selvanex.teldedex.template.online.TemplateDownloadCallback;
import com.selvanex.teldedex.template.online.TemplateListCallback;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StickerBoardView extends LinearLayout {

    Context context;

    private RecyclerView gifRecycler;
    LinearLayout loadingLayout;
    private UKeyBackEditText searchEdit;
    private ImageView searchIcon;

    /**
     * Created at field initialization, before the constructor body runs, so the listeners built in
     * the constructor can post to it.
     */
    private GifHandler messageHandler = new GifHandler(this);

    /**
     * Message codes for GifHandler: the cloud code appends a page to the adapter, and the search
     * code replaces its data.
     */
    private static final int CLOUD_TEMPLATE_GIF_LIST_CALLBACK_EVENT = 4097;
    private static final int SEARCH_TEMPLATE_GIF_LIST_CALLBACK_EVENT = 4098;

    // display modes of the gif adapter
    private static final int MODE_CLOUD = 1001;
    private static final int MODE_SEARCH = 1002;

    private EditorHost expandHelper;
    private EffectInfoHolder stickerListener;

    StickerGifAdapter gifAdapter;
    private EffectThumbListener callback;

    /**
     * Delivers list results to the adapter on the handler's thread. It holds the board only weakly
     * so queued messages don't keep a detached view alive, and once the board is collected its
     * messages are dropped.
     */
    static final class GifHandler extends Handler {

        private WeakReference<StickerBoardView> boardRef;

        GifHandler(StickerBoardView view) {
            boardRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            StickerBoardView board = boardRef.get();
            if (board == null) {
                return;
            }
            switch (msg.what) {
                case CLOUD_TEMPLATE_GIF_LIST_CALLBACK_EVENT:
                    board.loadingLayout.setVisibility(View.GONE);
                    if (board.gifAdapter != null) {
                        StickerGifAdapter two = board.gifAdapter;
                        List<GifInfo> list = (List<GifInfo>) msg.obj;
                        if (list != null) {
                            // A page is appended at the end in both modes. For example, 12 items
                            // plus a page of 6 notifies an insert of 6 items at position 12. Cloud
                            // mode skips empty pages, while search mode appends them with a count
                            // of zero.
                            if (MODE_CLOUD == two.currentMode) {
                                if (list.size() > 0) {
                                    two.getData().addAll(list);
                                    two.notifyItemRangeInserted(two.getData().size() - list.size(), list.size());
                                }
                            } else if (MODE_SEARCH == two.currentMode) {
                                two.getData().addAll(list);
                                two.notifyItemRangeInserted(two.getData().size() - list.size(), list.size());
                            }
                        }
                    }
                    return;
                case SEARCH_TEMPLATE_GIF_LIST_CALLBACK_EVENT:
                    board.loadingLayout.setVisibility(View.GONE);
                    if (board.gifAdapter != null) {
                        StickerGifAdapter two = board.gifAdapter;
                        List<GifInfo> list = (List<GifInfo>) msg.obj;
                        if (list != null) {
                            // A search result replaces the adapter's whole list, so a new search
                            // starts from its own first page.
                            two.cloudList = list;
                            two.setNewData(two.cloudList);
                            two.notifyDataSetChanged();
                        }
                    }
                    return;
            }
        }
    }

    public StickerBoardView(Context context, EditorHost expandHelper, EffectInfoHolder stickerListener) {
        super(context);
        this.stickerListener = stickerListener;
        this.expandHelper = expandHelper;
        View auto = LayoutInflater.from(context).inflate(R.layout.editorx_collage_rlv_gif_view, this, true);
        this.context = context;
        gifRecycler = (RecyclerView) auto.findViewById(R.id.recycler_choose_gif);
        loadingLayout = (LinearLayout) auto.findViewById(R.id.layout_loading);
        searchEdit = (UKeyBackEditText) auto.findViewById(R.id.btn_search_gif);
        searchIcon = (ImageView) auto.findViewById(R.id.iv_search);

        // The context is read again from the inflated view, overwriting the one passed in.
        this.context = auto.getContext();
        // Assigned before any listener below can run, since they all call templateHelper.
        this.templateHelper = OnlineTemplateManager.getInstance();

        setGifAdapter(new ArrayList<>());

        searchEdit.setKeyBackListener(new UKeyBackEditText.KeyBackListener() {

            @Override
            public final void onKeyBack() {
                hideKeyboard(true);
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // While the board is collapsed, the touch only goes to expandHelper. Once it is
                // expanded, focus is re-enabled here, because hideKeyboard(true) makes the box
                // unfocusable. Returning false lets the text box handle the touch as usual.
                if (!expandHelper.getExpandStatus()) {
                    expandHelper.setExpanded(expandHelper.getExpandStatus());
                } else {
                    searchEdit.setFocusable(true);
                    searchEdit.setFocusableInTouchMode(true);
                    searchEdit.requestFocus();
                    searchEdit.findFocus();
                    KeyboardUtils.show(searchEdit);
                }
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard hides but the box keeps focus; without a network only a toast
                    // shows, and the mode stays as it was.
                    hideKeyboard(false);
                    if (NetworkUtils.isNetworkAvailable(StickerBoardView.this.context, true)) {
                        if (gifAdapter != null) {
                            // The mode switches to search and initSearch runs even when the
                            // keyword is empty, though no request is sent in that case.
                            gifAdapter.setMode(MODE_SEARCH);
                        }
                        templateHelper.initSearch();
                        String keyword;
                        Editable edit = searchEdit.getText();
                        if (edit == null) {
                            keyword = "";
                        } else {
                            keyword = edit.toString();
                        }
                        if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                            // The loading layout stays visible until GifHandler receives the
                            // result and hides it.
                            if (!loadingLayout.isShown()) {
                                loadingLayout.setVisibility(View.VISIBLE);
                            }
                            templateHelper.search(keyword, new TemplateListCallback() {
                                @Override
                                public final void onTemplateLoaded(GifInfo template) {

                                }

                                @Override
                                public final void onTemplatesLoaded(List<GifInfo> list) {
                                    messageHandler.sendMessage(messageHandler.obtainMessage(SEARCH_TEMPLATE_GIF_LIST_CALLBACK_EVENT, list));
                                }
                            });
                        }
                    } else {
                        ToastUtils.show(StickerBoardView.this.context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    }
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the text puts the adapter back in cloud mode and shows the icon; the
                // adapter's data is not reloaded here.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    if (gifAdapter != null) {
                        gifAdapter.setMode(MODE_CLOUD);
                    }
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });

        gifRecycler.addOnScrollListener(new ScrollListener() {
            @Override
            public final void onScrollStarted() {
                super.onScrollStarted();
                // Each scroll start asks for the next page. Results arrive through
                // templateListener as the cloud event and are appended in either mode.
                if (templateHelper != null) {
                    templateHelper.loadMore(templateListener);
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // Dragging while expanded hides the keyboard and clears focus.
                if (expandHelper.getExpandStatus() && state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(true);
                }
            }
        });
        gifRecycler.addOnScrollListener(new ScrollListener() {
            @Override
            public final void onScrollStarted() {
                super.onScrollStarted();
                if (templateHelper != null) {
                    templateHelper.loadMore(templateListener);
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (expandHelper.getExpandStatus() && state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(true);
                }
            }
        });
        // Registered at construction so a ToggleFlag can arrive before attachment.
        // onAttachedToWindow re-registers only after a detach, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The first call builds the adapter as a three-column grid with spacing and a selection
     * listener, then returns. Later calls only swap the data and refresh the whole grid.
     */
    private void setGifAdapter(List<GifInfo> list) {
        if (gifAdapter == null) {
            gifAdapter = new StickerGifAdapter(list, context, stickerListener, expandHelper);
            GridLayoutManager stag = new GridLayoutManager(getContext(), 3);
            gifRecycler.setLayoutManager(stag);
            gifRecycler.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(DisplayUtils.dipToPixelsInt(18), DisplayUtils.dipToPixelsInt(15)));
            gifRecycler.setAdapter(gifAdapter);
            gifAdapter.listener = new StickerGifAdapter.GifSelectListener() {
                @Override
                public final void onItemChosen(final int position, final GifInfo item) {
                    // Download progress is written into the item and its cell is redrawn; a
                    // failure sets the progress to -1 on the handler's thread and redraws the
                    // cell.
                    templateHelper.download(context, item, new TemplateDownloadCallback() {
                        @Override
                        public final void onProgress(int progress, String s) {
                            item.downloadProgress = progress;
                            gifAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public final void onFailed() {
                            messageHandler.post(new Runnable() {

                                @Override
                                public final void run() {
                                    item.downloadProgress = -1;
                                    gifAdapter.notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public final void onStart() {

                        }

                        @Override
                        public final void onFinished(final String s) {
                            messageHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    // On success, the item's url goes to stickerListener.setName
                                    // and the cell is marked selected. The downloaded path is then
                                    // sent as both the file path and the template code of a cloud
                                    // LatestData.
                                    stickerListener.setName(item.url);
                                    gifAdapter.setSelectedPosition(position);
                                    if (callback != null) {
                                        LatestData data = new LatestData(TemplateMode.Cloud);
                                        data.filePath = s;
                                        data.templateCode = s;
                                        callback.onStickerSelected(s, data);
                                    }
                                }
                            });
                        }
                    }, messageHandler);
                }

                @Override
                public final void onFileChosen(String s) {
                    // A file picked directly skips the download, and its path fills both fields of
                    // the LatestData in the same way.
                    if (callback != null) {
                        LatestData data = new LatestData(TemplateMode.Cloud);
                        data.templateCode = s;
                        data.filePath = s;
                        callback.onStickerSelected(s, data);
                    }
                }
            };
            return;
        }
        gifAdapter.setNewData(list);
        gifAdapter.notifyDataSetChanged();
    }

    /**
     * Set once in the constructor to the shared manager instance.
     */
    OnlineTemplateManager templateHelper;

    /**
     * Listener for paged loads; both scroll listeners pass it to loadMore.
     */
    TemplateListCallback templateListener = new TemplateListCallback() {
        @Override
        public final void onTemplateLoaded(GifInfo template) {
        }

        @Override
        public final void onTemplatesLoaded(List<GifInfo> list) {
            messageHandler.sendMessage(messageHandler.obtainMessage(CLOUD_TEMPLATE_GIF_LIST_CALLBACK_EVENT, list));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onHideKeyBoardEvent(ToggleFlag toggleFlag) {
        // Delivered on the main thread; the flag decides whether focus is also cleared.
        hideKeyboard(toggleFlag.enabled);
    }

    public final void hideKeyboard(boolean clearFocus) {
        KeyboardUtils.hide(searchEdit);
        // Clearing focus also makes the box unfocusable, so only the touch listener in the
        // expanded state gives focus back.
        if (clearFocus) {
            searchEdit.clearFocus();
            searchEdit.setFocusable(false);
        }
    }

    public final void setCallback(EffectThumbListener callback) {
        // Until this is set, picks reach no listener, though a finished download still marks its
        // cell selected.
        this.callback = callback;
    }
}
