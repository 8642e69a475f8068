/*
 * Abstract binding base for a topic row, declaring the topic name, topic info and showAction flag
 * as protected fields, each set by a matching abstract setter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TopicItemBaseBinding extends ViewDataBinding {

    protected SearchMoreItem topicInfo;

    protected boolean showAction;

    protected String topicName;


    protected TopicItemBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }


    public abstract void setTopicName(String topicName);


    public abstract void setTopicInfo(SearchMoreItem topicInfo);


    public abstract void setShowAction(boolean showAction);

}
