/*
 * Shows a list of LatestData entries as a five-column grid of square thumbnails in a RecyclerView
 * the panel creates itself. setPhotoAdapter builds the adapter and grid on its first call and
 * swaps the data on later calls. Each bound row highlights itself when its templateCode equals
 * templateHost's name. A tap, once setCallback has supplied a TabCallback, stores the code as page
 * key and host name, moves the selection and reports the file path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import java.util.List;

public final class PhotoListPanel extends LinearLayout {
    private RecyclerView recyclerView;
    BaseRlvAdapter<LatestData, BaseViewHolder> adapter;
    EffectInfoHolder templateHost;
    private EditorHost panel;
    EffectTabAdapter.TabCallback callback;
    private Context context;
    /**
     * Cell edge in pixels, computed once in the constructor.
     */
    int itemSize;

    public final void releaseAdapter() {
        if (this.adapter != null) {
            this.adapter.release();
        }
    }

    public final void refreshAdapter() {
        if (this.adapter != null) {
            // 如有合适的重绘条件， 则重绘， 此处先全量刷新
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void setCallback(EffectTabAdapter.TabCallback callback) {
        this.callback = callback;
    }

    public final void setPhotoAdapter(List<LatestData> photoList) {
        // On later calls, the old rows are cleared before the else branch below sets the new list.
        if (this.adapter != null) {
            this.adapter.getData().clear();
        }
        if (this.adapter == null) {
            adapter = new BaseRlvAdapter<LatestData, BaseViewHolder>(R.layout.editorx_gallery_latest_item_layout, photoList, this.panel) {
                @Override
                public void convert(BaseViewHolder baseViewHolder, LatestData latestData) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) baseViewHolder.itemView.getLayoutParams();
                    // Cells are forced square. Example: a 1080 px wide screen with 10 px spacing
                    // gives (1080 - 40) / 5 = 208 px per side.
                    layoutParams.width = layoutParams.height = itemSize;
                    baseViewHolder.itemView.setLayoutParams(layoutParams);

                    ImageView iv_photo = baseViewHolder.getView(R.id.iv_photo);
                    RelativeLayout layout = baseViewHolder.getView(R.id.layout_main);
                    iv_photo.setVisibility(View.VISIBLE);
                    int defaultBg = R.drawable.editorx_ico_trans_bg;

                    ImageLoader.loadImage(defaultBg, latestData.filePath, iv_photo);

                    // Selection follows templateHost's name on every bind, so it stays right even
                    // if the name was changed elsewhere; getName() must be non-null here.
                    if (templateHost.getName().equals(latestData.templateCode)) {
                        selectedPosition = mData.indexOf(latestData);
                    }
                    layout.setBackgroundResource(templateHost.getName().equals(latestData.templateCode) ?
                        R.drawable.editorx_shape_effect_item_bg_choose :
                        R.drawable.editorx_shape_effect_item_bg_unchoose);

                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no callback set, a tap changes nothing, selection included.
                            if (callback != null) {
                                setPageKey(latestData.templateCode);
                                templateHost.setName(latestData.templateCode);
                                int index = mData.indexOf(latestData);
                                adapter.setSelectedPosition(index);
                                // Unlike the GIF panel, no LatestData is passed and the third
                                // argument is 0.
                                callback.onSelected(latestData.filePath, null, 0);
                            }
                        }
                    });
                }
            };

            // Five columns, matching the divisor used for itemSize.
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 5);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(this.context.getResources().getDimensionPixelSize(
                R.dimen.editorx_collage_pic_space), 0));
            recyclerView.setAdapter(this.adapter);
        } else {
            adapter.setNewData(photoList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The RecyclerView is created here rather than inflated, so setPhotoAdapter can be called
     * right after construction.
     */
    protected PhotoListPanel(Context context, EffectInfoHolder templateHost, EditorHost panel) {
        super(context);
        this.context = context;
        this.templateHost = templateHost;
        this.panel = panel;
        this.recyclerView = new RecyclerView(context);
        addView(this.recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Five cells and the four spacings between them share the screen width, as in
        // CollagePickerView.
        this.itemSize = (ScreenInfo.getInstance().screenWidth
            - context.getResources().getDimensionPixelSize(R.dimen.editorx_collage_pic_space) * 4) / 5;
    }
}
