/*
 * Sets up a test screen around the SuperTimeLineGroup from the layout, taking its editor timeline
 * and its floating control view. In onCreate it puts a thumbnail provider on the shared
 * ThumbnailManager, and onDestroy removes it only if it is still the same instance. It adds ten
 * video clips after a 200 ms delay. Three buttons switch the timeline mode between Clip, Sticker
 * and Music, and the control view's add action switches it to Clip.
 */
package com.selvanex.teldedex.timeline;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;
import com.selvanex.teldedex.supertimeline.view.SuperTimeLineGroup;

import unnamed.BaseAct;
import unnamed.BaseTimeline;
import unnamed.ClipBean;
import unnamed.ClipEvent;
import unnamed.ThumbnailProvider;
import unnamed.TimelineControlView;
import unnamed.EditorTimelineView;
import unnamed.ThumbnailManager;

public class ALiuTestActivity extends BaseAct {
    private EditorTimelineView superTimeLine;
    private SuperTimeLineGroup timeLineGroup;
    private TimelineControlView superTimeLineFloat;
    private ThumbnailProvider thumbnailProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliu_test);
        timeLineGroup = findViewById(R.id.stlg);
        // The timeline comes from the group, so this must run after the group is found in the
        // inflated layout.
        superTimeLine = timeLineGroup.getSuperTimeLine();


        // Every frame request returns null and nearestTime returns 0, so this provider supplies no
        // bitmaps to the timeline.
        thumbnailProvider = new ThumbnailProvider() {
            @Override
            public Bitmap getFrameForData(TimeLineBeanData timeLineBeanData, long l) {
                return null;
            }

            @Override
            public long nearestTime(TimeLineBeanData timeLineBeanData, long l) {
                return 0;
            }

            @Override
            public void evict(String key) {

            }

            @Override
            public Bitmap getFrameAt(int i) {
                return null;
            }

            @Override
            public Bitmap obtainBitmap() {
                return null;
            }

        };
        // This is stored on the shared ThumbnailManager instance, so it replaces any provider another
        // screen set there.
        ThumbnailManager.getInstance().thumbnailProvider = thumbnailProvider;
        superTimeLineFloat = timeLineGroup.getSuperTimeLineFloat();
        superTimeLineFloat.setListener(new TimelineControlView.TimelineListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onAddClick() {
                Toast.makeText(ALiuTestActivity.this, "添加镜头", Toast.LENGTH_SHORT).show();
                // This sets the same mode as the first button and also shows a toast.
                superTimeLine.setState(BaseTimeline.ClipMode.Clip);
            }
        });

        // The runnable is posted through the view, so the clips are added on the main thread 200
        // ms after onCreate returns rather than during it.
        timeLineGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    ClipBean clipBean = new ClipBean();
                    // Keys run from "0" to "9", one per clip. trimStart is 0 and length equals
                    // sourceLength (10000), so each clip covers its whole source, and minLength
                    // limits trimming to 100.
                    clipBean.key = String.valueOf(i);
                    clipBean.trimStart = 0;
                    clipBean.sourceLength = 10000;
                    clipBean.length = 10000;
                    clipBean.minLength = 100;
                    clipBean.filePath = "";
                    ClipEvent clipEvent = new ClipEvent();
                    clipEvent.clipKey = clipBean.key;
                    clipEvent.position = 0;
                    clipBean.type = ClipBean.ClipType2.Video;
                    // Each clip goes through the timeline's clip API in loop order.
                    superTimeLine.getClipApi().addClip(clipBean);
                }
            }
        }, 200);
        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superTimeLine.setState(BaseTimeline.ClipMode.Clip);

            }
        }); findViewById(R.id.bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superTimeLine.setState(BaseTimeline.ClipMode.Sticker);

            }
        }); findViewById(R.id.bt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superTimeLine.setState(BaseTimeline.ClipMode.Music);

            }
        });
    }

    @Override
    public void onDestroy() {
        // The identity check means that if another screen has since replaced the provider, its
        // provider is left in place.
        if (ThumbnailManager.getInstance().thumbnailProvider == thumbnailProvider) {
            ThumbnailManager.getInstance().thumbnailProvider = null;
        }
        super.onDestroy();
    }
}
