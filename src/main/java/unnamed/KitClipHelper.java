/*
 * Builds the speed-change data handed to the gallery from a project's clips, and reads a kit's
 * unpacked JSON config into a path map. createSpeedInfo takes the chosen id and limit texts, then
 * adds one MediaModel per unlocked clip through addMediaModel. loadFileMap reads the json file
 * through loadFile and returns its file object as key-to-value string pairs.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KitClipHelper {

    /**
     * 创建变速时跳转剪辑模块的数据源
     *
     */
    public static MediaSpeedInfo createSpeedInfo(List<ClipModelV2> clipModelList,
                                                 Context context,
                                                 EditorIntentInfo intentInfo2) {
        // A null or empty clip list returns this empty object, so the result is never null.
        MediaSpeedInfo mediaSpeedInfo = new MediaSpeedInfo();
        if (clipModelList == null || clipModelList.size() == 0) {
            return mediaSpeedInfo;
        }
        // The chosen id always comes from the first clip, even when that clip is locked and left
        // out of the list below.
        mediaSpeedInfo.setChooseId(clipModelList.get(0).getUniqueId());
        mediaSpeedInfo.setLimitVideoSpeed(4);
        mediaSpeedInfo.setLimitAddText(context.getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough));
        mediaSpeedInfo.setLimitExchangeText(context.getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough));
        mediaSpeedInfo.setLimitClickText(context.getResources().getString(R.string.xiaoying_str_school_select_video_or_image_from_gallery));
        mediaSpeedInfo.setLimitFullText(context.getResources().getString(R.string.xy_module_album_template_enough_tip_text));
        // Template id and title are set only when intent info is given; otherwise they keep their
        // defaults.
        if (intentInfo2 != null) {
            mediaSpeedInfo.setTemplateTtid(intentInfo2.kitTtid);
            mediaSpeedInfo.setTempleteTtTitle(intentInfo2.kitTitle);
        }
        ArrayList<MediaModel> mediaModelList = new ArrayList<>();
        // Locked clips are skipped and the rest keep their order. For example, three clips with
        // the second one locked give a list of two models.
        for (ClipModelV2 clipModelV2 : clipModelList) {
            if (clipModelV2.getKitClipAttribute() != null && clipModelV2.getKitClipAttribute().isLock()) {
                continue;
            }
            addMediaModel(mediaModelList, "", clipModelV2.getClipTrimLength(), clipModelV2.getUniqueId());
        }
        mediaSpeedInfo.setList(mediaModelList);
        return mediaSpeedInfo;
    }

    /**
     * Each model stores the clip's trim length as its pit duration and zero as its duration. The
     * path is whatever the caller passes, which is always empty here.
     */
    private static void addMediaModel(List<MediaModel> mediaModelList, String url, long pitDuration, String uniqueId) {
        MediaModel mediaModel = new MediaModel.Builder()
                .filePath(url)
                .duration(0L)
                .pitDuration(pitDuration)
                .id(uniqueId)
                .build();
        mediaModelList.add(mediaModel);
    }

    /**
     * 加载配置文件
     *
     */
    public static Map<String, String> loadFileMap(String zipPath) {
        // Any read or parse failure, such as a missing json file or a missing file or xyt key, is
        // printed. The map then holds only the entries added before the failure, which may be
        // none.
        Map<String, String> mapFile = new HashMap<>();
        List<String> dynamicAreaList = new ArrayList<>();
        try {
            File dic = new File(zipPath);
            // zipPath must be a directory that holds a file named json; the path is built from
            // File.toString plus "/json".
            FileInputStream jsonFile = new FileInputStream(dic + "/" + "json");
            String lastJsFile = loadFile(jsonFile);
            jsonFile.close();

            JSONObject jsonObject = new JSONObject(lastJsFile);
            JSONObject file = (JSONObject) jsonObject.get("file");

            // This array is read before the file loop, so a missing xyt array ends with an empty
            // map even when file entries exist.
            JSONArray xyt = jsonObject.getJSONArray("xyt");


            JSONArray nameJSONArray = file.names();


            // Each key of the file object becomes a map entry with its value as a string. For
            // example, {"a":"zip:b.png"} yields a -> zip:b.png, the form ZipPathModifier resolves.
            for (int i = 0; i < nameJSONArray.length(); i++) {
                String key = (String) nameJSONArray.get(i);
                String value = file.getString(key);
                mapFile.put(key, value);
            }

            for (int i = 0; i < xyt.length(); i++) {
                dynamicAreaList.add(xyt.getString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mapFile.keySet();

        return mapFile;
    }

    /**
     * Reads the whole stream in 1024-byte chunks, decodes it with the platform default charset and
     * closes the stream itself. On an IO error it returns the empty string, so the JSON parse in
     * loadFileMap fails and is caught there.
     */
    private static String loadFile(FileInputStream fin) {

        String res = "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int len;

            while ((len = fin.read(buf)) != -1) {

                bos.write(buf, 0, len);

            }
            res = bos.toString();
            fin.close();
            bos.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }
}
