/*
 * Converts recent-use records into template items by parsing each record's filePath string as
 * TemplateItem JSON with Gson. Null records, records with an empty templateCode and records whose
 * parse gives null are skipped, so the result can be shorter than the input.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.templatex.latest.LatestData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class LatestDataConverter {
    public static List<TemplateItem> toTemplateItems(LinkedList<LatestData> dataList) {
        ArrayList<TemplateItem> items = new ArrayList<>();
        for (LatestData data : dataList) {
            TemplateItem item = null;
            if (data != null) {
                if (!TextUtils.isEmpty(data.templateCode)) {
                    item = new Gson().fromJson(data.filePath, TemplateItem.class);
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
