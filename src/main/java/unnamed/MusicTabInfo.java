/*
 * Pairs a tab's audio category with its fragment, index and context. getIndex and getName read
 * through to the category and return null when it was constructed with none.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;

import java.io.Serializable;

public final class MusicTabInfo implements Serializable {
    public TemplateAudioCategory category;
    public Fragment fragment;
    private int tabIndex;
    private Context context;

    public MusicTabInfo(Context context2, TemplateAudioCategory musicCategoryData, Fragment fragment2, int i) {
        context = context2;
        category = musicCategoryData;
        fragment = fragment2;
        tabIndex = i;
    }

    public final String getIndex() {
        return this.category == null ? null : this.category.index;
    }

    public final String getName() {
        return this.category == null ? null : this.category.name;
    }
}
