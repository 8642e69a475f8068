/*
 * Builds a list of nine effect categories from a flat resource table and shows it in a vertical
 * RecyclerView through OptionAdapter. Tapping a row opens the template package for that row's
 * type: onItemClicked picks a TemplateType, and launchTemplate packs it into a Bundle for
 * TemplateXRouter. The back key, the back icon, or a result code of 32768 from a launched screen
 * closes this screen.
 */
package com.solletor.videomakermaster;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAct;
import unnamed.OptionAdapter;
import unnamed.OptionItem;

public class AppEffectCenterActivity extends BaseAct {
    private boolean finishOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        List<OptionItem> list = new ArrayList<>();
        // five rows of nine: icons, images, titles, subtitles, item types
        int[] kvs = new int[]{
                2131230935, 2131230930, 2131230932, 2131230929, 2131230934, 2131230933, 2131230936, 2131230928, 2131230931,
                2131232432, 2131232427, 2131232429, 2131232426, 2131232431, 2131232430, 2131232433, 2131232425, 2131232428,
                2131886135, 2131886145, 2131886146, 2131886139,
                2131886148, 2131886147, R.string.xiaoying_str_edit_clip_transition, R.string.xiaoying_str_edit_clip_page_background_title, R.string.xiaoying_str_editor_text_customize_title,
                2131886134, com.selvanex.mobile.core.monitor.R.string.abc_shareactionprovider_share_with, com.selvanex.mobile.core.monitor.R.string.abc_toolbar_collapse_description, com.selvanex.mobile.core.monitor.R.string.abc_searchview_description_voice, 2131886133, 2131886132, 2131886136, com.selvanex.mobile.core.monitor.R.string.abc_searchview_description_submit, com.selvanex.mobile.core.monitor.R.string.abc_shareactionprovider_share_with_application,
                0, 1, 2, 3, 4, 5, 6, 7, 8
        };
        // size is kvs.length / 5, here 45 / 5 = 9, and row i reads position i of each block. For i
        // = 2 it takes kvs[2], kvs[11], kvs[20], kvs[29] and kvs[38], and the last of these is
        // type 2. The table must hold five blocks of equal length: a length that is not a multiple
        // of five drops trailing entries and misaligns every block.
        for (int i = 0, size = kvs.length / 5; i < size; i++) {
            OptionItem item = new OptionItem();
            item.iconId = kvs[i];
            item.imageRes = kvs[i + size];
            // The title and subtitle blocks hold string resource ids, which are resolved here with
            // getString; the icon and image ids are stored as they are.
            item.title = getString(kvs[i + size * 2]);
            item.subtitle = getString(kvs[i + size * 3]);
            item.type = kvs[i + size * 4];
            list.add(item);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppEffectCenterActivity.this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converts 16dp to pixels for the current screen, for example 48 px at density 3.
                // The top offset stays at the zero set by super, so rows are separated only by the
                // bottom gap.
                int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
                outRect.bottom = outRect.left = outRect.right = margin;
            }
        });
        OptionAdapter adapter = new OptionAdapter(this);
        adapter.listener = this::onItemClicked;
        recyclerView.setAdapter(adapter);
        adapter.setItems(list);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen with finish instead of the superclass handling, so the header icon
        // and the system back key act the same.
        finish();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }

    private void onItemClicked(OptionItem item) {
        if (item == null) {
            return;
        }
        // Types 0 to 8 follow the last block of kvs in order. Any other type does nothing, and so
        // does a null item.
        switch (item.type) {
            case 0:
                launchTemplate(TemplateType.THEME);
                break;
            case 1:
                launchTemplate(TemplateType.FILTER);
                break;
            case 2:
                launchTemplate(TemplateType.FX);
                break;
            case 3:
                launchTemplate(TemplateType.EFFECT_FILTER);
                break;
            case 4:
                launchTemplate(TemplateType.SUBTITLE);
                break;
            case 5:
                launchTemplate(TemplateType.STICKER);
                break;
            case 6:
                launchTemplate(TemplateType.TRANSITION);
                break;
            case 7:
                launchTemplate(TemplateType.BACKGROUND);
                break;
            case 8:
                launchTemplate(TemplateType.FONT);
                break;
            default:
                break;
        }
    }

    private void launchTemplate(TemplateType type) {
        Bundle b = new Bundle();
        // The TemplateType travels as a Serializable under MODEL_CODE, together with a fixed
        // source tag and an edit flag; the router also receives the type's own id.
        b.putSerializable("MODEL_CODE", type);
        b.putString("TEMPLATE_FROM", "edit_store");
        b.putBoolean("START_EDIT", true);
        TemplateXRouter.launchPackage(this, b, type.getTypeId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 32768 closes this screen; any other result leaves it open.
        if (resultCode == 32768) {
            finish();
        }
    }
}
