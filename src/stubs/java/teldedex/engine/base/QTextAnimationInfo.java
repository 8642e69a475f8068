// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.utils.QRect;

public class QTextAnimationInfo {
    public QRect mrcRegionRatio;
    /** The scene (slot index) of the slideshow the text is shown in. */
    public int mSceneIndex;
    /** Its place among the theme's texts. */
    public int mTextIndex;
    private String text;
    private int position;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
