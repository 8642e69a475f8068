package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

final class ItemClickListener implements View.OnClickListener {
    final PipStyleListController controller;
    final Long                     templateId;
    final int                      ratio;

    ItemClickListener(PipStyleListController controller, Long templateId, int ratio) {
        this.controller = controller;
        this.templateId = templateId;
        this.ratio = ratio;
    }

    /**
     * Moves the focus mark from the previous view to the clicked one first, then reports the click
     * with the download flag looked up by the boxed template id.
     */
    public final void onClick(View view) {
        if (controller.focusedView != null && !controller.focusedView.equals(view)) {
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

        if (controller.styleClickListener != null) {
            EffectInfoModel effectInfo = controller.effectModels.get(templateId);
            controller.styleClickListener.onStyleClick(ratio, templateId, effectInfo.isbNeedDownload());
        }
    }
}
