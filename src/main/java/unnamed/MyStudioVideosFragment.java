/*
 * Lists the videos stored directly in the DCIM/YuMe folder in a three-column grid, newest
 * modification first, and lets the user open, share or delete each one. loadVideos runs
 * scanVideoFiles on an IO thread and delivers the filtered list on the main thread, where it
 * becomes both this fragment's videos list and the adapter's data. Reloads are deferred: the
 * studio button and a "reload_data" event only set needsReload, and onResume performs the load.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.widgetlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class MyStudioVideosFragment extends Fragment implements VideoAdapter.VideoItemListener {
    private Context context;
    private VideoAdapter adapter;
    /**
     * Absolute path of the folder whose direct children are shown; scanVideoFiles compares each
     * file's parent to it exactly, so files in subfolders are left out.
     */
    private final String videoDirPath;
    /**
     * After each scan this is the same list object the adapter displays, so removing an item here
     * changes the adapter's data too.
     */
    private List<TimedFile> videos;
    private LinearLayout emptyView;
    /**
     * Set when the list may be stale; the next onResume clears it and reloads.
     */
    private boolean needsReload;
    private PopupWindow popupWindow;
    /**
     * The running scan, if any. A new scan disposes the previous one, and onDestroyView disposes
     * it so no result reaches a torn-down view.
     */
    private Disposable scanDisposable;

    public MyStudioVideosFragment() {
        File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        videoDirPath = publicDirectory + File.separator + "YuMe";
        videos = new ArrayList<>();
    }

    public static MyStudioVideosFragment newInstance() {
        return new MyStudioVideosFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so registration is checked first.
        // Unregistering happens only in onDestroy, so events still arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio_videos_comm_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_video_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });

        // The adapter must exist before loadVideos runs, because the scan result is written into
        // it.
        adapter = new VideoAdapter(context);
        adapter.listener = this;
        emptyView = view.findViewById(R.id.ll_empty_view);
        View studioBtn = view.findViewById(R.id.tv_btn_studio);
        studioBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                if (getActivity() != null) {
                    // Flagged before leaving so that onResume reloads when the user comes back.
                    needsReload = true;
                    AppNavigatorImpl.INSTANCE.runTodo401(getActivity());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before loading so that one resume triggers one load. The first display is loaded
        // by onViewCreated, while the flag is still false.
        if (needsReload) {
            needsReload = false;
            loadVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        boolean reloadData = TextUtils.equals(event, "reload_data");
        if (reloadData) {
            needsReload = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Nothing is scanned when the folder is missing or cannot be listed, so the current list and
     * empty view stay as they are.
     */
    private void loadVideos() {
        File dir = new File(videoDirPath);
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        Observable.create(this::scanVideoFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TimedFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only one scan is kept alive: a previous, still-running one is disposed
                        // before this one is stored.
                        if (scanDisposable != null) {
                            scanDisposable.dispose();
                        }
                        scanDisposable = d;
                    }

                    @Override
                    public void onNext(List<TimedFile> files) {
                        // The emitted list is copied, and the copy is shared with the adapter;
                        // then the whole grid and the empty view are refreshed.
                        videos = new ArrayList<>(files);
                        adapter.videos = videos;
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Queries every external video in MediaStore, newest DATE_MODIFIED first. It keeps only rows
     * whose file exists, is not a directory, is non-empty, has a positive duration and lies
     * directly in videoDirPath, then emits the list, which may be empty.
     */
    private void scanVideoFiles(ObservableEmitter<List<TimedFile>> emitter) throws Exception {
        List<TimedFile> newVideos = new ArrayList<>();
        String[] videoProject = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        String videoSort = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        String selection = null;
        String[] selectionArgs = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProject, selection, selectionArgs,
                videoSort);
        try {
            // An empty result has no first row to read: the list is simply empty.
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                emitter.onNext(newVideos);
                return;
            }
            do {
                // A null cursor reaches this point because the check above handles only a non-null
                // cursor; it is reported as an error and no list is emitted.
                if (cursor == null) {
                    emitter.onError(new NullPointerException());
                    return;
                }
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                TimedFile videoFile = new TimedFile(filePath);
                if (videoFile.exists() && !videoFile.isDirectory() && videoFile.length() != 0 && duration > 0) {
                    String parent = videoFile.getParent();
                    // The parent must match exactly. With videoDirPath ending in DCIM/YuMe, a file
                    // at DCIM/YuMe/a.mp4 is kept, while DCIM/YuMe/old/b.mp4 and DCIM/yume/c.mp4
                    // are not.
                    boolean filterInYumeDir = TextUtils.equals(parent, videoDirPath);
                    if (filterInYumeDir) {
                        // The duration is stored in lastAccess, which VideoAdapter formats as the
                        // cell's duration text.
                        videoFile.lastAccess = duration;
                        newVideos.add(videoFile);
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onNext(newVideos);
    }

    /**
     * Shown when the list is null or empty and hidden otherwise; skipped when the view does not
     * exist yet.
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(videos == null || videos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVideoClick(TimedFile file) {
        if (file == null) {
            return;
        }
        AppSystemUtils.openFile(context, file);
    }

    /**
     * Builds a fresh popup for the tapped item's more button, with delete and share entries. It is
     * kept in popupWindow so the delete path can dismiss it later.
     */
    @Override
    public void onVideoMoreClick(TimedFile file, View view) {
        if (file == null || view == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pj_menu, null);
        float displayWidth = AppSystemUtils.getScreenWidth(context);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);

        View btnDelete = contentView.findViewById(R.id.rl_view_delete_layout);
        btnDelete.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                popupWindow.dismiss();
                if (file != null) {
                    Dialog optionDialog = new Dialog(context);
                    optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    optionDialog.setContentView(R.layout.xyui_dialog_confirm);
                    optionDialog.setCancelable(true);

                    View root = optionDialog.findViewById(R.id.xyui_style_default);
                    // Height is four ninths of the screen width; for a 1080-pixel-wide screen that
                    // is 480 pixels.
                    int bgHeight = (int) (AppSystemUtils.getScreenWidth(context) * 4.0f / 9.0f);
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = bgHeight;
                    root.setLayoutParams(layoutParams);
                    root.setBackgroundResource(com.selvanex.mobile.core.monitor.R.drawable.abc_textfield_search_default_mtrl_alpha);
                    TextView descTv = optionDialog.findViewById(R.id.tvDesc);
                    descTv.setText(R.string.xiaoying_str_com_delete_ask);
                    TextView btnCancel = optionDialog.findViewById(R.id.tvNegative);
                    btnCancel.setText(R.string.xiaoying_str_download_cancel);
                    btnCancel.setOnClickListener(view -> dismissDialog(optionDialog, view));

                    TextView btnConfirm = optionDialog.findViewById(R.id.tvPositive);
                    btnConfirm.setText(R.string.xiaoying_str_com_delete_title);
                    btnConfirm.setOnClickListener(view -> deleteVideo(file, optionDialog, view));

                    optionDialog.create();
                    Window window = optionDialog.getWindow();
                    if (window != null) {
                        // The dialog is shown before its window is adjusted. The transparent
                        // background lets the root's own drawable show, and the last setLayout
                        // leaves the window full width, content height and pinned to the bottom.
                        optionDialog.show();
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.BOTTOM);
                    }
                }
            }
        });
        View btnShare = contentView.findViewById(R.id.rl_view_share_layout);
        btnShare.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                ArrayList<Uri> files = new ArrayList<>(Collections.singletonList(AppSystemUtils.getFileUri(context, file.getPath())));
                AppSystemUtils.shareFiles(context, files);
                popupWindow.dismiss();
            }
        });

        // Popup width is a third of the screen width plus three 12dp margins; at 1080 pixels wide
        // and density 3 that is 360 + 3 × 36 = 468 pixels.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        popupWindow.setWidth((int) (displayWidth / 3.0f) + 3 * margin);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_studio_menu_bg));

        final int displayHeight = getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int popupHeight = location[1];

        // When the anchor's top lies below two thirds of the display height, the popup is drawn
        // 320 pixels above its normal drop-down spot; otherwise it drops straight below. On a
        // 2400-pixel-tall display the threshold is 1600.
        int diff = displayHeight * 2 / 3;
        if (popupHeight > diff) {
            popupWindow.showAsDropDown(view, 0, -320);
        } else {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    private static void dismissDialog(Dialog optionDialog, View view) {
        optionDialog.dismiss();
    }

    /**
     * The file is deleted from disk first, and the list and grid change only if that succeeded.
     * The index is read before removal so notifyItemRemoved gets the old position, which matches
     * the adapter because both share one list. The empty view, popup and dialog are handled either
     * way.
     */
    private void deleteVideo(TimedFile file, Dialog optionDialog, View view) {
        boolean delete = file.delete();
        System.out.println(delete);

        if (delete && videos != null && file != null && !videos.isEmpty()) {
            int index = videos.indexOf(file);
            videos.remove(file);

            adapter.notifyItemRemoved(index);
        }
        updateEmptyView();
        popupWindow.dismiss();
        optionDialog.dismiss();
    }
}
