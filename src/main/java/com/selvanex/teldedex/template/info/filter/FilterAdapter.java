/*
 * Displays filter templates in a RecyclerView and reports taps to the host through a Handler.
 * bindItem tags each clickable control with its row position. FilterViewHolder.onClick reads that
 * tag and posts message 4100, with the position as arg1 and a control code as arg2. Download
 * progress and state come back through updateItemState, which stores the progress per ttid in
 * progressMap and rewrites the item's nState; bindItem later reads both to choose which controls
 * show. updateItemState redraws nothing itself, so a row changes on screen only after
 * refreshItemByTtid or another notify call. setData swaps the list and resets the cached click
 * positions.
 */
package com.selvanex.teldedex.template.info.filter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.sdk.model.template.RollInfo;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.util.TemplateRegionHelper;
import com.selvanex.teldedex.ui.view.ProgressWheel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ClickThrottle;
import unnamed.GlideImageLoader;
import unnamed.ScreenInfo;
import unnamed.ViewUtils;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Codes accepted as the third argument of updateItemState, where each becomes an nState value:
     * 8 and 3 are kept, while 9 and 6 both become 1. They are not final, so reassigning one
     * changes which code updateItemState recognises.
     */
    public static int STATE_DOWNLOADING = 8;
    public static int STATE_DOWNLOAD_FAILED = 3;
    public static int STATE_INSTALLED = 9;
    public static int STATE_READY = 6;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Rows to show. bindItem casts each entry to RollInfo, so every element must be one. The list
     * is null until setData runs, and getItemCount then reports 0.
     */
    private List<TemplateInfo> templateList;
    /**
     * Latest download progress per ttid, written by updateItemState and read by updateProgress
     * when a row binds. No entry is removed here, including by setData, so a ttid keeps its last
     * value across lists.
     */
    private HashMap<String, Integer> progressMap = new HashMap();
    /**
     * ttid to list position, filled on a download or IAP click, or by lookup in updateItemState.
     * The map is cleared when setData replaces the list.
     */
    private HashMap<String, Integer> clickedPositions = new HashMap();
    /**
     * Receives every click message from FilterViewHolder, so it must be non-null before the first
     * tap.
     */
    private Handler mHandler;
    /**
     * Captured once in the constructor; bindItem sets each card's height to half of this width.
     */
    MSize screenSize;
    /**
     * Set by setData. When true, cards show only the delete control and ignore the download state.
     */
    private boolean placeholderMode = false;

    /**
     * Holds one card's views and forwards their clicks to mHandler. The constructor registers the
     * holder as listener on six controls. Download and IAP clicks also record the ttid's position
     * in clickedPositions, so updateItemState can find the row without searching.
     */
    class FilterViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        RelativeLayout itemLayout;
        ImageView coverImage;
        TextView titleText;
        TextView introText;
        TextView countText;
        TextView newTagText;
        TextView applyText;
        ImageView applyImage;
        TextView downloadText;
        ImageView deleteImage;
        ProgressWheel downloadProgress;
        RelativeLayout iapButtonLayout;
        View iapIcon;
        TextView iapPriceText;
        View vipFlag;

        public FilterViewHolder(View param2View) {
            super(param2View);
            this.itemLayout = ((RelativeLayout) param2View.findViewById(R.id.template_item));
            this.coverImage = ((ImageView) param2View.findViewById(R.id.img_filter_itme_src));
            this.titleText = ((TextView) param2View.findViewById(R.id.tv_filter_item_title));
            this.introText = ((TextView) param2View.findViewById(R.id.tv_filter_item_intro));
            this.countText = ((TextView) param2View.findViewById(R.id.tv_filter_item_nums));
            this.newTagText = ((TextView) param2View.findViewById(R.id.tv_filter_item_tag_new));
            this.applyText = ((TextView) param2View.findViewById(R.id.template_filter_apply));
            this.applyImage = ((ImageView) param2View.findViewById(R.id.template_imgview_apply));
            this.downloadText = ((TextView) param2View.findViewById(R.id.template_filter_download));
            this.deleteImage = ((ImageView) param2View.findViewById(R.id.img_delete));
            this.downloadProgress = ((ProgressWheel) param2View.findViewById(R.id.template_pack_download_progress));
            this.iapButtonLayout = ((RelativeLayout) param2View.findViewById(R.id.template_iap_button_layout));
            this.iapIcon = param2View.findViewById(R.id.template_iap_icon);
            this.iapPriceText = ((TextView) param2View.findViewById(R.id.template_iap_present_price));
            this.vipFlag = param2View.findViewById(R.id.filter_vip_flag);
            this.iapButtonLayout.setOnClickListener(this);
            this.itemLayout.setOnClickListener(this);
            this.downloadText.setOnClickListener(this);
            this.applyText.setOnClickListener(this);
            this.applyImage.setOnClickListener(this);
            this.deleteImage.setOnClickListener(this);
        }

        // The message's arg2 tells the handler which control of the item was clicked.
        @Override
        public void onClick(View param2View) {
            // The tag is the row position that bindItem stores on each of the six clickable
            // controls; a control bound without a tag would fail on intValue below.
            Integer localInteger = (Integer) param2View.getTag();
            if (param2View.getId() == R.id.template_item) {
                // Arg2 codes: 4101 for the card, 4102 for download, 4103 for apply (text or
                // image), 4105 for delete and 4112 for the IAP button.
                FilterAdapter.this.mHandler.sendMessage(FilterAdapter.this.mHandler.obtainMessage(4100, localInteger.intValue(), 4101, null));
            } else if (param2View.getId() == R.id.template_filter_download) {
                FilterAdapter.this.mHandler.sendMessage(FilterAdapter.this.mHandler.obtainMessage(4100, localInteger.intValue(), 4102, null));
                // Caching the position lets updateItemState skip indexOfTtid for this ttid until
                // setData clears the map.
                FilterAdapter.this.clickedPositions.put(((TemplateInfo) FilterAdapter.this.templateList.get(localInteger)).ttid, localInteger);
            } else if ((param2View.getId() == R.id.template_filter_apply) || (param2View.getId() == R.id.template_imgview_apply)) {
                FilterAdapter.this.mHandler.sendMessage(FilterAdapter.this.mHandler.obtainMessage(4100, localInteger.intValue(), 4103, null));
            } else if (param2View.getId() == R.id.img_delete) {
                FilterAdapter.this.mHandler.sendMessage(FilterAdapter.this.mHandler.obtainMessage(4100, localInteger.intValue(), 4105, null));
            } else if (param2View.getId() == R.id.template_iap_button_layout) {
                FilterAdapter.this.mHandler.sendMessage(FilterAdapter.this.mHandler.obtainMessage(4100, localInteger.intValue(), 4112, null));
                FilterAdapter.this.clickedPositions.put(((TemplateInfo) FilterAdapter.this.templateList.get(localInteger)).ttid, localInteger);
            }
        }
    }

    /**
     * The Handler is the only channel for clicks. The context serves for inflating, resources and
     * image loading.
     */
    public FilterAdapter(Context paramContext, Handler paramHandler) {
        this.mContext = paramContext;
        this.layoutInflater = LayoutInflater.from(paramContext);
        this.screenSize = ScreenInfo.getScreenSize();
        this.mHandler = paramHandler;
    }

    /**
     * Counts the entries in rollModel.mRollIconInfo.mXytList and returns 0 if the info or any link
     * in that chain is null. For example, a list of 5 gives 5, and a missing mRollIconInfo gives
     * 0.
     */
    private int getRollItemCount(RollInfo paramRollInfo) {
        int i = 0;
        if ((paramRollInfo != null) && (paramRollInfo.rollModel != null) && (paramRollInfo.rollModel.mRollIconInfo != null) && (paramRollInfo.rollModel.mRollIconInfo.mXytList != null)) {
            i = paramRollInfo.rollModel.mRollIconInfo.mXytList.size();
        }
        return i;
    }

    /**
     * Linear search using TextUtils.equals, so a null ttid matches the first entry whose ttid is
     * null. Returns the first match, or -1 for a null, empty or non-matching list.
     */
    public int indexOfTtid(String paramString) {
        if ((this.templateList != null) && (this.templateList.size() > 0)) {
            int i = 0;
            Iterator localIterator = this.templateList.iterator();
            while (localIterator.hasNext()) {
                if (TextUtils.equals(paramString, ((TemplateInfo) localIterator.next()).ttid)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Redraws the row holding the ttid; an unknown ttid does nothing.
     */
    public void refreshItemByTtid(String paramString) {
        int i = indexOfTtid(paramString);
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }

    /**
     * paramInt1 is the progress and paramInt2 a STATE_ code. The progress is stored first, so it
     * is kept even when no row holds the ttid. The row is found through clickedPositions, falling
     * back to indexOfTtid and caching the result. Only nState changes here. Example: ("a", 40,
     * STATE_DOWNLOADING) stores a=40 and sets nState to 8, so the next bind of that row shows the
     * progress wheel at 40.
     */
    public void updateItemState(String paramString, int paramInt1, int paramInt2) {
        this.progressMap.put(paramString, Integer.valueOf(paramInt1));
        if (this.clickedPositions != null) {
            if (this.templateList != null) {
                if (!this.clickedPositions.containsKey(paramString)) {
                    int index = indexOfTtid(paramString);
                    if ((index >= 0) && (index < this.templateList.size())) {
                        this.clickedPositions.put(paramString, Integer.valueOf(index));
                    }
                }
                if (this.clickedPositions.containsKey(paramString)) {
                    int position = ((Integer) this.clickedPositions.get(paramString)).intValue();
                    // A cached position past the end of the list is dropped silently.
                    if (position >= this.templateList.size()) {
                        return;
                    }
                    TemplateInfo localTemplateInfo = (TemplateInfo) this.templateList.get(position);
                    if (localTemplateInfo == null) {
                        return;
                    }
                    // Downloading stays 8 and failed stays 3; installed (9) and ready (6) both
                    // store 1. Any other code leaves nState as it was.
                    if (paramInt2 == STATE_DOWNLOADING) {
                        localTemplateInfo.nState = 8;
                    } else if (paramInt2 == STATE_DOWNLOAD_FAILED) {
                        localTemplateInfo.nState = 3;
                    } else if (paramInt2 == STATE_INSTALLED) {
                        localTemplateInfo.nState = 1;
                    } else {
                        if (paramInt2 == STATE_READY) {
                            localTemplateInfo.nState = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills one card. It sizes the card, sets the text and cover, and tags the controls with the
     * position. It then picks the controls either for placeholder mode or from nState, the stored
     * progress and the purchase flags.
     */
    public void bindItem(FilterViewHolder paramFilterViewHolder, int paramInt) {
        RollInfo localRollInfo = (RollInfo) this.templateList.get(paramInt);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) paramFilterViewHolder.itemLayout.getLayoutParams();
        // Only the height changes: half the screen width, so a screen 1080 px wide gives 540 px.
        localLayoutParams.height = (this.screenSize.width / 2);
        paramFilterViewHolder.itemLayout.setLayoutParams(localLayoutParams);
        paramFilterViewHolder.titleText.setText(localRollInfo.strTitle);
        // rollModel itself is dereferenced without a null check, so every bound item needs one.
        // Only the script info is optional, and the intro text is left untouched when it is
        // absent.
        if (localRollInfo.rollModel.getRollScriptInfo() != null) {
            paramFilterViewHolder.introText.setText(localRollInfo.rollModel.getRollScriptInfo().rollSimpleIntro);
        }
        // FilterViewHolder.onClick turns these tags back into the row position, so each clickable
        // control needs one.
        paramFilterViewHolder.deleteImage.setTag(Integer.valueOf(paramInt));
        paramFilterViewHolder.applyText.setTag(Integer.valueOf(paramInt));
        paramFilterViewHolder.applyImage.setTag(Integer.valueOf(paramInt));
        paramFilterViewHolder.downloadText.setTag(Integer.valueOf(paramInt));
        paramFilterViewHolder.itemLayout.setTag(Integer.valueOf(paramInt));
        paramFilterViewHolder.iapButtonLayout.setTag(Integer.valueOf(paramInt));
        int i = getRollItemCount(localRollInfo);
        // Both the plural form and the inserted number come from the roll count; for example, 3
        // selects the form for 3 and inserts "3".
        Object localObject = this.mContext.getResources().getQuantityString(R.plurals.xiaoying_str_meterial_filter_countdesc_plurals, i, new Object[]{Integer.valueOf(i)});
        paramFilterViewHolder.countText.setText((CharSequence) localObject);
        GlideImageLoader.loadWithPlaceholder(this.mContext, R.color.color_f0f2f5, localRollInfo.strIcon, paramFilterViewHolder.coverImage);
        // Reset to INVISIBLE (4) on every bind because holders are reused. The non-placeholder
        // branch shows it again only when mNewFlag is 1.
        paramFilterViewHolder.newTagText.setVisibility(4);
        // From here on, paramInt holds the item's state, not its position; the tags above have
        // already used the position.
        paramInt = localRollInfo.nState;
        // Placeholder mode shows only the delete control. Here 4 is INVISIBLE, 8 is GONE and 0 is
        // VISIBLE.
        if (this.placeholderMode) {
            paramFilterViewHolder.downloadText.setVisibility(4);
            paramFilterViewHolder.deleteImage.setVisibility(0);
            paramFilterViewHolder.applyText.setVisibility(4);
            paramFilterViewHolder.applyImage.setVisibility(4);
            paramFilterViewHolder.iapButtonLayout.setVisibility(8);
            paramFilterViewHolder.downloadProgress.setVisibility(4);
        } else {
            if (localRollInfo.rollModel.mNewFlag == 1) {
                paramFilterViewHolder.newTagText.setVisibility(0);
            }
            paramFilterViewHolder.deleteImage.setVisibility(4);
            // Progress is applied before the state visibility, so the wheel already holds the
            // stored value when state 8 reveals it.
            updateProgress(localRollInfo.ttid, paramFilterViewHolder);
            applyStateVisibility(paramFilterViewHolder, paramInt, localRollInfo.ttid);
        }
        // The VIP flag is set in both modes: VISIBLE when the template needs purchase, GONE
        // otherwise.
        boolean bool = TemplatePurchaseHelper.isNeedToPurchase(localRollInfo.ttid);
        localObject = paramFilterViewHolder.vipFlag;
        if (bool) {
            ((View) localObject).setVisibility(0);
        } else {
            ((View) localObject).setVisibility(8);
        }
    }

    /**
     * Writes only when a value is stored for the ttid; otherwise the wheel keeps the progress it
     * last showed.
     */
    public void updateProgress(String paramString, FilterViewHolder paramFilterViewHolder) {
        if ((paramFilterViewHolder.downloadProgress != null) && (this.progressMap.containsKey(paramString))) {
            Integer progress = (Integer) this.progressMap.get(paramString);
            paramFilterViewHolder.downloadProgress.setProgress(progress.intValue());
        }
    }

    public FilterViewHolder createItemViewHolder(ViewGroup paramViewGroup, int paramInt) {
        // Inflated with no parent, so the root's XML layout_ attributes are not applied;
        // RecyclerView supplies layout params when it attaches the view.
        return new FilterViewHolder(this.layoutInflater.inflate(R.layout.v5_xiaoying_template_filter_item, null));
    }

    /**
     * paramBoolean2 becomes placeholderMode. The list is kept by reference, so later changes to it
     * appear at the next bind. Cached click positions are cleared because they index the old list,
     * while progressMap is kept.
     */
    public void setData(List<TemplateInfo> paramList, boolean paramBoolean1, boolean paramBoolean2) {
        this.placeholderMode = paramBoolean2;
        this.templateList = paramList;
        this.clickedPositions.clear();
        notifyDataSetChanged();
    }

    // Shows the controls that match the template's download state.
    private void applyStateVisibility(FilterViewHolder paramFilterViewHolder, int paramInt, String paramString) {
        // Hiding the IAP button first means it ends up visible only for state 1 with an IAP lock.
        // States other than 1, 3, 6 and 8 change nothing else, so the other controls stay as the
        // last bind left them.
        paramFilterViewHolder.iapButtonLayout.setVisibility(8);
        // States 3 and 6 both show the apply control. It is text when isLanguage("zh") is true or
        // the region helper asks for text, and an image otherwise.
        if (paramInt == 3) {
            if ((!ClickThrottle.isLanguage("zh")) && (!TemplateRegionHelper.useTextApplyButton())) {
                paramFilterViewHolder.applyImage.setVisibility(0);
                paramFilterViewHolder.applyText.setVisibility(4);
            } else {
                paramFilterViewHolder.applyImage.setVisibility(4);
                paramFilterViewHolder.applyText.setVisibility(0);
            }
            paramFilterViewHolder.downloadText.setVisibility(4);
            paramFilterViewHolder.downloadProgress.setVisibility(4);
        } else if (paramInt == 6) {
            if ((!ClickThrottle.isLanguage("zh")) && (!TemplateRegionHelper.useTextApplyButton())) {
                paramFilterViewHolder.applyImage.setVisibility(0);
                paramFilterViewHolder.applyText.setVisibility(4);
            } else {
                paramFilterViewHolder.applyImage.setVisibility(4);
                paramFilterViewHolder.applyText.setVisibility(0);
            }
            paramFilterViewHolder.downloadText.setVisibility(4);
            paramFilterViewHolder.downloadProgress.setVisibility(4);
        } else if (paramInt == 8) {
            paramFilterViewHolder.applyText.setVisibility(4);
            paramFilterViewHolder.applyImage.setVisibility(4);
            paramFilterViewHolder.downloadText.setVisibility(4);
            paramFilterViewHolder.downloadProgress.setVisibility(0);
        } else if (paramInt == 1) {
            paramFilterViewHolder.downloadText.setVisibility(0);
            paramFilterViewHolder.downloadText.setBackgroundResource(R.drawable.v5_xiaoying_template_filter_download);
            paramFilterViewHolder.applyText.setVisibility(4);
            paramFilterViewHolder.applyImage.setVisibility(4);
            paramFilterViewHolder.downloadProgress.setVisibility(4);
            if (TemplatePurchaseHelper.isIapLocked(paramString)) {
                paramFilterViewHolder.iapButtonLayout.setVisibility(0);
                ViewUtils.showIapPrice(paramFilterViewHolder.iapPriceText, paramFilterViewHolder.downloadText);
            } else {
                if (TemplatePurchaseHelper.isRateLocked(paramString)) {
                    paramFilterViewHolder.downloadText.setBackgroundResource(R.drawable.vivavideo_rate_lock3);
                }
            }
        }
    }

    public boolean isPlaceholderMode() {
        return this.placeholderMode;
    }

    @Override
    public int getItemCount() {
        // A null list before setData counts as empty.
        if (this.templateList == null) {
            return 0;
        }
        return this.templateList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramv, int paramInt) {
        // Every holder comes from createItemViewHolder, so the cast holds.
        bindItem((FilterViewHolder) paramv, paramInt);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return createItemViewHolder(paramViewGroup, paramInt);
    }
}
