/*
 * Lists subtitle effects, with each row showing its bubble text, a chosen or unchosen style, and a
 * thumbnail of the clip frame under the effect. Tapping an unchosen row makes it the only chosen
 * one, restyles every row through a payload refresh and points the host's scale-rotate controller
 * at that effect. Tapping the chosen row again calls the host's showTextBubble. Thumbnails load on
 * ThumbnailLoader's executor, then the bitmap is PNG-encoded on the main thread and given to
 * Glide, but only if the image view still holds the same wrapper.
 */
package com.selvanex.teldedex.editorx.board.kit.text;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.kit.text.model.EffectDataModelWrapper;
import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;

import java.io.ByteArrayOutputStream;
import java.util.List;

import unnamed.ClipBean;
import unnamed.EffectModelConverter;
import unnamed.FakeLayerApi;
import unnamed.KitTextHost;
import unnamed.ThumbnailHelper;
import unnamed.ThumbnailLoader;
import com.selvanex.teldedex.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;

/**
 * 字幕adapter
 */

public class KitTextAdapter extends BaseQuickAdapter<EffectDataModelWrapper, BaseViewHolder> {
    /**
     * chosenWrapper and chosenPosition are updated on every tap, including a repeat tap on the
     * chosen row.
     */
    public EffectDataModelWrapper chosenWrapper;
    /**
     * Must be set before any row binds, because convert uses it for the timeline lookup without a
     * null check.
     */
    public KitTextHost listener;
    public int chosenPosition;

    public KitTextAdapter(List<EffectDataModelWrapper> data) {
        super(R.layout.editorx_layout_kit_adapter, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final EffectDataModelWrapper wrapper) {
        EffectDataModel model = wrapper.getEffectDataModel();
        TextView tvContent = holder.getView(R.id.tvContent);

        DynamicLoadingImageView effectivePreviewView = holder.getView(R.id.imageview);
        if (effectivePreviewView != null) {
            // The wrapper is stored as a tag so the late thumbnail callback can tell whether this
            // recycled view still shows the same item.
            effectivePreviewView.setTag(R.id.imageview, wrapper);
        }
        ImageView ivEdit = holder.getView(R.id.ivEdit);
        LinearLayout mainLayout = holder.getView(R.id.mainLayout);
        String text = "";
        if (model != null && model.getScaleRotateViewState() != null) {
            text = model.getScaleRotateViewState().getTextBubbleText();
        }
        tvContent.setText(text);


        if (wrapper.isChoose()) {
            mainLayout.setBackgroundResource(R.drawable.editorx_shape_kit_text_adapter_choose);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_e6e6e6));
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            mainLayout.setBackgroundResource(R.drawable.editorx_shape_kit_text_adapter);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
            ivEdit.setVisibility(View.INVISIBLE);
        }

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chosenWrapper = wrapper;
                // indexOf is taken at tap time, so it reflects the current list order, and it is
                // -1 if the wrapper is no longer in the list.
                int curPosition = mData.indexOf(wrapper);
                chosenPosition = curPosition;

                // A tap on the row that is already chosen only applies the model and asks the host
                // to edit its text, with no restyling.
                if (wrapper.isChoose()) {
                    if (listener != null) {
                        listener.applyModel(model);
                        listener.showTextBubble(model.getScaleRotateViewState().getTextBubbleText(), curPosition, wrapper);
                    }
                    return;
                }
                // Clears every other choice first, skipping null entries, so exactly one wrapper
                // ends up chosen.
                for (EffectDataModelWrapper effectDataModelWrapper : mData) {
                    if (effectDataModelWrapper != null) {
                        effectDataModelWrapper.setChoose(false);
                    }
                }

                wrapper.setChoose(true);
                int size = mData.size();

                //更新状态
                for (int i = 0; i < size; i++) {
                    notifyItemChanged(i, "payload");
                }

