/*
 * Runs a two-level media browser. refresh loads a source's non-empty folders, on a background
 * thread for the device or through MediaLoaderManager for the two web tabs, and posts them to the
 * folder grid; a folder tap builds the rows list from a date-grouped source and swaps the grid for
 * the row list. Every item cell posts to itemHandler, whose messages onItemMessage forwards to the
 * host handler or turns into a pick. isLoading keeps device loads from overlapping, and release
 * drops pending posts and the listener left on the shared loader.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.selvanex.teldedex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one media source in two levels: its folders (albums) in a grid, then the chosen folder's
 * items in rows of four under day headers. Index 0 lists videos, 1 photos. A tap on an item goes
 * to the host's handler (20482 pick, 20483 preview; arg1 = day group, arg2 = item); without a
 * host handler a pick hands the item's path to the caller (a TextValue event) and closes the
 * screen.
 */
public final class GalleryListController {
    /**
     * Items per row of the item list; openFolder steps through each day by it, and the row adapter
     * builds and fills this many cells.
     */
    private static final int COLUMNS = 4;

    private final Activity activity;
    private final GalleryTab tab;
    private final RecyclerView folderList;
    private final RecyclerView detailList;
    private final ViewGroup headerLayout;
    /**
     * The host's handler; when set, it receives every item message in place of the built-in pick.
     */
    public Handler handler;
    public View placeholderView;
    /**
     * When set, web albums wait for a tap on it before their source starts.
     */
    public View loginView;
    /**
     * True from the start of a load until its result is posted back; device refreshes are dropped
     * meanwhile.
     */
    public boolean isLoading;

