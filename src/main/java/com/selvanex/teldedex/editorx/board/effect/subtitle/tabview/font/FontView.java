/*
 * Shows the subtitle fonts in a two-column grid through FontAdapter and downloads template fonts
 * with TemplateDownloader, which reports back through the DownloadView callbacks. The constructor
 * loads the font file cache, then requests font templates. From the result it builds the rows: an
 * add entry at 0, local fonts from appDataPath "fonts/", then each template, marked completed when
 * its file is cached. Tapping a completed row sends its path and LatestData to the
 * EffectThumbListener and moves the highlight; tapping any other row starts a download. When a
 * download succeeds, the cache is reloaded and the font is applied if it is still the adapter's
 * selectedCode.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.font;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;
import com.selvanex.teldedex.template.utils.FontFileUtils;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import unnamed.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddFontDialog;
import unnamed.AppConfig4;
import unnamed.CrashReporter;
import unnamed.DownloadItem;
import unnamed.DownloadView;
import unnamed.FilePathUtils;
import unnamed.FilterableRecyclerAdapter;
import unnamed.FontFileCache;
import unnamed.R;
import unnamed.EffectThumbListener;
import unnamed.TemplateDownloader;
import unnamed.TemplateListItem;
import io.reactivex.disposables.Disposable;

public class FontView extends RelativeLayout implements DownloadView {
    private RecyclerView recyclerView;
    private TemplateDownloader presenter;
    private EffectThumbListener callback;
    private List<QETemplatePackage> templatePackages = new ArrayList<>();
    /**
     * Rows in display order. selectListener reads this list by adapter position, so it must match
     * the order built in onSuccess.
     */
    List<TemplateListItem> fontItems = new ArrayList<>();
    FontAdapter adapter;
    /**
     * Scanned once in the constructor and added again each time templates load.
     */
    List<TemplateListItem> localFonts;
    private Map<String, Disposable> taskMap = new HashMap<>();
    /**
     * Receives positions from FontAdapter.notifySelected and either opens the add dialog, applies
     * a ready font, or starts a download.
     */
    private FontAdapter.ItemSelectListener selectListener = new FontAdapter.ItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            // position 0 opens the dialog for adding local fonts
            if (position == 0) {
                // If the dialog fails to open, the exception is logged and not thrown.
                try {
                    new AddFontDialog(getContext()).show();
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
                return;
            }
            TemplateListItem item = fontItems.get(position);
            // Local fonts report their title and templates their filePath, and either one becomes
            // mSelectFontPath so that convert highlights the row. Both the old and the new row are
            // redrawn; moving from row 3 to row 5 redraws 3 and 5.
            if (item.completed) {
                if (callback != null) {
                    if (item.templateInfo == null) {
                        callback.onStickerSelected(item.title, buildLatestData(item));
                        adapter.mSelectFontPath = item.title;
                    } else {
                        callback.onStickerSelected(item.filePath, buildLatestData(item));
                        adapter.mSelectFontPath = item.filePath;
                    }
                }
                adapter.previousPosition = adapter.mTextSelectedPosition;
                adapter.mTextSelectedPosition = position;
                adapter.notifyItemChanged(adapter.previousPosition);
                adapter.notifyItemChanged(adapter.mTextSelectedPosition);
                return;
            }
            presenter.download(item, position, adapter, 100000, "");
        }
    };

    /**
     * The adapter shares this cache, so a reload here also changes what the adapter's isDownloaded
     * checks return.
     */
    FontFileCache fontFileManager = new FontFileCache();

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new TemplateDownloader(context, 1000);
        // Attaching this view sends the download callbacks below to it.
        presenter.attachView(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.editorx_subtitle_font_view, this, true);
        recyclerView = contentView.findViewById(R.id.rlv_font);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(DimenUtils.dpToPx(getContext(), 12), DimenUtils.dpToPx(getContext(), 15), DimenUtils.dpToPx(getContext(), 15)));
        // Created with the same cache, and its listener is set before any data arrives.
        adapter = new FontAdapter(getContext(), fontFileManager);
        adapter.listener = selectListener;
        recyclerView.setAdapter(adapter);
        localFonts = loadLocalFonts();
        // Templates are requested only after the cache has loaded, so isDownloaded reflects the
        // files on disk.
        fontFileManager.loadFiles(new FontFileCache.FileLoadCallback() {
            @Override
            public void onFilesLoaded() {
                TemplateManager.getDataSource().loadTemplates(TemplateType.FONT, new TemplateLoadCallback<List<QETemplateInfo>>() {

                    @Override
                    public void onSuccess(TemplateLoadCallback.TemplateLoadError result, List<QETemplateInfo> data) {
                        // The list is rebuilt on each success: an empty item at 0 for the add
                        // entry, then the local fonts, then the templates. If data is null, only
                        // the first two groups appear.
                        fontItems.clear();
                        fontItems.add(new TemplateListItem());
                        fontItems.addAll(localFonts);
                        if (data != null) {
                            {
                                for (QETemplateInfo qeTemplateInfo : data) {
                                    TemplateListItem item = new TemplateListItem();
                                    item.templateInfo = qeTemplateInfo;
                                    String keyStr = Uri.parse(qeTemplateInfo.downUrl).getLastPathSegment();
                                    item.completed = fontFileManager.isDownloaded(keyStr);
                                    if (item.completed) {
                                        // filePath is set only for cached templates.
                                        item.filePath = fontFileManager.resolvePath(keyStr);
                                    }
                                    fontItems.add(item);
                                }
                            }
                        }
                        adapter.setNewData(fontItems);
                    }

                    // On error the list keeps its previous contents, which are empty on the first
                    // load.
                    @Override
                    public void onError(int code, String reason) {
                    }
                });
            }
        });
        recyclerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Reads appDataPath + "fonts/" only when appDataPath exists. Each font becomes a completed
     * item with its name in templateCode and its path in title. The list is empty when the folder
     * is missing or the builder returns null.
     */
    private static List<TemplateListItem> loadLocalFonts() {
        List<StoryBoardItemInfo> fontLocalInfoArr = null;
        ArrayList<StoryBoardItemInfo> fontLocalInfoArr2 = new ArrayList<>();
        String appDataPath = AppConfig4.getInstance().appDataPath;
        if (FilePathUtils.isFileExisted(appDataPath)) {
            fontLocalInfoArr = FontFileUtils.buildFontInfoList(FontFileUtils.getFontFiles(appDataPath + "fonts/"), false);
        }
        if (fontLocalInfoArr != null) {
            fontLocalInfoArr2.addAll(fontLocalInfoArr);
        }
        List<TemplateListItem> list = new ArrayList<>();
        for (StoryBoardItemInfo fontLocalInfo : fontLocalInfoArr2) {
            TemplateListItem item = new TemplateListItem();
            item.templateCode = fontLocalInfo.mFontName;
            item.title = fontLocalInfo.mFontPath;
            item.completed = true;
            list.add(item);
        }
        return list;
    }

    /**
     * A local font gives a Local entry with its path as both filePath and templateCode and its
     * name as title. A template gives an entry built from its templateInfo, with its code and
     * cached filePath.
     */
    private static LatestData buildLatestData(TemplateListItem item) {
        if (item.templateInfo == null) {
            LatestData latestData = new LatestData(TemplateMode.Local);
            latestData.filePath = item.title;
            latestData.templateCode = item.title;
            latestData.title = item.templateCode;
            return latestData;
        }
        LatestData latestData = new LatestData(item.templateInfo);
        latestData.templateCode = item.templateInfo.templateCode;
        latestData.filePath = item.filePath;
        return latestData;
    }

    @Override
    public void onDownloadFailed(DownloadItem item, int position, final BaseQuickAdapter adapter) {
        item.completed = false;
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void onProgress(int pos, BaseQuickAdapter adapter) {
        // Redraws the row so convert shows its current progress.
        this.adapter.notifyItemChanged(pos);
    }

    @Override
    public void onDownloadFinished(DownloadItem item, int position, BaseQuickAdapter adapter) {

    }

    @Override
    public void onDownloadSuccess(DownloadItem item, final int position, final BaseQuickAdapter adapter) {

        // The cache is reloaded first, so redraws and isDownloaded see the new file before the
        // item counts as completed. The font is applied only while selectedCode still equals this
        // template's code, and the cast expects a TemplateListItem that has templateInfo.
        fontFileManager.loadFiles(new FontFileCache.FileLoadCallback() {
            @Override
            public void onFilesLoaded() {
                item.completed = true;
                // apply the downloaded font if it is the one the user picked
                if (!TextUtils.isEmpty(FontView.this.adapter.selectedCode) && FontView.this.adapter.selectedCode.equals(((TemplateListItem) item).templateInfo.templateCode)) {
                    TemplateListItem templateListItem = (TemplateListItem) item;
                    // completed was just set, so this branch runs; it applies the font with the
                    // same steps as a tap on a ready row.
                    if (templateListItem.completed) {
                        if (callback != null) {
                            if (templateListItem.templateInfo == null) {
                                callback.onStickerSelected(templateListItem.title, buildLatestData(templateListItem));
                                FontView.this.adapter.mSelectFontPath = templateListItem.title;
                            } else {
                                callback.onStickerSelected(templateListItem.filePath, buildLatestData(templateListItem));
                                FontView.this.adapter.mSelectFontPath = templateListItem.filePath;
                            }
                        }
                        FontView.this.adapter.previousPosition = FontView.this.adapter.mTextSelectedPosition;
                        FontView.this.adapter.mTextSelectedPosition = position;
                        FontView.this.adapter.notifyItemChanged(FontView.this.adapter.previousPosition);
                        FontView.this.adapter.notifyItemChanged(FontView.this.adapter.mTextSelectedPosition);
                        return;
                    }
                    FontView.this.presenter.download(templateListItem, position, FontView.this.adapter, 100000, "");
                }
            }
        });

    }

    public FontAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    /**
     * Until this is set, taps and finished downloads move the highlight but report nothing and
     * leave mSelectFontPath unchanged.
     */
    public void setCallback(EffectThumbListener callback) {
        this.callback = callback;
    }
}
