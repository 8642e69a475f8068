/*
 * Fills the style list in the background. It loads the ratio 16 templates, then the ratio 8
 * templates, through controller.effectDataSource. For each non-empty group it posts one
 * AddSeparatorTask, then one AddItemTask per template, to controller.handler. Since all tasks go
 * through one handler in posting order, the container ends up as separator, group 16 tiles,
 * separator, group 8 tiles. Loading and thumbnails stay on this thread, and each group is read
 * completely before the next load on the same source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.HorizontalScrollView;

import com.selvanex.teldedex.template.data.TemplateConfigManager;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public final class LoaderThread extends Thread {
    final PipStyleListController controller;

    public LoaderThread(PipStyleListController controller) {
        this.controller = controller;
    }
    public final void run() {
        int ratio = 16;
        boolean bInChina = AppStateModel.getInstance().isInChina();

        // The -1 argument, the ratio config and the two region flags are passed through as they
        // are. getCount and getEffectInfo then read the group this call loaded.
        controller.effectDataSource.loadTemplates(controller.context, -1,
                TemplateConfigManager.getInstance().getRatioConfig(ratio),
                bInChina, AppStateModel.getInstance().isIn("IN"));
        int nCount = controller.effectDataSource.getCount();
        if (nCount > 0) {
            controller.handler.post(new AddSeparatorTask(controller, ratio));
            for (int index = 0; index < nCount; index++) {
                EffectInfoModel effectInfo = controller.effectDataSource.getEffectInfo(index);
                final long templateId = effectInfo.mTemplateId;
                Bitmap bmp = null;
                // Ratio 16 thumbnails are THUMB_WIDTH square, and ratio 8 ones are
                // THUMB_WIDTH_16_9 wide by THUMB_WIDTH tall, matching the slots AddItemTask picks
                // for each ratio.
                if (ratio == 16) {
                    bmp = controller.effectDataSource.getThumbnail(index, PipStyleListController.THUMB_WIDTH,
                            PipStyleListController.THUMB_WIDTH);
                } else if (ratio == 8) {
                    bmp = controller.effectDataSource.getThumbnail(index, PipStyleListController.THUMB_WIDTH_16_9,
                            PipStyleListController.THUMB_WIDTH);
                }
                controller.handler.post(new AddItemTask(controller, bmp, effectInfo, ratio, templateId));

            }
        }

        ratio = 8;
        bInChina = AppStateModel.getInstance().isInChina();
        controller.effectDataSource.loadTemplates(controller.context, -1,
                TemplateConfigManager.getInstance().getRatioConfig(ratio),
                bInChina, AppStateModel.getInstance().isIn("IN"));

        nCount = controller.effectDataSource.getCount();
        if (nCount > 0) {
            controller.handler.post(new AddSeparatorTask(controller, ratio));
            for (int index = 0; index < nCount; index++) {
                EffectInfoModel effectInfo = controller.effectDataSource.getEffectInfo(index);
                final long templateId = effectInfo.mTemplateId;
                Bitmap bmp = null;
                if (ratio == 16) {
                    bmp = controller.effectDataSource.getThumbnail(index, PipStyleListController.THUMB_WIDTH, PipStyleListController.THUMB_WIDTH);
                } else if (ratio == 8) {
                    bmp = controller.effectDataSource.getThumbnail(index, PipStyleListController.THUMB_WIDTH_16_9, PipStyleListController.THUMB_WIDTH);
                }
                controller.handler.post(new AddItemTask(controller, bmp, effectInfo, ratio, templateId));
            }
        }

        // 使得滚动条初始化时滚到最后
        if (ClickThrottle.isEnabled()) {
           // This is posted after every add task and delayed 500 ms so the tiles have time to be
           // laid out. A measured width of 0 means no layout yet, and the scroll is then skipped.
           controller.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (controller.parentLayout != null) {
                        HorizontalScrollView horizontalScrollView = controller.parentLayout.findViewById(R.id.hscrollview_tools);
                        if (horizontalScrollView != null) {
                            int nContentWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
                            if (nContentWidth != 0) {
                                horizontalScrollView.scrollTo(nContentWidth, 0);
                            }
                        }
                    }
                }
            }, 500);
        }

        // keep the thread alive until it is interrupted
        while (!isInterrupted()) {
            // An interrupt either ends the loop at the next check or breaks out of sleep; either
            // way run returns and the thread ends.
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
