/*
 * Shows a bottom dialog whose single tvKnow view closes it when tapped. The base dialog reads the
 * layout id, the animation style and the top, bottom and start margins from these overrides. The
 * margins are 32, 15 and 15 dp, converted to pixels for the content view's display.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;
import android.widget.TextView;

public final class AddFontBottomDialog extends BaseDialog2 {
  public AddFontBottomDialog(FragmentActivity context) {
    super(context);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.editorx_layout_addfont_dialog;
  }

  @Override
  public final void bindViews() {
    TextView tvKnow = (TextView) getContentView().findViewById(R.id.tvKnow);

    ClickBinder.bindClick(new AddFontDialogClickListener(this), new View[]{tvKnow});
  }

  @Override
  public final int getMarginTop() {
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
    return R.style.XYBottomTranDialogCute;
  }
}
