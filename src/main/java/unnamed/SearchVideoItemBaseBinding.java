/*
 * Abstract binding base for a search video row: it stores the thumbnail view as a public final
 * field and declares the video, category, title and list position variables, each set by its
 * abstract setter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class SearchVideoItemBaseBinding extends ViewDataBinding {

    public final DynamicLoadingImageView thumbView;

    protected SearchVideoListModel.VideoBean video;

    protected SearchTypeItem category;

    protected String title;

    protected int position;


    protected SearchVideoItemBaseBinding(Object bindingComponent, View root, DynamicLoadingImageView thumbView
    ) {
        // 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.thumbView = thumbView;
    }


    public abstract void setVideo(SearchVideoListModel.VideoBean videoData);


    public abstract void setPosition(int position);


    public abstract void setTitle(String title);


    public abstract void setCategory(SearchTypeItem item);

}
