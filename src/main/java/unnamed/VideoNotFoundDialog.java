/*
 * Sets up a BaseDialog2 by overriding its hooks: layout, animation style and margins converted
 * from dp to pixels. initViews binds the tvKnow text view through ClickBinder, so a click
 * dismisses the dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;
import android.widget.TextView;

/**
 * 视频资源丢失
 */
public final class VideoNotFoundDialog extends BaseDialog2
{

    public VideoNotFoundDialog(FragmentActivity activity)
    {
        super(activity);

    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.editorx_layout_video_nofound_dialog;
    }

    @Override
    public final void initViews()
    {
        TextView tvKnow = (TextView) getRootView().findViewById(R.id.tvKnow);
        ClickBinder.bind(new VideoNotFoundDialogDismissCallback(this), new View[]{tvKnow});
    }

    /**
     * Margins are computed on each call from the root view's context, so getRootView must return a
     * view by the time they are asked for.
     */
    @Override
    public final int getTopMargin()
    {
        return DensityUtils.dpToPx(getRootView().getContext(), 32.0f);
    }

    @Override
    public final int getBottomMargin()
    {
        return DensityUtils.dpToPx(getRootView().getContext(), 15.0f);
    }

    @Override
    public final int getStartMargin()
    {
        return DensityUtils.dpToPx(getRootView().getContext(), 15.0f);
    }

    @Override
    public final int getAnimationStyle()
    {
        return R.style.XYBottomTranDialogCute;
    }
}
