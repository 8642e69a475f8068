/*
 * Shows the tool list for the selected clip in a RecyclerView, with a theme panel that replaces
 * the list in theme mode. initView builds the ToolListManager and adapter, then registers a
 * ClipFuncListProjectListener. After each successful project operation, that listener calls back
 * into refreshFuncItems, the per-tool update methods and updateThemeTitle. The item methods walk
 * the adapter data by tool id, so they must run after initView. The project field has to be set
 * from outside; while it is null, registerProjectListener, refreshFuncItems and updateThemeTitle
 * return without doing anything.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.clip.main.FuncListAdapter;
import com.selvanex.teldedex.editorx.board.clip.main.FuncListView;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.utils.FileUtils;

/**
 * Tool list tab for the selected clip, kept current by ClipFuncListProjectListener reacting to project
 * operations.
 */
public final class ClipFuncListPanel extends BaseTabView {

    /**
     * Project whose timeline, effects and listeners the panel uses. It is not assigned in this
     * class, so it must be set before registerProjectListener runs.
     */
    ProjectHandle project;
    FuncListView funcListView;
    /**
     * Source of the item lists; refreshFuncItems adds or removes tool 1018 on it before asking it
     * for the items of a clip type.
     */
    ToolListManager funcItemFactory;

    FuncListAdapter funcListAdapter;
    /**
     * Receives every successful operation result from the project listener through
     * setProjectWithListener.
     */
    TimelineController clipChangeListener;
    private TimelineApi clipSource;
    /**
     * Stored from the watermark delegate argument; the project listener sets and refreshes the
     * default watermark target through it.
     */
    FakeLayerApi timelineHost;
    GuideController panelCallback;
    AudioOriginalVolumeDialog volumeDialog;

    private ProjectStateListener projectListener;

    private View themeEditLayout;
    View themeEditView;
    private TextView themeTitleView;

    boolean visibleToUser = false;

