/*
 * Holds the ordered transitions shown by TransitionAdapter, along with the selected path and its
 * index. The constructor loads at once: installed effects come from a TemplateProvider and
 * featured templates from TemplateListsCache. They are merged with the first installed effect
 * leading, the featured ones next, then the remaining installed ones. Each entry's state is 2
 * while downloading, 0 when it needs a download and 1 when ready, and updateTransitionState and
 * the adapter change entries in place. Indexes returned here are list indexes, which the adapter
 * shifts by one for its store cell.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.clipedit.transition.TransitionInfo;
import com.selvanex.teldedex.sdk.model.TemplateConditionModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TransitionListModel {
    private Context appContext;
    private TemplateConditionModel conditionModel;
    int currentIndex;
    private long groupId;
    /**
     * True when TemplateManager reports new templates in the transition group; the adapter shows
     * the store cell's new badge from it.
     */
    boolean loaded;
    private TemplateProvider modelProvider;
    public String selectedPath;

    public ArrayList<TransitionInfo> transitions = new ArrayList<>();
    /**
     * Entries with state 1, rebuilt by filterReadyTransitions on each load.
     */
    private ArrayList<TransitionInfo> readyTransitions = new ArrayList<>();

    public final void loadTransitions() {
        this.modelProvider = new TemplateProvider(3);
        List<TemplateInfo> recommend = TemplateListsCache.getInstance().getFeatureTemplates();
        List<EffectInfoModel> effectList = new ArrayList<>();
        List<Long> recommendTtids = new ArrayList<>();
        for (TemplateInfo info : recommend) {
            // Featured ids are hex strings; converting them lets them match the installed effects'
            // numeric template ids below.
            recommendTtids.add(Long.valueOf(com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(info.ttid)));
        }
        this.modelProvider.load(this.appContext, this.groupId, this.conditionModel, AppStateModel.getInstance().isInChina());
        this.loaded = TemplateManager.getInstance().hasNewTemplate(this.appContext, TemplateThemes.transitionGroup);
        // An empty template list for the group triggers loadTemplateList before thumbnails are
        // looked up from it below.
        if (TemplateManager.getInstance().getTemplateList(TemplateThemes.transitionGroup).size() == 0) {
            TemplateManager.getInstance().loadTemplateList(this.appContext, TemplateThemes.transitionGroup);
        }
        if (this.modelProvider.getCount() > 0) {
            for (int j = 0; j < this.modelProvider.getCount(); j++) {
                EffectInfoModel effectInfo = this.modelProvider.getEffectInfo(j);
                // Installed effects without a thumbnail URL take the icon of the matching template
                // info, when one is found.
                if (TextUtils.isEmpty(effectInfo.mThumbUrl)) {
                    TemplateInfo info2 = TemplateManager.getInstance().getTemplateInfo(TemplateThemes.transitionGroup, TemplateUtils.ttidToString(this.modelProvider.getTemplateId(j)));
                    if (info2 != null) {
                        effectInfo.mThumbUrl = info2.strIcon;
                    }
                }
                // Installed effects that are also featured are left out here, because featured
                // templates are added separately below; with no featured templates, every effect
                // is kept.
                if (recommendTtids.isEmpty() || (effectInfo != null && !recommendTtids.contains(effectInfo.mTemplateId))) {
                    effectList.add(effectInfo);
                }
            }
        }
        this.transitions.clear();
        // The first installed effect stays at index 0, ahead of the featured entries, e.g.
        // installed [A,B,C] and featured [F] give [A,F,B,C].
        if (!effectList.isEmpty()) {
            this.transitions.add(fromModel(effectList.get(0)));
        }
        for (TemplateInfo info3 : recommend) {
            this.transitions.add(toTransitionInfo(info3));
        }
        for (int i = 1; i < effectList.size(); i++) {
            this.transitions.add(fromModel(effectList.get(i)));
        }
        filterReadyTransitions();
        updateCurrentIndex();
    }

    private TransitionInfo toTransitionInfo(TemplateInfo info) {
        TransitionInfo transitionInfo;
        Long ttid = com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(info.ttid);
        // A featured template already known to the provider takes its path and state from the
        // installed effect. Otherwise no path is set, and state 0 marks it for download.
        EffectInfoModel effectInfo = this.modelProvider.findByTemplateId(ttid);
        if (effectInfo != null) {
            transitionInfo = fromModel(effectInfo);
        } else {
            transitionInfo = new TransitionInfo();
            transitionInfo.ttid = ttid;
            transitionInfo.name = info.strTitle;
            transitionInfo.url = info.strUrl;
            transitionInfo.state = 0;
        }
        // The featured icon replaces the thumbnail in both branches.
        transitionInfo.thumbUrl = info.strIcon;
        return transitionInfo;
    }

    public TransitionListModel(Context context, long groupId, TemplateConditionModel conditionModel, String currentPath) {
        this.appContext = context.getApplicationContext();
        this.groupId = groupId;
        this.conditionModel = conditionModel;
        this.selectedPath = currentPath;
        // A null path is stored as empty, which makes updateCurrentIndex skip its search.
        if (currentPath == null) {
            this.selectedPath = "";
        }
        // Loading runs in the constructor, so the list is filled before the adapter reads it.
        loadTransitions();
    }

    private static TransitionInfo fromModel(EffectInfoModel effectInfo) {
        TransitionInfo transitionInfo = new TransitionInfo();
        transitionInfo.ttid = effectInfo.mTemplateId;
        transitionInfo.name = effectInfo.mName;
        transitionInfo.path = effectInfo.mPath != null ? effectInfo.mPath : "";
        transitionInfo.url = effectInfo.getmUrl();
        transitionInfo.thumbUrl = effectInfo.mThumbUrl;
        // Downloading takes priority over needing a download; anything else counts as ready (1).
        transitionInfo.state = effectInfo.isDownloading() ? 2 : effectInfo.isbNeedDownload() ? 0 : 1;
        transitionInfo.configureCount = effectInfo.getmConfigureCount();
        return transitionInfo;
    }

    private void filterReadyTransitions() {
        this.readyTransitions.clear();
        Iterator<TransitionInfo> it = this.transitions.iterator();
        while (it.hasNext()) {
            TransitionInfo info = it.next();
            if (info.state == 1) {
                this.readyTransitions.add(info);
            }
        }
    }

    private void updateCurrentIndex() {
        // With no selection, currentIndex keeps its current value.
        if (TextUtils.isEmpty(this.selectedPath)) {
            return;
        }
        // Counts the entries before the first path match; if none matches, currentIndex ends equal
        // to the list size, e.g. 5 for five entries.
        this.currentIndex = 0;
        Iterator<TransitionInfo> it = this.transitions.iterator();
        while (it.hasNext()) {
            TransitionInfo transition = it.next();
            if (transition.path.equals(this.selectedPath)) {
                return;
            }
            this.currentIndex++;
        }
    }

    /**
     * Returns the list index of the first entry with the template id, or -1. Negative progress
     * resets that entry to state 0 with progress 0, while non-negative progress changes only the
     * progress and leaves the state as it was.
     */
    public final int updateTransitionState(long templateId, int progress) {
        Iterator<TransitionInfo> it = this.transitions.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                TransitionInfo transition = it.next();
                if (transition.ttid == templateId) {
                    if (progress >= 0) {
                        transition.progress = progress;
                    } else {
                        transition.progress = 0;
                        transition.state = 0;
                    }
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        return i;
    }

    public final TransitionInfo getTransition(int index) {
        // Indexes at or past the end give null, which leads the adapter into its empty-cell
        // branch.
        if (index < this.transitions.size()) {
            return this.transitions.get(index);
        }
        return null;
    }

    /**
     * Returns the first entry whose path equals the argument, treating two nulls as equal through
     * TextUtils.equals, or null when none matches.
     */
    public final TransitionInfo findByPath(String path) {
        TransitionInfo transitionInfo = null;
        Iterator<TransitionInfo> it = this.transitions.iterator();
        while (true) {
            if (it.hasNext()) {
                TransitionInfo item = it.next();
                if (TextUtils.equals(item.path, path)) {
                    transitionInfo = item;
                    break;
                }
            } else {
                break;
            }
        }
        return transitionInfo;
    }
}
