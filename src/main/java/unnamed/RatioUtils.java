/*
 * Provides aspect ratio choices for the current region. One of two width:height lists is picked
 * once, when the class loads. That list backs the index lookup, the text label and a RatioItem
 * list led by an original-ratio item.
 */
package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * 根据地域控制比例格式
 */

public final class RatioUtils {

    public static final RatioUtils INSTANCE = new RatioUtils();

    //国内比例[宽:高]
    private static final List<float[]> CHINA_RATIOS = CollectionsKt.listOf(new float[][]{{9f, 16f}, {16f, 9f}, {4f, 3f}, {6f, 7f}, {1f, 1f}, {4f, 5f}, {3f, 4f}, {2.39f, 1f}});

    //非国内比例[宽:高]
    private static final List<float[]> OVERSEAS_RATIOS = CollectionsKt.listOf(new float[][]{{1f, 1f}, {4f, 5f}, {4f, 3f}, {9f, 16f}, {16f, 9f}, {3f, 4f}, {2.39f, 1f}});

    private static final List<float[]> ratios;

    static {
        AppStateModel appModel = AppStateModel.getInstance();
        // Picked once per process, so a later region change is not seen.
        ratios = appModel.isInChina() ? CHINA_RATIOS : OVERSEAS_RATIOS;
    }

    private RatioUtils() {
    }

    public static int indexOfRatio(float aspectRatio) {
        for (int i = 0; i < ratios.size(); i++) {
            // Matches within 0.01 of width divided by height. Example: 0.5625 matches 9:16, which
            // is index 0 in the China list and 3 in the overseas list; unmatched values return -1.
            if (Math.abs(aspectRatio - ((1.0f * ratios.get(i)[0]) / ratios.get(i)[1])) < 0.01f) {
                return i;
            }
        }
        return -1;
    }

    public static String getRatioText(float ratioValue) {
        int indexOfRatio = indexOfRatio(ratioValue);
        if (indexOfRatio >= 0 && indexOfRatio < ratios.size()) {
            // String.valueOf on floats gives labels such as 9.0:16.0 or 2.39:1.0. A value with no
            // match, such as the original item's -1, yields an empty string.
            return String.valueOf(ratios.get(indexOfRatio)[0]) + ":" + String.valueOf(ratios.get(indexOfRatio)[1]);
        }
        return "";
    }

    public static List<RatioItem> getRatioItems() {
        ArrayList arrayList = new ArrayList();
        // The first item, with ratio -1, stands for the original ratio and starts selected.
        RatioItem originalItem = new RatioItem(-1f);
        String string = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_edit_vscale_original);
        originalItem.setTitle(string);
        originalItem.selected = true;
        arrayList.add(originalItem);
        int size = ratios.size();
        for (int i = 0; i < size; i++) {
            float ratioWidth = ratios.get(i)[0];
            float ratioHeight = ratios.get(i)[1];
            float widthToHeight = ratioWidth / ratioHeight;
            RatioItem item = new RatioItem(widthToHeight);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // The format drops trailing zeros, so 9 and 16 give 9:16 and 2.39 and 1 give 2.39:1.
            // Exact float equality holds because the same division produced both sides. The 6:7
            // ratio, present only in the China list, gets a fixed title.
            item.setTitle(widthToHeight == 6.0f / 7.0f ? "\u89c6\u9891\u53f7" : decimalFormat.format(ratioWidth) + ':' + decimalFormat.format(ratioHeight));
            if (widthToHeight == 4.0f / 5.0f) {
                item.iconRes = R.drawable.editorx_sel_ratio_ins;
            } else if (widthToHeight == 9.0f / 16.0f) {
                item.iconRes = R.drawable.editorx_sel_ratio_douyin;
            } else if (widthToHeight == 16.0f / 9.0f) {
                item.iconRes = R.drawable.editorx_sel_ratio_ytb;
            } else if (widthToHeight == 6.0f / 7.0f) {
                // Ratios not matched here keep iconRes at -1.
                item.iconRes = R.drawable.editorx_sel_ratio_video_number;
            }
            arrayList.add(item);
        }
        return arrayList;
    }
}
