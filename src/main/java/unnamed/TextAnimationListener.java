/*
 * Callbacks reporting a text animation removed by index or added with its info.
 */
package unnamed;

import teldedex.engine.base.QTextAnimationInfo;

public interface TextAnimationListener {
    void onItemRemoved(int index);

    void onItemAdded(QTextAnimationInfo animationInfo);
}
