/*
 * Hosts the clip editing panel for kit template projects: a timeline of clips plus trim and
 * replace buttons. Selecting a clip on the timeline notifies the project's clip events and enables
 * or dims the buttons according to the clip's lock state. Replace collects the unlocked clips and
 * opens the gallery, and a timeline drag exchanges two clips through the project once their
 * durations fit. setRequest must run before any click or refresh because every path reads request;
 * project is a public field set from outside. refreshTimeline registers engineListener and
 * unregisterListener removes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.supertimeline.view.KitTimeLine;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.project.resource.clip.ClipEventObserver;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class KitClipView extends ConstraintLayout {

    public ProjectHandle project;
    private LinearLayout trimLayout;
    private LinearLayout replaceLayout;
    private KitTimeLine timeline;
    private KitClipView.KitRequest request;
    /**
     * Refreshes the timeline after successful effect refresh or clip exchange operations; it only
     * hears events between refreshTimeline and unregisterListener.
     */
    public ProjectStateListener engineListener = new ProjectStateListener() {

        @Override
        public final void onOperationDone(ClipModifyResult bVar) {
            // Failed operations leave the timeline as it is.
            if (!bVar.success()) {
                return;
            }
            if (bVar instanceof EffectRefreshOperation) {
                refreshTimeline();
            } else if (bVar instanceof ClipExchangeCommand) {
                refreshTimeline();
            }
        }
    };
    /**
     * Stays null until a clip is selected, which keeps the replace button inert.
     */
    private ClipBean selectedClip;

    public KitClipView(Context context) {
        super(context);
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editorx_kit_clip_layout, this, true);
        trimLayout = (LinearLayout) findViewById(R.id.ll_kit_clip_trim);
        trimLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the kit trim board with no extra data; the board works out the clip from
                // its own state.
                request.getBoardManager().showBoardWithData(BoardType.KIT_TRIM, null);
                String templateId = request.getIntentInfo().kitTtid;
                String templateName = request.getIntentInfo().kitTitle;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ttid", templateId);
                hashMap.put("name", templateName);
            }
        });
        replaceLayout = (LinearLayout) findViewById(R.id.ll_kit_clip_replace);
        replaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Does nothing until a clip has been selected.
                if (selectedClip == null) {
                    return;
                }
                boolean mvProject = project.getEffectHandle().isMvProject();
                Context context = getContext();
                List<ClipModelV2> clipModelList = project.getTimeline().getClips();
                SpeedInfoSource speedInfoSource = request.getSpeedInfoSource();
                String chooseId = selectedClip.clipId;
                EditorIntentInfo intentInfo = request.getIntentInfo();
                MediaSpeedInfo info = new MediaSpeedInfo();
                info.setChooseId(chooseId);
                // The same factor 4 appears in onClipExchange's length check.
                info.setLimitVideoSpeed(4);
                info.setLimitAddText(context.getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough));
                info.setLimitExchangeText(context.getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough));
                info.setLimitClickText(context.getResources().getString(R.string.xiaoying_str_school_select_video_or_image_from_gallery));
                info.setLimitFullText(context.getResources().getString(R.string.xy_module_album_template_enough_tip_text));
                info.setTemplateTtid(intentInfo.kitTtid);
                info.setTempleteTtTitle(intentInfo.kitTitle);
                List<MediaModel> mediaList = new ArrayList<>();
                // Locked clips are skipped, so the gallery only receives clips the user may
                // replace.
                for (ClipModelV2 clip : clipModelList) {
                    if (clip.getKitClipAttribute() != null && clip.getKitClipAttribute().isLock()) {
                        continue;
                    }
                    // Both ranges are start plus length; for example srcStart 500 and srcLength
                    // 3000 give a file range of 500 to 3500, and the slot duration comes from the
                    // speed source keyed by unique id.
                    mediaList.add(new MediaModel.Builder()
                            .filePath(clip.getClipFilePath())
                            .duration(clip.getSrcLength())
                            .pitDuration(speedInfoSource.getDurationById(clip.getUniqueId()))
                            .id(clip.getUniqueId())
                            .rangeInFile(new GRange(clip.getSrcStart(), clip.getSrcStart()
                                    + clip.getSrcLength()))
                            .cropRange(new GRange(clip.getClipTrimStart(),
                                    clip.getClipTrimStart() + clip.getClipTrimLength()))
                            .build());
                }
                info.setList(mediaList);
                // The view's context must be an Activity here or the cast throws
                // ClassCastException.
                Activity activity = (Activity) getContext();
                GalleryIntentInfo.Builder builder = new GalleryIntentInfo.Builder()
                        .setSourceMode(0)
                        .setNewPrj(false)
                        .setAction(2);
                builder.setMvProject(mvProject);
                // The gallery settings and the media info are both encoded into the route URL for
                // the gallery entry page.
                String url = PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info);
                GalleryRouter.getInstance()
                        .launchActivity(activity, url, 24585, false);
                String templateId = request.getIntentInfo().kitTtid;
                String templateName = request.getIntentInfo().kitTitle;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ttid", templateId);
                hashMap.put("name", templateName);
            }
        });
        timeline = (KitTimeLine) findViewById(R.id.kitTimeline);
        timeline.setClipListener(new KitClipEventListener() {
            @Override
            public final void onClipSelected(ClipBean clipBean) {
                // The timeline highlight is set even when no project is attached, but the
                // selection state below is then left unchanged.
                timeline.setSelectBean(clipBean, true);
                if (project == null) {
                    return;
                }
                // The project's index for the bean's clip id is what clip event observers receive
                // along with the click event.
                int targetIndex = project.getTimeline().indexOfClip(clipBean.clipId);
                project.getResourceHandle().getClipEvents().notifyEvent(targetIndex, ClipEventObserver.ClipEvent.CLIP_CLICK);
                selectClip(clipBean);
                selectedClip = clipBean;
            }

            @Override
            public final boolean onClipExchange(ClipBean clipBean, ClipBean clipBean2) {
                // Unlike onClipSelected, this path does not check project, so it relies on project
                // being set.
                ClipModelV2 src = project.getTimeline().getClipById(clipBean.clipId);
                ClipModelV2 substitute = project.getTimeline().getClipById(clipBean2.clipId);
                // Each clip must be long enough to fill the other clip's slot
                if (src.getSrcLength() * 4 < request.getSpeedInfoSource().getDurationById(substitute.getUniqueId()) || substitute.getSrcLength() * 4 < request.getSpeedInfoSource().getDurationById(src.getUniqueId())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.xiaoying_str_ve_msg_duration_not_long_enough), Toast.LENGTH_SHORT).show();
                    // Returning false tells the timeline the exchange did not happen.
                    return false;
                }
                // Each clip's real length is set to its own slot duration, looked up by the bean's
                // clip id and truncated to int.
                src.setKitRealLength((int) request.getSpeedInfoSource().getDurationById(clipBean.clipId));
                substitute.setKitRealLength((int) request.getSpeedInfoSource().getDurationById(clipBean2.clipId));
                ClipExchangeCommand operation = new ClipExchangeCommand(src, substitute);
                // On success engineListener sees the ClipExchangeCommand and rebuilds the
                // timeline.
                project.execute(operation);
                return true;
            }
        });
    }

    /**
     * Stores the collaborators used by every handler; the timeline is handed to the kit helper
     * only when that helper is enabled.
     */
    public final void setRequest(KitClipView.KitRequest request) {
        this.request = request;
        KitHelper kitHelper = request.getKitHelper();
        KitTimeLine timeLine = this.timeline;
        if (kitHelper.enabled) {
            kitHelper.timeLine = timeLine;
        }
    }

    /**
     * Locked clips get both buttons dimmed to alpha 0.2 and made unclickable, unlocked clips get
     * full alpha and clicks. A null clip clears the selection but leaves the buttons as they were,
     * and the helper still receives it.
     */
    private void selectClip(ClipBean clip) {
        selectedClip = clip;
        timeline.setSelectBean(clip, false);
        if (clip != null) {
            // Locked clips cannot be trimmed or replaced
            boolean clickable = false;
            if (clip.isLocked()) {
                trimLayout.setAlpha(0.2f);
                replaceLayout.setAlpha(0.2f);
            } else {
                clickable = true;
                trimLayout.setAlpha(1.0f);
                replaceLayout.setAlpha(1.0f);
            }
            trimLayout.setClickable(clickable);
            replaceLayout.setClickable(clickable);
        }
        if (request.getKitHelper() != null) {
            request.getKitHelper().updateClipInfo(clip);
        }
    }

    public final void unregisterListener() {
        if (project != null) {
            project.removeStateListener(engineListener);
        }
    }

    /**
     * The reference check skips reselecting the bean the timeline already shows as selected;
     * nothing happens when the request has no clip page.
     */
    public final void selectClipAt(int index) {
        if (this.request.getClipPage() != null) {
            ClipBean clipBean = request.getClipPage().getClipAt(index);
            if (clipBean != timeline.getSelectBean()) {
                selectClip(clipBean);
            }
        }
    }

    /**
     * Each bean's duration is overwritten with its slot duration from the speed source before the
     * list is given to the timeline. The engine listener is then registered, which is the
     * counterpart of unregisterListener.
     */
    public final void refreshTimeline() {
        TimelineApi timelineApi = request.getTimelineApi();
        if (timelineApi != null) {
            List<ClipBean> list = timelineApi.getClipSource().getClips();
            for (ClipBean bean : list) {
                bean.duration = request.getSpeedInfoSource().getDurationById(bean.clipId);
            }

            timeline.setClips(list);
        }
        if (project != null) {
            project.addStateListener(engineListener);
        }
    }

    /**
     * Supplies the collaborators the view reads through request: clip page, intent info, kit
     * helper, speed info, board manager and timeline API.
     */
    public interface KitRequest {

        ClipPage getClipPage();

        EditorIntentInfo getIntentInfo();

        KitHelper getKitHelper();

        SpeedInfoSource getSpeedInfoSource();

        EditorBoardManager getBoardManager();

        TimelineApi getTimelineApi();
    }
}
