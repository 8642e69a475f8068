package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Bottom dialog whose tvKnow button dismisses it.
 */
public final class AddFontDialog2 extends BaseDialog2 {
  public AddFontDialog2(HostActivity context) {
    super(context);
  }

  @Override
  public final int getLayoutId() {
    return ResourceIds4.ResLayout.editorx_layout_addfont_dialog;
  }

  @Override
  public final void bindViews() {
    TextView tvKnow = (TextView) getContentView().findViewById(ResourceIds4.ResId.tvKnow);

    ClickBinder.bindClick(new AddFontDialogClickListener(this), new View[]{tvKnow});
  }

  @Override
  public final int getMarginTop() {
    // Margins are given in dp and scaled by display density, e.g. 32dp is 64px at density 2.
    return DensityUtils.dpToPx(getContentView().getContext(), 32.0f);
  }

  @Override
  public final int getMarginBottom() {
    return DensityUtils.dpToPx(getContentView().getContext(), 15.0f) ;
  }

  @Override
  public final int getMarginStart() {
    return DensityUtils.dpToPx(getContentView().getContext(), 15.0f);
  }

  @Override
  public final int getAnimationStyle() {
    return CommonResourceIds.ResStyle.XYBottomTranDialogCute;
  }
}
