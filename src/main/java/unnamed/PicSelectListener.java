package unnamed;

/**
 * 照片选择监听
 */
public interface PicSelectListener {

    /**
     * Called when the type 1 item is tapped, after the selection has been updated.
     */
    void onPicClicked();

    /**
     * 照片被选中
     * @param path 路径
     */
    void onPicSelected(String path);

    /**
     * 其他相册被点击
     */
    void onOtherAlbumClicked();
}
