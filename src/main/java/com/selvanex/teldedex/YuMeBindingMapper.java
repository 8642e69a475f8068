/*
 * Maps this module's data-binding layouts to their binding classes. getDataBinder turns a layout
 * resource id into a small internal code through a sparse lookup, then checks the root view's tag
 * before building the binding, and returns null for layouts it does not know. getLayoutId and
 * convertBrIdToString do the reverse lookups from a tag or a bindable id. collectDependencies
 * lists the mappers of the other modules that handle the remaining layouts. The lookup table, the
 * switch cases and LayoutIdNames must list the same five layouts.
 */
package com.selvanex.teldedex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityExtraHelpBindingImpl;
import unnamed.AppActSchoolTemplateDetailBindingImpl;
import unnamed.AppActShareResultBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FreezeReasonBindingImpl;
import unnamed.IntroItemBinding;

public class YuMeBindingMapper extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYEXTRAHELP = 1;
    private static final int LAYOUT_APPACTSCHOOLTEMPLATEDETAIL = 2;
    private static final int LAYOUT_APPACTSHARERESULT = 3;
    private static final int LAYOUT_APPACTIVITYFREEZEREASONPAGE = 4;
    private static final int LAYOUT_APPINCLUDECREATIONEDITORMAINITEM = 5;
    /**
     * SparseIntArray.get returns 0 for a missing key, so the internal codes start at 1 and 0 means
     * the layout does not belong to this module.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extra_help,
                LAYOUT_ACTIVITYEXTRAHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_act_school_template_detail,
                LAYOUT_APPACTSCHOOLTEMPLATEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_act_share_result,
                LAYOUT_APPACTSHARERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_freeze_reason_page,
                LAYOUT_APPACTIVITYFREEZEREASONPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_include_creation_editor_main_item,
                LAYOUT_APPINCLUDECREATIONEDITORMAINITEM);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id from another module finds no entry, gives 0, skips the block
        // and returns null, leaving that layout to another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view with no tag was not inflated from a data-binding layout, so no binding can be
            // built for it.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYEXTRAHELP: {
                    // The tag must match exactly; a view tagged with another layout's name or
                    // another suffix under this layout id throws instead of returning a binding.
                    if ("layout/activity_extra_help_0".equals(tag)) {
                        return new ActivityExtraHelpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_extra_help is invalid. Received: " + tag);
                }
                case  LAYOUT_APPACTSCHOOLTEMPLATEDETAIL: {
                    if ("layout/app_act_school_template_detail_0".equals(tag)) {
                        return new AppActSchoolTemplateDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_act_school_template_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_APPACTSHARERESULT: {
                    if ("layout/app_act_share_result_0".equals(tag)) {
                        return new AppActShareResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_act_share_result is invalid. Received: " + tag);
                }
                case  LAYOUT_APPACTIVITYFREEZEREASONPAGE: {
                    if ("layout/app_activity_freeze_reason_page_0".equals(tag)) {
                        // The binding class is chosen by the matched tag, not by name; this layout
                        // uses FreezeReasonBindingImpl, and the creation editor item below uses
                        // IntroItemBinding.
                        return new FreezeReasonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_activity_freeze_reason_page is invalid. Received: " + tag);
                }
                case  LAYOUT_APPINCLUDECREATIONEDITORMAINITEM: {
                    if ("layout/app_include_creation_editor_main_item_0".equals(tag)) {
                        return new IntroItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_include_creation_editor_main_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-view roots are not used by any layout here. For a known layout this still throws
        // when the first view has no tag; otherwise it returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag gives 0, the same value as an unknown tag.
            return 0;
        }
        // For example, "layout/app_act_share_result_0" gives R.layout.app_act_share_result, and
        // any tag not in the map gives 0.
        Integer tmpVal = LayoutIdNames.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // Gives null for any id not in the table, such as 13 or a negative id.
        String tmpVal = BrIdNames.brIdNames.get(localId);
        return tmpVal;
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added: the base adapters and two other
        // modules.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // the template module's mapper (templatex layouts)
        result.add(new com.galribex.videomaker.DataBinderMapperImpl());
        result.add(new teldedex.aivideo.com.vmmsbase.DataBinderMapperImpl());
        return result;
    }
    static final class BrIdNames {
        /**
         * Id 0 is _all, which stands for every bindable property; ids 1 to 12 name the binding
         * variables used by this module's layouts.
         */
        static final SparseArray<String> brIdNames = new SparseArray<>(14);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "handler");
            brIdNames.put(2, "title");
            brIdNames.put(3, "hasSubList");
            brIdNames.put(4, "hasDetailCover");
            brIdNames.put(5, "from");
            brIdNames.put(6, "info");
            brIdNames.put(7, "isChina");
            brIdNames.put(8, "auid");
            brIdNames.put(9, "lockMgr");
            brIdNames.put(10, "clickHandler");
            brIdNames.put(11, "adLayoutBottom");
            brIdNames.put(12, "shareLayoutBottom");
        }
    }
    static final class LayoutIdNames {
        /**
         * The keys are the same tag strings that getDataBinder checks, so a new layout needs an
         * entry here, in the sparse lookup and in the switch.
         */
        static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(5);
        static {
            layoutIdMap.put("layout/activity_extra_help_0", R.layout.activity_extra_help);
            layoutIdMap.put("layout/app_act_school_template_detail_0", R.layout.app_act_school_template_detail);
            layoutIdMap.put("layout/app_act_share_result_0", R.layout.app_act_share_result);
            layoutIdMap.put("layout/app_activity_freeze_reason_page_0", R.layout.app_activity_freeze_reason_page);
            layoutIdMap.put("layout/app_include_creation_editor_main_item_0", R.layout.app_include_creation_editor_main_item);
        }
    }
}
