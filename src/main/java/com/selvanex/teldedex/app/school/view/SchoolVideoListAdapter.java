/*
 * Binds VideoInfo rows into the platform two-line list item, showing the title above the
 * description, unless a ConvertListener is set, in which case that listener does all of the
 * binding for every row.
 */
package com.selvanex.teldedex.app.school.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.mobile.platform.school.api.model.VideoInfo;

/**
 * The tutorial videos of one label: title and description per row, or whatever the convert
 * listener binds.
 */
public class SchoolVideoListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Read on every bind, so setting it later affects only rows bound afterwards; null keeps the
     * default binding.
     */
    public ConvertListener convertListener;

    public interface ConvertListener {
        void convert(BaseViewHolder helper, VideoInfo item);
    }

    public SchoolVideoListAdapter() {
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        if (convertListener != null) {
            convertListener.convert(helper, item);
            return;
        }
        helper.setText(android.R.id.text1, item.getTitle());
        helper.setText(android.R.id.text2, item.getDescrip());
    }
}
