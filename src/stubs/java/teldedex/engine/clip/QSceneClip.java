// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import teldedex.engine.storyboard.QStoryboard;

import java.util.ArrayList;

/** A clip made of element clips (picture in picture); each element keeps its own source clip. */
public class QSceneClip extends QClip {
    private final ArrayList<QClip> elements = new ArrayList<>();

    public int getElementCount() {
        return elements.size();
    }

    public int setElementSource(int index, QClip source) {
        while (elements.size() <= index) {
            elements.add(null);
        }
        elements.set(index, source);
        return 0;
    }

    public QClip getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    /** Puts a copy of the element's source clip into the given storyboard. */
    public int getElementSource(int index, QStoryboard target) {
        QClip element = getElement(index);
        if (element == null || target == null) {
            return 1;
        }
        QClip copy = new QClip();
        element.duplicate(copy);
        return target.insertClip(copy, target.getClipCount());
    }
}
