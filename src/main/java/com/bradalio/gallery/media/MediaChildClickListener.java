/*
 * Forwards child-view clicks from the media grid adapter to the owning MediaGridFragment's
 * handleChildClick, passing the adapter, view and position through unchanged.
 */
package com.bradalio.gallery.media;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MediaChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private final MediaGridFragment fragment;

    public MediaChildClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.fragment.handleChildClick(adapter, view, position);
    }

}
