package com.bradalio.gallery.widget.kit.supertimeline.view;

import com.bradalio.gallery.model.MediaModel;

/** What the gallery's template slot strip (KitTimeLine) reports to its board. */
public interface ClipListener {
    /** A slot was tapped. */
    void onItemClick(int position);

    /** The delete button of a slot was tapped. */
    void onItemClear(MediaModel model, int position);

    /** A slot was dragged onto another one. */
    void onItemExchange(MediaModel dragged, MediaModel target);
}
