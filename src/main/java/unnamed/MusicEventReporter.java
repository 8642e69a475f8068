/*
 * Static helpers that each build a HashMap of event arguments from their parameters, under keys
 * such as name, category, from, tab, result, key_word and ttid. Each body runs inside a try block
 * whose catch prints the stack trace, so an exception while building the map is printed instead of
 * reaching the caller. Two helpers act only when type is 0, and any from value is stored only when
 * it is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class MusicEventReporter {

    public static void warmUp() {
        try {
            HashMap<String, String> args = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportNameCategory(int type, String name, String category) {
        // Callers pass the item's musicType, so the map is built only for type 0; any other type
        // returns at once.
        if (type == 0) {
            try {
                HashMap<String, String> args = new HashMap<>();
                args.put("name", name);
                args.put("category", category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportNameCategoryFrom(int type, String name, String category, String from) {
        if (type == 0) {
            try {
                HashMap<String, String> args = new HashMap<>();
                args.put("name", name);
                args.put("category", category);
                // A null or empty from is left out, since TextUtils.isEmpty treats both alike; the
                // download listener passes the presenter's musicDir here.
                if (!TextUtils.isEmpty(from)) {
                    args.put("from", from);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportTab(String tab) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("tab", tab);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportFrom(String from) {
        try {
            HashMap<String, String> args = new HashMap<>();
            if (!TextUtils.isEmpty(from)) {
                args.put("from", from);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportResultKeyWord(String result, String keyWord) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("result", result);
            args.put("key_word", keyWord);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are stored as given, and a null ttid or name is stored as a null value because
     * HashMap allows it.
     */
    public static void reportTtidAndName(String ttid, String name) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("ttid", ttid);
            args.put("name", name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTtidAndTitle(String ttid, String name) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("ttid", ttid);
            args.put("name", name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTtidAndLabel(String ttid, String name) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("ttid", ttid);
            args.put("name", name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTtidAndTag(String ttid, String name) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("ttid", ttid);
            args.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTtidAndItem(String ttid, String name) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("ttid", ttid);
            args.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are positional: index 0 is not read, index 1 is the name and index 2 the category.
     * A short array or a non-String value throws ArrayIndexOutOfBoundsException or
     * ClassCastException, which the catch prints.
     */
    public static void reportNameCategoryArgs(Object... args1) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("name", (String) args1[1]);
            args.put("category", (String) args1[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the download listener the call is (context, name, category, "success" or "failed"), so
     * index 0 is the Context and three keys are stored.
     */
    public static void reportNameCategoryResult(Object... args1) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("name", (String) args1[1]);
            args.put("category", (String) args1[2]);
            args.put("result", (String) args1[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSource(String from) {
        try {
            HashMap<String, String> args = new HashMap<>();
            if (!TextUtils.isEmpty(from)) {
                // As in reportFrom, an empty or null from leaves the map empty.
                args.put("from", from);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
