/*
 * Abstract binding for the title bar layout. It exposes the back button and text view and holds
 * the handler and title variables, whose setters the generated subclass implements. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.base_include_title_bar. The overloads without a component fill in DataBindingUtil's
 * default component.
 */
package teldedex.aivideo.com.vmmsbase.databinding;

import teldedex.aivideo.com.vmmsbase.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import unnamed.TitleBarHandler;

public abstract class BaseIncludeTitleBarBinding extends ViewDataBinding {
  public final ImageView btnBack;

  public final TextView textView;

  /**
   * The subclass's setHandler writes this and marks the binding dirty, so assigning the field
   * directly would skip the rebind.
   */
  protected TitleBarHandler mHandler;

  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and
   * BaseIncludeTitleBarBindingImpl passes 0.
   */
  protected BaseIncludeTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.textView = textView;
  }

  public abstract void setHandler(TitleBarHandler handler);

  public TitleBarHandler getHandler() {
    return mHandler;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public static BaseIncludeTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseIncludeTitleBarBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<BaseIncludeTitleBarBinding>inflateInternal(inflater, R.layout.base_include_title_bar, null, false, component);
  }

  public static BaseIncludeTitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseIncludeTitleBarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BaseIncludeTitleBarBinding>inflateInternal(inflater, R.layout.base_include_title_bar, root, attachToRoot, component);
  }

  public static BaseIncludeTitleBarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseIncludeTitleBarBinding bind(View view, Object component) {
    // The cast holds because DataBinderMapperImpl builds the binding for this layout, and it
    // throws when the view's tag is missing or wrong.
    return (BaseIncludeTitleBarBinding)bind(component, view, R.layout.base_include_title_bar);
  }
}
