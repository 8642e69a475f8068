/*
 * Builds a photo-movie project from the selected media-store photo group and reports the outcome
 * through the emitter. It emits false when there are no photos or no project info, and true
 * otherwise. subscribe loads the photos, wraps at most the first five as image clips,
 * re-initialises the ProjectSource singleton, then compresses each image into its cache and adds
 * it as a clip. It then loads photo theme templates. If any candidate needs no download, it
 * applies a random one and emits only after the storyboard service broadcasts a result; otherwise
 * it emits at once.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.sdk.model.TemplateConditionModel;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.teldedex.videoeditor.model.BROWSE_TYPE;
import com.selvanex.teldedex.videoeditor.model.MEDIA_TYPE;
import com.selvanex.teldedex.videoeditor.model.MediaGroupItem;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PhotoMovieProjectBuilder implements ObservableOnSubscribe<Boolean> {
  final Activity val$activity;
  
  public PhotoMovieProjectBuilder(Activity activity) {
    this.val$activity = activity;
  }
  
  @Override
  public final void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
    BROWSE_TYPE browseType = BROWSE_TYPE.PHOTO;
    new MediaItemSource().load(this.val$activity.getApplication(), MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE, browseType);
    MediaGroupItem mediaGroupItem = MediaItemSource.getSelectedGroup();
    ArrayList<TrimedClipItemDataModel> arrayList = new ArrayList<TrimedClipItemDataModel>();
    if (mediaGroupItem == null || mediaGroupItem.mediaItemList == null || mediaGroupItem.mediaItemList.size() <= 0) {
      emitter.onNext(Boolean.valueOf(false));
      return;
    } 
    // Capped at five: with eight photos, only the first five become clips.
    for (int index = 0; index < mediaGroupItem.mediaItemList.size() && index < 5; index++) {
      String path = mediaGroupItem.mediaItemList.get(index).path;
      TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
      clip.mExportPath = path;
      clip.isExported = Boolean.valueOf(true);
      clip.isImage = Boolean.valueOf(true);
      arrayList.add(clip);
    } 
    ProjectSource projectSource = ProjectSource.getInstance();
    projectSource.currentIndex = -1;
    projectSource.init(this.val$activity.getApplicationContext(), null, false, ProjectCreateTrackingParams.buildProjectInfo());
    // clipIndex advances only on a successful compression, which keeps indexes contiguous. If the
    // second of five images fails, the other four go to indexes 0 to 3.
    int clipIndex = 0;
    for (TrimedClipItemDataModel trimedClipItemDataModel : arrayList) {
      String compressedPath = ImageCompressor.compressImage(trimedClipItemDataModel.mExportPath, projectSource.getCacheDir(), true);
      if (compressedPath != null) {
        projectSource.addClip(compressedPath, clipIndex, -1, -1, trimedClipItemDataModel.mRotate.intValue());
        clipIndex++;
      } 
    } 
    TemplateProvider templateProvider = new TemplateProvider(1);
    TemplateConditionModel templateConditionModel = new TemplateConditionModel();
    if (projectSource.getProjectInfo() == null) {
      emitter.onNext(Boolean.valueOf(false));
      return;
    } 
    // Templates are filtered by the layout mode derived from the project's stream width and
    // height.
    templateConditionModel.mLayoutMode = QUtils.getLayoutMode(projectSource.getProjectInfo().streamWidth, projectSource.getProjectInfo().streamHeight);
    templateConditionModel.isPhoto = true;
    boolean inChina = AppStateModel.getInstance().isInChina();
    templateProvider.load(this.val$activity.getApplication(), -1L, templateConditionModel, inChina);
    int count = templateProvider.getCount();
    // Emits once the theme has been applied (or failed) in the storyboard service
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          ProjectSource.getInstance().setClip(null, ProjectSource.getInstance().getClip(ProjectSource.getInstance().currentIndex));
          LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
          emitter.onNext(Boolean.valueOf(true));
        }
      };
    boolean themeApplying = false;
    if (count > 1) {
      List<EffectInfoModel> arrayList1 = new ArrayList<EffectInfoModel>();
      // Starts at 1, so the template at index 0 is never picked; templates that still need a
      // download are skipped.
      for (int index = 1; index < count; index++) {
        if (!templateProvider.getItem(index).isbNeedDownload())
          arrayList1.add(templateProvider.getItem(index)); 
      } 
      if (arrayList1.size() > 0) {
        if (projectSource.getProjectInfo() == null) {
          emitter.onNext(Boolean.valueOf(false));
          return;
        } 
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_theme_apply_suc");
        intentFilter.addAction("action_theme_apply_fail");
        // Registered before applyTheme, so a result broadcast that arrives quickly is not missed.
        LocalBroadcastManager.getInstance(this.val$activity.getApplicationContext()).registerReceiver(receiver, intentFilter);
        Random random = new Random();
        StoryboardOpService.applyTheme(this.val$activity.getApplication(), projectSource.getProjectInfo().strPrjURL, ((EffectInfoModel)arrayList1.get(random.nextInt(arrayList1.size()))).mPath);
        themeApplying = true;
      } 
    } 
    // No theme was applied (count of one or less, or every candidate needs a download), so true is
    // emitted immediately.
    if (!themeApplying) {
      ProjectSource.getInstance().setClip(null, ProjectSource.getInstance().getClip(ProjectSource.getInstance().currentIndex));
      emitter.onNext(Boolean.valueOf(true));
    } 
  }
}
