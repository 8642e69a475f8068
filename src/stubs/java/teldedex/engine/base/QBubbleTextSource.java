// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.utils.QPoint;
import teldedex.utils.QRect;

import java.io.Serializable;

/**
 * Text and placement of one bubble-text item. A QPropertyBag keeps it through a save only if its
 * QRect region serializes as well.
 */
public class QBubbleTextSource implements Serializable {
    /**
     * Public and mutable, unlike the other kept values, which are fixed at construction.
     */
    public long bubbleTemplateID;
    private final float rotateAngle;
    private final int textColor;
    private final String text;
    private final QRect region;

    public QBubbleTextSource(int textAlignment, boolean verReversal, boolean horReversal, float rotateAngle, QPoint anchor,
                             QRect region, int transparency, int textColor, String text, long bubbleTemplateID, String fontPath) {
        this.rotateAngle = rotateAngle;
        this.textColor = textColor;
        this.text = text;
        this.region = region;
        this.bubbleTemplateID = bubbleTemplateID;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }
}
