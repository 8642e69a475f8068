// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.cover;

import teldedex.engine.base.QBubbleTextSource;
import teldedex.engine.clip.QEffect;

import java.util.HashMap;

/** A cover keeps one title per angle and the text effect made from it. */
public class QCover {
    private final HashMap<Integer, QBubbleTextSource> titles = new HashMap<>();
    private final HashMap<Integer, QEffect> titleEffects = new HashMap<>();

    public QBubbleTextSource getTitle(int angle) {
        return titles.get(angle);
    }

    public int setTitle(int angle, QBubbleTextSource title) {
        titles.put(angle, title);
        QEffect effect = new QEffect();
        effect.create(null, 2, 0, 3, 0);
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, title != null ? title.getText() : null);
        titleEffects.put(angle, effect);
        return 0;
    }

    /** Title templates are not parsed: the current title stays the default. */
    public QBubbleTextSource getTitleDefaultInfo(int index, int languageId) {
        return titles.get(index);
    }

    public QEffect getTitleEffect(int angle) {
        return titleEffects.get(angle);
    }
}
