/*
 * Shows the stored messages from FcmNotificationViewModel in a RecyclerView with swipe-to-delete,
 * plus an empty layout, a loading spinner and a native ad area. onCreateView builds the view
 * model, then the views, which start observing the message LiveData, then the delete-all dialog.
 * The first non-empty list passes through doPreloadAd, which sets preloadAd before rendering, and
 * later lists render directly. Each render notifies the DataChangedListener, fills the adapter,
 * toggles the empty layout and shows or loads the ad. The host calls openMessage, and the message
 * is loaded and handled when the fragment becomes unhidden.
 */
package com.bradalio.framework;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.framework.database.FcmNotificationViewModel;
import com.bradalio.framework.database.Injection;
import com.bradalio.framework.database.Message;
import com.bradalio.framework.database.ViewModelFactory;
import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdEventListener;
import unnamed.DividerItemDecoration;
import unnamed.MessageBoxEventTracker;
import unnamed.MessageAdapter;
import unnamed.MessageBatchObserver;
import unnamed.MessageUtils;
import unnamed.PreloadAdListener;
import unnamed.SwipeDeleteCallback;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

public class MessageBoxFragment extends Fragment {
    private final String TAG = "MessageBoxFragment";
    /**
     * Holds the getMessageById subscription; onStop clears it and onDestroy disposes it.
     */
    protected final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Written by openMessage and read by handleOpenMessage; isOpenMessage is reset only once the
     * message has been delivered.
     */
    private long openedMessageId;
    private boolean isOpenMessage;
    private Context context;
    private View rootView;
    private RecyclerView rvMessage;
    private View layoutEmpty;
    private View pbLoading;
    private ViewGroup layoutAd;
    private AdEventListener insideListNativeAdLoader;
    /**
     * False until the first doPreloadAd; initData uses it to send only the first non-empty list
     * through the preload path.
     */
    private boolean preloadAd;
    private AlertDialog confirmDeleteDialog;
    private MessageAdapter messageAdapter;
    private FcmNotificationViewModel viewModel;
    private DataChangedListener dataChangedListener;
    /**
     * Kept separately from disposable, so the count subscription survives onStop and is disposed
     * only in onDestroy.
     */
    private Disposable countDisposable;

