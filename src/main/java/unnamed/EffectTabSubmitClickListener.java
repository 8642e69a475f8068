/*
 * Turns a click on any view it is set on into EffectTabView.notifyFinishClicked for the tab view
 * captured at construction; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;

public final class EffectTabSubmitClickListener implements View.OnClickListener {
  private final EffectTabView effectTabView;

  public EffectTabSubmitClickListener(EffectTabView effectTabView) {
    this.effectTabView = effectTabView;
  }

  @Override
  public final void onClick(View view) {
    EffectTabView.notifyFinishClicked(effectTabView);
  }
}
