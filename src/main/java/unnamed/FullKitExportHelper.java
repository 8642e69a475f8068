/*
 * Packs a loaded project into a zip for debugging. ProjectHolder carries the project handle set by
 * ProjectLoadObservable and the project data set by ProjectDataLoadObservable, and exportZip reads
 * both. It copies each media file into a timestamped folder under generated names, collects
 * template ids from the theme, each clip's transition, filter and effect filter, and three effect
 * lists, then writes a json index of files and ids. Finally it copies the project file in, zips
 * the folder and returns the zip path.
 */
package unnamed;

import teldedex.engine.storyboard.QProjectData;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FullKitExportHelper {

  // Copies the project's media files and project file into a new folder, writes a json index and zips the folder
  static String exportZip(ProjectHolder projectHolder) throws Exception {
    long currentTimeMillis = System.currentTimeMillis();
    // The folder is named by the current millisecond time, so a time of 12345 gives <app
    // path>/debugprj/12345, and the zip becomes that path plus .zip.
    String exportDir = PathConfig.getAppPath() + "/debugprj/" + String.valueOf(currentTimeMillis);
    FilePathUtils.createDirectory(exportDir);
    List<String> mediaPaths = new ArrayList<>();
    QProjectData.QProjectMediaInfo[] mediaInfos = projectHolder.projectData.mediaInfos;
    // Null media infos mean nothing is copied and the file map stays empty.
    if (mediaInfos != null) {
      for (QProjectData.QProjectMediaInfo mediaInfo : mediaInfos) {
        mediaPaths.add(mediaInfo.strFilePath);
      }
    }
    Map<String, String> copiedFiles = new HashMap<>();
    Map<String, String> fileMap = new HashMap<>();
    int i = 0;
    for (String path : mediaPaths) {
      String message;
      // A path already copied reuses its first mapping, so duplicate media are copied once and i
      // counts only distinct files.
      if (TextUtils.isEmpty(copiedFiles.get(path))) {
        // Example: with i = 2 and extension mp4 the copy is named file2.mp4 and recorded as
        // zip:file2.mp4.
        String fileName = "file" + i + "." + FilePathUtils.getFileExtension(path);
        FilePathUtils.copyFile(path, exportDir + "/" + fileName);
        copiedFiles.put(path, "zip:" + fileName);
        fileMap.put(path, copiedFiles.get(path));
        i++;
        message = "copyClipFile: " + path + " --> " + fileName;
      } else {
        fileMap.put(path, copiedFiles.get(path));
        message = "copyClipFile: " + path + " 已存在跳过 ";
      }
      Log.e("FullKitExportHelper", message);
    }
    List<String> xytList = new ArrayList<>();
    long themeTtid = projectHolder.project.getEffectHandle().getThemeModel().getThemeTtid();
    // The theme is left out when its ttid equals this constant.
    if (themeTtid != 72057594037927936L) {
      xytList.add(XytManager.ttidLongToHex(themeTtid));
      Log.e("FullKitExportHelper", "xyt:theme: " + XytManager.ttidLongToHex(themeTtid));
    }
    for (ClipModelV2 clip : projectHolder.project.getTimeline().getClipList()) {
      XytInfo xytInfo;
      // A transition is skipped when missing, empty or equal to this one bundled path; paths
      // XytManager cannot resolve add nothing.
      if (!(clip.getCrossInfo() == null || TextUtils.isEmpty(clip.getCrossInfo().crossPath) || "assets_android://teldedex/transition/0300000000000000.xyt".equals(clip.getCrossInfo().crossPath))) {
        xytInfo = XytManager.getXytInfo(clip.getCrossInfo().crossPath);
        if (xytInfo != null) {
          xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
          Log.e("FullKitExportHelper", "xyt:trans: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        }
      }
      if (!(clip.getFilterInfo() == null || TextUtils.isEmpty(clip.getFilterInfo().filterPath))) {
        xytInfo = XytManager.getXytInfo(clip.getFilterInfo().filterPath);
        if (xytInfo != null) {
          xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
          Log.e("FullKitExportHelper", "xyt:filter: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        }
      }
      if (!(clip.getFxFilterInfo() == null || TextUtils.isEmpty(clip.getFxFilterInfo().filterPath))) {
        xytInfo = XytManager.getXytInfo(clip.getFxFilterInfo().filterPath);
        if (xytInfo != null) {
          xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
          Log.e("FullKitExportHelper", "xyt:filterFx: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        }
      }
    }
    // Effect lists 3, 8 and 6 are read as the groups logged as subtitle, sticker and stickerFx;
    // unresolved paths are skipped.
    for (EffectDataModel effectDataModel : projectHolder.project.getClipHandle().getEffectList(3)) {
      XytInfo xytInfo = XytManager.getXytInfo(effectDataModel.getEffectPath());
      if (xytInfo != null) {
        xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        Log.e("FullKitExportHelper", "xyt:subtitle: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
      }
    }
    for (EffectDataModel effectDataModel : projectHolder.project.getClipHandle().getEffectList(8)) {
      XytInfo xytInfo = XytManager.getXytInfo(effectDataModel.getEffectPath());
      if (xytInfo != null) {
        xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        Log.e("FullKitExportHelper", "xyt:sticker: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
      }
    }
    for (EffectDataModel effectDataModel : projectHolder.project.getClipHandle().getEffectList(6)) {
      XytInfo xytInfo = XytManager.getXytInfo(effectDataModel.getEffectPath());
      if (xytInfo != null) {
        xytList.add(XytManager.ttidLongToHex(xytInfo.getTtidLong()));
        Log.e("FullKitExportHelper", "xyt:stickerFx: " + XytManager.ttidLongToHex(xytInfo.getTtidLong()));
      }
    }
    // Index shape: {"file": {source path: "zip:fileN.ext"}, "xyt": [hex ids in collection order,
    // duplicates kept], "version": 1}. A JSONException is only printed and leaves the object
    // partly filled.
    JSONObject jsonObject = new JSONObject();
    JSONObject fileJson = new JSONObject();
    JSONArray xytArray = new JSONArray();
    try {
      for (String key : fileMap.keySet()) {
        fileJson.put(key, fileMap.get(key));
      }
      for (String ttid : xytList) {
        xytArray.put(ttid);
      }
      jsonObject.put("file", fileJson);
      jsonObject.put("xyt", xytArray);
      jsonObject.put("version", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A failed write is only printed, so the zip is still built, possibly without a complete json
    // file.
    try {
      File file = new File(exportDir + "/json");
      try (OutputStream fileOutputStream = new FileOutputStream(file)) {
        fileOutputStream.write(jsonObject.toString().getBytes());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The project id is used as the source path of the project file.
    FilePathUtils.copyFile(projectHolder.project.getProjectId(), exportDir + "/debug.prj");
    ZipUtils.zipFolder(exportDir, exportDir + ".zip");
    return exportDir + ".zip";
  }

  /**
   * Mutable carrier passed along the Rx chain; both fields start null and are set by the load
   * observables.
   */
  public static final class ProjectHolder {
    ProjectHandle project;
    QProjectData projectData;

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable from
     * outside.
     */
    public ProjectHolder(byte marker) {
      this();
    }

    private ProjectHolder() {
    }
  }
}
