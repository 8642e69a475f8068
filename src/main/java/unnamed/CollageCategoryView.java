/*
 * Horizontal strip of collage categories. The constructor inflates a layout that holds a
 * RecyclerView and gives the list an ItemAdapter and a horizontal LinearLayoutManager. setItems
 * wraps each EffectDataModel in a CollageItemView built with the given policy and passes the list
 * to the adapter, and setSelectedIndex then marks one of those wrapped items.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.ArrayList;
import java.util.List;

public final class CollageCategoryView extends LinearLayout {

    /**
     * The same list instance is cleared and refilled on each setItems call and then passed to the
     * adapter again.
     */
    private List<BaseListItem> categoryItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    public CollageCategoryView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_collage_title_category_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.video_editor_collage_category_recycler);
        adapter = new ItemAdapter((byte) 0);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void setSelectedIndex(int selectedIndex) {
        // Exactly one item is marked selected and all the others are cleared; an index outside
        // 0..size-1, such as -1, clears every item. The cast holds because setItems adds only
        // CollageItemView objects.
        for (int index = 0; index < categoryItems.size(); index++) {
            CollageItemView collageCategoryItem = (CollageItemView) categoryItems.get(index);
            if (index == selectedIndex) {
                collageCategoryItem.setSelected(true);
            } else {
                collageCategoryItem.setSelected(false);
            }
        }
    }

    public final void setItems(List<EffectDataModel> items, int policy) {
        // A null list leaves the current items and the adapter untouched, while an empty list
        // clears them.
        if (items == null) {
            return;
        }
        categoryItems.clear();
        for (EffectDataModel effectModel : items) {
            CollageItemView collageCategoryItem = new CollageItemView(getContext(), effectModel, policy);
            categoryItems.add(collageCategoryItem);
        }
        adapter.setItems(categoryItems);
    }

}
