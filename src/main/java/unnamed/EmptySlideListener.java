/*
 * No-op SlideListener; extend it to override only the slide callbacks a caller needs.
 */
package unnamed;

import com.selvanex.teldedex.editor.slideshow.model.SlideModel;

public class EmptySlideListener implements SlideListener {
    @Override
    public void onSlideItemSelected(int slideIndex, SlideModel slideModel) {
    }

    @Override
    public void onSlideChanged(SlideModel slideModel) {
    }
}
