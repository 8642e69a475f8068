/*
 * A title bar shows the current filter (video only or photo only), and tapping it opens a popup
 * with a video row and a photo row. Choosing a row runs onScroll, which colors the rows, updates
 * the title through onPageSelected, stores selectedIndex and notifies the listener; the popup is
 * then dismissed. onProgress hides both rows when the gallery is limited to one kind, and
 * getPreviewHeight counts the visible rows. A tap on the container opens the popup only when that
 * count is above one, and in the other case onLoad hides the more icon and hint and centers the
 * title.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.xygallery.R;

public final class GalleryTitleTabs extends GalleryTabBase {
    /**
     * Created once in the constructor and reused for every tap on the title.
     */
    PopupWindow popup;
    RelativeLayout photoTab; RelativeLayout videoTab;
    private TextView titleText;

    /**
     * Only index 1 shows the photo-only title; 0 and any other value show video-only.
     */
    @Override public final void onPageSelected(int position) {
        this.titleText.setText(position == 0
                ? R.string.xiaoying_str_ve_gallery_filter_menu_item_video_only
                : position != 1 ? R.string.xiaoying_str_ve_gallery_filter_menu_item_video_only
                : R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only);
    }
    public GalleryTitleTabs(ViewGroup folderContainer) {
        super(folderContainer);
        View popupView = LayoutInflater.from(this.context).inflate(
                R.layout.gallery_include_ve_title_pop, null);

        // -2 is WRAP_CONTENT for both width and height; the last argument makes the window
        // focusable.
        this.popup = new PopupWindow(popupView, /* width */ -2, /* height */ -2, /* focusable */ true);
        this.popup.setTouchable(true);
        this.popup.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
        // Returning false lets every touch continue to the popup's normal handling.
        this.popup.setTouchInterceptor(new View.OnTouchListener(){
            @Override public final boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Row lookups and listeners are set up only when inflation returned a view.
        if(popupView != null) {
            this.videoTab = (RelativeLayout)popupView.findViewById(R.id.xiaoying_gallery_video_tab);
            this.photoTab = (RelativeLayout)popupView.findViewById(R.id.xiaoying_gallery_photo_tab);
            this.videoTab.setOnClickListener(this.tabClickListener); this.photoTab.setOnClickListener(this.tabClickListener);
        }
        // The container and both rows share one listener, which tells them apart by comparing the
        // clicked view.
        this.container.setOnClickListener(this.tabClickListener);
        this.titleText = (TextView) this.container.findViewById(R.id.gallery_title);
        // Starts on index 0: the video row is styled as selected and the title reads video-only.
        onScroll(0);
    }
    /**
     * Instance field initializers run right after super() and before the rest of the constructor
     * body, so this listener already exists when the constructor registers it.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override public final void onClick(View v) {
            if(v.equals(GalleryTitleTabs.this.videoTab)) {
                GalleryTitleTabs.this.onScroll(0);
                // The selection is applied whether or not the popup is showing; dismiss is called
                // only when it is.
                if(GalleryTitleTabs.this.popup != null && GalleryTitleTabs.this.popup.isShowing()) {
                    GalleryTitleTabs.this.popup.dismiss();
                    return;
                }
            } else if(v.equals(GalleryTitleTabs.this.photoTab)) {
                GalleryTitleTabs.this.onScroll(1);
                if(GalleryTitleTabs.this.popup != null && GalleryTitleTabs.this.popup.isShowing()) {
                    GalleryTitleTabs.this.popup.dismiss();
                    return;
                }
            } else if(v.equals(GalleryTitleTabs.this.container)) {
                // The popup is skipped when the context is an Activity that is finishing; contexts
                // that are not Activities always pass this check.
                if(!(GalleryTitleTabs.this.context instanceof Activity)
                        || !((Activity)GalleryTitleTabs.this.context).isFinishing()) {
                    // The popup opens only when both rows are visible.
                    if(GalleryTitleTabs.this.getPreviewHeight() > 1) {
                        if(GalleryTitleTabs.this.container.getParent() instanceof View) try {
                            // 48 is Gravity.TOP. The popup is anchored to the container's parent
                            // at x 0, offset down by dpToPx of 48. Any exception from showing it
                            // is swallowed and the tap simply ends.
                            GalleryTitleTabs.this.popup.showAtLocation((View)GalleryTitleTabs.this.container.getParent(), 48, 0, DimenUtils.dpToPx(GalleryTitleTabs.this.context, 48.0f));
                            return;
                        } catch(Exception e) {
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * The row's first child is cast to a TextView. The selected row gets color_fd6132 and the
     * others get -1, which is opaque white; a null row is left alone.
     */
    private void styleTab(RelativeLayout tabStrip, boolean isSelected) {
        if(tabStrip != null) {
            TextView label = (TextView) tabStrip.getChildAt(0);
            if(isSelected) label.setTextColor(this.context.getResources().getColor(R.color.color_fd6132));
            else label.setTextColor(-1);
        }
    }

    @Override public final void onLoad() {
        super.onLoad();
        // With one row or none visible there is nothing to pick, so the more icon and the hint are
        // hidden and the title is centered. Rule 13 is RelativeLayout.CENTER_IN_PARENT. Each view
        // is looked up by id and skipped if absent.
        if(getPreviewHeight() <= 1) {
            View iconView = this.container.findViewById(R.id.gallery_more_icon);
            if(iconView != null) iconView.setVisibility(View.GONE);
            TextView hintLabel = (TextView) this.container.findViewById(R.id.textview_hint);
            if(hintLabel != null) hintLabel.setVisibility(View.GONE);
            TextView titleView = (TextView) this.container.findViewById(R.id.gallery_title);
            if(titleView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.addRule(13);
                titleView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. 1 hides both rows with index 0, and 2 hides both rows
     * with index 1. 0 or any other value shows both rows with index 0. The title and the listener
     * are not updated here.
     */
    @Override public final void onProgress(int progress) {
        if(progress != 0) {
            if(progress == 1) {
                this.photoTab.setVisibility(8);
                this.videoTab.setVisibility(8);
                this.selectedIndex = 0;
                return;
            } else if(progress == 2) {
                this.photoTab.setVisibility(8);
                this.videoTab.setVisibility(8);
                this.selectedIndex = 1;
                return;
            }
        }

        this.videoTab.setVisibility(0);
        this.photoTab.setVisibility(0);
        this.selectedIndex = 0;
    }
    /**
     * Counts rows whose visibility is VISIBLE. After onProgress the count is 0 or 2.
     */
    @Override public final int getPreviewHeight() {
        int totalHeight = 0;
        if(this.videoTab.getVisibility() == 0) ++totalHeight;
        if(this.photoTab.getVisibility() == 0) ++totalHeight;
        return totalHeight;
    }

    /**
     * Positions other than 0 or 1 leave the row colors as they were, but are still passed to
     * onPageSelected, stored and reported.
     */
    @Override public final void onScroll(int position) {
        if(position == 0) {
            styleTab(this.videoTab, true);
            styleTab(this.photoTab, false);
        } else if(position == 1) {
            styleTab(this.videoTab, false);
            styleTab(this.photoTab, true);
        }

        onPageSelected(position);
        this.selectedIndex = position;
        if(this.listener != null) this.listener.onIndexChanged(this.selectedIndex);
    }
}