                if (listener != null) {
                    listener.applyModel(model);
                    // The edit mode is set to KIT before the target, then the target is given this
                    // effect's position info.
                    listener.getScaleRotateController().setMode(FakeLayerApi.EditMode.KIT);
                    listener.getScaleRotateController().setTarget(model.getScaleRotateViewState().mEffectPosInfo);
                }
            }
        });


        // The effect range's position is used both to look up the clip and, after subtracting the
        // clip's start time, as the frame offset.
        final int mirrorPosition = model.getDestRange().getmPosition();
        TimelineHandle timelineApi = listener.getProject().getTimeline();
        ClipBean clipBean = EffectModelConverter.toClipInfo(timelineApi.getClipAt(mirrorPosition));
        TimeLineBeanData beanData = new TimeLineBeanData(clipBean.filePath, clipBean.cachePath, ClipBean.DEFAULT_MODE, 0);
        // The project's resource handle is paused before the thumbnail task is queued.
        listener.getProject().getResourceHandle().pause();

        ThumbnailHelper.ThumbnailCallback callback = new ThumbnailHelper.ThumbnailCallback() {
            @Override
            public void onThumbnailReady(final Bitmap bitmap) {

                   // The bitmap may arrive on a loader thread, so the work is moved to the main
                   // thread before the image view is touched.
                   Observable.just(Boolean.TRUE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // A null bitmap, such as from the default case below, leaves
                                    // the previous preview in place.
                                    if (bitmap==null||mContext==null) {
                                        return;
                                    }
                                    // If the view was recycled for another wrapper while loading,
                                    // the tag no longer matches and the stale bitmap is dropped.
                                    if (effectivePreviewView != null && effectivePreviewView.getTag(R.id.imageview) == wrapper) {
                                        // PNG ignores the quality value; the bitmap is encoded to
                                        // bytes so Glide can load it like any other source.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        byte[] data = stream.toByteArray();
                                        ((RequestBuilder) Glide.with(mContext).load(data)).into(effectivePreviewView);
                                    }
                                }
                            });
                }

        };

        // Offset into the clip for the frame: with mirrorPosition 5000 and clip start 2000, the
        // frame is taken at 3000.
        final long im_offset = mirrorPosition - clipBean.startTime;
        ThumbnailLoader loader = ThumbnailLoader.getInstance();
        // An empty file path throws here, before any task is queued.
        if (TextUtils.isEmpty(beanData.filePath)) {
            throw new IllegalArgumentException("\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Video and Gif use the computed offset, Pic always uses frame 0, and any other mode
        // reports a null bitmap at once.
        switch (beanData.bitMapPoolMode) {
            case Video:
            case Gif:
                loader.executor.execute(loader.new LoadTask(beanData, callback, im_offset));
                return;
            case Pic:
                loader.executor.execute(loader.new LoadTask(beanData, callback, 0L));
                return;
            default:
                callback.onThumbnailReady(null);
                return;
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, EffectDataModelWrapper item, List<Object> payloads) {
        EffectDataModelWrapper wrapper = item;
        EffectDataModel model = wrapper.getEffectDataModel();
        TextView tvContent = helper.getView(R.id.tvContent);

        DynamicLoadingImageView effectivePreviewView = helper.getView(R.id.imageview);
        ImageView ivEdit = helper.getView(R.id.ivEdit);
        LinearLayout mainLayout = helper.getView(R.id.mainLayout);
        String text = "";
        if (model != null && model.getScaleRotateViewState() != null) {
            text = model.getScaleRotateViewState().getTextBubbleText();
        }
        tvContent.setText(text);

        int visibility;
        if (wrapper.isChoose()) {
            mainLayout.setBackgroundResource(R.drawable.editorx_shape_kit_text_adapter_choose);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_e6e6e6));
            visibility = View.VISIBLE;
        } else {
            mainLayout.setBackgroundResource(R.drawable.editorx_shape_kit_text_adapter);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
            visibility = View.INVISIBLE;
        }
        // The edit icon is shown only on the chosen row; INVISIBLE keeps its space so the row
        // layout does not shift.
        ivEdit.setVisibility(visibility);
    }
}