    public MessageBoxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_message_box, container, false);
        this.setHasOptionsMenu(true);
        // The view model must exist before initViews, because initRecyclerView and initData use
        // it; the dialog's Yes handler needs the adapter that initViews creates.
        this.initViewModel();
        this.initViews(this.rootView);
        this.initConfirmDialog();
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because initViewModel and the later helpers use it, and onAttach runs before
        // onCreateView.
        this.context = context;
    }

    @Override
    public void onPause() {
        if (this.isDetached()) {
            super.onPause();
            return;
        }

        AlertDialog dialog = this.confirmDeleteDialog;
        // The confirmation dialog is dismissed on pause, so it is not left open while the fragment
        // is in the background.
        if (dialog != null && dialog.isShowing()) {
            this.confirmDeleteDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.messageAdapter != null) {
            // clear disposes the current subscriptions but keeps the containers usable after a
            // restart; dispose in onDestroy also rejects later additions.
            this.messageAdapter.disposables.clear();
        }
        this.disposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.messageAdapter != null) {
            this.messageAdapter.disposables.dispose();
        }
        if (this.countDisposable != null) {
            this.countDisposable.dispose();
        }
        this.disposable.dispose();
    }

    private void initViewModel() {
        ViewModelFactory factory = Injection.provideViewModelFactory(this.context);
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        this.viewModel = provider.get(FcmNotificationViewModel.class);
    }

    public void deleteAllMessage() {
        // Relies on onCreateView having built the dialog; the deletion itself runs in the dialog's
        // Yes handler.
        this.confirmDeleteDialog.show();
    }

    public void markAllAsRead() {
        if (this.messageAdapter != null) {
            MessageAdapter adapter = this.messageAdapter;
            // This marks every message the adapter currently holds. MessageBatchObserver receives the
            // result.
            adapter.viewModel.markAllAsRead(adapter.messages, new MessageBatchObserver(adapter));
        }
    }

    private void initViews(View view) {
        this.rvMessage = view.findViewById(R.id.rv_fcm_message);
        this.layoutEmpty = view.findViewById(R.id.layout_empty);
        this.pbLoading = view.findViewById(R.id.pb_loading);
        BoxMss manager = BoxMss.getInstance(this.getContext());
        this.insideListNativeAdLoader = manager.getAdListener();
        // With no ad listener, the list is set up without counting messages first.
        if (this.insideListNativeAdLoader == null) {
            this.initRecyclerView();
            return;
        }

        this.initRecyclerView();
        // The count runs on the io scheduler and its result arrives on the main thread.
        this.viewModel.countMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        MessageBoxFragment.this.countDisposable = d;
                    }

                    @Override
                    public void onNext(Integer count) {
                        // Here a zero count keeps the list already set up, without ads.
                        MessageBoxFragment.this.checkAndInitWithAd(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error in counting is treated like a count of zero.
                        MessageBoxFragment.this.checkAndInitWithAd(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void checkAndInitWithAd(int count) {
        // A count of zero or less leaves preloadAd unchanged.
        if (count <= 0) {
            return;
        }

        PreloadAdListener adListener = new PreloadAdListener() {
        };
        this.doPreloadAd(adListener, count);
    }

    private void doPreloadAd(PreloadAdListener adListener, int count) {
        // preloadAd is set before onPreloaded runs, so any list observed afterwards renders
        // directly.
        this.preloadAd = true;
        adListener.onPreloaded(this.getNumberOfAds(count));
    }

    /**
     * Counts the configured ad positions that fit within count messages. For example, with ids {3,
     * 8, 15}: a count of 2 or 3 returns 1 through the first-position check, a count of 10 returns
     * 2 (3 and 8), and a count of 20 returns 3.
     */
    private int getNumberOfAds(int count) {
        if (!this.hasAdPositionItems()) {
            return 0;
        }

        BoxMss manager = BoxMss.getInstance(this.context);
        // hasAdPositionItems has already rejected a null or empty array, so ids is non-empty here.
        int[] ids = manager.getIds();
        int length = ids.length;
        if (length <= 0) {
            return 0;
        }

        int first = ids[0];
        if (count <= first) {
            return 1;
        }

        // 判断消息个数是否够在位置中插入广告
        int adCount = 0;
        for (int id : ids) {
            if (id <= count) {
                ++adCount;
            }
        }

        return adCount;
    }

    private void initRecyclerView() {
        // The adapter keeps the view model, and the mark-all-read and delete-all actions later
        // reach it through that reference.
        this.messageAdapter = new MessageAdapter(this.context, this.viewModel);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.rvMessage.setLayoutManager(llm);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.rvMessage.getContext());

        Drawable divider = ContextCompat.getDrawable(this.rvMessage.getContext(), R.drawable.shape_divider_line);
        if(divider != null) {
            itemDecoration.setDrawable(divider);
        }

        this.rvMessage.addItemDecoration(itemDecoration);
        this.rvMessage.setAdapter(this.messageAdapter);
        // Swipe gestures on rows go to SwipeDeleteCallback through the ItemTouchHelper.
        SwipeDeleteCallback callback = new SwipeDeleteCallback(this.messageAdapter, this.rvMessage);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this.rvMessage);
        // Data observation starts only after the adapter is attached, because onLoadMessageData
        // writes into it.
        this.initData();
        int itemCount = this.messageAdapter.getItemCount();
        // If the new adapter already reports items, a full refresh is posted 1000 ms later on the
        // main looper.
        if (itemCount > 0) {
            Handler handler = new Handler();
            handler.postDelayed(()->{
                this.messageAdapter.notifyDataSetChanged();
            }, 1000);
        }
    }

    private void initData() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        this.viewModel.getAllMessage().observe(this.getViewLifecycleOwner(), messages -> {
            // While preloadAd is false, a non-empty list switches to the loading state, sets
            // preloadAd and is rendered once the ads are preloaded. Later lists, and empty ones,
            // render at once.
            if (!messages.isEmpty() && !this.preloadAd) {
                this.hideEmptyLayout();
                this.pbLoading.setVisibility(View.VISIBLE);
                PreloadAdListener adListener = new PreloadAdListener() {
                    @Override
                    public void onPreloaded(int adCount) {
                        MessageBoxFragment.this.onLoadMessageData(messages);
                    }
                };
                this.doPreloadAd(adListener, messages.size());
            } else {
                this.onLoadMessageData(messages);
            }
        });
    }

    private void onLoadMessageData(List<Message> messages) {
        // The listener is notified before the views update; FrameActivity delays its read by 50
        // ms, so it sees the result of checkShowEmptyLayout below.
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }

        if (messages != null && !messages.isEmpty()) {
            this.rvMessage.setVisibility(View.VISIBLE);
            // The list is widened to Object so that it can hold non-message items next to
            // messages.
            List<Object> items = new ArrayList<>(messages);
            this.injectAdObjectToList(items);
            MessageAdapter adapter = this.messageAdapter;
            adapter.messages = messages;
            adapter.items = items;
            adapter.notifyDataSetChanged();
            this.checkShowEmptyLayout();
            // isNoData can still be true here when the adapter reports a single item of view type
            // 1.
            if (!this.isNoData()) {
                Context context = this.context;
                if (MessageUtils.isNetworkAvailable(context)) {
                    // The ad area is loaded the first time; after that it is shown again if the
                    // loader reports a loaded ad, and reloaded otherwise.
                    if (this.layoutAd == null) {
                        this.initAd(this.rootView);
                    } else {
                        NativeAdLoader adLoader = BoxMss.getInstance(context).getNativeAdLoader();
                        if (adLoader != null && adLoader.isAdLoaded()) {
                            this.layoutAd.setVisibility(View.VISIBLE);
                        } else {
                            this.initAd(this.rootView);
                        }
                    }

                }
            }
        } else {
            this.rvMessage.setVisibility(View.GONE);
            // the list follows the database: rows deleted there leave it too
            this.messageAdapter.items = new ArrayList<>();
            this.messageAdapter.notifyDataSetChanged();
            // layoutAd is null until initAd has run, so the check is needed.
            if (this.layoutAd != null) {
                this.layoutAd.setVisibility(View.GONE);
            }

            this.checkShowEmptyLayout();
        }
    }

    private boolean hasAdPositionItems() {
        BoxMss manager = BoxMss.getInstance(this.context);
        int[] ids = manager.getIds();
        // Ad positions exist only when the manager returns a non-null, non-empty id array.
        return ids != null && ids.length > 0;
    }

    private void injectAdObjectToList(List<Object> items) {
        BoxMss manager = BoxMss.getInstance(this.context);
        boolean hasPosItems = this.hasAdPositionItems();
        if (hasPosItems && items != null && !items.isEmpty()) {
            Context context = this.context;
            if (MessageUtils.isNetworkAvailable(context)) {
                manager.getAdListener();
            }
        }
    }

    private void initAd(View root) {
        try {
            // Any failure while finding or loading the ad area is caught and printed, so the
            // message list is not affected.
            this.layoutAd = root.findViewById(R.id.layout_ad);
            this.layoutAd.setVisibility(View.VISIBLE);
            NativeAdLoader adHolder = BoxMss.getInstance(this.context).getNativeAdLoader();
            if (adHolder != null) {
                adHolder.load(this.layoutAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(this.getText(R.string.delete_all_message_confirm));
        builder.setTitle(this.getText(R.string.action_delete_confirm));
        DialogInterface.OnClickListener noClickListener = (dialog, which) -> {
            // No only closes the dialog and leaves the messages unchanged.
            this.confirmDeleteDialog.dismiss();
        };
        builder.setNegativeButton(this.getText(R.string.no), noClickListener);
        DialogInterface.OnClickListener yesClickListener = (dialog, which) -> {
            MessageAdapter adapter = this.messageAdapter;
            // Yes deletes every stored message. MessageBatchObserver receives the result.
            adapter.viewModel.deleteAllMessage().subscribe(new MessageBatchObserver(adapter));
        };
        builder.setPositiveButton(this.getText(R.string.yes), yesClickListener);
        this.confirmDeleteDialog = builder.create();
    }

    private void checkShowEmptyLayout() {
        if (this.messageAdapter != null && this.messageAdapter.getItemCount() > 0) {
            // A list holding only one item of view type 1 is shown as empty.
            boolean isAd = this.messageAdapter.getItemCount() == 1 && this.messageAdapter.getItemViewType(0) == 1;
            if (isAd) {
                this.showEmptyLayout();
            } else {
                this.hideEmptyLayout();
            }

            // requireNonNull throws if the fragment is no longer attached to an activity.
            Objects.requireNonNull(this.getActivity()).invalidateOptionsMenu();
        } else {
            this.showEmptyLayout();
            Objects.requireNonNull(this.getActivity()).invalidateOptionsMenu();
        }
    }

    private void showEmptyLayout() {
        this.layoutEmpty.setVisibility(View.VISIBLE);
        this.rvMessage.setVisibility(View.GONE);
        this.pbLoading.setVisibility(View.GONE);
        Objects.requireNonNull(this.getActivity()).invalidateOptionsMenu();
    }

    private void hideEmptyLayout() {
        this.layoutEmpty.setVisibility(View.GONE);
        this.rvMessage.setVisibility(View.VISIBLE);
        this.pbLoading.setVisibility(View.GONE);
        Objects.requireNonNull(this.getActivity()).invalidateOptionsMenu();
    }

    /**
     * Only records the request; handleOpenMessage acts on it when onHiddenChanged reports the
     * fragment visible.
     */
    public void openMessage(long messageId) {
        this.openedMessageId = messageId;
        this.isOpenMessage = true;
    }

    private void handleOpenMessage() {
        if (!this.isOpenMessage) {
            return;
        }

        BoxMss manager = BoxMss.getInstance(this.context);
        MessageBoxEventTracker tracker = manager.analytics;
        // The tracker is optional, and both events are sent only when the manager has one.
        if (tracker != null) {
            tracker.onDismissed("FCM_NOTI_OPENED");
            tracker.onFirstOpened("FCM_FIRST_OPENED");
        }

        // Errors and completion without a value leave isOpenMessage true, so the next unhide tries
        // again.
        this.viewModel.getMessageById(this.openedMessageId).subscribe(new Observer<Message>() {
            @Override
            public void onSubscribe(Disposable d) {
                MessageBoxFragment.this.disposable.add(d);
            }

            @Override
            public void onNext(Message message) {
                MessageUtils.handleMessageClick(MessageBoxFragment.this.context, message);
                MessageBoxFragment.this.isOpenMessage = false;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public boolean isNoData() {
        // FrameActivity uses this to decide whether the footer actions are shown.
        return this.layoutEmpty.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment is what triggers a pending openMessage request.
            this.handleOpenMessage();
        }

    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    /**
     * Implemented by FrameActivity; onLoadMessageData calls it on every list update, including
     * empty ones.
     */
    public interface DataChangedListener {
        void onDataChanged();
    }
}
