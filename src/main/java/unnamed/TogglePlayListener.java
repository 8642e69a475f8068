/*
 * Video-area tap that switches the page's preview between playing and paused.
 */
package unnamed;

import android.view.View;

final class TogglePlayListener implements View.OnClickListener {
  private final TemplateVideoViewModel player;

  @Override
  public final void onClick(View view) {
    player.togglePlayback();
  }

  public TogglePlayListener(TemplateVideoViewModel player) {
    super();
    this.player = player;
  }
}
