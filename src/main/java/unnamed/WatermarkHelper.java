/*
 * Resolves which watermark image file to use and creates it on disk. Class initialisation computes
 * the template and picture directories under the app root, reloads the last selected path from
 * preferences and scans both directories to decide whether a custom watermark exists. Built-in
 * watermarks are rendered once from drawable resources into PNG files in the template directory
 * and are reused afterwards, while custom ones are copied from a source file. The static path and
 * flag are shared by every method, and the lookups combine them with VIP privileges and preference
 * values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 水印工具类
 */
public final class WatermarkHelper {

    /**
     * Built-in and custom watermark PNGs are written here; isDefaultWatermarkPath matches paths
     * against this prefix.
     */
    private static final String templateDir;
    private static final String pictureDir;

    /**
     * Set to true by the directory scan, setWatermarkPath or copyFile; outside class
     * initialisation nothing shown sets it back to false.
     */
    private static boolean hasCustomWatermark = false;
    /**
     * Last selected watermark path, kept in the "watermark_record" preference so it survives
     * restarts.
     */
    private static String customWatermarkPath;

    public static final class WatermarkType {

        public static final int typeZhWithLogo = 1; // 中文白色水印+LOGO
        public static final int typeCustom = 2;     // 自定义水印图片
        public static final int typeWithLogo = 3;   // LOGO+白色水印
        public static final int typeVideo = 4;   // logo+英文白色水印
        public static final int typeWithoutLogo = 5; // 白色水印
        public static final int typeOnlyLogo = 6; // LOGO
        public static final int typeEnglish = 7;
        public static final int typeUnknown = 8; // 未知的水印

        /**
         * getValues returns a clone of this array, so callers cannot change the shared copy.
         */
        private final static int[] types = new int[]{
                typeZhWithLogo,
                typeCustom, typeWithLogo,
                typeVideo,
                typeWithoutLogo, typeOnlyLogo,
                typeEnglish,typeUnknown};

        public static int[] getValues() {
            return types.clone();
        }

        protected WatermarkType() {
            // do nothing
        }
    }

    static {
        templateDir = AppConfig4.getInstance().rootDir + "Templates/Watermark/";
        pictureDir = AppConfig4.getInstance().rootDir + "xywatermarks/.pictures/";
        // Restores the selection first; the scans below only update the flag and the
        // "custom_watermark_path" preference, not this field.
        customWatermarkPath = IapAdPrefs.getInstance().getString("watermark_record", "");
        File tempPathFile = new File(templateDir);
        if (!tempPathFile.exists()) {
            hasCustomWatermark = false;
        } else {
            File[] fileList = tempPathFile.listFiles();
            for (File file : fileList) {
                String customWatermarkPath = "";
                // Any file whose name contains the custom prefix marks a custom watermark; with
                // several matches, the preference ends up holding the last one listed.
                if (file.getName().contains("vms_cus_watermark")) {
                    hasCustomWatermark = true;
                    customWatermarkPath = file.getAbsolutePath();
                    IapAdPrefs.getInstance().putString("custom_watermark_path", customWatermarkPath);
                }
            }
        }
        // The picture directory is checked only when the template scan found no custom file.
        if (!hasCustomWatermark) {
            File picPathFile = new File(pictureDir);   //自定义水印存储路径
            if (picPathFile.exists()) {
                File[] fileList = picPathFile.listFiles();
                // At least two entries are needed; with three files listed, index 2 is taken as
                // the custom path.
                if (fileList != null && fileList.length > 1) {
                    hasCustomWatermark = true;
                    customWatermarkPath = fileList[fileList.length - 1].getAbsolutePath();
                    IapAdPrefs.getInstance().putString("custom_watermark_path", customWatermarkPath);
                }
            }
        }
    }

