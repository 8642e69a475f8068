package com.selvanex.teldedex.template.utils;

import android.graphics.Typeface;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Local font files (.ttf, .otf, .ttc) of a folder, as font items (mFontPath the file, mFontName
 * the file name without its extension).
 */
public final class FontFileUtils {

    private FontFileUtils() {
    }

    /** The font files directly in dir, sorted by name; empty when dir does not exist. */
    public static List<String> getFontFiles(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * One item per font file. With checkTypeface, files that do not load as a Typeface are left
     * out.
     */
    public static ArrayList<StoryBoardItemInfo> buildFontInfoList(List<String> fontPaths, boolean checkTypeface) {
        ArrayList<StoryBoardItemInfo> items = new ArrayList<>();
        for (String path : fontPaths) {
            if (checkTypeface) {
                try {
                    Typeface.createFromFile(path);
                } catch (RuntimeException e) {
                    continue;
                }
            }
            StoryBoardItemInfo item = new StoryBoardItemInfo();
            item.mFontPath = path;
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            item.mFontName = dot > 0 ? name.substring(0, dot) : name;
            items.add(item);
        }
        return items;
    }
}