    private int addMode;
    /**
     * 0 lists videos, 1 photos; set in setItemSelected.
     */
    private int mediaIndex;
    private final List<MediaGroupItem> folders = new ArrayList<>();
    /**
     * Date-grouped source of the opened folder; rows and every item message index into it.
     */
    private MediaItemSource daySource;
    /** Rows of the item list: {day group, first item}, first item -1 for the day's header. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * Brings load results back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the cells' messages on the main thread and reports each one handled.
     */
    private final Handler itemHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onItemMessage(msg);
            return true;
        }
    });
    private Thread loadThread;

    public GalleryListController(Activity activity, GalleryTab tab, RecyclerView folderList, RecyclerView detailList, ViewGroup headerLayout) {
        this.activity = activity;
        this.tab = tab;
        this.folderList = folderList;
        this.detailList = detailList;
        this.headerLayout = headerLayout;
        // Folders show three to a row; the item list starts hidden, so the controller begins at
        // root level.
        folderList.setLayoutManager(new GridLayoutManager(activity, 3));
        folderList.setAdapter(folderAdapter);
        detailList.setLayoutManager(new LinearLayoutManager(activity));
        detailList.setAdapter(rowAdapter);
        detailList.setVisibility(View.GONE);
    }

    /** addMode 1 lists only videos, 2 only photos, any other value both. */
    public void applyArguments(int addMode, boolean hdSupport, int action) {
        this.addMode = addMode;
    }

    public void setItemSelected(int index, boolean selected) {
        if (!selected) {
            return;
        }
        // A fixed add mode overrides the chosen tab: addMode 2 with index 0 still lists photos
        // (1). Deselect calls change nothing.
        mediaIndex = addMode == 1 ? 0 : addMode == 2 ? 1 : index;
        GalleryState.getInstance().tabIndex = mediaIndex;
        refresh();
    }

    public boolean hasMore() {
        return false;
    }

    public boolean isAtRootLevel() {
        // Root level means the folder grid: any state of the item list other than VISIBLE counts.
        return detailList.getVisibility() != View.VISIBLE;
    }

    /** Loads the folders again and shows them. */
    public void refresh() {
        // Every refresh returns to the folder grid first, even one that is then dropped because a
        // load is running.
        backToFolders();
        if (tab == GalleryTab.GALLERY_TAB_FACEBOOK || tab == GalleryTab.GALLERY_TAB_INSTAGRAM) {
            loadAlbums();
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The media kind is fixed before the thread starts, so a tab change during the load does
        // not alter what this load lists.
        final MediaKind kind = mediaIndex == 0 ? MediaKind.VIDEO : MediaKind.PHOTO;
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaItemSource source = new MediaItemSource();
                source.mode = BrowseMode.MODE_FOLDER;
                source.load(activity.getApplicationContext(), kind);
                final List<MediaGroupItem> groups = new ArrayList<>();
                // Folders with no items are left out.
                for (int i = 0; i < source.getGroupCount(); i++) {
                    if (source.getCount(i) > 0) {
                        groups.add(source.getGroupAt(i));
                    }
                }
                // Views are touched only on the main thread, and isLoading is cleared there too.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        showFolders(groups);
                    }
                });
            }
        });
        loadThread.start();
    }

    /** Web albums: shown after sign-in, which the login view starts. */
    private void loadAlbums() {
        final int sourceId = tab == GalleryTab.GALLERY_TAB_INSTAGRAM ? 31 : 28;
        final MediaLoaderManager manager = MediaLoaderManager.getInstance();
        // The callback may arrive off the main thread, so it posts; a null album list shows as
        // empty, which brings up the placeholder.
        final MediaLoadListener albumListener = new MediaLoadListener() {
            @Override
            public void onMediaLoaded(final List<MediaGroupItem> albums) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        if (loginView != null) {
                            loginView.setVisibility(View.GONE);
                        }
                        showFolders(albums == null ? new ArrayList<MediaGroupItem>() : albums);
                    }
                });
            }
        };
        // Without a login view the web source starts at once; with one, it starts only on a tap.
        if (loginView == null) {
            isLoading = true;
            // The listener sits on the shared loader, where release clears it.
            manager.listener = albumListener;
            manager.startSource(sourceId, activity, null, null);
            return;
        }
        loginView.setVisibility(View.VISIBLE);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoading = true;
                manager.listener = albumListener;
                manager.startSource(sourceId, activity, null, null);
            }
        });
    }

    private void showFolders(List<MediaGroupItem> groups) {
        folders.clear();
        folders.addAll(groups);
        folderAdapter.notifyDataSetChanged();
        if (placeholderView != null) {
            placeholderView.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens a folder: its items by day, in rows of four. */
    private void openFolder(MediaGroupItem folder) {
        MediaItemSource source = new MediaItemSource();
        source.mode = BrowseMode.MODE_DATE;
        source.refreshGroup(activity.getApplicationContext(), folder);
        daySource = source;
        rows.clear();
        // Each day adds a header row and one row per four items: a day of 10 items gives a header
        // and rows starting at 0, 4 and 8.
        for (int group = 0; group < source.getGroupCount(); group++) {
            rows.add(new int[]{group, -1});
            for (int child = 0; child < source.getCount(group); child += COLUMNS) {
                rows.add(new int[]{group, child});
            }
        }
        rowAdapter.notifyDataSetChanged();
        // The new list starts at its top, not at the scroll place of a folder opened before.
        detailList.scrollToPosition(0);
        folderList.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);
    }

    public void backToFolders() {
        // The rows and daySource stay as they are until another folder opens.
        detailList.setVisibility(View.GONE);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        folderList.setVisibility(View.VISIBLE);
    }

    void onItemMessage(Message msg) {
        if (handler != null) {
            // A copy is forwarded because the original message is recycled once this dispatch
            // returns.
            handler.sendMessage(Message.obtain(msg));
            return;
        }
        // Without a host handler only picks count; previews are dropped, as are picks before any
        // folder is open.
        if (msg.what != 20482 || daySource == null) {
            return;
        }
        ExtMediaItem item = daySource.getItem(msg.arg1, msg.arg2);
        if (item != null && item.path != null) {
            // The picked path goes out on the event bus and this screen closes.
            EventBus.getDefault().post(new TextValue(item.path));
            activity.finish();
        }
    }

    public void release() {
        // Results already queued for the main thread are dropped, as are cell messages not yet
        // handled.
        mainHandler.removeCallbacksAndMessages(null);
        itemHandler.removeCallbacksAndMessages(null);
        if (loadThread != null) {
            loadThread.interrupt();
        }
        // Clearing the shared loader's listener stops album results from reaching this controller.
        MediaLoaderManager.getInstance().listener = null;
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> folderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_folder_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MediaGroupItem folder = folders.get(position);
            // A folder with no item list counts as empty and gets no cover.
            int count = folder.mediaItemList == null ? 0 : folder.mediaItemList.size();
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).setText(folder.strGroupDisplayName);
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_count)).setText(String.valueOf(count));
            ImageView cover = holder.itemView.findViewById(R.id.iv_folder_cover);
            if (count > 0) {
                ExtMediaItem first = folder.mediaItemList.get(0);
                // The cover is the first item's thumbnail link, or its file path when it has none.
                GlideImageLoader.loadImage(first.thumbUrl != null ? first.thumbUrl : first.path,
                        R.drawable.xiaoying_com_default_pic_bg, R.drawable.xiaoying_com_default_pic_bg, cover);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFolder(folder);
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    };

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Type 2 is a day header (first item -1), type 1 a row of items.
            return rows.get(position)[1] < 0 ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_day_header, parent, false);
                view.setTag(2);
            } else {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Each row holds COLUMNS cells, each with its own presenter posting to
                // itemHandler; the presenter is stored as the cell's tag under R.id.item_layout so
                // binding can find it.
                for (int i = 0; i < COLUMNS; i++) {
                    RelativeLayout cell = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_media_item, row, false);
                    GalleryItemPresenter presenter = new GalleryItemPresenter(parent.getContext(), cell);
                    presenter.handler = itemHandler;
                    cell.setTag(R.id.item_layout, presenter);
                    row.addView(cell);
                }
                view = row;
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] row = rows.get(position);
            if (row[1] < 0) {
                MediaGroupItem day = daySource.getGroupAt(row[0]);
                // A missing day group shows an empty title, which also becomes the header's
                // content description.
                String title = day == null ? "" : day.strGroupDisplayName;
                ((TextView) holder.itemView.findViewById(R.id.header_title)).setText(title);
                holder.itemView.setContentDescription(title);
                return;
            }
            ViewGroup cells = (ViewGroup) holder.itemView;
            for (int i = 0; i < COLUMNS; i++) {
                View cell = cells.getChildAt(i);
                int child = row[1] + i;
                // Cells past the day's last item are made INVISIBLE rather than GONE so the others
                // keep their column widths: in the row starting at 8 of a 10-item day, the cells
                // for 8 and 9 show and two stay blank.
                if (child < daySource.getCount(row[0])) {
                    // A recycled row may carry blank cells from a shorter row, so each used cell
                    // is made visible again.
                    cell.setVisibility(View.VISIBLE);
                    ((GalleryItemPresenter) cell.getTag(R.id.item_layout)).bind(daySource, row[0], child);
                } else {
                    cell.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };
}
