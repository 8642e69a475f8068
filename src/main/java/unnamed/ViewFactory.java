/*
 * Base for view builders: subclasses must supply a list of views for a parent, while the
 * single-view method returns null unless overridden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视图工厂，负责生成视图
 *
 */
public abstract class ViewFactory {
    public ViewHelper helper;

    public abstract List<View> createViews(Context context, ViewGroup parent);

    public  View createView(Context context, ViewGroup parent){
        return null;
    }
}
