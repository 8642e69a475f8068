/*
 * Play-button tap that starts or pauses the page's preview and records the mode as click for the
 * play report.
 */
package unnamed;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
  final TemplateVideoViewModel player;

  @Override
  public final void onClick(View v) {
    TemplateVideoViewModel viewModel = player;

    viewModel.startPlayback();
    viewModel = player;

    String action = "click";

    viewModel.setMode(action);
  }

  PlayClickListener(TemplateVideoViewModel player) {
    this.player = player;
  }
}
