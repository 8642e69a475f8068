/*
 * Click listener that commits the title input's text to the tab's selected subtitle, then hides
 * the edit panel, shows the bottom bar, clears focus and hides the keyboard. It repeats the steps
 * of the tab's OK button through the tab's package-private fields.
 */
package unnamed;

import android.view.View;

final class ThemeSubtitleDoneListener implements View.OnClickListener {
    private final ThemeSubtitleTab subtitleTab;

    public ThemeSubtitleDoneListener(ThemeSubtitleTab subtitleTab){
        this.subtitleTab = subtitleTab;
    }

    @Override
    public void onClick(View v) {
            subtitleTab.updateSubtitleText(
                    subtitleTab.titleInput.getText().toString(), subtitleTab.selectedPos, subtitleTab.selectedModel);
            subtitleTab.moveLayout.setVisibility(View.GONE);
            subtitleTab.themeBottomBar.setVisibility(View.VISIBLE);
            subtitleTab.titleInput.clearFocus();
            KeyboardUtils.hideSoftInput(subtitleTab.titleInput);
    }
}