    /**
     * Limits the scroll-guide listener setup in onPause to the first call.
     */
    private boolean firstShow = true;

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_clip_board_layout;
    }

    ClipFuncListPanel(Context context, TimelineApi clipSource, FakeLayerApi waterMarkDelegate, TimelineController clipChangeListener, GuideController panelCallback) {
        super(context);
        // Created once and kept in a field, so the same instance goes to both addStateListener and
        // removeStateListener.
        this.projectListener = new ClipFuncListProjectListener(this);
        this.timelineHost = waterMarkDelegate;
        this.panelCallback = panelCallback;
        this.clipSource = clipSource;
        this.clipChangeListener = clipChangeListener;
    }

    @Override
    public final void initView() {
        this.funcListView = this.rootView.findViewById(R.id.recyclerView);
        this.themeEditLayout = this.rootView.findViewById(R.id.layoutThemeEdit);
        this.themeEditView = this.rootView.findViewById(R.id.tv_edit_theme);
        this.themeTitleView = this.rootView.findViewById(R.id.tvThemeTitle);
        // The list starts with the items for clip type 0 until refreshFuncItems picks the type
        // from the selected clip.
        this.funcItemFactory = new ToolListManager();
        this.funcListAdapter = new FuncListAdapter(this.funcItemFactory.getItems(0));
        this.funcListAdapter.bindToRecyclerView(this.funcListView);
        // Registers only if project is already set at this point.
        this.registerProjectListener();
    }

    @Override
    public final void onAttached() {
        super.onAttached();
        ProjectHandle project = this.project;
        if (project != null) {
            project.removeStateListener(this.projectListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (firstShow) {
            firstShow = false;
            GuideController callback = this.panelCallback;
            // The listener is added only when a guide controller exists and the static scroll
            // check passes. After that it reports the FUNC_LIST_SCROLL step on every scroll-state
            // change, not just the first.
            if (callback != null && GuideController.isFuncListScrollEnabled()) {
                this.funcListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        GuideController.onScrollStateChanged(GuideController.GuideStep.FUNC_LIST_SCROLL);
                    }
                });
            }
        }

        // ClipFuncListProjectListener reads this flag to decide whether to show the mute toast.
        this.visibleToUser = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.visibleToUser = false;
    }

    final void registerProjectListener() {
        ProjectHandle project = this.project;
        if (project != null) {
            this.project.addStateListener(this.projectListener);
        }

    }

    /**
     * Picks a clip type from the selected clip and the clip count, adds or removes tool 1018, then
     * republishes the adapter data for that type.
     */
    final void refreshFuncItems() {
        ProjectHandle project = this.project;
        if (project == null) {
            return;
        }
        // Nothing changes when no clip is selected.
        ClipInfoUtil.ClipInfo info = ClipInfoUtil.getSelectedClip(project);
        if (info == null) {
            return;
        }

        boolean is_clip_more_one_with_endclip = this.project.getTimeline().getClipList().size() > 1;
        int clipCount = 2;
        // True when there is more than one clip, not counting a lone end clip in second place. For
        // example, 3 clips gives true, 2 ordinary clips gives true, and 2 clips whose second is an
        // end clip gives false.
        if (is_clip_more_one_with_endclip && (this.project.getTimeline().getClipList().size() != clipCount || !((ClipModelV2) this.project.getTimeline().getClipList().get(1)).isEndClipFilm())) {
            is_clip_more_one_with_endclip = true;
        } else {
            is_clip_more_one_with_endclip = false;
        }

        int gifType = 3;
        int clipType;
        if (is_clip_more_one_with_endclip) {
            // Type mapping: GIF video gives 3, other video 0, end clip -1, and any other non-video
            // 1. With several clips, tool 1018 is added.
            clipType = info.clip.isVideo() ? (FileUtils.IsGifFileType(info.clip.getClipFilePath()) ? gifType : 0) : (info.clip.isEndClipFilm() ? -1 : 1);
            this.funcItemFactory.addTool(1018);
        } else {
            clipCount = this.project.getTimeline().getClipList().size();
            // This branch covers 0 or 1 clip, or 2 clips whose second is an end clip. One clip, or
            // that pair, keeps the normal mapping and drops tool 1018.
            if (clipCount == 2 && ((ClipModelV2) this.project.getTimeline().getClipList().get(1)).isEndClipFilm() || clipCount == 1) {
                is_clip_more_one_with_endclip = true;
            } else {
                is_clip_more_one_with_endclip = false;
            }

            if (is_clip_more_one_with_endclip) {
                clipType = info.clip.isVideo() ? (FileUtils.IsGifFileType(info.clip.getClipFilePath()) ? gifType : 0) : (info.clip.isEndClipFilm() ? -1 : 1);
                this.funcItemFactory.removeTool(1018);
            } else {
                // An empty timeline gets type -1.
                clipType = -1;
            }
        }

        // Type -1 (end clip selected, or empty timeline) leaves the shown items untouched, even
        // though tool 1018 may already have been added or removed on the factory.
        if (clipType != -1) {
            this.funcListAdapter.setNewData(this.funcItemFactory.getItems(clipType));
            this.funcListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the text on every item with tool id 1021, not just the first, and redraws each one.
     */
    final void setItem1021Text(String text) {
        for (int i = 0; i < funcListAdapter.getData().size(); i++) {
            ToolItem item = (ToolItem) funcListAdapter.getItem(i);
            if (item == null || item.toolId != 1021) continue;
            item.setText(text);
            funcListAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Sets the visible flag of tools 1004, 1008 and 1011. Only rows whose flag actually changes
     * are redrawn, so repeating the same flags causes no redraw.
     */
    final void updateItemStates(boolean flag1004, boolean flag1008, boolean flag1011) {
        for (int i = 0; i < funcListAdapter.getData().size(); i++) {
            ToolItem item = (ToolItem) funcListAdapter.getItem(i);
            if (item != null && item.toolId == 1004) {
                if (item.visible != flag1004) {
                    item.visible = flag1004;
                    funcListAdapter.notifyItemChanged(i);
                }
                continue;
            }
            if (item != null && item.toolId == 1008) {
                if (item.visible != flag1008) {
                    item.visible = flag1008;
                    funcListAdapter.notifyItemChanged(i);
                }
                continue;
            }
            if (item != null && item.toolId == 1011) {
                if (item.visible != flag1011) {
                    item.visible = flag1011;
                    funcListAdapter.notifyItemChanged(i);
                }
                continue;
            }
        }
    }

    /**
     * Stops at the first tool 1017 item whether or not its state changed, so any later duplicates
     * are left as they are.
     */
    final void setItem1017Enabled(boolean enabled) {
        for (int i = 0; i < funcListAdapter.getData().size(); i++) {
            ToolItem item = (ToolItem) funcListAdapter.getItem(i);
            if (item == null || item.toolId != 1017) continue;
            if (item.enabled != enabled) {
                item.enabled = enabled;
                funcListAdapter.notifyItemChanged(i);
                return;
            }
            break;
        }
    }

    /**
     * Unlike setItem1017Enabled, this scans the whole list and updates every tool 1007 item.
     */
    final void setItem1007Enabled(boolean enabled) {
        for (int i = 0; i < funcListAdapter.getData().size(); ++i) {
            ToolItem item = (ToolItem) funcListAdapter.getItem(i);
            if (item == null || item.toolId != 1007) continue;
            if (item.enabled != enabled) {
                item.enabled = enabled;
                funcListAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * Writes the selected clip's volume, or 0 when muted, as the text of the tool 1021 items.
     */
    final void updateThemeTitle() {
        if (project == null || clipSource == null) return;
        // The mute state is synced before it is read below.
        ClipAudioHelper.syncMuteState(project, clipSource);

        ClipModelV2 clip = project.getTimeline().getClipAt(clipSource.getSelectedClipIndex());
        // Items keep their text when the selected index has no clip or the clip is the end clip.
        if (clip == null || clip.isEndClipFilm()) return;

        if (AudioRangeUtils.isClipMuted(project, clipSource.getSelectedItem())) {
            setItem1021Text("0");
            return;
        }

        // For example, a volume of 80 becomes the text 80.
        setItem1021Text("" + AudioRangeUtils.getClipVolume(project, clip.getUniqueId()));
    }

    /**
     * Theme mode hides the list and shows the theme edit layout; leaving theme mode reverses this
     * and skips the title lookup. Theme mode needs project to be set.
     */
    final void setThemeMode(boolean isThemeMode) {
        funcListView.setVisibility(isThemeMode ? View.GONE : View.VISIBLE);
        themeEditLayout.setVisibility(isThemeMode ? View.VISIBLE : View.GONE);
        if (!isThemeMode) return;
        
        XytInfo info = XytManager.getXytInfo(project.getEffectHandle().getThemeApi().getThemeId());
        if (info == null) return;

        // The theme title is localized for the current screen locale, then formatted into the
        // from-theme string resource.
        String themeTitle = com.selvanex.mobile.engine.text.TitleUtils.getLocalizedTitle(info.title, ScreenInfo.getLocale());
        String finalTitle = themeTitleView.getContext().getString(R.string.xiaoying_clip_from_theme, themeTitle);
        themeTitleView.setText(finalTitle);
    }
}
