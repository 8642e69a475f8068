/*
 * Supplies the tabs and pages of the subtitle template board from the packages list held by the
 * base presenter. getItemViewType sorts each package by group code into one of four page kinds,
 * and getRealView builds the matching page. That page is a recent-items list inside an empty-state
 * layout, a grid of local preset entries, or a grid of one template group loaded through
 * SubtitleRollAdapter. Selections on every page set selectedTemplateCode and forward to
 * templateListener, and onPackagesLoaded puts the preset tab first. fontCache is shared with the
 * roll-page listeners, which check it and add to it when font-bound templates are chosen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleLatestAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter.TemplatesCallback;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字幕效果页面适配器
 * Tab类型：滚动(0)、最新(1)、预设(2)、测试分组(3)
 */
public final class SubtitleEffectPagerAdapter
	extends BaseEffectBoardPresenter
{
	/**
	 * Every page checks this field for null before forwarding, so leaving it unset only stops
	 * selections from being passed on.
	 */
	public EffectThumbListener templateListener;

	/** 字体缓存，提供已下载字体的列表和检测 */
	FontFileCache fontCache;

	@Override
	public final int getViewTypeCount()
	{
		// This count must stay in step with getItemViewType, which returns only 0 to 3.
		return 4;
	}

	public SubtitleEffectPagerAdapter(Context context, EditorHost editorHost,
									   FontFileCache fontFileCache)
	{
		super(context, editorHost);
		this.fontCache = fontFileCache;
	}

	/**
	 * 解析模板扩展字段中的字体绑定信息
	 */
	static FontBinding parseFontBinding(QETemplateInfo templateInfo)
	{
		// A new FontBinding is always returned, never null. On null info, an empty extension or a
		// JSON error, its fields stay null, and callers treat that as no bound font through
		// TextUtils.isEmpty on fontTtid.
		FontBinding result = new FontBinding();
		if (templateInfo != null && !TextUtils.isEmpty(templateInfo.templateExtend))
		{
			String templateExtend = templateInfo.templateExtend;
			try
			{
				JSONObject root = new JSONObject(templateExtend);
				// getJSONObject throws when textBindFont is absent, so a template with no bound
				// font lands in the catch with every field still null.
				JSONObject fontObj = root.getJSONObject("textBindFont");
				String fontTtid = fontObj.optString("fontTTid");
				String fontUrl = fontObj.optString("fontTemplateUrl");
				String defaultTitle = fontObj.optString("textDefaultTitle");
				// The file name is the URL's last path segment, so a URL ending in /fonts/a.ttf
				// gives a.ttf.
				String fileName = Uri.parse(fontUrl).getLastPathSegment();
				result.fontTtid = fontTtid;
				result.fontUrl = fontUrl;
				result.defaultTitle = defaultTitle;
				// The path is plain concatenation with TemplatePaths.fontDir, the directory that
				// the no-argument FontFileCache scans, so isDownloaded on fileName checks the same
				// place.
				result.localPath = TemplatePaths.fontDir + fileName;
				result.fileName = fileName;
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final View getRealView(int pos, View oldView, ViewGroup parent)
	{
		QETemplatePackage templateGroup = packages.get(pos);
		// Type 1 builds the recent-items page, and its wrapper is also kept in the shared
		// recentEmptyView field.
		if (getItemViewType(pos) == 1)
		{
			recentEmptyView = new RecyclerEmptyLayout(parent.getContext());
			final RecyclerView latestListView = createRecyclerView(parent);
			final SubtitleLatestAdapter latestAdapter = new SubtitleLatestAdapter(parent.getContext(), view, this);
			// The latest adapter gets its own listener, which also notifies the other registered
			// adapters after a selection.
			latestAdapter.itemCallback = new SubtitleLatestListener(this, latestAdapter);
			latestAdapter.setNewData(recentItems);
			latestListView.setAdapter(latestAdapter);
			registerAdapter(latestAdapter);
			recentEmptyView.setRecyclerView(latestListView);
			// The list is shown only when recentItems is non-null and non-empty; otherwise
			// setRlvShow(false) is passed.
			if (recentItems != null && recentItems.size() != 0)
			{
				recentEmptyView.setRlvShow(true);
			} else
			{
				recentEmptyView.setRlvShow(false);
			}
			oldView = recentEmptyView;
		} else if (getItemViewType(pos) == 2 || getItemViewType(pos) == 3)
		{
			// Preset and test-group tabs share one builder, which branches on the group code.
			oldView = createPresetView(parent, templateGroup.groupCode);
		} else
		{
			String groupCode = templateGroup.groupCode;
			String groupTitle = templateGroup.title;
			final RecyclerView rollListView = createRecyclerView(parent);
			SubtitleRollAdapter rollAdapter = new SubtitleRollAdapter(parent.getContext(), view, this);
			rollAdapter.setRecyclerView(rollListView);
			rollAdapter.templateCode = groupCode;
			rollAdapter.itemSelectedListener = new SubtitleRollListener(this, rollAdapter, groupTitle, parent);
			rollListView.setAdapter(rollAdapter);
			registerAdapter(rollAdapter);
			Map<String, List<TemplateListItem>> items = groupedItems;
			// The adapter is attached and registered before its group's templates are requested,
			// and the loader callback receives groupedItems, the group code and the list view.
			rollAdapter.templateLoader.loadTemplates(groupCode, new TemplatesCallback(rollAdapter, items, groupCode, rollListView));
			setScrollReporter(rollAdapter, rollListView);
			oldView = rollListView;
		}
		// Each page, whatever its type, is stored under its position in cachedViews before it is
		// returned.
		cachedViews.put(pos, oldView);
		return oldView;
	}

	private static RecyclerView createRecyclerView(ViewGroup parent)
	{
		RecyclerView recyclerView = new RecyclerView(parent.getContext());
		// A 12dp bottom padding with clipToPadding off lets the last row scroll clear of the
		// bottom edge.
		recyclerView.setPadding(0, 0, 0, DimenUtils.dpToPx(parent.getContext(), 12.0f));
		recyclerView.setClipToPadding(false);
		// -1 is MATCH_PARENT.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
		lp.height = -1;
		lp.width = -1;
		recyclerView.setLayoutParams(lp);
		parent.getContext();
		recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
		// The gap between the four 72dp columns is the screen width minus the four item widths and
		// the two 24dp side margins, split over three gaps. For example, if dpToPx gives 216 for
		// 72dp and 72 for 24dp on a 1080px screen, then 1080 - 864 - 144 = 72, and each gap is
		// 24px.
		int itemMargin = (int) ((ScreenInfo.getInstance().width
				- DimenUtils.dpToPx(parent.getContext(), 72) * 4
				- DimenUtils.dpToPx(parent.getContext(), 24.0f) * 2) * 1.0 / 3.0);
		int leftPadding = DimenUtils.dpToPx(parent.getContext(), 24.0f);
		int topPadding = DimenUtils.dpToPx(parent.getContext(), 12.0f);
		// The decoration is given the column gap, a 24dp side inset and a 12dp top spacing.
		recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(itemMargin, leftPadding, topPadding));
		return recyclerView;
	}

	private RecyclerView createPresetView(ViewGroup parent, String groupCode)
	{
		RecyclerView presetRecyclerView = createRecyclerView(parent);
		parent.getContext();
		List<XytInfo> presetItems = null;
		EffectPreSetAdapter presetAdapter = new EffectPreSetAdapter(view, this);
		// A preset selection records the hex template code, moves the adapter's selection and
		// forwards the file path with a local-mode LatestData.
		presetAdapter.setListener(new EffectPreSetAdapter.ItemSelectListener()
		{
			@Override
			public final void onItemSelected(XytInfo xytInfo, int index)
			{
				XytInfo xyt = xytInfo;
				selectedTemplateCode = XytManager.ttidLongToHex(xyt.ttidLong);
				presetAdapter.setSelectedPosition(index);
				if (templateListener != null)
				{
					EffectThumbListener cb = templateListener;
					String path = xyt.filePath;
					LatestData data = new LatestData(TemplateMode.Local);
					data.filePath = xyt.filePath;
					data.templateCode = XytManager.ttidLongToHex(xyt.ttidLong);
					cb.onStickerSelected(path, data);
				}
			}
		});
		// The test group lists every subtitle XytInfo from the package repository and gets no
		// trailing marker entry.
		if (groupCode.equals("TEST_GROUP_CODE"))
		{
			presetItems = new ArrayList<>();
			List<XytInfo> subtitleInfos = TemplateManager.getPackageRepository().getXytInfoList(TemplateType.SUBTITLE);
			for (XytInfo xyt : subtitleInfos)
			{
				presetItems.add(xyt);
			}
		} else
		{
			// Every other preset tab lists the XytInfo of each child of the local effect packages.
			presetItems = collectAllXytInfos();
			// 列表末尾追加“更多”占位项
			XytInfo moreItem = new XytInfo();
			moreItem.filePath = "REFRESH_MORE";
			presetItems.add(moreItem);
		}
		presetAdapter.setNewData(presetItems);
		presetRecyclerView.setAdapter(presetAdapter);
		registerAdapter(presetAdapter);
		setScrollReporter(presetAdapter, presetRecyclerView);
		return presetRecyclerView;
	}

	/**
	 * Flattens the child lists of the local effect packages, in map order, into their XytInfo
	 * objects. A null map gives an empty list, and null lists and null children are skipped.
	 */
	private static List<XytInfo> collectAllXytInfos()
	{
		List<XytInfo> result = new ArrayList<>();
		LinkedHashMap<QETemplatePackage, List<TemplateChild>> effectMap
				= TemplateManager.getEffectRepository().getLocalPackages();
		if (effectMap == null)
		{
			return result;
		}
		for (List<TemplateChild> children : effectMap.values())
		{
			if (children != null)
			{
				for (TemplateChild child : children)
				{
					if (child != null)
					{
						result.add(child.getXytInfo());
					}
				}
			}
		}
		return result;
	}

	@Override
	public final int getItemViewType(int pos)
	{
		QETemplatePackage qeTemplatePackage = packages.get(pos);
		// The latest code is checked first, then the preset code, then the test code, and any
		// other group code is a roll page of type 0.
		if (qeTemplatePackage.groupCode.equals(latestGroupCode))
		{
			return 1;
		}
		return qeTemplatePackage.groupCode.equals(presetGroupCode) ? 2
				: qeTemplatePackage.groupCode.equals("TEST_GROUP_CODE") ? 3 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		EffectTabAdapter.TabHolder tabHolder = new EffectTabAdapter.TabHolder();
		// A new view gets a holder filled from its ids and stored as its tag. A recycled view
		// reuses its tag, which replaces the holder made above.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editorx_effect_up_to_expand_tab_item, parent, false);
			tabHolder.vipIcon = convertView.findViewById(R.id.ivVip);
			tabHolder.titleView = convertView.findViewById(R.id.tv_tab);
			tabHolder.tabView = convertView.findViewById(R.id.view_tab);
			tabHolder.mainLayout = convertView.findViewById(R.id.main_layout);
			convertView.setTag(tabHolder);
		} else
		{
			Object viewTag = convertView.getTag();
			tabHolder = (EffectTabAdapter.TabHolder) viewTag;
		}
		QETemplatePackage item = packages.get(position);
		// The latest and preset tabs show fixed string resources, and every other tab shows the
		// package title.
		if (item.groupCode.equals(latestGroupCode))
		{
			tabHolder.titleView.setText(
					parent.getContext().getString(R.string.xiaoying_str_editorx_tab_latest));
		} else if (!item.groupCode.equals(presetGroupCode))
		{
			tabHolder.titleView.setText(item.title);
		} else
		{
			tabHolder.titleView.setText(
					parent.getContext().getString(R.string.xiaoying_str_ve_subtitle_font_default_name));
		}
		// The lock icon is chosen from the group's flag in AppConfigUtil, boxed to a Long for
		// TemplateLockIcons.
		tabHolder.vipIcon.setImageDrawable(TemplateLockIcons.getLargeLockIcon(
				Long.valueOf(AppConfigUtil.getInstance().getGroupFlag(item.getGroupCode()))));
		return convertView;
	}

	@Override
	public final void onPackagesLoaded(List<QETemplatePackage> packages, boolean hasData)
	{
		// When data arrived, a bare package that carries only presetGroupCode is inserted at index
		// 0 of the given list. The preset tab therefore comes first and maps to view type 2.
		if (hasData)
		{
			QETemplatePackage qeTemplatePackage = new QETemplatePackage();
			qeTemplatePackage.groupCode = presetGroupCode;
			packages.add(0, qeTemplatePackage);
		}
	}

	@Override
	public final int getBoardMode()
	{
		return 3;
	}

}
