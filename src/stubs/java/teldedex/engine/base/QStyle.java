// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.engine.QEngine;

import java.io.Serializable;

public class QStyle {
    /**
     * The music a theme brings: each "music <file>" line of the theme's file, the file named beside
     * the theme's file (a theme package unpacks both into one folder); none for a theme naming none.
     */
    public static String[] getThemeDefaultMusicPaths(QEngine engine, String themePath) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (String name : getTemplateEntries(themePath, "music")) {
            paths.add(new java.io.File(new java.io.File(themePath).getParentFile(), name).getAbsolutePath());
        }
        return paths.toArray(new String[0]);
    }

    /**
     * The header of a template file. The stand-in's template files start with one text line
     * "TEMPLATE <0x hex id> <model> <version>"; null for a file without it.
     */
    public static QTemplateInfo getTemplateInfo(String templateFile) {
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(templateFile))) {
            String line = in.readLine();
            String[] parts = line == null ? new String[0] : line.trim().split("\\s+");
            if (parts.length < 2 || !"TEMPLATE".equals(parts[0]) || !parts[1].matches("0[xX][0-9a-fA-F]{1,16}")) {
                return null;
            }
            QTemplateInfo info = new QTemplateInfo();
            info.templateID = Long.parseUnsignedLong(parts[1].substring(2), 16);
            info.model = parts.length > 2 ? parts[2] : null;
            info.version = parts.length > 3 && parts[3].matches("\\d{1,9}") ? Integer.parseInt(parts[3]) : 0;
            return info;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * What a template brings, after its header: each later line "<key> <value>" of the file, in order;
     * the values of the lines with this key (none for a file that names none, or no file).
     */
    public static java.util.List<String> getTemplateEntries(String templateFile, String key) {
        java.util.List<String> values = new java.util.ArrayList<>();
        if (templateFile == null) {
            return values;
        }
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(templateFile))) {
            in.readLine();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith(key + " ")) {
                    values.add(line.substring(key.length() + 1).trim());
                }
            }
        } catch (java.io.IOException ignored) {
        }
        return values;
    }

    public static class QTemplateInfo {
        public long templateID;
        public String model;
        public int version;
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
