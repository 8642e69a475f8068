/*
 * Builds one picture-in-picture style tile on the thread of controller.handler. LoaderThread loads
 * templates off that thread and posts one of these tasks per template. run inflates the tile,
 * picks the square or the 16:9 thumbnail slot by ratio, shows the lock marks when the model needs
 * a download, and attaches an ItemClickListener. It then appends the tile to
 * controller.itemContainer and records the model in controller.effectModels under templateId.
 * Finally it moves the focus mark onto the tile if its id equals controller.focusedTemplateId.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

final class AddItemTask implements Runnable {
    final PipStyleListController controller;
    final Bitmap bitmap;
    final EffectInfoModel effectModel;
    final int ratio;
    final long templateId;

    AddItemTask(PipStyleListController controller, Bitmap bmp, EffectInfoModel effectInfo, int ratio, long templateId) {
        this.controller = controller;
        this.bitmap = bmp;
        this.effectModel = effectInfo;
        this.ratio = ratio;
        this.templateId = templateId;
    }

    public final void run() {
        // Without a context nothing can be inflated, so the task does nothing and the template
        // gets neither a tile nor an entry in effectModels.
        if (controller.context != null) {
            View view = null;
            view = View.inflate(controller.context, R.layout.editor_pip_style_list_item_layout, null);
            ImageView imageBtnThumb = view.findViewById(R.id.xiaoying_imagebtn_style_thumb);
            ImageView imageSign = view.findViewById(R.id.img_lock_flag);
            ImageView imageVie = view.findViewById(R.id.imgview_lock_bg);

            final Long newTemplate = effectModel.mTemplateId;
            int nItemWidth = PipStyleListController.THUMB_HEIGHT;

            // Ratio 16 keeps the default slot and a square tile. Any other ratio (LoaderThread
            // also posts 8) hides that slot, shows the 16:9 one and widens the tile: a
            // THUMB_HEIGHT of 180 pixels gives 180 * 16 / 9 = 320 pixels wide. The height stays
            // THUMB_HEIGHT either way.
            boolean is16x9 = (16 == ratio);
            int width = PipStyleListController.THUMB_HEIGHT;
            if (!is16x9) {
                imageBtnThumb.setVisibility(View.GONE);
                imageBtnThumb = view.findViewById(R.id.xiaoying_imagebtn_style_thumb_16_9);
                imageBtnThumb.setVisibility(View.VISIBLE);
                nItemWidth = (PipStyleListController.THUMB_HEIGHT * 16) / 9;
            } else {
                ImageView imageBtnThumb16x9 = view.findViewById(R.id.xiaoying_imagebtn_style_thumb_16_9);
                imageBtnThumb16x9.setVisibility(View.GONE);
            }

            // A null bitmap leaves the slot with whatever image the layout gives it.
            if (bitmap != null) {
                imageBtnThumb.setImageBitmap(bitmap);
            }

            if (effectModel.isbNeedDownload()) { // 下载标志
                imageSign.setVisibility(View.VISIBLE);
                imageVie.setVisibility(View.VISIBLE);
            } else {
                imageSign.setVisibility(View.INVISIBLE);
                imageVie.setVisibility(View.INVISIBLE);
            }

            OnClickListener itemClickListener = new ItemClickListener(controller, newTemplate, ratio);

            view.setOnClickListener(itemClickListener);

            LayoutParams rl = view.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = null;
            int nWidth = nItemWidth;
            int nHeight = width;
            // A view inflated with a null root normally has no layout params, so this branch
            // usually builds fresh ones sized nWidth by nHeight.
            if (rl == null) {
                layoutParams = new LinearLayout.LayoutParams(nWidth, nHeight);
            } else {
                rl.width = nWidth;
                rl.height = nHeight;
                layoutParams = (LinearLayout.LayoutParams) rl;
            }
            view.setLayoutParams(layoutParams);
            // The tag is the template id as a Long, and updateItemProgress finds the tile by it.
            view.setTag(newTemplate);

            // 添加Item
            controller.itemContainer.addView(view);
            // ItemClickListener reads the model back from this map by the same id when the tile is
            // tapped, and updateItemProgress reads it to change its download flags.
            controller.effectModels.put(templateId, effectModel);

            // Only the tile whose id matches the preset focus takes the mark. A different
            // previously focused view loses its mark, so at most one mark shows.
            if (controller.focusedTemplateId == templateId) {
                if (controller.focusedView != null
                        && (!controller.focusedView.equals(view))) {
                    ImageView stylelist_focus = controller.focusedView.findViewById(R.id.xiaoying_pip_stylelist_focus);
                    if (stylelist_focus != null) {
                        stylelist_focus.setVisibility(View.GONE);
                    }
                }
                if (view != null) {
                    ImageView stylelist_focus = view.findViewById(R.id.xiaoying_pip_stylelist_focus);
                    if (stylelist_focus != null) {
                        stylelist_focus.setVisibility(View.VISIBLE);
                    }
                }
                controller.focusedView = view;
            }

        }
    }
}
