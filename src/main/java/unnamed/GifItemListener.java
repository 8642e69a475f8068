package unnamed;

/**
 * gif item 点击监听
 */
public interface GifItemListener {

    /**
     * gif item 被点击
     */
    void onItemDownload(int position, com.selvanex.teldedex.template.model.TemplateInfo item);

    /**
     * Receives the absolute path of the already downloaded local file.
     */
    void onGifSelected(String gifPath);

}
