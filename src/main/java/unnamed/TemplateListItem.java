package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

public final class TemplateListItem extends DownloadItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This is always 1 with no setter, so every item reports the same view type.
     */
    private int itemType = 1;

   public String title;
   public String coverUrl;

   public String templateCode;
    public int index;
    public QETemplateInfo templateInfo;

    public String downloadUrl;
    /** The template must be bought (or unlocked) before use. */
    public boolean locked;
    /** A newer version of the template can be downloaded. */
    public boolean refreshable;
    /** The last download of the template failed. */
    public boolean failed;

}
