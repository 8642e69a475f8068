/*
 * Two text tabs sit in a container: video at index 0 and photo at index 1. Selecting a tab, by
 * click or through onScroll, recolors both labels, runs onPageSelected, stores selectedIndex and
 * notifies the listener. onProgress decides which tabs are shown. getPreviewHeight counts the
 * visible tabs, and both click handling and onLoad check that count so that a lone tab neither
 * switches nor keeps its highlight colors.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanex.teldedex.xygallery.R;

import java.util.HashMap;

public final class GalleryTextTabs extends GalleryTabBase {
    private TextView videoText; private TextView photoText;

    /**
     * Positions 0 and 1 make that tab orange and the other grey. Any other value leaves the colors
     * unchanged but is still stored and reported.
     */
    @Override public final void onScroll(int position) {
        TextView otherTab;
        if(position == 0) {
            this.videoText.setTextColor(this.context.getResources().getColor(R.color.color_ff5e13));
            otherTab = this.photoText;
            otherTab.setTextColor(this.context.getResources().getColor(R.color.color_8E8E93));
        } else if(position == 1) {
            this.photoText.setTextColor(this.context.getResources().getColor(R.color.color_ff5e13));
            otherTab = this.videoText;
            otherTab.setTextColor(this.context.getResources().getColor(R.color.color_8E8E93));
        }
        // This calls the base class hook directly; this class's own override only forwards to the
        // same method.
        super.onPageSelected(position);
        this.selectedIndex = position;
        // The listener is notified on every call, even when the index has not changed.
        if(GalleryTextTabs.this.listener != null) GalleryTextTabs.this.listener.onIndexChanged(GalleryTextTabs.this.selectedIndex);
        new HashMap<>();
    }
    public GalleryTextTabs(ViewGroup container) {
        super(container);
        this.videoText = (TextView)container.findViewById(R.id.b_video_tab);
        this.photoText = (TextView)container.findViewById(R.id.b_photo_tab);
        // Each tab gets its own listener, registered through ClickBinder with 500. The Object
        // overload casts its argument and forwards to the View overload.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View v) {
                // Taps are ignored unless both tabs are visible.
                if(GalleryTextTabs.this.getPreviewHeight() <= 1) return;
                EditorViewAnimations.throttle(v);
                GalleryTextTabs.this.onScroll(0);
            }

            @Override
            public final void onClick(Object obj) {
                onClick((View) obj);
            }
        }, 500, new View[]{this.videoText});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View v) {
                if (GalleryTextTabs.this.getPreviewHeight() <= 1) return;
                EditorViewAnimations.throttle(v);
                GalleryTextTabs.this.onScroll(1);
            }

            @Override
            public final void onClick(Object obj) {
                onClick((View) obj);
            }
        }, 500, new View[]{this.photoText});
        // The bar starts with the video tab highlighted and selectedIndex 0.
        onScroll(0);
    }

    @Override public final void onLoad() {
        super.onLoad();
        // When at most one tab is visible, both labels turn white, overriding the orange and grey
        // that onScroll applied.
        if(getPreviewHeight() <= 1) {
            this.videoText.setTextColor(this.context.getResources().getColor(R.color.white));
            this.photoText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    /**
     * 1 shows only video with index 0, and 2 shows only photo with index 1. 0 or any other value,
     * for example 3, skips both branches and shows both tabs with index 0. Colors are not changed
     * and the listener is not notified here.
     */
    @Override public final void onProgress(int progress) {
        if(progress != 0) {
            if(progress != 1) {
                if(progress == 2) {
                    this.videoText.setVisibility(View.GONE);
                    this.photoText.setVisibility(View.VISIBLE);
                    this.selectedIndex = 1;
                    return;
                }
            } else {
                this.videoText.setVisibility(View.VISIBLE);
                this.photoText.setVisibility(View.GONE);
                selectedIndex = 0;
                return;
            }
        }

        this.videoText.setVisibility(View.VISIBLE);
        this.photoText.setVisibility(View.VISIBLE);
        this.selectedIndex = 0;
    }
    @Override public final void onPageSelected(int position) {
        super.onPageSelected(position);
    }
    /**
     * Returns how many of the two tabs are VISIBLE, from 0 to 2. GONE and INVISIBLE both count as
     * hidden.
     */
    @Override public final int getPreviewHeight() {
        int visibleTabs = 0;
        if(this.videoText.getVisibility() == View.VISIBLE) ++visibleTabs;
        if(this.photoText.getVisibility() == View.VISIBLE) ++visibleTabs;
        return visibleTabs;
    }
}
