/*
 * Lists locally available templates by id and opens an editor or picker for the tapped one.
 * onCreate initialises a TemplateProvider, which loadThemes reads through, and binds two tabs that
 * load and cache their lists on first tap. The funny tab shows funny-mode items; the story tab
 * shows story items followed by funny items. A row tap routes by template id: ids that
 * isFunnyTemplate accepts open a gallery picker with a fixed JSON parameter and the activity
 * finishes; other ids open the editor for the selected tab and the activity stays open.
 */
package com.selvanex.teldedex.editor.slideshow;

import teldedex.engine.base.QStyle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.slide.FunnySlideRouter;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.mobile.engine.util.TemplateIdUtils;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ClickBinder;
import com.selvanex.teldedex.R;
import unnamed.ThemeMode;

public class SlideThemeTestActivity extends BaseActivity {

    RecyclerView themeList;
    ThemeAdapter themeAdapter;
    LinearLayout funnyTab;
    LinearLayout storyTab;
    /**
     * Caches filled on a tab's first tap; an empty list counts as not loaded, so a mode with no
     * templates is reloaded on every tap.
     */
    List<ThemeItem> funnyItems = new ArrayList<>();
    List<ThemeItem> storyItems = new ArrayList<>();
    private TemplateProvider templateProvider;

    final class ThemeItem {
        long templateId;
        /**
         * The sub-type as read from the id by QStyle, the same value loadThemes compares with the
         * mode code.
         */
        int subType;

        public ThemeItem(int subType, long templateId) {
            this.subType = subType;
            this.templateId = templateId;
        }
    }

    final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        List<ThemeItem> items = new ArrayList<>();

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThemeViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.funnt_theme_test_item_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder themeViewHolder, final int pos) {

            final ThemeItem item = items.get(pos);
            themeViewHolder.titleView.setText(TemplateIdUtils.toIdString(item.templateId));

            themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stays true only when the picker is launched or when neither tab is selected;
                    // in those cases the activity finishes after the tap.
                    boolean route = true;
                    // The id check runs before the tab check, so a matching id opens the picker
                    // even when listed under the story tab.
                    if (isFunnyTemplate(item.templateId)) {
                        TODOParamModel paramModel = new TODOParamModel();
                        paramModel.mTODOCode = 423;
                        String param = "{\"id\":"+TemplateIdUtils.toIdString(item.templateId)+",\"url\":\"http:\\/\\/assets.example\\/vcm\\/20190704\\/21170404\\/0x0100000000400004.zip\",\"hashtag\":\"长得丑活得久卡点\",\"name\":\"卡点啊啊啊啊啊啊\",\"videoLimit\":2000,\"list\":[{\"title\":\"卡点啊啊啊啊啊啊\",\"desc\":\"“请添加7段素材效果最佳”\",\"count\":12}],\"extend\":{\"materialMin\":3,\"materialMax\":12},\"tcid\":\"1\",\"subTcid\":\"8\",\"pageFrom\":49}";
                        paramModel.mJsonParam = param;
                        GalleryRouter.getInstance().launchSlideSpecificPicker(SlideThemeTestActivity.this , paramModel , 2, 12, 1000);
                    } else {

                        if (funnyTab.isSelected()) {
                            FunnySlideRouter.launchFunnyEdit(SlideThemeTestActivity.this, item.templateId, null, true);
                            route = false;
                        } else if (storyTab.isSelected()) {
                            SlideshowRouter.launchSlideEditForTest(SlideThemeTestActivity.this, item.templateId, true);
                            route = false;
                        }
                    }

                    if (route) {
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class ThemeViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            public ThemeViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.theme_id);
            }
        }

        public void setItems(List<ThemeItem> items) {
            // The list is stored by reference, not copied, and notifyDataSetChanged redraws every
            // row.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the sixth character from the end of the id string: for an 8-character string
     * "ab4cdefg", substring(2, 3) is "4", so it returns true. An empty string or one shorter than
     * 6 characters returns false.
     */
    static boolean isFunnyTemplate(long tid) {
        String strTemplateId = TemplateIdUtils.toIdString(tid);
        if (!TextUtils.isEmpty(strTemplateId) && strTemplateId.length() >= 6) {
            String typeValue = strTemplateId.substring(strTemplateId.length() - 6, strTemplateId.length() - 5);
            return "4".equalsIgnoreCase(typeValue);
        }
        return false;
    }

    /**
     * Walks every provider item by index. An item is added when it needs no download and its
     * sub-type equals themeMode.code; separately, any item whose id passes isFunnyTemplate is
     * added whatever its download state or mode, so an item passing both checks is added twice.
     */
    final List<ThemeItem> loadThemes(ThemeMode themeMode) {
        List<ThemeItem> templateList = new ArrayList<>();
        int templateCount = templateProvider.getCount();
        for (int index = 0; index < templateCount; index++) {
            EffectInfoModel effectInfoModel = this.templateProvider.getItem(index);
            if (effectInfoModel != null && !effectInfoModel.isbNeedDownload()) {
                int subType = QStyle.QTemplateIDUtils.getTemplateSubType(effectInfoModel.mTemplateId);
                if (subType == themeMode.code) {
                    templateList.add(new ThemeItem(subType, effectInfoModel.mTemplateId));
                }
            }

            if (effectInfoModel != null) {
                if (isFunnyTemplate(effectInfoModel.mTemplateId)) {
                    int subType = QStyle.QTemplateIDUtils.getTemplateSubType(effectInfoModel.mTemplateId);
                    templateList.add(new ThemeItem(subType, effectInfoModel.mTemplateId));
                }
            }
        }
        return templateList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.editor_act_funny_theme_test);
        // Must be initialised before any tab tap, since loadThemes reads count and items from it.
        templateProvider = new TemplateProvider(1);
        templateProvider.init(this.getApplicationContext(), -1L, 0L, true);

        themeList = findViewById(R.id.rcview);
        // A vertical list with one template id per row.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        themeList.setLayoutManager(gridLayoutManager);
        themeAdapter = new ThemeAdapter();
        themeList.setAdapter(themeAdapter);

        funnyTab = findViewById(R.id.funny_layout);
        storyTab = findViewById(R.id.story_layout);

        ClickBinder.bind(new ClickBinder.ClickListener() {
            public void onClick(View v) {
                funnyTab.setSelected(true);
                storyTab.setSelected(false);
                // Loads the funny list only once it is found empty, then shows the cached list
                // itself.
                if (funnyItems.size() == 0) {
                    funnyItems = loadThemes(ThemeMode.FUNNY_THEME);
                }
                themeAdapter.setItems(funnyItems);
            }

            @Override
            public void accept(Object o) {
                // ClickBinder delivers the click through accept, which casts the object to View
                // and reuses onClick.
                onClick((View) o);
            }
        }, new View[]{funnyTab});


        ClickBinder.bind(new ClickBinder.ClickListener() {
            public void onClick(View v) {
                storyTab.setSelected(true);
                funnyTab.setSelected(false);
                // Loads both caches if empty, then shows a new combined list, story items first,
                // so neither cached list is changed by the merge.
                if (storyItems.size() == 0) {
                    storyItems = loadThemes(ThemeMode.STORY_THEME);
                }
                if (funnyItems.size() == 0) {
                    funnyItems = loadThemes(ThemeMode.FUNNY_THEME);
                }
                List<ThemeItem> tempList = new ArrayList<>();
                tempList.addAll(storyItems);
                tempList.addAll(funnyItems);
                themeAdapter.setItems(tempList);
            }

            @Override
            public void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{storyTab});
    }
}
