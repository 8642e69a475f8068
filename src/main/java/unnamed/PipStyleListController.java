/*
 * Holds the state the style list tasks share: the container they add to, the handler they are
 * posted on, the template source, the map from id to model, and the focused tile. LoaderThread
 * fills the list through it, and ItemClickListener moves focus and reports taps to
 * styleClickListener. updateItemProgress shows download progress on a tile and in its model.
 * itemContainer is not assigned here and must be set before any add task runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.utils.SizeUtil;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.HashMap;

public final class PipStyleListController {
    // 主界面
    public RelativeLayout parentLayout = null;
    Handler handler = null;
    public OnStyleClickListener styleClickListener;

    public TemplateProvider effectDataSource;
    public HashMap<Long, EffectInfoModel> effectModels;
    public Context                        context;
    public LinearLayout itemContainer = null;
    public Thread loaderThread = null;
    public long focusedTemplateId = 0;
    View focusedView = null;

    /**
     * These pixel sizes are computed once, when the class loads. If 45 dp is 135 pixels, the 16:9
     * width starts from 135 * 16 / 9 = 240 before alignSize.
     */
    static final int THUMB_HEIGHT       = DimenUtils.dpToPixel(60.0F);
    static final int THUMB_WIDTH		= SizeUtil.alignSize(DimenUtils.dpToPixel(45.0F), 4);
    static final int THUMB_WIDTH_16_9	= SizeUtil.alignSize(DimenUtils.dpToPixel(45.0F) * 16 / 9, 4);
    public interface OnStyleClickListener {
        void onStyleClick(int ratio, long templateId, boolean isNeedDownload);
    }

    public PipStyleListController(RelativeLayout parentView, Handler callBackHandler) {
        effectModels = new HashMap<>();
        parentLayout = parentView;
        handler = callBackHandler;
        // parentView must not be null, because its context is taken here and is later used to
        // inflate tiles.
        context = parentView.getContext();
        effectDataSource = new TemplateProvider(12);
    }

    public final void updateItemProgress(long templateId, int progress) {
        if (itemContainer != null) {
            View itemView = null;
            // The loop does not stop at a match, so if two tiles share an id the last one wins.
            // Separators carry no tag and are skipped.
            for (int nIndex = 0; nIndex < itemContainer.getChildCount(); nIndex++) {
                View curView = itemContainer.getChildAt(nIndex);
                Object curTimeStamp = curView.getTag();
                if (curTimeStamp instanceof Long) {
                    long itemId = (Long) curTimeStamp;
                    if (itemId == templateId) {
                        itemView = curView;
                    }
                }
            }
            if (itemView != null) {
                ProgressBar progressBar = itemView.findViewById(R.id.download_progress);
                if (progressBar != null) {
                    // Any non-negative value shows the bar at that progress, and any negative
                    // value resets and hides it.
                    if (progress >= 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    } else {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    progressBar.invalidate();
                }

                // Only -2 shows the lock flag; every other value hides it.
                if (progress == -2) {
                    ImageView lockread = itemView.findViewById(R.id.img_lock_flag);
                    if (lockread != null) {
                        lockread.setVisibility(View.VISIBLE);
                        lockread.invalidate();
                    }
                } else {
                    ImageView lockread = itemView.findViewById(R.id.img_lock_flag);
                    if (lockread != null) {
                        lockread.setVisibility(View.INVISIBLE);
                        lockread.invalidate();
                    }

                }
                itemView.invalidate();
            }

            // The model is updated even if no tile matched. -1 clears both the download-needed and
            // downloading flags, 0 to 99 marks it downloading, and other values such as 100 or -2
            // leave it unchanged.
            if (progress == -1) {
                // 下载完成
                EffectInfoModel effectInfo = effectModels.get(templateId);
                if (effectInfo == null) {
                    return;
                }

                if (effectInfo.isbNeedDownload()) {
                    effectInfo.setbNeedDownload(false);
                }
                effectInfo.setDownloading(false);
            } else if (progress >= 0 && progress < 100) {
                // 下载中
                EffectInfoModel effectInfo = effectModels.get(templateId);
                if (effectInfo == null) {
                    return;
                }

                effectInfo.setDownloading(true);
            }
        }
    }
}
