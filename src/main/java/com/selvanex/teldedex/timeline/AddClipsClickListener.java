/*
 * A click handler whose onClick builds a new list of two ClipRange values on each click. Both
 * ranges start at 100 with clipDuration 50000; their end times are 0 and 70000.
 */
package com.selvanex.teldedex.timeline;

import android.view.View;

import java.util.ArrayList;

import unnamed.ClipRange;

public final class AddClipsClickListener implements View.OnClickListener {
    AddClipsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        ClipRange clipRange = new ClipRange();
        clipRange.endTime = 0L;
        clipRange.startTime = 100;
        clipRange.clipDuration = 50000;
        arrayList.add(clipRange);
        ClipRange clipRange2 = new ClipRange();
        clipRange2.endTime = 70000;
        clipRange2.startTime = 100;
        clipRange2.clipDuration = 50000;
        arrayList.add(clipRange2);
    }
}
