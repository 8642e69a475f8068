/*
 * Loads cached WhatsApp status videos on an IO thread, turns each status into a GalleryItem, and
 * shows them in a four-column grid where the user can select videos and save them. statusList and
 * itemList are matched by index: the item at position i is built from status i, and the save
 * handler depends on both lists having the same size to map selections back to statuses. The
 * adapter's selectedPositions set drives the bottom bar through updateBottomBar, which runs after
 * every adapter selection change and after the select-all toggle. Saving gathers the selected
 * statuses off the main thread, passes them to WhatsAppStatusSaver, and closes the activity; the
 * cache-read subscription is disposed in onDestroy.
 */
package com.selvanex.teldedex.community.whatsappvideo.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.community.WhatsAppStatus;
import com.selvanex.teldedex.router.community.WhatsAppVideoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppLifeCycle;
import unnamed.BaseActivity;
import unnamed.ErrorException;
import unnamed.GalleryItem;
import unnamed.FourColumnGapDecoration;
import unnamed.DebugLogger;
import unnamed.LoadingDialogHelper;
import unnamed.R;
import unnamed.ReportParams;
import unnamed.StatusCallbacks;
import unnamed.ToastUtils;
import unnamed.VideoUtils;
import unnamed.WhatsAppStatusSaver;
import unnamed.WhatsAppVideoCache;
import unnamed.WhatsappGalleryAdapter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WhatsAppGalleryActivity extends BaseActivity {
    /**
     * Shows whether every item is selected; updateBottomBar switches its drawable.
     */
    private ImageView checkIcon;
    private RelativeLayout saveButton = null;
    WhatsappGalleryAdapter adapter = null;
    /**
     * Stays null until the cache-read map function assigns it, so a save click before loading
     * finishes takes the finish-without-saving path.
     */
    List<WhatsAppStatus> statusList = null;
    /**
     * Starts empty and receives the loaded items in onNext; this same list instance is given to
     * the adapter, so the grid, the toggle and the save handler all walk the same entries.
     */
    ArrayList<GalleryItem> itemList = new ArrayList<>();
    /**
     * Holds the cache-read subscription so onDestroy can dispose it.
     */
    private Disposable loadDisposable;

    /**
     * Returns early when there is no adapter, no selection set or no items, leaving the icon and
     * button as they were. With 8 items: 8 selected gives the checked icon and an enabled button,
     * 3 selected gives the unchecked icon and an enabled button, and 0 selected disables the
     * button.
     */
    final void updateBottomBar() {
        if (adapter == null) {
            return;
        }
        HashSet<Integer> hashSet = adapter.selectedPositions;
        if (hashSet == null || itemList == null || itemList.size() == 0) {
            return;
        }
        // Only the counts are compared, not which positions are in the set.
        if (hashSet.size() == itemList.size()) {
            checkIcon.setImageResource(R.drawable.comm_chb_whatsapp_image_checked);
        } else {
            checkIcon.setImageResource(R.drawable.comm_chb_whatsapp_image_bottom_unchecked2);
        }
        if (hashSet.size() == 0) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_whatsapp_gallery);
        RecyclerView mRecyclerView = findViewById(R.id.activity_whatsapp_gallery_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(WhatsAppGalleryActivity.this, 4));
        mRecyclerView.addItemDecoration(
                new FourColumnGapDecoration());
        // The adapter calls this listener whenever a selection changes, so the bottom bar keeps up
        // with single taps.
        adapter = new WhatsappGalleryAdapter(new WhatsappGalleryAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateBottomBar();
            }
        });
        mRecyclerView.setAdapter(adapter);

        checkIcon = findViewById(R.id.ac_whatsapp_gallery_bottom_check_icon);
        LinearLayout checkLayout = findViewById(R.id.ac_whatsapp_gallery_bottom_check_layout);
        saveButton = findViewById(R.id.ac_whatsapp_gallery_bottom_save);
        // Disabled until at least one item is selected.
        saveButton.setEnabled(false);

        ImageView back = findViewById(R.id.ac_whatsapp_gallery_back);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                HashSet<Integer> hashSet = adapter.selectedPositions;
                if (hashSet == null || itemList == null || itemList.size() == 0) {
                    return;
                }
                int currentItemCount = itemList.size();
                int selectCount = hashSet.size();
                // If every item is selected, the tap clears all of them; otherwise it selects all,
                // even when some were already selected. With 5 items and 2 selected, all 5 become
                // selected, and the set ignores the 2 positions it already held.
                if (selectCount == currentItemCount) {
                    //unselect all
                    ReportParams.reportStatus("未选中");
                    hashSet.clear();
                    for (GalleryItem item : itemList) {
                        // Each item's selected value is updated along with the set because the
                        // save handler reads item.selected, not the set.
                        item.selected.setValue(false);
                    }
                } else {
                    //select all
                    ReportParams.reportStatus("选中");
                    int position = 0;
                    for (GalleryItem item : itemList) {
                        item.selected.setValue(true);
                        // Positions are list indices starting at 0, the same numbering the
                        // adapter's set uses.
                        hashSet.add(position);
                        position++;
                    }
                }
                updateBottomBar();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs equal sizes to map item indices onto statuses; otherwise the
                // activity closes without saving anything.
                if (statusList == null || itemList == null || statusList.size() != itemList.size()) {
                    finish();
                    return;
                }
                ArrayList<Integer> needSaveItemIdList = new ArrayList<>();
                int position = 0;
                //find all selected item
                for (GalleryItem item : itemList) {
                    // A null selection value counts as not selected.
                    Boolean selected = item.selected.getValue();
                    if (selected == null ? false : selected.booleanValue()) {
                        needSaveItemIdList.add(position);
                    }
                    position++;
                }
                // With nothing selected the click does nothing, and the loading dialog is never
                // shown.
                if (needSaveItemIdList.size() == 0) {
                    return;
                }
                // This dialog is dismissed only in onError or in the saver's onCancel callback
                // below.
                LoadingDialogHelper.show(WhatsAppGalleryActivity.this, "", null, false);
                // A single dummy value starts the chain so that the selection walk runs on an IO
                // thread.
                Observable.just(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Function<Boolean, List<WhatsAppStatus>>() {
                            @Override
                            public List<WhatsAppStatus> apply(Boolean data) throws Exception {
                                // The size check is repeated on the IO thread; a mismatch becomes
                                // an error and goes to onError.
                                if (statusList == null || itemList == null || statusList.size() != itemList.size()) {
                                    throw new ErrorException("Data inconsistency");
                                }
                                List<WhatsAppStatus> saveFileList = new ArrayList<>();
                                int position = 0;
                                for (GalleryItem item : itemList) {
                                    Boolean selected = item.selected.getValue();
                                    if (selected == null ? false : selected.booleanValue()) {
                                        WhatsAppStatus saveFileEntity = new WhatsAppStatus();
                                        saveFileEntity.path = item.videoUrl;
                                        // Uses the status at the same index as the selected item.
                                        // If items 0 and 2 are selected, statuses 0 and 2 are
                                        // returned in that order.
                                        WhatsAppStatus videoEntity = statusList.get(position);
                                        saveFileList.add(videoEntity);
                                    }
                                    position++;
                                }
                                return saveFileList;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<WhatsAppStatus>>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<WhatsAppStatus> statusList) {
                                // The parameter statusList here is the filtered list from the map
                                // step and hides the field of the same name.
                                WhatsAppStatusSaver.getInstance().saveStatuses(getApplicationContext(), statusList, new StatusCallbacks.StatusItemCallback() {

                                    @Override
                                    public void onStart() {
                                        DebugLogger.log("onFailed");
                                    }

                                    @Override
                                    public void onSelected(WhatsAppStatus result) {
                                        DebugLogger.log("onSuccess");
                                        // Reports the duration of each status passed to this
                                        // callback.
                                        ReportParams.reportCommunitySaverTime("文件夹", "否", result.duration);
                                    }

                                    @Override
                                    public void onCancel() {
                                        DebugLogger.log("onFinish");
                                        // This callback closes the dialog, shows the
                                        // saved-to-album toast and finishes the activity.
                                        LoadingDialogHelper.dismiss();
                                        ToastUtils.showToast(AppLifeCycle.application, R.string.whatsapp_saved_to_local_album, Toast.LENGTH_SHORT);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the dialog is closed and the activity finishes
                                // without a toast.
                                LoadingDialogHelper.dismiss();
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WhatsAppVideoCache dataManager = WhatsAppVideoCache.getInstance();
        // The cache is set up with the application context before it is read.
        dataManager.initCache(AppLifeCycle.application);
        dataManager.cache.read()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<WhatsAppVideoData, List<GalleryItem>>() {
                    @Override
                    public List<GalleryItem> apply(WhatsAppVideoData data) throws Exception {
                        // Missing or empty data raises ErrorException, which reaches onError and
                        // shows the no-video toast.
                        if (null == data || null == data.mWhatsAppStatusList
                                || data.mWhatsAppStatusList.size() == 0) {
                            throw new ErrorException("No Data");
                        }
                        // The field is set on the IO thread before the items are built, so both
                        // lists end up with the same length and order.
                        statusList = data.mWhatsAppStatusList;
                        ArrayList<GalleryItem> loadedItems = new ArrayList<>();
                        for (WhatsAppStatus status : data.mWhatsAppStatusList) {
                            GalleryItem item = new GalleryItem();
                            item.thumbnailUrl = status.thumbnailPath;
                            item.title = status.duration + "";
                            item.videoUrl = status.path;
                            item.duration = status.duration;
                            // This replaces the raw duration string assigned to title above with
                            // the formatted duration.
                            item.title = VideoUtils.formatDuration(status.duration);
                            item.width = status.height;//交换width height
                            item.height = status.width;
                            loadedItems.add(item);
                        }
                        return loadedItems;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GalleryItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<GalleryItem> items) {
                        // Items are appended to itemList rather than replacing it, and then the
                        // whole list is handed to the adapter again.
                        itemList.addAll(items);
                        if (adapter != null) {
                            adapter.setDataList(itemList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any load failure, including the no-data case, shows the same toast and
                        // closes the activity.
                        ToastUtils.showToast(WhatsAppGalleryActivity.this, R.string.xiaoying_str_community_search_no_video, Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription keeps onNext and onError from running against a destroyed
        // activity.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
