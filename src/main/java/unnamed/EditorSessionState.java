/*
 * Process-wide editor session state kept in static fields: template lists per bundle name in
 * insertion order, plus loading and visibility flags and three indices where -1 means none. Nearly
 * every member is static; only the counter is read and written through the lazily created
 * singleton, under that instance's monitor. reset returns the counter, flags and indices to their
 * start values but keeps the stored templates and the visibility flag.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EditorSessionState {
    private static int counter = 0;

    private static boolean loading;
    private static int pendingIndex = -1;
    private static int selectedIndex = -1;

    private static boolean visible;
    private static int currentIndex = -1;
    private static boolean ready = false;
    private static EditorSessionState instance;
    private static Map<String, List<TemplateInfo>> templateMap = new LinkedHashMap<>();

    public static List<TemplateInfo> getTemplates(String bundle) {
        // Returns null for a bundle that was never stored.
        return templateMap.get(bundle);
    }

    public static EditorSessionState getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new EditorSessionState();
        }
        return instance;
    }

    public static void putTemplates(String bundle, List<TemplateInfo> template) {
        // A second put for the same bundle replaces its list and keeps the bundle's original
        // position in iteration order.
        templateMap.put(bundle, template);
    }

    public static void setVisible(boolean value) {
        visible = value;
    }

    public static void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static int getPendingIndex() {
        return pendingIndex;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void reset() {
        counter = 0;
        ready = false;
        loading = false;
        selectedIndex = -1;
        pendingIndex = -1;
        currentIndex = -1;
    }

    public static void resetCurrentIndex() {
        currentIndex = -1;
    }

    public final void setCounter(int value) {
        // Instance reads and writes of the static counter share this singleton's monitor.
        synchronized (this) {
            counter = value;
        }
    }

    public final int getCounter() {
        synchronized (this) {
            return counter;
        }
    }

    private EditorSessionState() {
    }
}
