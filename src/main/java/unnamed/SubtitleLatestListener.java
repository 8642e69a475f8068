/*
 * Handles a tap on a recent subtitle entry. It records the entry's template code on the pager
 * adapter and moves the latest adapter's selection. It then forwards the installed template file
 * to templateListener and lets the pager adapter update its other adapters.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleLatestAdapter;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

/**
 * 字幕最新(Latest)Tab的适配器点击监听器
 */
final class SubtitleLatestListener implements SubtitleLatestAdapter.LatestClickCallback
{
	private final SubtitleEffectPagerAdapter owner;
	private final SubtitleLatestAdapter adapter;

	@Override
	public final void onLatestClicked(LatestData latestData, int pos)
	{
		SubtitleLatestAdapter la = this.adapter;
		SubtitleEffectPagerAdapter pa = owner;
		pa.selectedTemplateCode = latestData.templateCode;
		la.setSelectedPosition(pos);
		if (pa.templateListener != null)
		{
			// The hex code is turned back into a numeric id to find the installed template. If
			// none is found, nothing is forwarded, but the code and selection stay set.
			XytInfo xytInfo = XytManager.getXytInfo(
					XytManager.ttidHexStrToLong(latestData.templateCode));
			if (xytInfo != null)
			{
				// latest is set to true only on data that is actually forwarded.
				latestData.latest = true;
				pa.templateListener.onStickerSelected(xytInfo.filePath, latestData);
			}
		}
		pa.notifyOtherAdapters(la);
	}

	public SubtitleLatestListener(SubtitleEffectPagerAdapter adapter, SubtitleLatestAdapter latestAdapter)
	{
		owner = adapter;
		this.adapter = latestAdapter;
	}
}
