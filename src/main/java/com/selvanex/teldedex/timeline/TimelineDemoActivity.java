/*
 * Demo screen that builds its timeline views in code inside the time_container layout. It creates
 * a SuperTimeLineGroup and installs a TimelineDataProvider on the shared ThumbnailManager. It adds
 * the group 286 dp tall at the bottom of the container but invisible. Over it, it adds a 194 dp
 * MultiTrimTimeline loaded with one clip and range, plus a button placed just below that timeline.
 * TrimListener reads the trim timeline back through the static getTrimTimeline to apply range
 * changes, and the Kotlin Intrinsics checks throw if a lookup or field is null.
 */
package com.selvanex.teldedex.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;
import com.selvanex.teldedex.supertimeline.view.SuperTimeLineGroup;
import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;

import unnamed.BaseAct;
import unnamed.ClipEditorCallback;
import unnamed.TrimClipInfo;
import unnamed.ClipRange;
import unnamed.DisplayUtils3;
import unnamed.ThumbnailProvider;
import unnamed.EditorTimelineView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ThumbnailManager;

public final class TimelineDemoActivity extends BaseAct {
    /**
     * The companion holds no state; the byte argument only selects its public constructor.
     */
    public static final Companion Companion = new Companion((byte) 0);
    private SuperTimeLineGroup timeLineGroup;
    private EditorTimelineView superTimeLine;
    private RelativeLayout container;
    private MultiTrimTimeline trimTimeline;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_tl_demo);

        View findViewById = findViewById(R.id.time_container);
        // This throws a NullPointerException naming the lookup if the layout has no time_container
        // view.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.time_container)");
        container = (RelativeLayout) findViewById;
        timeLineGroup = new SuperTimeLineGroup((Context) this);
        SuperTimeLineGroup superTimeLineGroup = timeLineGroup;
        Intrinsics.checkNotNull(superTimeLineGroup);
        superTimeLine = superTimeLineGroup.getSuperTimeLine();
        ThumbnailManager.getInstance().thumbnailProvider = new TimelineDataProvider();
        SuperTimeLineGroup sp = timeLineGroup;
        Intrinsics.checkNotNull(sp);
        sp.getSuperTimeLineFloat();
        // -1 is MATCH_PARENT. The height is 286 dp converted to pixels for this screen's density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) DisplayUtils3.toPixels((Context)this, 286f));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the group sits at the container's
        // bottom edge.
        layoutParams.addRule(12);
        RelativeLayout relativeLayout = container;
        // The container was assigned above, so this check is always passed here; it mirrors a
        // Kotlin lateinit access.
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        relativeLayout.addView(timeLineGroup, (RelativeLayout.LayoutParams) layoutParams);
        SuperTimeLineGroup sp2 = timeLineGroup;
        Intrinsics.checkNotNull(sp2);
        // INVISIBLE keeps the group's 286 dp of layout space while hiding it, unlike GONE.
        sp2.setVisibility(View.INVISIBLE);
        trimTimeline = new MultiTrimTimeline((Context) this);

        TrimClipInfo clipInfo2 = new TrimClipInfo();
        // The clip is 120000 long. Its range keeps 100 to 30000 with a clipDuration of 50000, and
        // the current time of 15000 set below falls inside that range.
        clipInfo2.duration = 120000L;
        ClipRange clipRange = new ClipRange();
        clipRange.endTime = 30000L;
        clipRange.startTime = 100L;
        clipRange.clipDuration = 50000L;
        MultiTrimTimeline trimTimeline = this.trimTimeline;
        Intrinsics.checkNotNull(trimTimeline);
        trimTimeline.setData(clipInfo2, clipRange, null);
        MultiTrimTimeline trimTimeline2 = this.trimTimeline;
        Intrinsics.checkNotNull(trimTimeline2);
        trimTimeline2.setCurrentTime(15000L);
        MultiTrimTimeline trimTimeline4 = this.trimTimeline;
        Intrinsics.checkNotNull(trimTimeline4);
        // The listener keeps this activity so it can reach trimTimeline through getTrimTimeline.
        trimTimeline4.setListener((ClipEditorCallback) new TrimListener(this));
        // The width is MATCH_PARENT and the height is 194 dp. With no rules, this view sits at the
        // container's top.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, (int) DisplayUtils3.toPixels((Context)this, 194f));
        RelativeLayout relativeLayout3 = container;
        if (relativeLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        relativeLayout3.addView((View) this.trimTimeline, (ViewGroup.LayoutParams) layoutParams2);
        Button button = new Button((Context) this);
        button.setText((CharSequence) "切换模式");
        // -2 is WRAP_CONTENT. The 194 dp top margin equals the trim timeline's height, so the
        // button sits directly below it.
        RelativeLayout.LayoutParams layoutParams32 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams32.topMargin = (int) DisplayUtils3.toPixels((Context)this, 194f);
        RelativeLayout relativeLayout4 = container;
        if (relativeLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        relativeLayout4.addView((View) button, (ViewGroup.LayoutParams) layoutParams32);
        button.setOnClickListener((View.OnClickListener) new AddClipsClickListener());
    }

    /**
     * Each data-based method throws a NullPointerException when given null data, and otherwise
     * returns null or 0.
     */
    static final class TimelineDataProvider implements ThumbnailProvider {
        public TimelineDataProvider() {
        }

        @Override
        public Bitmap getFrameForData(TimeLineBeanData timeLineBeanData, long j) {
            Intrinsics.checkNotNullParameter(timeLineBeanData, "timeLineBeanData");
            return null;
        }

        @Override
        public long nearestTime(TimeLineBeanData timeLineBeanData, long j) {
            Intrinsics.checkNotNullParameter(timeLineBeanData, "timeLineBeanData");
            return 0;
        }

        @Override
        public void evict(String str) {
        }

        @Override
        public Bitmap getFrameAt(int i) {
            return null;
        }

        @Override
        public Bitmap obtainBitmap() {
            return null;
        }
    }

    /**
     * A static accessor that lets TrimListener read the private field. It returns null before
     * onCreate assigns the timeline.
     */
    public static final MultiTrimTimeline getTrimTimeline(TimelineDemoActivity timelineDemoActivity) {
        return timelineDemoActivity.trimTimeline;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(byte unused) {
            this();
        }
    }
}
