/*
 * Decides what happens when a template on a roll page is chosen. A locked template first goes
 * through TemplateLockGate and reaches applyTemplate, through DownloadResultListener, only when
 * the gate emits true; other templates go straight there. applyTemplate parses the template's
 * bound font. It then either selects an installed template at once or asks the owner's presenter
 * to download with mode 0, 1 or 2, passing a FontAddCallback that records the font in the shared
 * cache.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

/**
 * 字幕滚动Tab的RollAdapter点击监听器
 */
final class SubtitleRollListener implements SubtitleRollAdapter.ItemSelectedListener
{
	final SubtitleEffectPagerAdapter owner;
	final SubtitleRollAdapter adapter;
	final String title;
	final ViewGroup group;

	@Override
	public final void onItemSelected(TemplateListItem item, int pos, boolean autoDownload)
	{
		if (TemplateLockGate.isTemplateLocked(item))
		{
			// The view group's context is cast to Activity, so the page has to be hosted by one.
			TemplateLockGate.interceptTemplate((Activity) group.getContext(), item)
				.subscribe(new DownloadResultListener(this, adapter, item, pos, autoDownload));
		}
		else
		{
			applyTemplate(item, pos, autoDownload);
		}
	}

	/**
	 * 应用模板：处理字体下载和模板选择通知
	 *
	 * @param item 点击的模板
	 * @param pos 位置
	 * @param autoDownload 为 true 时应用后上报统计
	 */
	void applyTemplate(TemplateListItem item, int pos, boolean autoDownload)
	{
		FontBinding fontInfo = SubtitleEffectPagerAdapter.parseFontBinding(item.templateInfo);
		if (item.completed)
		{
			// 模板已下载
			String fontTtid = fontInfo.fontTtid;
			// Selection happens right away only when the template binds no font or the font file
			// is already cached. A font-bound template whose font is missing goes to the mode 1
			// download below.
			if (TextUtils.isEmpty(fontTtid)
					|| owner.fontCache.isDownloaded(fontInfo.fileName))
			{
				owner.selectedTemplateCode = item.templateInfo.templateCode;
				adapter.setSelectedPosition(pos);
				// With a bound font that is present, the item's downloadUrl and coverUrl are
				// overwritten with the font's local path and file name. downloadUrl then becomes
				// latestData.fontPath.
				if (!TextUtils.isEmpty(fontTtid) && owner.fontCache.isDownloaded(fontInfo.fileName))
				{
					item.downloadUrl = fontInfo.localPath;
					item.coverUrl = fontInfo.fileName;
				}
				if (owner.templateListener != null)
				{
					XytInfo xytInfo = XytManager.getXytInfo(
							XytManager.ttidHexStrToLong(item.templateInfo.templateCode));
					// If the code does not resolve to an installed XytInfo, the position is still
					// selected but no listener is called.
					if (xytInfo != null)
					{
						EffectThumbListener callback = owner.templateListener;
						String filePath = xytInfo.filePath;
						QETemplateInfo templateInfo = item.templateInfo;
						LatestData latestData = new LatestData(item.templateInfo);
						latestData.templateCode = templateInfo.templateCode;
						latestData.fontPath = item.downloadUrl;
						latestData.defaultTitle = item.templateInfo.getDefaultTitle();
						XytInfo xytInfo2 = XytManager.getXytInfo(
								XytManager.ttidHexStrToLong(item.templateInfo.templateCode));
						if (xytInfo2 != null)
						{
							latestData.filePath = xytInfo2.filePath;
						}
						callback.onStickerSelected(filePath, latestData);
						// Statistics are recorded only after the listener was called, and only
						// when the flag is true.
						if (autoDownload)
						{
							EffectStatsRecorder.recordSubtitleInfo2(item.templateInfo.templateCode,
									item.templateInfo.titleFromTemplate, title);
						}
					}
				}
			} else
			{
				// Mode 1 covers a present template with a missing font. fontInfo is passed so that
				// the callback adds the font entry to the cache on completion.
				owner.presenter.downloadWithCallback(item, fontInfo, pos, adapter, 1, title,
						new FontAddCallback(owner, 1, fontInfo));
			}
		} else
		{
			// 模板未下载
			if (TextUtils.isEmpty(fontInfo.fontTtid))
			{
				// Mode 0 is used when no font needs fetching, and FontAddCallback ignores type 0,
				// so nothing is added to the cache.
				owner.presenter.downloadWithCallback(item, null, pos, adapter, 0, title,
						new FontAddCallback(owner, 0, null));
			} else if (!TextUtils.isEmpty(fontInfo.fontTtid)
					&& owner.fontCache.isDownloaded(fontInfo.fileName))
			{
				// This case also uses mode 0, here because the bound font file is already cached.
				owner.presenter.downloadWithCallback(item, null, pos, adapter, 0, title,
						new FontAddCallback(owner, 0, null));
			} else
			{
				// Mode 2 covers a case where neither the template nor its font is present. Both
				// are fetched, and the font is recorded in the cache on completion.
				owner.presenter.downloadWithCallback(item, fontInfo, pos, adapter, 2, title,
						new FontAddCallback(owner, 2, fontInfo));
			}
		}
	}

	SubtitleRollListener(SubtitleEffectPagerAdapter adapter, SubtitleRollAdapter rollAdapter,
									  String groupTitle, ViewGroup viewGroup)
	{
		owner = adapter;
		this.adapter = rollAdapter;
		title = groupTitle;
		group = viewGroup;
	}
}
