/*
 * Static registry for gallery categories: addCategory appends models to one shared list and
 * records position-to-type and type-to-position in two SparseIntArray tables, which
 * selectCategory, putFragment, getFragment and getIndexForType then consult. Fragments are cached
 * per category type, but only for types already added, so categories must be added before their
 * fragments. All state is static and shared across callers, and clear resets every table except
 * the adapter.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;

import com.bradalio.gallery.category.GalleryCategoryAdapter;
import com.bradalio.gallery.model.CategorySelectorModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 负责公共存储类模块的管理
 * 其中包括 类目的添加，Fragment 缓存
 */
public final class CategoryManager {
    public static final CategoryManager instance = new CategoryManager();
    private static final SparseIntArray typeByIndex = new SparseIntArray();
    public static final SparseIntArray indexByType = new SparseIntArray();
    /**
     * Keyed by category type, not by list position.
     */
    private final static HashMap<Integer, Fragment> fragments = new HashMap<>();
    /**
     * getCategories hands out this same list, so adding to it directly skips both index tables.
     */
    public static final ArrayList<CategorySelectorModel> categories = new ArrayList<>();
    public static GalleryCategoryAdapter adapter;

    private CategoryManager() {

    }

    public static void clear(){
        categories.clear();
        indexByType.clear();
        typeByIndex.clear();
        fragments.clear();
    }

    /**
     * An index with no entry reads as type 0; e.g. after adding types 0, 2 and 0,
     * selectCategory(1) marks only the type-2 model and selectCategory(7) marks both type-0
     * models. The adapter must be set first, as it is used here without a null check.
     */
    public static void selectCategory(int index) {
        int newType = typeByIndex.get(index);
        for (CategorySelectorModel category : categories) {
            category.setSelect(category.getType() == newType);
        }
        adapter.setNewData(categories);
        adapter.notifyDataSetChanged();
    }


    /**
     * Fragments for types never passed to addCategory are dropped without notice.
     */
    public static void putFragment(int type, Fragment fragment) {
        if (indexByType.indexOfKey(type) >= 0) {
            fragments.put(type, fragment);
        }
    }


    public static void setAdapter(GalleryCategoryAdapter adapter) {
        CategoryManager.adapter = adapter;
    }

    public static void addCategory(CategorySelectorModel model) {
        categories.add(model);
        // Every new position is recorded with the model's type, and that type's entry in the
        // other table is overwritten by the latest position.
        typeByIndex.put(categories.size() - 1, model.getType());
        indexByType.put(model.getType(), categories.size() - 1);
    }

    public static Fragment getFragment(int categoryType) {
        if (indexByType.indexOfKey(categoryType) >= 0) {
            return fragments.get(categoryType);
        }
        return null;
    }

    /**
     * Returns a new list in HashMap order, which need not match category order.
     */
    public static List<Fragment> getFragments() {
        Collection<Fragment> cc = fragments.values();
        return kotlin.collections.CollectionsKt.toList(cc);
    }

    /**
     * Unknown types read as 0, the same answer as the first position.
     */
    public static int getIndexForType(int type) {
        return indexByType.get(type);
    }

    /**
     * Types 1 to 4 have their own labels; any other value, 0 included, gets the local album label.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "Giphy";
            case 2:
                return "Google相册";
            case 3:
                return "素材库";
            case 4:
                return "eeyeful";

        }
        return "本地相册";
    }

    /**
     * Sets the title of the categories of this type, e.g. the chosen folder's name on the local
     * album category.
     */
    public static void updateTitle(int type, String title) {
        for (CategorySelectorModel category : categories) {
            if (category.getType() == type) {
                category.setTitle(title);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static ArrayList<CategorySelectorModel> getCategories() {
        return categories;
    }


}
