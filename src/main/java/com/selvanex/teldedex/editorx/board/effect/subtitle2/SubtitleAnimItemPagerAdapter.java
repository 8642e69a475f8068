/*
 * Binds text-animation template items into fixed-size StyleItemView cells and works out which cell
 * is selected and what download state each one shows. Selection lives in shared fields:
 * chosenTemplateCode holds a template code or the literal "choose_none", selectedKey holds a file
 * path, and textAnimInfo holds the current in/out/loop animation ids. convert and
 * matchesCurrentAnim read these fields while binding. applyItemSelection changes them when an item
 * is picked, may clear textAnimInfo, records stats, and then tells the Callback. Position 0 is a
 * reserved "none" entry, and every other item's state comes from its completed, progress and
 * failed flags plus FontFileCache lookups.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.widget.StyleItemView;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.util.EngineUtils;

import java.util.List;

import unnamed.AppConfigUtil;
import unnamed.EffectStatsRecorder;
import unnamed.FilePathUtils;
import unnamed.FontFileCache;
import unnamed.DebugLogger;
import com.selvanex.teldedex.R;
import unnamed.SubtitleAnimItemClickListener;
import unnamed.TemplateListItem;
import unnamed.TemplateLockIcons;
import unnamed.ThrottledReporter;

public class SubtitleAnimItemPagerAdapter extends BaseQuickAdapter<TemplateListItem, BaseViewHolder> {

    /**
     * Compared with each item's filePath in convert, and only for items that have a download URL.
     */
    public String selectedKey;
    /**
     * Source of the animation ids that items are matched against; when it is null, nothing
     * matches.
     */
    public TextAnimInfo textAnimInfo;
    public Callback callback;
    /**
     * Once non-empty, convert no longer fills it from matches, so a chosen code stays until
     * applyItemSelection replaces it.
     */
    public String chosenTemplateCode;
    /**
     * Set to the adapter position of the last non-none item that convert binds as selected.
     */
    public int selectedPosition;
    private int itemWidth;
    private int itemHeight;
    private FontFileCache fontFileCache;

    /**
     * resolveTemplateCode supplies a code for items without templateInfo, and onItemSelected
     * receives the picked position and the chosen code from before the pick.
     */
    public interface Callback {
        String resolveTemplateCode(String str);

        void onItemSelected(int i, String str);
    }

    /**
     * Static entry point that runs the same selection logic as a click on the item at
     * clickedPosition.
     */
    public static void performItemClick(SubtitleAnimItemPagerAdapter adapter, TemplateListItem templateListItem, int clickedPosition) {
        adapter.applyItemSelection(templateListItem, clickedPosition);
    }

    /**
     * The full rebind makes convert re-evaluate the selection of every visible item against the
     * new key.
     */
    public final void setSelectedKey(String newKey) {
        this.selectedKey = newKey;
        notifyDataSetChanged();
    }

    /**
     * Returns whether the item matches one of the current in/out/loop animations.
     * Unless {@code scanOnly} is set, the matched code becomes the chosen one when none is chosen yet.
     */
    private boolean matchesCurrentAnim(TemplateListItem templateListItem, boolean scanOnly) {
        QETemplateInfo templateInfo = templateListItem.templateInfo;
        boolean matched = false;
        // Missing data returns false and leaves chosenTemplateCode untouched.
        if (templateInfo == null || this.textAnimInfo == null) {
            return false;
        }
        // result stays true only when the loop slot matches; otherwise it falls back to whether
        // the in or out slot matched.
        boolean result = true;
        String matchedCode = null;
        // Each slot is compared only when its id is positive, and every comparison is against this
        // item's own code, so matchedCode ends up either null or the item's templateCode.
        if (this.textAnimInfo.getAnimInId() > 0) {
            String code = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimInId());
            if (!TextUtils.isEmpty(code) && code.equals(templateListItem.templateInfo.templateCode)) {
                matchedCode = code;
                matched = true;
            }
        }
        if (this.textAnimInfo.getAnimOutId() > 0) {
            String code = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimOutId());
            if (!TextUtils.isEmpty(code) && code.equals(templateListItem.templateInfo.templateCode)) {
                matchedCode = code;
                matched = true;
            }
        }
        String loopCode;
        if (this.textAnimInfo.getAnimLoopId() > 0
                && !TextUtils.isEmpty(loopCode = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimLoopId()))
                && loopCode.equals(templateListItem.templateInfo.templateCode)) {
            matchedCode = loopCode;
        } else {
            result = matched;
        }
        // A null matchedCode keeps chosenTemplateCode empty, so a later item in the bind pass can
        // still claim it.
        if (!scanOnly && TextUtils.isEmpty(this.chosenTemplateCode)) {
            this.chosenTemplateCode = matchedCode;
        }
        return result;
    }

    /**
     * forcedWidth and forcedHeight are the width and height forced onto every item view in convert.
     */
    public SubtitleAnimItemPagerAdapter(List<TemplateListItem> list, FontFileCache fontFileCache, int forcedWidth, int forcedHeight) {
        // Every item is inflated from the animation pager item layout, which must contain
        // anim_itemview.
        super(R.layout.editorx_effect_subtitle_animation_pager_item_view, list);
        this.selectedPosition = 0;
        this.itemWidth = forcedWidth;
        this.itemHeight = forcedHeight;
        this.fontFileCache = fontFileCache;
    }

    private void dispatchItemSelected(int selectedIndex, String previousCode) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onItemSelected(selectedIndex, previousCode);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final TemplateListItem templateListItem) {
        // The position is read at bind time and captured by both click listeners, so a click
        // reports the position the item had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        if (templateListItem == null) {
            return;
        }
        StyleItemView itemView = (StyleItemView) holder.getView(R.id.anim_itemview);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        itemView.setLayoutParams(layoutParams);
        // The click listener gets the adapter, the item and its bound position.
        itemView.setOnClickListener(new SubtitleAnimItemClickListener(this, templateListItem, adapterPosition));
        if (adapterPosition == 0) {
            // The first item is "none": it is chosen when no other item matches the current animation
            if (TextUtils.isEmpty(this.chosenTemplateCode)) {
                int itemCount = getItemCount();
                boolean matched = false;
                boolean chooseNone = false;
                // The scan starts at 1 to skip the none item and passes scanOnly, so it never sets
                // a code itself. For example, with 4 items where none matches, "choose_none" is
                // stored. A null entry, or empty data while the count is above 1, ends the scan
                // and also chooses none.
                for (int index = 1; index < itemCount; index++) {
                    TemplateListItem listItem;
                    if (getData() != null && getData().size() > 0) {
                        listItem = getData().get(index);
                    } else {
                        listItem = null;
                    }
                    if (listItem == null) {
                        chooseNone = true;
                        break;
                    }
                    if (!matched) {
                        matched = matchesCurrentAnim(listItem, true);
                    }
                }
                if (chooseNone || !matched) {
                    this.chosenTemplateCode = "choose_none";
                }
            }
            itemView.setSelected("choose_none".equals(this.chosenTemplateCode));
            // State 0 is used only for the none cell, and its second argument follows the
            // selection.
            itemView.setState(0, itemView.isSelected());
            return;
        }
        QETemplateInfo templateInfo = templateListItem.templateInfo;
        if (templateInfo == null) {
            // 8 is View.GONE, so entries without template data take no space.
            itemView.setVisibility(8);
            return;
        }
        itemView.setItemVisibility(true);
        itemView.setCoverImgVisibility(true);
        itemView.setCoverImg(templateInfo.getIconFromTemplate());
        itemView.setTagImage(TemplateLockIcons.getLockIconForHex(templateInfo.templateCode));
        ThrottledReporter.getInstance().report(templateInfo.getTemplateCode(), templateInfo.getGroupCode(), ThrottledReporter.ReportType.text_animation);
        // Called with scanOnly false, so the first bound item that matches the current animation
        // becomes the chosen code when none is chosen yet.
        matchesCurrentAnim(templateListItem, false);
        // Because && binds tighter than ||, an item is selected either by having a download URL
        // whose filePath equals selectedKey, or by having the chosen template code.
        if (templateListItem.templateInfo != null && !TextUtils.isEmpty(templateListItem.templateInfo.downUrl)
                && !TextUtils.isEmpty(this.selectedKey) && this.selectedKey.equals(templateListItem.filePath)
                || !TextUtils.isEmpty(this.chosenTemplateCode) && this.chosenTemplateCode.equals(templateListItem.templateInfo.templateCode)) {
            this.selectedPosition = adapterPosition;
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
        // The cache key is the base name of the URL's last path segment, and it stays null when
        // there is no URL.
        String lastPathSegment = TextUtils.isEmpty(templateInfo.downUrl) ? null : Uri.parse(templateInfo.downUrl).getLastPathSegment();
        if (!TextUtils.isEmpty(lastPathSegment)) {
            lastPathSegment = FilePathUtils.getBaseName(lastPathSegment);
        }
        // An item counts as loading when it is unfinished, its progress is not -1, and the cache
        // does not report its file as downloaded.
        boolean isLoading = !templateListItem.completed && templateListItem.progress != -1 && !this.fontFileCache.isDownloaded(lastPathSegment);
        DebugLogger.log("SubtitleAnimItemPagerAdapter : isLoading = " + isLoading + ", progress = " + templateListItem.progress);
        if (!isLoading) {
            itemView.setProgressVisibility(false);
            // An item counts as downloaded if it completed, has positive progress, or its name is
            // in the cache. A selected cell never shows the download icon.
            boolean downloaded = templateListItem.completed || templateListItem.progress > 0 || this.fontFileCache.containsName(lastPathSegment);
            itemView.setDownloadVisibility(!itemView.isSelected() && !downloaded);
            // States 3 and 1 separate downloaded from not-yet-downloaded cells, and 2 marks a
            // download in progress.
            itemView.setState(downloaded ? 3 : 1, !downloaded);
        } else {
            itemView.setProgressVisibility(true);
            itemView.setProgress(templateListItem.progress);
            itemView.setState(2, true);
        }
        // Failure overrides the state set above with 4. Its refresh button re-runs selection for
        // this item, and the early return keeps that listener.
        if (templateListItem.failed) {
            itemView.setState(4, true);
            itemView.setRefreshClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    applyItemSelection(templateListItem, adapterPosition);
                }
            });
            itemView.setDownloadVisibility(false);
            return;
        }
        // Cell views are recycled, so items that have not failed must drop any refresh listener
        // left over from a failed item.
        itemView.setRefreshVisibility(false);
        itemView.setRefreshClickListener(null);
    }

    private void applyItemSelection(TemplateListItem templateListItem, int itemPosition) {
        // Without a callback the pick is ignored completely and no state changes.
        if (this.callback == null || templateListItem == null) {
            return;
        }
        // The code from before this pick is kept so the callback can compare it with the new one.
        String earlierCode = this.chosenTemplateCode;
        if (itemPosition != 0) {
            if (templateListItem.templateInfo == null) {
                // Items without templateInfo get their code from the callback, keyed by the item's
                // title.
                this.chosenTemplateCode = this.callback.resolveTemplateCode(templateListItem.title);
            } else {
                this.chosenTemplateCode = templateListItem.templateInfo.templateCode;
            }
        } else if (itemPosition == 0) {
            this.chosenTemplateCode = "choose_none";
            // Clearing selectedKey triggers a full rebind, so no item stays selected by its file
            // path.
            setSelectedKey(null);
        }
        // Runs after the chosen code changes and before stats and the callback, so the callback
        // sees the updated textAnimInfo.
        clearAnimInfoIfUnmatched(templateListItem, itemPosition);
        // The code is empty for position 0, and the second argument depends on whether
        // AppConfigUtil reports the template.
        EffectStatsRecorder.recordTextAnimClick2(itemPosition == 0 ? "" : templateListItem.templateInfo.templateCode, (templateListItem.templateInfo == null || !AppConfigUtil.getInstance().hasTemplate(templateListItem.templateInfo.templateCode)) ? "否" : "是");
        // Notifies the listener only after chosenTemplateCode and textAnimInfo have been updated.
        dispatchItemSelected(itemPosition, earlierCode);
    }

    private void clearAnimInfoIfUnmatched(TemplateListItem templateListItem, int pickedPosition) {
        // Picking none always drops the current animation info.
        if (pickedPosition == 0) {
            this.textAnimInfo = null;
        } else if (templateListItem != null && templateListItem.templateInfo != null && !TextUtils.isEmpty(templateListItem.templateInfo.templateCode) && this.textAnimInfo != null) {
            // Unlike matchesCurrentAnim, the codes here are looked up without checking that each
            // id is positive.
            String inCode = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimInId());
            String outCode = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimOutId());
            String loopTemplateCode = EngineUtils.getTemplateCode(this.textAnimInfo.getAnimLoopId());
            // The info is kept only when the picked code equals one of the three slot codes;
            // otherwise it is cleared, and later binds match nothing.
            if (!templateListItem.templateInfo.templateCode.equals(inCode) && !templateListItem.templateInfo.templateCode.equals(outCode) && !templateListItem.templateInfo.templateCode.equals(loopTemplateCode)) {
                this.textAnimInfo = null;
            }
        }
    }
}
