package unnamed;

import org.json.JSONObject;

/**
 * Extra content of a VIP goods item from its config's "extend" JSON: images, an HTML text, and the
 * title, description and label HTML when the config says to take them from here.
 */
public class VipGoodsExtend {
    public String htmlText;
    public String imageUrl;
    public String selectedImageUrl;
    public String buttonImageUrl;
    public String titleHtml;
    public String descHtml;
    public String descriptionHtml;
    public String labelHtml;

    public static VipGoodsExtend parse(JSONObject extend, boolean withTitle, boolean withDescription, boolean withLabel) {
        VipGoodsExtend result = new VipGoodsExtend();
        result.htmlText = extend.optString("htmlText", null);
        result.imageUrl = extend.optString("imageUrl", null);
        result.selectedImageUrl = extend.optString("selectedImageUrl", null);
        result.buttonImageUrl = extend.optString("buttonImageUrl", null);
        if (withTitle) {
            result.titleHtml = extend.optString("titleHtml", null);
        }
        if (withDescription) {
            result.descHtml = result.descriptionHtml = extend.optString("descHtml", null);
        }
        if (withLabel) {
            result.labelHtml = extend.optString("labelHtml", null);
        }
        return result;
    }
}
