/*
 * Builds the subtitle style panel. Four tabs switch between a font grid and three panels of color
 * bars and seek bars, and each user change is forwarded to the Callback given to setCallBack. Once
 * FontFileCache has loaded its files, the font list is rebuilt in a fixed order: an add-font
 * entry, a system entry, fonts scanned from the app's fonts folder, then font templates, each
 * marked downloaded or not. Picking a downloaded font applies its path to the effect model and
 * reports it. Picking any other font starts a TemplateDownloader, and this view's DownloadView
 * methods apply the font once the download succeeds. The top-align button is dimmed off the main
 * thread when the current style lacks vertical text support, and progressBubble is not assigned
 * within this class.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import androidx.fragment.app.FragmentActivity;

import teldedex.utils.LogUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.widget.TabIndicatorView;
import com.selvanex.teldedex.editorx.widget.seekbar.CircleShadowView;
import com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView;
import com.selvanex.teldedex.editorx.widget.seekbar.VHSeekBar;
import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.template.utils.FontFileUtils;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.engine.text.util.TextStyleUtils;
import com.selvanex.mobile.engine.model.SubtitleFontModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppConfig4;
import unnamed.AddFontBottomDialog;
import unnamed.ClickBinder;
import unnamed.DimenUtils;
import unnamed.DownloadItem;
import unnamed.DownloadView;
import unnamed.EffectStatsRecorder;
import unnamed.FilePathUtils;
import unnamed.FontFileCache;
import unnamed.FilterableRecyclerAdapter;
import unnamed.MiniProgressController;
import unnamed.R;
import unnamed.ScreenInfo;
import unnamed.ShadowTabClickListener;
import unnamed.StrokeTabClickListener;
import unnamed.SubtitleBoardCallbacks;
import unnamed.SubtitleCustomizeResultListener;
import unnamed.SubtitleEffectController;
import unnamed.TemplateDownloader;
import unnamed.TemplateListItem;
import unnamed.TextTabClickListener;
import unnamed.ToastUtils;
import unnamed.CrashReporter;
import unnamed.TimelineController;
import unnamed.TypefaceTabClickListener;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class SubtitleCustomizeView extends FrameLayout implements DownloadView {
    /**
     * Supplies the data model read by initAlignView and the helper returned by
     * getMiniMiniProgressBarHelper, which dereferences it without a check.
     */
    public SubtitleBoardCallbacks effectView;
    public TimelineController effectHost;



    /**
     * Only its nullness matters here: initAlignView does nothing while it is null, and
     * setQeWorkSpace reruns that method.
     */
    public ProjectHandle qeWorkSpace;
    /**
     * Shared by every seek bar and color bar listener. The listeners skip their work while it is
     * null, but setFontSize and setStrokeProgress dereference it directly.
     */
    public CircleShadowView progressBubble;
    /**
     * Shared with the adapter; loadFontTemplates asks it whether each template file is downloaded
     * and where that file lies.
     */
    FontFileCache fontLoader = new FontFileCache();
    /**
     * The adapter's data, rebuilt in place. Position 0 is the add-font entry and position 1 is the
     * system entry, followed by the scanned fonts and then the templates. fontItemListener
     * branches on these positions.
     */
    List<TemplateListItem> fontList = new ArrayList<>();
    /**
     * Set in the constructor before the file load starts; loadFontTemplates passes it to addAll,
     * which would throw on null.
     */
    List<TemplateListItem> systemFontList;
    private CompositeDisposable disposable;
    private RecyclerView fontRecyclerView;
    TabIndicatorView typefaceTab;
    TabIndicatorView textTab;
    TabIndicatorView strokeTab;
    TabIndicatorView shadowTab;
    View innerTextLayout;
    View innerStrokeLayout;
    View innerShadowLayout;
    private ImageView alignLeftView;
    private ImageView alignCenterView;
    private ImageView alignRightView;
    private ImageView alignTopView;
    public ImageView strokeColorNone;
    public ImageView shadowColorNone;
    public ColorBarBgView textColorBar;
    public ColorBarBgView strokeColorBar;
    public ColorBarBgView shadowColorBar;
    public VHSeekBar strokeSeekBar;
    public VHSeekBar alphaSeekBar;
    public VHSeekBar shadowSeekBar;
    public TextView shadowColorText;
    public TextView textColorText;
    public TextView strokeColorText;
    public TextView alphaProgressText;
    public TextView strokeProgressText;
    public TextView shadowProgressText;
    /**
     * Null until setCallBack is called. Most handlers check it, so changes made before then only
     * update the widgets.
     */
    Callback callback;
    private int itemWidth;
    private int itemHeight;
    FontAdapter3 fontAdapter;
    private TemplateDownloader fontDownloader;
    /**
     * The last style path checked by initAlignView. It starts as "" and empty paths return
     * earlier, so the first non-empty path is always checked.
     */
    private String currentEffectPath = "";
    private SubtitleFontModel subtitleFontModel;
    /**
     * Position 0 opens the add-font dialog and position 1 applies the system entry. Any other
     * position applies that font and, for templates, records two stats events keyed by template
     * codes.
     */
    private FontAdapter3.OnSelectedListener fontItemListener = new FontAdapter3.OnSelectedListener() {
        @Override
        public final void onSelected(int i) {
            if (i == 0) {
                EffectStatsRecorder.recordTextFontClick2("", "添加字体");
                try {
                    // The context may not be a FragmentActivity; the cast failure is reported rather
                    // than thrown out of the click.
                    new AddFontBottomDialog((FragmentActivity) SubtitleCustomizeView.this.getContext()).show();
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            } else if (i == 1) {
                EffectStatsRecorder.recordTextFontClick2("", "系统字体");
                TemplateListItem item = SubtitleCustomizeView.this.fontList.get(i);
                selectFont(SubtitleCustomizeView.this, item, i);
            } else {
                TemplateListItem item = SubtitleCustomizeView.this.fontList.get(i);
                selectFont(SubtitleCustomizeView.this, item, i);
                if (item.templateInfo != null) {
                    EffectStatsRecorder.recordFontChange2(item.templateInfo.templateCode);
                    EffectStatsRecorder.recordTextFontClick2(item.templateInfo.templateCode, item.templateCode);
                }
            }
        }
    };


    public static void showTypefaceTab(SubtitleCustomizeView subtitleCustomizeView) {
        subtitleCustomizeView.switchTab(0);
    }

    public static void showTextTab(SubtitleCustomizeView subtitleCustomizeView) {
        subtitleCustomizeView.switchTab(1);
    }

    /**
     * A completed item is applied: its path goes to the effect model, a name goes to the callback,
     * and the adapter selection moves. Any other item only starts a download, and
     * onDownloadSuccess calls back into this method after marking it completed. The reported name
     * is "" for the system entry, the title for a scanned font (the file path set by
     * loadSystemFonts), and filePath for a template.
     */
    static void selectFont(SubtitleCustomizeView view, TemplateListItem item, int position) {
        if (item.completed) {
            view.setCustomFontPath(item);
            if (view.callback != null) {
                if (item.templateInfo == null) {
                    Callback callback;
                    String name;
                    if ("SYSTEM_ID".equals(item.title)) {
                        callback = view.callback;
                        toLatestData(item);
                        name = "";
                    } else {
                        callback = view.callback;
                        name = item.title;
                        toLatestData(item);
                    }
                    callback.onFontChanged(name);
                    // For the system entry, selectedPath becomes "SYSTEM_ID" even though "" was
                    // reported.
                    view.fontAdapter.selectedPath = item.title;
                } else {
                    Callback callback = view.callback;
                    String localPath = item.filePath;
                    toLatestData(item);
                    callback.onFontChanged(localPath);
                    view.fontAdapter.selectedPath = item.filePath;
                }
            }
            // The selection moves even without a callback. pendingIndex keeps the old index so
            // that both cells redraw; for example, moving from 3 to 5 notifies rows 3 and 5.
            FontAdapter3 adapter = view.fontAdapter;
            adapter.pendingIndex = adapter.selectedIndex;
            adapter.selectedIndex = position;
            adapter.notifyItemChanged(adapter.pendingIndex);
            adapter.notifyItemChanged(adapter.selectedIndex);
            return;
        }
        // Downloads use the adapter and row position, and this view is attached to fontDownloader
        // in the constructor as its DownloadView.
        view.fontDownloader.download(item, position, view.fontAdapter, 100000, "");
    }

    /**
     * Used by the shadow None button. It only calls onShadowRemoved, and does nothing when no
     * callback is set.
     */
    static void clearFontSelection(SubtitleCustomizeView view) {
        Callback callback = view.callback;
        if (callback != null) {
            callback.onShadowRemoved();
        }
    }

    /**
     * Runs from fontLoader's load callback, so isDownloaded below is asked only after loadFiles
     * has finished. onSuccess clears and rebuilds fontList before passing it to the adapter.
     */
    static void loadFontTemplates(final SubtitleCustomizeView view) {
        TemplateManager.loadTemplates(TemplateType.FONT, new TemplateLoadCallback<List<QETemplateInfo>>() {
            @Override
            public final void onSuccess(TemplateLoadCallback.TemplateLoadError status, List<QETemplateInfo> data) {
                view.fontList.clear();
                // Position 0 is an empty item that serves as the add-font entry. Position 1 is
                // marked completed, so selecting it never starts a download.
                view.fontList.add(new TemplateListItem());
                TemplateListItem item = new TemplateListItem();
                item.completed = true;
                item.title = "SYSTEM_ID";
                item.templateCode = view.getContext().getString(R.string.xiaoying_str_editor_text_font_system);
                view.fontList.add(item);
                view.fontList.addAll(view.systemFontList);
                // data lists the font templates of all groups, in group order. A null list adds
                // nothing.
                if (data != null) {
                    for (QETemplateInfo info : data) {
                        TemplateListItem templateItem = new TemplateListItem();
                        templateItem.templateInfo = info;
                        // A template counts as downloaded when fontLoader knows the last segment
                        // of its download URL; for a URL ending in /a.ttf the lookup key is a.ttf.
                        // Only downloaded items get a filePath, so the others keep it null.
                        String lastPathSegment = Uri.parse(info.downUrl).getLastPathSegment();
                        templateItem.completed = view.fontLoader.isDownloaded(lastPathSegment);
                        if (templateItem.completed) {
                            templateItem.filePath = view.fontLoader.resolvePath(lastPathSegment);
                        }
                        view.fontList.add(templateItem);
                    }
                }
                view.fontAdapter.setNewData(view.fontList);
            }

            @Override
            public final void onError(int i, String str) {
                // On failure the grid still gets the add-font entry, the system entry and the
                // scanned fonts, but no templates.
                view.fontList.add(new TemplateListItem());
                TemplateListItem item = new TemplateListItem();
                item.completed = true;
                item.title = "SYSTEM_ID";
                item.templateCode = view.getContext().getString(R.string.xiaoying_str_editor_text_font_system);
                view.fontList.add(item);
                view.fontList.addAll(view.systemFontList);
                view.fontAdapter.setNewData(view.fontList);
            }
        });
    }

    public static void onAlignClicked(SubtitleCustomizeView subtitleCustomizeView, View view, View view2) {
        int i;
        // A dimmed button marks an alignment the current style does not support
        if (view.getAlpha() == 0.3f) {
            ToastUtils.show(subtitleCustomizeView.getContext(), R.string.xiaoying_str_subtitle_text_aligin_no_support_ver_text);
            return;
        }
        // The exact 0.3f comparison above matches the alpha that initAlignView sets, so only a
        // button dimmed there is blocked. Past that check, the highlight moves even with no
        // callback set.
        subtitleCustomizeView.highlightAlign(view2);
        if (subtitleCustomizeView.callback != null) {
            // Button ids map to codes as follows: left 1, center 32, right 2, top 4,
            // iv_align_normal 128, and any other id 0.
            if (view2.getId() == R.id.iv_align_left) {
                i = 1;
            } else if (view2.getId() == R.id.iv_align_center) {
                i = 32;
            } else if (view2.getId() == R.id.iv_align_right) {
                i = 2;
            } else {
                i = view2.getId() == R.id.iv_align_top ? 4 : view2.getId() == R.id.iv_align_normal ? 128 : 0;
            }
            subtitleCustomizeView.callback.onAlignChanged(i);
        }
    }

    /**
     * Scans rootPath + "fonts/" only when rootPath exists. A missing root or a null scan gives an
     * empty list, never null. Each font becomes a completed item with its name in templateCode,
     * its file path in title, and neither templateInfo nor filePath.
     */
    private static List<TemplateListItem> loadSystemFonts() {
        ArrayList fontInfos = new ArrayList();
        String rootPath = AppConfig4.getInstance().rootPath;
        ArrayList<StoryBoardItemInfo> scannedFonts = null;
        if (FilePathUtils.exists(rootPath)) {
            scannedFonts = FontFileUtils.buildFontInfoList(FontFileUtils.getFontFiles(rootPath + "fonts/"), false);
        }
        if (scannedFonts != null) {
            fontInfos.addAll(scannedFonts);
        }
        List<TemplateListItem> fontItems = new ArrayList<>();
        Iterator it = fontInfos.iterator();
        while (it.hasNext()) {
            StoryBoardItemInfo storyBoardItemInfo = (StoryBoardItemInfo) it.next();
            TemplateListItem fontItem = new TemplateListItem();
            fontItem.templateCode = storyBoardItemInfo.mFontName;
            fontItem.title = storyBoardItemInfo.mFontPath;
            fontItem.completed = true;
            fontItems.add(fontItem);
        }
        return fontItems;
    }

    public static void showStrokeTab(SubtitleCustomizeView subtitleCustomizeView) {
        subtitleCustomizeView.switchTab(2);
    }

    /**
     * For local items the fields swap back: title, which holds the path, fills filePath and
     * templateCode, and templateCode, which holds the name, fills title.
     */
    private static LatestData toLatestData(TemplateListItem fontItem) {
        if (fontItem.templateInfo == null) {
            LatestData latestData = new LatestData(TemplateMode.Local);
            latestData.filePath = fontItem.title;
            latestData.templateCode = fontItem.title;
            latestData.title = fontItem.templateCode;
            return latestData;
        } else {
            LatestData latestData2 = new LatestData(fontItem.templateInfo);
            latestData2.templateCode = fontItem.templateInfo.templateCode;
            latestData2.filePath = fontItem.filePath;
            return latestData2;
        }
    }

    public static void showShadowTab(SubtitleCustomizeView subtitleCustomizeView) {
        subtitleCustomizeView.switchTab(3);
    }

    public SubtitleCustomizeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Stroke None acts only when a callback is set. It selects None, disables the stroke bar's
        // thumb and reports color 0 as a finished change.
        ClickBinder.ClickListener strokeNoneListener = new ClickBinder.ClickListener() {
            @Override
            public final void onEvent(Object obj) {
                onClick((View) obj);
            }

            public final void onClick(View view) {
                if (SubtitleCustomizeView.this.callback != null) {
                    SubtitleCustomizeView.this.strokeColorNone.setSelected(true);
                    SubtitleCustomizeView.this.strokeColorBar.setThumbEnable(false);
                    SubtitleCustomizeView.this.callback.onStrokeColorChanged(0, false, true);
                    SubtitleCustomizeView.this.strokeColorText.setText("None");
                }
            }
        };
        // Shadow None updates its widgets even without a callback; only the report, through
        // clearFontSelection, depends on one.
        ClickBinder.ClickListener shadowNoneListener = new ClickBinder.ClickListener() {
            @Override
            public final void onEvent(Object obj) {
                onClick((View) obj);
            }

            public final void onClick(View view) {
                SubtitleCustomizeView.clearFontSelection(SubtitleCustomizeView.this);
                SubtitleCustomizeView.this.shadowColorNone.setSelected(true);
                SubtitleCustomizeView.this.shadowColorBar.setThumbEnable(false);
                SubtitleCustomizeView.this.shadowColorText.setText("None");
            }
        };
        View view = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_customize_view, this, true);
        this.fontRecyclerView =view.findViewById(R.id.rv_font);
        this.typefaceTab = view.findViewById(R.id.tv_typeface);
        this.textTab = view.findViewById(R.id.tv_text);
        this.strokeTab = view.findViewById(R.id.tv_stroke);
        this.shadowTab = view.findViewById(R.id.tv_shadow);
        this.innerTextLayout = view.findViewById(R.id.cl_inner_text);
        this.innerStrokeLayout = view.findViewById(R.id.cl_inner_stroke);
        this.innerShadowLayout = view.findViewById(R.id.cl_inner_shadow);
        this.alignLeftView = view.findViewById(R.id.iv_align_left);
        this.alignCenterView = view.findViewById(R.id.iv_align_center);
        this.alignRightView = view.findViewById(R.id.iv_align_right);
        this.alignTopView = view.findViewById(R.id.iv_align_top);
        this.strokeColorNone = view.findViewById(R.id.stroke_color_none);
        this.shadowColorNone = view.findViewById(R.id.shadow_color_none);
        this.textColorBar = view.findViewById(R.id.colorbar_text_color);
        this.strokeColorBar = view.findViewById(R.id.colorbar_stroke_color);
        this.shadowColorBar = view.findViewById(R.id.colorbar_shadow_color);
        this.strokeSeekBar = view.findViewById(R.id.seek_font_stroke);
        this.alphaSeekBar = view.findViewById(R.id.seek_font_alpha);
        this.shadowSeekBar = view.findViewById(R.id.seek_font_shadow);
        this.shadowColorText = view.findViewById(R.id.shadow_color);
        this.textColorText = view.findViewById(R.id.tv_color);
        this.strokeColorText = view.findViewById(R.id.stroke_color);
        this.alphaProgressText = view.findViewById(R.id.tv_alpha_progress);
        this.strokeProgressText = view.findViewById(R.id.tv_stroke_progress);
        this.shadowProgressText = view.findViewById(R.id.tv_shadow_progress);
        this.typefaceTab.setOnClickListener(new TypefaceTabClickListener(this));
        this.textTab.setOnClickListener(new TextTabClickListener(this));
        this.strokeTab.setOnClickListener(new StrokeTabClickListener(this));
        this.shadowTab.setOnClickListener(new ShadowTabClickListener(this));
        setAlignClick(this.alignLeftView);
        setAlignClick(this.alignCenterView);
        setAlignClick(this.alignRightView);
        setAlignClick(this.alignTopView);
        ClickBinder.bind(strokeNoneListener, new View[]{this.strokeColorNone});
        ClickBinder.bind(shadowNoneListener, new View[]{this.shadowColorNone});
        getContext();
        this.fontRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.fontRecyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration((int) DimenUtils.dpToPx(getContext(), 12), DimenUtils.dpToPx(getContext(), 25.0f), DimenUtils.dpToPx(getContext(), 12.0f)));
        // Three font cells per row between the side paddings
        this.itemWidth = (ScreenInfo.getInstance().width - (DimenUtils.dpToPx(getContext(), 12.0f) * 2)) - (DimenUtils.dpToPx(getContext(), 25.0f) * 2);
        this.itemWidth /= 3;
        // With dpToPx(12) = 36 and dpToPx(25) = 75 on a 1080 px screen, the width is (1080 - 72 -
        // 150) / 3 = 286 and the height is 286 * 4 / 10 = 114 after integer division.
        this.itemHeight = (this.itemWidth * 4) / 10;
        // Starts empty; loadFontTemplates supplies the real list later.
        this.fontAdapter = new FontAdapter3(getContext(), new ArrayList(), this.fontLoader, this.itemWidth, this.itemHeight);
        this.fontAdapter.listener = this.fontItemListener;
        this.fontRecyclerView.setAdapter(this.fontAdapter);
        // This view, as a DownloadView, is attached to the downloader that selectFont uses for
        // fonts that are not yet downloaded.
        this.fontDownloader = new TemplateDownloader(context, 1000);
        this.fontDownloader.attachView(this);
        // Loaded before loadFiles starts, so systemFontList is already set whenever the load
        // callback builds fontList.
        this.systemFontList = loadSystemFonts();
        FontFileCache.FileLoadCallback filesLoadedCallback = new FontFileCache.FileLoadCallback() {
            @Override
            public final void onFilesLoaded() {
                SubtitleCustomizeView.loadFontTemplates(SubtitleCustomizeView.this);
            }
        };
        this.fontLoader.loadFiles(filesLoadedCallback);
        // Opens on the typeface tab, which also records one style stats event.
        switchTab(0);
    }

    /**
     * Does nothing until callback is set. An empty
     * localPath, as on scanned and system fonts, sets the font path to "".
     */
    private void setCustomFontPath(TemplateListItem template) {
        if (template != null && this.callback != null && this.callback.getEffectModel() != null) {
            SubtitleEffectController subtitleEffectController = this.callback.getEffectModel();
            String str = template.filePath;
            if (subtitleEffectController.currentModel != null && subtitleEffectController.currentModel.getKitEffectAttribute() != null) {
                if (TextUtils.isEmpty(str)) {
                    subtitleEffectController.currentModel.getKitEffectAttribute().setFontPath("");
                    return;
                }
                subtitleEffectController.currentModel.getKitEffectAttribute().setFontPath(str);
            }
        }
    }

    /**
     * Index 0 is the font grid, 1 the text panel, 2 the stroke panel and 3 the shadow panel. The
     * matching tab is marked chosen and only its panel is VISIBLE (0), while the others are GONE
     * (8). Any other index changes nothing. Each switch records a stats event with the tab's
     * label.
     */
    private void switchTab(int i) {
        if (i == 0) {
            this.typefaceTab.setChooseMode(true);
            this.textTab.setChooseMode(false);
            this.strokeTab.setChooseMode(false);
            this.shadowTab.setChooseMode(false);
            this.fontRecyclerView.setVisibility(0);
            this.innerTextLayout.setVisibility(8);
            this.innerStrokeLayout.setVisibility(8);
            this.innerShadowLayout.setVisibility(8);
            EffectStatsRecorder.recordSubtitleStyle2("字体");
        } else if (i == 1) {
            this.typefaceTab.setChooseMode(false);
            this.textTab.setChooseMode(true);
            this.strokeTab.setChooseMode(false);
            this.shadowTab.setChooseMode(false);
            this.fontRecyclerView.setVisibility(8);
            this.innerTextLayout.setVisibility(0);
            this.innerStrokeLayout.setVisibility(8);
            this.innerShadowLayout.setVisibility(8);
            EffectStatsRecorder.recordSubtitleStyle2("文本");
        } else if (i == 2) {
            this.typefaceTab.setChooseMode(false);
            this.textTab.setChooseMode(false);
            this.strokeTab.setChooseMode(true);
            this.shadowTab.setChooseMode(false);
            this.fontRecyclerView.setVisibility(8);
            this.innerTextLayout.setVisibility(8);
            this.innerStrokeLayout.setVisibility(0);
            this.innerShadowLayout.setVisibility(8);
            EffectStatsRecorder.recordSubtitleStyle2("描边");
        } else if (i == 3) {
            this.typefaceTab.setChooseMode(false);
            this.textTab.setChooseMode(false);
            this.strokeTab.setChooseMode(false);
            this.shadowTab.setChooseMode(true);
            this.fontRecyclerView.setVisibility(8);
            this.innerTextLayout.setVisibility(8);
            this.innerStrokeLayout.setVisibility(8);
            this.innerShadowLayout.setVisibility(0);
            EffectStatsRecorder.recordSubtitleStyle2("阴影");
        }
    }

    /**
     * Only the path is known here, not its row, so every row is redrawn.
     */
    public void setFontPath(String str) {
        this.fontAdapter.selectedPath = str;
        this.fontAdapter.notifyDataSetChanged();
    }

    public void setCallBack(Callback callback2) {
        this.callback = callback2;
    }


    /**
     * Reverses the codes sent by onAlignClicked so the stored alignment is highlighted. Any code
     * other than 1, 32, 2 and 4, including 128 and 0, falls back to center. Nothing is reported to
     * the callback.
     */
    public void setAlignStatus(int i) {
        ImageView imageView;
        if (i == 1) {
            imageView = this.alignLeftView;
        } else if (i == 32) {
            imageView = this.alignCenterView;
        } else if (i == 2) {
            imageView = this.alignRightView;
        } else if (i == 4) {
            imageView = this.alignTopView;
        } else {
            imageView = this.alignCenterView;
        }
        highlightAlign(imageView);
    }

    /**
     * All four buttons are reset first so that the given view ends up as the only highlighted one.
     */
    private void highlightAlign(View view) {
        this.alignLeftView.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        this.alignCenterView.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        this.alignRightView.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        this.alignTopView.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
        view.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_choose);
    }

    private void setAlignClick(View imageView) {
        ClickBinder.bind(new SubtitleCustomizeResultListener(this, imageView), new View[]{imageView});
    }

    public MiniProgressController getMiniMiniProgressBarHelper() {
        return this.effectView.getMiniMiniProgressBarHelper();
    }

    public void setSubtitleFontModel(SubtitleFontModel subtitleFontModel2) {
        this.subtitleFontModel = subtitleFontModel2;
    }


    public final void initAlignView() {
        // Requires effectView with a data model and a view state, plus qeWorkSpace; otherwise the
        // call does nothing.
        if (!(this.effectView == null || this.effectView.getDataModel() == null || this.effectView.getDataModel().getScaleRotateViewState() == null || this.qeWorkSpace == null)) {
            String stylePath = this.effectView.getDataModel().getScaleRotateViewState().mStylePath;
            if (TextUtils.isEmpty(stylePath)) {
                return;
            }
            // The path is recorded before the result arrives, so calls with the same path skip the
            // check, and a check that ends in onError is not retried for that path.
            if (stylePath.equals(this.currentEffectPath)) {
                LogUtils.d("initAlignView", "effectPath = mCurrentEffectPath");
                return;
            }
            this.currentEffectPath = stylePath;
            // Created lazily, and created again after onDetachedFromWindow disposes it and sets it
            // to null.
            if (this.disposable == null) {
                this.disposable = new CompositeDisposable();
            }
            // Check the style off the main thread; unsupported styles dim the top-align button
            Single.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {
                @Override
                public final Object apply(Object obj) throws Exception {
                    return TextStyleUtils.isVerticalTextSupported(stylePath);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public final void onSuccess(Object obj) {
                    Boolean bool = (Boolean) obj;
                    // A supported style restores full alpha. An unsupported style dims the top
                    // button and removes its highlight, and onAlignClicked then blocks it. An
                    // error leaves the button unchanged.
                    SubtitleCustomizeView.this.alignTopView.setAlpha(bool ? 1.0f : 0.3f);
                    if (!bool) {
                        SubtitleCustomizeView.this.alignTopView.setBackgroundResource(R.drawable.editorx_shape_subtitle_font_align_unchoose);
                    }
                }

                @Override
                public final void onError(Throwable th) {
                }

                @Override
                public final void onSubscribe(Disposable disposable) {
                    SubtitleCustomizeView.this.disposable.add(disposable);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing cancels a pending style check so its result cannot reach the view after
        // detach. Setting the field to null lets the next initAlignView create a fresh container.
        CompositeDisposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
            this.disposable = null;
        }
    }


    public void setQeWorkSpace(ProjectHandle qEWorkSpace) {
        this.qeWorkSpace = qEWorkSpace;
        initAlignView();
    }



    /**
     * Reloads fontLoader first so the new file is known, then marks the item completed. The item
     * is applied only when the adapter's selectedTemplateCode still equals its template code. In
     * that case a second load redraws every row, and selectFont applies the font instead of
     * downloading again because completed is already set. The item must be a TemplateListItem with
     * templateInfo, since both are used without checks.
     */
    @Override
    public final void onDownloadSuccess(final DownloadItem downloadItem, final int i, BaseQuickAdapter baseQuickAdapter) {
        FontFileCache.FileLoadCallback downloadedCallback = new FontFileCache.FileLoadCallback() {
            @Override
            public final void onFilesLoaded() {
                downloadItem.completed = true;
                if (!TextUtils.isEmpty(SubtitleCustomizeView.this.fontAdapter.selectedTemplateCode) && SubtitleCustomizeView.this.fontAdapter.selectedTemplateCode.equals(((TemplateListItem) downloadItem).templateInfo.templateCode)) {
                    FontFileCache.FileLoadCallback refreshCallback = new FontFileCache.FileLoadCallback() {
                        @Override
                        public final void onFilesLoaded() {
                            SubtitleCustomizeView.this.fontAdapter.notifyDataSetChanged();
                        }
                    };
                    SubtitleCustomizeView.this.fontLoader.loadFiles(refreshCallback);
                    selectFont(SubtitleCustomizeView.this, (TemplateListItem) downloadItem, i);
                }
            }
        };
        this.fontLoader.loadFiles(downloadedCallback);
    }

    @Override
    public final void onDownloadFailed(DownloadItem downloadItem, int i, BaseQuickAdapter baseQuickAdapter) {
        // With completed cleared, the next tap on this row starts the download again through
        // selectFont.
        downloadItem.completed = false;
        this.fontAdapter.notifyItemChanged(i);
    }

    @Override
    public final void onProgress(int i, BaseQuickAdapter baseQuickAdapter) {
        // Each progress event redraws only row i.
        this.fontAdapter.notifyItemChanged(i);
    }

    public final void setFontSize(int i) {
        this.progressBubble.setText(String.valueOf(i));
    }

    /**
     * Primes the bubble with the fixed background used by all seek listeners and with the value.
     * Unlike the listeners, this method does not check progressBubble for null.
     */
    public void setStrokeProgress(int progress) {
        this.strokeSeekBar.setProgress(progress);
        this.progressBubble.setBgColor(-15592942);
        this.progressBubble.setText(String.valueOf(progress));
    }

    public void setShadowStatus(boolean selectState) {
        this.shadowColorNone.setSelected(selectState);
    }

    @Override
    public final void onDownloadFinished(DownloadItem downloadItem, int i, BaseQuickAdapter baseQuickAdapter) {
    }

    /**
     * Value reports follow one order: touch start sends -1 with start true, each drag step sends
     * the value with both flags false, and release sends the final value with finish true. Alpha
     * values arrive as 100 minus the bar position. A stroke color of 0 with finish true comes from
     * the None button.
     */
    public interface Callback {
        void onAlignChanged(int align);

        void onTextColorChanged(int value, boolean start, boolean finish);

        void onFontChanged(String fontPath);

        void onShadowRemoved();

        void onStrokeColorChanged(int value, boolean start, boolean finish);

        void onStrokeWidthChanged(int value, boolean start, boolean finish);

        SubtitleEffectController getEffectModel();

        void onShadowColorChanged(int value, boolean start, boolean finish);

        void onAlphaChanged(int value, boolean start, boolean finish);

        void onShadowChanged(int value, boolean start, boolean finish);
    }

    /**
     * During a drag the bubble shows the value; the "n/100" label and the report need a callback.
     * On release the bubble hides after 100 ms and the finished width is sent.
     */
    public VHSeekBar.SeekCallback strokeSeekListener = new VHSeekBar.SeekCallback() {
        @Override
        public final void onProgressChanged(int progress) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.strokeProgressText != null) {
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(progress));
                if (SubtitleCustomizeView.this.callback != null) {
                    SubtitleCustomizeView.this.callback.onStrokeWidthChanged(progress, false, false);
                    SubtitleCustomizeView.this.strokeProgressText.setText(progress + "/100");
                }
            }
        }

        @Override
        public final void onStartTrackingTouch(int progress) {
            if (SubtitleCustomizeView.this.progressBubble != null) {
                SubtitleCustomizeView.this.progressBubble.setVisibility(VISIBLE);
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(progress));
                SubtitleCustomizeView.this.progressBubble.setBgColor(-15592942);
            }
            if (SubtitleCustomizeView.this.callback != null) {
                SubtitleCustomizeView.this.callback.onStrokeWidthChanged(-1, true, false);
            }
        }

        @Override
        public final void onStopTrackingTouch(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.strokeProgressText != null) {
                SubtitleCustomizeView.this.strokeProgressText.setText(i + "/100");
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                SubtitleCustomizeView.this.progressBubble.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SubtitleCustomizeView.this.progressBubble.setVisibility(GONE);
                    }
                }, 100);
                if (SubtitleCustomizeView.this.callback != null) {
                    SubtitleCustomizeView.this.callback.onStrokeWidthChanged(i, false, true);
                }
            }
        }
    };
    public VHSeekBar.SeekCallback alphaSeekListener = new VHSeekBar.SeekCallback() {
        @Override
        public final void onProgressChanged(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.alphaProgressText != null) {
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                if (SubtitleCustomizeView.this.callback != null) {
                    // The bar shows opacity, the callback takes transparency
                    SubtitleCustomizeView.this.callback.onAlphaChanged(100 - i, false, false);
                    SubtitleCustomizeView.this.alphaProgressText.setText(i + "/100");
                }
            }
        }

        @Override
        public final void onStartTrackingTouch(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null) {
                SubtitleCustomizeView.this.progressBubble.setVisibility(VISIBLE);
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                SubtitleCustomizeView.this.progressBubble.setBgColor(-15592942);
            }
            if (SubtitleCustomizeView.this.callback != null) {
                SubtitleCustomizeView.this.callback.onAlphaChanged(-1, true, false);
            }
        }

        @Override
        public final void onStopTrackingTouch(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.alphaProgressText != null) {
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                SubtitleCustomizeView.this.progressBubble.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SubtitleCustomizeView.this.progressBubble.setVisibility(GONE);
                    }
                }, 100);
                SubtitleCustomizeView.this.alphaProgressText.setText(i + "/100");
                if (SubtitleCustomizeView.this.callback != null) {
                    // Releasing at 30, for example, shows 30/100 and sends 70 with finish true.
                    SubtitleCustomizeView.this.callback.onAlphaChanged(100 - i, false, true);
                }
            }
        }
    };
    /**
     * Follows the same flow as the stroke listener, reporting through onShadowChanged and writing
     * shadowProgressText.
     */
    public VHSeekBar.SeekCallback shadowSeekListener = new VHSeekBar.SeekCallback() {
        @Override
        public final void onProgressChanged(int progress) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.alphaProgressText != null) {
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(progress));
                if (SubtitleCustomizeView.this.callback != null) {
                    SubtitleCustomizeView.this.callback.onShadowChanged(progress, false, false);
                    SubtitleCustomizeView.this.shadowProgressText.setText(progress + "/100");
                }
            }
        }

        @Override
        public final void onStartTrackingTouch(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null) {
                SubtitleCustomizeView.this.progressBubble.setVisibility(VISIBLE);
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                SubtitleCustomizeView.this.progressBubble.setBgColor(-15592942);
            }
            if (SubtitleCustomizeView.this.callback != null) {
                SubtitleCustomizeView.this.callback.onShadowChanged(-1, true, false);
            }
        }

        @Override
        public final void onStopTrackingTouch(int i) {
            if (SubtitleCustomizeView.this.progressBubble != null && SubtitleCustomizeView.this.shadowProgressText != null) {
                SubtitleCustomizeView.this.shadowProgressText.setText(i + "/100");
                SubtitleCustomizeView.this.progressBubble.setText(String.valueOf(i));
                SubtitleCustomizeView.this.progressBubble.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SubtitleCustomizeView.this.progressBubble.setVisibility(GONE);
                    }
                }, 100);
                if (SubtitleCustomizeView.this.callback != null) {
                    SubtitleCustomizeView.this.callback.onShadowChanged(i, false, true);
                }
            }
        }
    };
}
