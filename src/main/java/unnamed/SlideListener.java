package unnamed;

import com.selvanex.teldedex.editor.slideshow.model.SlideModel;

/**
 * Receives slide clicks from the list; both calls arrive before focus moves.
 */
public interface SlideListener {
    /**
     * 被选中的段落切换时回调
     *
     * @param slideIndex 段落索引
     * @param slideModel 段落数据
     */
    void onSlideItemSelected(int slideIndex, SlideModel slideModel);

    /**
     * 切换段落数据时回调
     *
     * @param slideModel 段落数据
     */
    void onSlideChanged(SlideModel slideModel);
}
