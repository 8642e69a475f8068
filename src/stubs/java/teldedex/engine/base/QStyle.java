// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.engine.QEngine;

import java.io.Serializable;

public class QStyle {
    /** Theme templates are not parsed: no default music is known. */
    public static String[] getThemeDefaultMusicPaths(QEngine engine, String themePath) {
        return new String[0];
    }

    /** Template ids: type in the top byte, sub type in the next one, bit 47 marks a photo template. */
    public static class QTemplateIDUtils {
        private static QEngine engine;

        public static void setEngine(QEngine e) {
            engine = e;
        }

        public static int getTemplateType(long templateId) {
            return (int) ((templateId >>> 56) & 0xFF);
        }

        public static int getTemplateSubType(long templateId) {
            return (int) ((templateId >>> 48) & 0xFF);
        }

        public static boolean isPhotoTemplate(long templateId) {
            return ((templateId >>> 47) & 1) == 1;
        }
    }

    public static class QEffectPropertyData implements Serializable {
        public int mID;
        public int mValue;
    }

    public static class QAnimatedFrameTemplateInfo {
        public int duration;
        public int width;
        public int height;
    }
}
