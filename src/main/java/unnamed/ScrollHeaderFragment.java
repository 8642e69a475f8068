/*
 * Abstract base for a gallery fragment whose list keeps a floating section header above it.
 * onCreateView builds contentView once through createContentView and afterwards only detaches it
 * from its old parent, so the same view tree survives re-creation. setupScrollListener must run
 * after subclasses have set contentView and scrollRecyclerView; on each scroll it copies the title
 * from the row under the header, toggles the title background and slides the header up as the next
 * section's header row reaches it. Folder navigation goes through listController, which may be
 * null.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带滚动头部的fragment
 */
public abstract class ScrollHeaderFragment extends BaseFragment {
    protected View contentView;

    protected RecyclerView mainRecyclerView;
    protected RecyclerView scrollRecyclerView;
    protected ViewGroup headerLayout;

    protected Handler handler;

    protected View placeholderView;

    protected GalleryListController listController;

    /**
     * 设置是否选中
     *
     * @param isSelected  是否选中
     * @param selectedIdx 被选中的item索引
     */
    public abstract void setItemSelected(int selectedIdx, boolean isSelected);

    public abstract void refresh();

    public abstract void setHandler(Handler handler);

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindView(View rootView);

    public abstract boolean isLoading();

    public abstract boolean hasMore();

    /** True while the folders are shown, not a folder's items. */
    public boolean isAtRootLevel() {
        // With no controller the fragment counts as being at the folder level.
        return listController == null || listController.isAtRootLevel();
    }

    /** From a folder's items back to the folders. */
    public void navigateBack() {
        if (listController != null) {
            listController.backToFolders();
        }
    }

    /** Lists the media of this type again: 0 videos, 1 photos. */
    public void loadMedia(int mediaType, boolean selected) {
        setItemSelected(mediaType, true);
    }


        /**
         * Returns a fresh x, y pair in screen pixels, or 0, 0 for a null view, so callers can
         * index it without checks.
         */
        static int[] getLocationOnScreen(View mChildView) {
        if (mChildView == null){
            return new int[]{0, 0};
        }

        final int[] location = new int[2];

        int currentPosX;
        int currentPosY;
        mChildView.getLocationOnScreen(location);
        currentPosX = location[0];
        currentPosY = location[1];

        return new int[]{currentPosX, currentPosY};
    }

    protected final void setupScrollListener() {
        scrollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        headerLayout = contentView.findViewById(R.id.layout_header_title);
        final TextView headerTitle = headerLayout.findViewById(R.id.header_title);
        scrollRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean reachedTop;
            private int childStartY;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滚动到顶部的处理
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager can report the first fully visible position; when it
                // is 0 the list is at its top and the title background is cleared.
                if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    reachedTop = true;
                    headerTitle.setBackgroundResource(0);
                } else {
                    reachedTop = false;
                }

                // Picks the row 5 px below the list's top at mid-width; only rows with a content
                // description supply titles, and nothing changes when dy is 0 or the list is
                // hidden.
                View headerView = recyclerView.findChildViewUnder(headerLayout.getMeasuredWidth() / 2, 5);

                if (headerView != null && headerView.getContentDescription() != null && dy != 0 && scrollRecyclerView.isShown()) {
                    boolean isAddView = headerView instanceof ViewGroup;
                    View mChildView = null;
                    if (isAddView) {
                        mChildView = ((ViewGroup) headerView).getChildAt(0);
                    }
                    // The first time the header appears, the screen Y of the row's first child is
                    // recorded as the reference for the background check below.
                    if (headerLayout.getVisibility() != View.VISIBLE) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerTitle.setBackgroundResource(0);
                        if (isAddView) {
                            childStartY = getLocationOnScreen(mChildView)[1];
                        }
                    }

                    // With a 90 px header the background turns on once that child has moved more
                    // than 60 px from its recorded start, unless the list is at its top.
                    if (mChildView != null && Math.abs(getLocationOnScreen(mChildView)[1] - childStartY) > headerLayout.getMeasuredHeight() * 2 / 3 && !reachedTop){
                        headerTitle.setBackgroundResource(R.drawable.xiaoying_gallery_item_title_bg);
                    }
                    headerTitle.setText(String.valueOf(headerView.getContentDescription()));
                }

                int left = headerLayout.getMeasuredWidth() / 2;
                int top = headerLayout.getMeasuredHeight() + 1;
                View switchView = recyclerView.findChildViewUnder((float) left, (float) top);
                //第一个item header的top值小于header的高度时，headerTitle将被推出视线范围
                if (switchView != null && switchView.getTag() != null){
                    int headerType = (Integer) switchView.getTag();
                    int switchViewTop = switchView.getTop();
                    int headerViewHeight = headerLayout.getMeasuredHeight();
                    // For tag 2 with top 40 and header height 90, translationY becomes -50,
                    // pushing the header up by the overlap; once top is 0 or less it snaps back to
                    // 0. Tag 3 also resets it, other tags leave it unchanged.
                    if (headerType == 2){
                        if (switchView.getTop() > 0) {
                            headerLayout.setTranslationY(switchViewTop - headerViewHeight);
                        } else {
                            headerLayout.setTranslationY(0);
                        }
                    } else if (headerType == 3){
                        headerLayout.setTranslationY(0);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused contentView is removed from its old
        // container before being returned.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            // Must assign contentView, since that field is what gets returned.
            createContentView(inflater, container);
        }
        return contentView;
    }
}
