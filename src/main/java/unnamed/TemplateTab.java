/*
 * Holds one tab of the template pager: its context, the template package whose group code
 * identifies it, its page fragment and its tab view. The values are copied from a Builder; the
 * byte-taking constructor only delegates, and neither constructor sets tabView.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.template.model.TemplatePackageInfo;

public final class TemplateTab {
    public Context context;
    public TemplatePackageInfo packageInfo;
    Fragment fragment;
    public TemplateTabView tabView;

    private TemplateTab(Builder builder) {
        this.context = builder.context;
        this.packageInfo = builder.packageInfo;
        this.fragment = builder.fragment;
    }

    public TemplateTab(Builder builder, byte ignored) {
        this(builder);
    }

    public static final class Builder {
        public Context context;
        public TemplatePackageInfo packageInfo;
        public Fragment fragment;
    }
}
