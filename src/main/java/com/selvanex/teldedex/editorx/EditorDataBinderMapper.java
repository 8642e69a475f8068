/*
 * Serves as the editor module's data-binding mapper: it looks up no bindings of its own and
 * answers every binding request with null, leaving real lookups to the three mappers
 * collectDependencies returns. The layout-id and BR-name tables are held in small nested holders,
 * with no layouts and seven BR names.
 */
package com.selvanex.teldedex.editorx;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galribex.videomaker.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper that binds no layouts itself and only lists the three mappers it depends on
 * (base adapters, the app module that holds the template screens' bindings, the base module).
 */
public class EditorDataBinderMapper extends DataBinderMapper {
    /**
     * Holds no entries, so get returns 0 for every layout id and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public EditorDataBinderMapper() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list with new mapper instances is built on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        result.add(new teldedex.aivideo.com.vmmsbase.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if ((tagRequiredIds.get(layoutId) > 0) && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty view array returns null before view[0] is read.
        if ((view == null) || (view.length == 0)) {
            return null;
        }
        if ((tagRequiredIds.get(layoutId) > 0) && (view[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as any tag missing from the empty layoutIds table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return (tmpVal == null) ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Names exist for ids 0 to 6; any other id gives null from the SparseArray.
        return BrIdNames.names.get(id);
    }
    static final class LayoutIds {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }


    static final class BrIdNames {
        static final SparseArray<String> names = new SparseArray<>(8);
        static {
            names.put(0, "_all");
            names.put(1, "handler");
            names.put(2, "title");
            names.put(3, "hasSubList");
            names.put(4, "hasDetailCover");
            names.put(5, "from");
            names.put(6, "info");
        }
    }

}
