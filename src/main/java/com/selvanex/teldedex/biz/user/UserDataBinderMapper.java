/*
 * Resolves the user module's data-binding layouts to their generated binding classes and back. A
 * static table turns each framework layout id into a local constant from 1 to 5. getDataBinder
 * switches on that constant, checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId does the reverse, from a tag string to a
 * layout id, and convertBrIdToString turns a binding-variable index into its name.
 * collectDependencies names two further mappers for the data binding framework to consult as well.
 */
package com.selvanex.teldedex.biz.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountBindListItemBinding;
import unnamed.AccountSettingsBinding;
import unnamed.AccountTipsBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.NewPhoneVerifyBinding;
import unnamed.PhoneVerifyBinding;

public class UserDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because the lookup table returns 0 for a layout it does not hold, so 0
   * has to mean "not ours".
   */
  private static final int LAYOUT_USERACTACCOUNTBINDSETTING = 1;

  private static final int LAYOUT_USERACTACCOUNTDELETE = 2;

  private static final int LAYOUT_USERACTOLDPHONEVERIFY = 3;

  private static final int LAYOUT_USERACTPHONEVERIFY = 4;

  private static final int LAYOUT_USERINCLUDEACCOUNTBINDLISTITEM = 5;

  /**
   * The initial capacity of 5 matches the five layouts put in the static block below.
   */
  private static final SparseIntArray layoutBindingIds = new SparseIntArray(5);

  static {
    layoutBindingIds.put(R.layout.user_act_account_bind_setting, LAYOUT_USERACTACCOUNTBINDSETTING);
    layoutBindingIds.put(R.layout.user_act_account_delete, LAYOUT_USERACTACCOUNTDELETE);
    layoutBindingIds.put(R.layout.user_act_old_phone_verify, LAYOUT_USERACTOLDPHONEVERIFY);
    layoutBindingIds.put(R.layout.user_act_phone_verify, LAYOUT_USERACTPHONEVERIFY);
    layoutBindingIds.put(R.layout.user_include_account_bind_list_item, LAYOUT_USERINCLUDEACCOUNTBINDLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new teldedex.aivideo.com.vmmsbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that was never registered comes back as 0 and fails the check below, which leads
    // to the null return.
    int localizedLayoutId = layoutBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout variant was inflated, and this method reads
      // nothing else from the view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_USERACTACCOUNTBINDSETTING: {
          // A view inflated from user_act_account_bind_setting whose tag is
          // "layout/user_act_account_bind_setting_0" yields an AccountSettingsBinding; any other
          // tag throws IllegalArgumentException instead of returning null. Only the "_0" variant
          // is accepted for each layout.
          if("layout/user_act_account_bind_setting_0".equals(tag)) {
            return new AccountSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_act_account_bind_setting is invalid. Received: " + tag);
        }
        case LAYOUT_USERACTACCOUNTDELETE: {
          if("layout/user_act_account_delete_0".equals(tag)) {
            return new AccountTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_act_account_delete is invalid. Received: " + tag);
        }
        case LAYOUT_USERACTOLDPHONEVERIFY: {
          if("layout/user_act_old_phone_verify_0".equals(tag)) {
            return new PhoneVerifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_act_old_phone_verify is invalid. Received: " + tag);
        }
        case LAYOUT_USERACTPHONEVERIFY: {
          if("layout/user_act_phone_verify_0".equals(tag)) {
            return new NewPhoneVerifyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_act_phone_verify is invalid. Received: " + tag);
        }
        case LAYOUT_USERINCLUDEACCOUNTBINDLISTITEM: {
          if("layout/user_include_account_bind_list_item_0".equals(tag)) {
            return new AccountBindListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_include_account_bind_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutBindingIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the table yields a null Integer, which is mapped to 0 before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Indexes that are not registered return null, because SparseArray.get returns null for a
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  static final class InnerBrLookup {
    /**
     * Indexes run contiguously from 0 to 12, and each maps to one binding-variable name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "title");
      sKeys.put(3, "isAgreeNotice");
      sKeys.put(4, "bindingModel");
      sKeys.put(5, "bindInfo");
      sKeys.put(6, "retryTimer");
      sKeys.put(7, "verifyCode");
      sKeys.put(8, "isSubmitted");
      sKeys.put(9, "isSendCode");
      sKeys.put(10, "titleBarHandler");
      sKeys.put(11, "phoneNum");
      sKeys.put(12, "eventHandler");
    }
  }

  static final class InnerLayoutIdLookup {
    /**
     * The tag strings must match the ones checked in getDataBinder. A new layout needs an entry
     * here, an entry in the layout table and a new switch case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/user_act_account_bind_setting_0", R.layout.user_act_account_bind_setting);
      sKeys.put("layout/user_act_account_delete_0", R.layout.user_act_account_delete);
      sKeys.put("layout/user_act_old_phone_verify_0", R.layout.user_act_old_phone_verify);
      sKeys.put("layout/user_act_phone_verify_0", R.layout.user_act_phone_verify);
      sKeys.put("layout/user_include_account_bind_list_item_0", R.layout.user_include_account_bind_list_item);
    }
  }
}
