/*
 * Binds a list of parameter names to text rows and marks at most one row as selected, so its
 * selected-state styling shows. setSelectedPosition stores the index and rebinds every row, so
 * both the old and the new selection redraw.
 */
package com.selvanex.teldedex.editorx.board.filter.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import com.selvanex.teldedex.R;

/**
 * 参数名称列表适配器
 */
public class FilterParamNameAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * -1 means no row is selected; an index outside the list also selects none.
     */
    private int selectedPosition=-1;
    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView mTextName=helper.getView(R.id.filter_def_name_text);
        mTextName.setText(item);
        if(helper.getAdapterPosition() == selectedPosition){
            mTextName.setSelected(true);
        }else{
            mTextName.setSelected(false);
        }
    }

    public FilterParamNameAdapter(List<String>list){
        super(R.layout.editorx_filter_param_name_adjust_item,list);
    }

    public final void setSelectedPosition(int selectPosition){
        this.selectedPosition=selectPosition;
        // A full refresh is used because the previous selected row must also be rebound to clear
        // its state.
        notifyDataSetChanged();
    }
}
