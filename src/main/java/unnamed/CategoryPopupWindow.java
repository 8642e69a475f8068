/*
 * Shows a full-screen popup with a bottom-anchored folder list that starts at half the screen
 * height and can be dragged taller. The constructor inflates the layout, binds a FolderListAdapter
 * to the RecyclerView, and wires three touch paths: item clicks report the chosen entry to
 * FolderSelectListener and then dismiss, touches on the root dismiss, and touches on the fold
 * container go to a drag listener. The static helpers handlePanelTouch and updatePanelHeight use
 * the popup's lastTouchY, heightAnimator and height bounds. setItems replaces the list contents at
 * any time after construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.media.adapter.FolderListAdapter;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPopupWindow extends PopupWindow {
    
    private final Activity activity;
    
    private FrameLayout rootLayout;
    private FrameLayout foldContainer;
    LinearLayout panel;
    private RecyclerView recyclerView;
    private FolderListAdapter adapter;
    private FolderSelectListener listener;
    private ModeCallback modeCallback;
    /**
     * Backing list that setItems hands to the adapter; it is cleared and refilled on each call.
     */
    private final List<MediaGroupItem> items = new ArrayList();
    private final int screenHeight;
    /**
     * Height bounds for the dragged panel, fixed at construction: for a 2000 px screen halfHeight
     * is 1000 and maxHeight is 1800.
     */
    final int halfHeight;
    final int maxHeight;

    
    /**
     * The constructor sets this to 1, which routes clicks to FolderSelectListener and is passed to
     * selectPosition as true.
     */
    private final int mode;

    /**
     * Raw screen Y of the last touch that was acted on, updated on ACTION_DOWN and on each move
     * that passes the 10 px check.
     */
    float lastTouchY = 0.0F;
    
    /**
     * Animator for the snap after release; a new one is created on each ACTION_UP.
     */
    ValueAnimator heightAnimator;


    public CategoryPopupWindow(Activity activity, FolderSelectListener folderSelectListener) {
        mode = 1;
        this.activity = activity;
        this.listener = folderSelectListener;
        

        final View view = LayoutInflater.from(activity).inflate(R.layout.gallery_media_layout_folder_list, null, false);

        this.rootLayout = view.findViewById(R.id.folder_list_layout_root);
        this.panel = view.findViewById(R.id.ll_panel);
        this.foldContainer = view.findViewById(R.id.fl_fold_container);
        this.recyclerView = view.findViewById(R.id.folder_list_recyclerview);
        activity.getApplicationContext();
        
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final ArrayList<MediaGroupItem> folders = new ArrayList<MediaGroupItem>();


        // Starts with an empty list; real folders arrive through setItems.
        adapter = new FolderListAdapter(folders,1);

        this.adapter.bindToRecyclerView(this.recyclerView);
        setContentView(view);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // -1 is MATCH_PARENT, so the window covers the whole screen and the panel is placed inside
        // it.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // The initial panel height is half the display height, the same value as halfHeight below,
        // so the first drag starts at the lower bound.
        int height = view.getResources().getDisplayMetrics().heightPixels / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, height);
        layoutParams.gravity = Gravity.BOTTOM;
        panel.setLayoutParams(layoutParams);

        setAnimationStyle(R.style.FolderChooseAnim);

        // Items with flag 0 or -1 are ordinary folders and update the selection; any other flag is
        // a special entry that goes to onSpecialItemClick without changing the selection.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public final void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int item) {
                if (adapter != null && adapter.getItem(item) != null) {
                    if (0L == ((MediaGroupItem) adapter.getItem(item)).getlFlag() ||
                            -1L == ((MediaGroupItem) adapter.getItem(item)).getlFlag()) {
                        adapter.selectPosition(item, (mode == 1));
                    }
                    
                    if (2 == mode && modeCallback != null) {
                        final CategoryPopupWindow popup = CategoryPopupWindow.this;
                        final MediaGroupItem item1 = (MediaGroupItem) adapter.getItem(item);
                        if (null != item1 && null != popup.modeCallback) {
                            if (0L == item1.getlFlag() || -1L == item1.getlFlag()) {
                                if (null != popup.adapter && null != popup.adapter.getData() && 0 != popup.adapter.getData().size()) {
                                    List<MediaGroupItem> list = new ArrayList<MediaGroupItem>();
                                    for (MediaGroupItem mediaGroupItem : popup.adapter.getData()) {
                                        if (null != mediaGroupItem && popup.adapter.isGroupSelected(mediaGroupItem.strGroupDisplayName)) {
                                            list.add(mediaGroupItem);
                                        }
                                    }
                                }
                            } else {
                                listener.onSpecialItemClick(item1);
                            }
                        }
                    } else if (1 == mode && null != listener) {
                        final CategoryPopupWindow popup = CategoryPopupWindow.this;
                        final MediaGroupItem item1 = (MediaGroupItem) adapter.getItem(item);
                        if (null != item1 && null != popup.listener && null != popup.adapter) {
                            if (0L == item1.getlFlag() || -1L == item1.getlFlag()) {
                                // This runs after selectPosition, so the item is passed only if
                                // its position is selected now, and null is reported when the
                                // click left it unselected.
                                popup.listener.onFolderSelected(
                                        !popup.adapter.isPositionSelected(item) ? null : item1
                                );
                            } else {
                                popup.listener.onSpecialItemClick(item1);
                            }
                        }
                    }
                    // Any click on a non-null item closes the popup, whichever branch ran.
                    dismiss();
                }
            }
        });

        final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.panel.getLayoutParams();
        // These are the panel's current params, the ones set to half height above.
        foldContainer.setOnTouchListener(new PanelDragListener(this, layoutParams2));


        // A touch anywhere on the root closes the popup; returning false leaves the event
        // unconsumed.
        this.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
        // Computed from the activity's display metrics; the panel's initial height above used the
        // inflated view's metrics.
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        this.halfHeight = this.screenHeight / 2;
        this.maxHeight = (int) (this.screenHeight * 0.9);
    }

    static void updatePanelHeight(CategoryPopupWindow popup, FrameLayout.LayoutParams layoutParams, ValueAnimator animator) {
        // ValueAnimator.ofInt yields Integer values, which are unboxed into the panel height on
        // each frame.
        layoutParams.height = (Integer) animator.getAnimatedValue();
        popup.panel.setLayoutParams(layoutParams);
    }

    // Dragging resizes the panel between half and 90% of the screen height; on release it animates to the nearer bound.
    static boolean handlePanelTouch(CategoryPopupWindow popup, FrameLayout.LayoutParams layoutParams, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            popup.lastTouchY = event.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) popup.panel.getLayoutParams();
            // The threshold is the midpoint of the two bounds: with halfHeight 1000 and maxHeight
            // 1800 it is 900 + 500 = 1400, so a release at 1500 animates up to 1800 and one at
            // 1300 animates down to 1000.
            popup.heightAnimator = panelParams.height > popup.maxHeight / 2 + popup.halfHeight / 2
                    ? ValueAnimator.ofInt(panelParams.height, popup.maxHeight)
                    : ValueAnimator.ofInt(panelParams.height, popup.halfHeight);
            popup.heightAnimator.addUpdateListener(new PanelHeightUpdateListener(popup, panelParams));
            popup.heightAnimator.setDuration(300L);
            popup.heightAnimator.start();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float rawY = event.getRawY();
            // Moves under 10 px are ignored without updating lastTouchY, so small movements add up
            // until together they pass the threshold.
            if (Math.abs(popup.lastTouchY - rawY) >= 10.0F) {
                int height = layoutParams.height;
                int delta = (int) (rawY - popup.lastTouchY);
                popup.lastTouchY = rawY;
                // Dragging up lowers rawY, which makes delta negative and the panel taller: from
                // 1200 with a 50 px upward move, newHeight is 1250.
                int newHeight = height - delta;
                // Heights outside the bounds are dropped, but lastTouchY has already moved, so
                // later moves are measured from the new finger position.
                if (newHeight <= popup.maxHeight && newHeight >= popup.halfHeight) {
                    layoutParams.height = newHeight;
                    popup.panel.setLayoutParams(layoutParams);
                }
            }
        }
        // Returns true for every event, so the container keeps getting the move and up events of
        // the gesture.
        return true;
    }

    public final void setItems(List<MediaGroupItem> list) {
        // A null list leaves the current items unchanged.
        if (list == null) {
            return;
        }
        this.items.clear();
        // The contents are copied, so the caller's own list is never handed to the adapter.
        this.items.addAll(list);
        this.adapter.setNewData(this.items);
    }

    public interface ModeCallback {
    }

    public interface FolderSelectListener {
        /**
         * Receives the clicked ordinary folder, or null when the click left it unselected.
         */
        void onFolderSelected(MediaGroupItem mediaGroupItem);

        /**
         * Receives clicked items whose flag is neither 0 nor -1.
         */
        void onSpecialItemClick(MediaGroupItem mediaGroupItem);
    }
}