    /**
     * Maps a type to a base file name; typeZhWithLogo picks the Chinese file only when the
     * language check for "zh" passes, otherwise the English video file. An empty origin is passed
     * because only built-in types reach the file creation here.
     */
    public static String getWatermarkPath(int type, Context context) {
        String fileName = "";
        if (type == WatermarkType.typeZhWithLogo) {
            if(ClickThrottle.isLanguage("zh")){
                fileName = "vms_with_logo";
            }else{
                fileName = "vmsvideo";
            }
        } else if (type == WatermarkType.typeWithLogo) {
            fileName = "vms_with_logo";
        } else if (type == WatermarkType.typeVideo || type == WatermarkType.typeEnglish){
            fileName = "vmsvideo";
        } else if (type == WatermarkType.typeWithoutLogo){
            fileName = "vms_without_logo";
        } else if (type == WatermarkType.typeOnlyLogo){
            fileName = "vms_only_logo";
        }
        return createWatermarkFile(fileName + ".png", "", type, context);
    }

    /**
     * Returns the absolute path of the file it made or found, or an empty string when the name is
     * empty, no drawable applies or any exception is thrown.
     */
    private static String createWatermarkFile(String readyWatemarkUrl,
                                              String watermarkOriginUrl, int watermarkType, Context context) {
        final HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("staticContent", templateDir);
        try {
            if (TextUtils.isEmpty(readyWatemarkUrl)) {
                return "";
            }
            File fWatermarkDir = new File(templateDir);
            if (!fWatermarkDir.exists()) {
                fWatermarkDir.mkdirs();
            }
            // The file name inside the template directory doubles as a cache key for built-in
            // watermarks.
            File fileWM = new File(templateDir, readyWatemarkUrl);
            // The custom type copies the origin file instead of drawing a resource; copyFile
            // records the new path in preferences.
            if (watermarkType == WatermarkType.typeCustom) {
                copyFile(fileWM, watermarkOriginUrl);
            } else {
                // An existing file is reused as is, so the resource is decoded only the first
                // time.
                if (fileWM.exists()) {
                    return fileWM.getAbsolutePath();
                }

                Resources res = context.getResources();
                int resId = 0;
                if (watermarkType == WatermarkType.typeZhWithLogo) {
                    if(ClickThrottle.isLanguage("zh")){
                        resId = R.drawable.editorx_icon_watermark_default;
                    }else{
                        resId = R.drawable.editorx_icon_watermark_english_default;
                    }
                } else if (watermarkType == WatermarkType.typeWithLogo) {
                    resId = R.drawable.editorx_icon_watermark_default;
                } else if (watermarkType == WatermarkType.typeVideo || watermarkType == WatermarkType.typeEnglish) {
                    resId = R.drawable.editorx_icon_watermark_english_default;
                }
                Bitmap bitmap = null;
                // Only typeZhWithLogo, typeWithLogo, typeVideo and typeEnglish have a drawable;
                // for typeWithoutLogo or typeOnlyLogo resId stays 0, so an empty string is
                // returned unless the file already exists.
                if (resId != 0) {
                    // The decoded resource is copied into a mutable ARGB_8888 bitmap because a
                    // Canvas can only draw into a mutable bitmap.
                    bitmap = BitmapFactory.decodeResource(res, resId).copy(Bitmap.Config.ARGB_8888, true);
                    Paint p = new Paint();
                    p.setColor(Color.TRANSPARENT);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawRect(0f, 0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), p);
                    canvas.drawBitmap(bitmap, 0, 0, p);
                }
                if (bitmap == null) {
                    return "";
                }
                fileWM.createNewFile();
                FileOutputStream os = new FileOutputStream(fileWM);
                // The finally block closes the stream even when compressing throws; the outer
                // catch then turns the failure into an empty string.
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }

                return fileWM.getAbsolutePath();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Chooses the watermark for output. With no stored path, a user holding the WATER_MARK
     * privilege gets null and everyone else the default file; a stored built-in path is kept; a
     * stored custom path is kept only with the USER_WATER_MARK privilege and otherwise replaced by
     * the default.
     */
    public static String getActiveWatermarkPath(Context context) {
        String watermarkPath;

        boolean hasWaterMark = VipManager.getInstance().hasPrivilege(BackgroundType.WATER_MARK.id);
        boolean hasUserWaterMark = VipManager.getInstance().hasPrivilege(BackgroundType.USER_WATER_MARK.id);

        watermarkPath = customWatermarkPath;

        if (TextUtils.isEmpty(watermarkPath)) {
            return hasWaterMark ? null : getWatermarkPath(WatermarkType.typeZhWithLogo, context);
        }
        if (isDefaultWatermarkPath(watermarkPath)) {
        } else if (!hasUserWaterMark) {
            watermarkPath = getWatermarkPath(WatermarkType.typeZhWithLogo, context);
        }
        return watermarkPath;
    }

    /**
     * Prefers the "custom_watermark_path" preference, then the selected path; built-in paths
     * become empty, and null is returned while no custom watermark has been recorded.
     */
    public static String getCustomWatermarkPath() {

        String watermarkPath = IapAdPrefs.getInstance().getString("custom_watermark_path", "");

        if (TextUtils.isEmpty(watermarkPath))
            watermarkPath = customWatermarkPath;
        if (isDefaultWatermarkPath(watermarkPath))
            watermarkPath = "";
        if (hasCustomWatermark)
            return watermarkPath;
        return null;
    }

    public static String getDefaultWatermarkPath(Context context) {
        return getWatermarkPath(WatermarkType.typeZhWithLogo, context);
    }

    /**
     * The millisecond timestamp in the name keeps each created custom file apart from earlier
     * ones.
     */
    public static String createCustomWatermark(String originPath, Context context) {
        String customName = "vms_cus_watermark_" + System.currentTimeMillis() + ".png";
        return createWatermarkFile(customName, originPath, WatermarkType.typeCustom, context);
    }

    /**
     * Copies in 1 KB chunks, writing only the bytes each read returned.
     */
    private static void copyFile(File targetFile, String originPath) {
        try {
            File oldFile = new File(originPath);
            FileInputStream fis = new FileInputStream(oldFile);
            try {
                FileOutputStream fos = new FileOutputStream(targetFile);
                try {
                    byte[] data = new byte[1024];
                    for (int count = fis.read(data); -1 != count; count = fis.read(data)) {
                        fos.write(data, 0, count);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the copy throws, so the flag and preference point at the target file
            // whether or not the copy finished.
            hasCustomWatermark = true;
            IapAdPrefs.getInstance().putString("custom_watermark_path", targetFile.getAbsolutePath());
        }
    }

    /**
     * The path must not be null, because contains is called before the empty check; an empty path
     * counts as default.
     */
    public static boolean isDefaultWatermarkPath(String path) {
        return (path.contains(templateDir + "vmsvideo") || path.contains(templateDir + "vms_with_logo") || path.contains(templateDir + "vms_without_logo") || path.contains(templateDir + "vms_only_logo") || TextUtils.isEmpty(path));
    }

    public static void setWatermarkPath(String path) {
        WatermarkHelper.customWatermarkPath = path;
        // Selecting a non-default path marks a custom watermark; selecting a default one leaves
        // the flag as it was.
        if (!hasCustomWatermark && !isDefaultWatermarkPath(path)) {
            hasCustomWatermark = true;
        }
        IapAdPrefs.getInstance().putString("watermark_record", path);
    }

    /**
     * Custom-named and unrecognized paths give 1; a built-in name gives 2 when
     * getCustomWatermarkPath is empty or null and 3 otherwise. For example, a path ending in
     * vmsvideo.png with no custom watermark recorded gives 2.
     */
    public static int getWatermarkType(String path) {
        if (path.contains("vms_cus_watermark")) {
            return 1;
        } else if (path.contains("vms_with_logo")) {
            return TextUtils.isEmpty(getCustomWatermarkPath()) ? 2 : 3;
        } else if (path.contains("vmsvideo")) {
            return TextUtils.isEmpty(getCustomWatermarkPath()) ? 2 : 3;
        } else if (path.contains("vms_without_logo")) {
            return TextUtils.isEmpty(getCustomWatermarkPath()) ? 2 : 3;
        } else if (path.contains("vms_only_logo")) {
            return TextUtils.isEmpty(getCustomWatermarkPath()) ? 2 : 3;
        } else {
            return 1;
        }
    }

}
