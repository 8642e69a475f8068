/*
 * Base class for helpers that act on untyped transition objects, plus view-tree logic those
 * helpers share. The static and final helpers walk visible view hierarchies: they collect
 * transition targets, map views by transition name, and expand a list with every descendant of a
 * view. swapSharedElementNames pairs outgoing and incoming views by index, moves names across,
 * then puts every name back just before the next frame draws. captureTransitionNames likewise
 * saves each name and then clears it. Subclasses implement the abstract operations for one kind of
 * transition object, the kind their canHandle accepts.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentTransitionImpl {
    /**
     * For a 100x50 view at screen position (10, 20), rect becomes left 10, top 20, right 110,
     * bottom 70.
     */
    protected static void getBoundsOnScreen(View view, Rect rect) {
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        rect.set(array[0], array[1], array[0] + view.getWidth(), array[1] + view.getHeight());
    }

    /**
     * The returned list lines up with namedViews by index, and views that had no name contribute
     * null, so a caller can restore every name by position.
     */
    static ArrayList<String> captureTransitionNames(ArrayList<View> namedViews) {
        ArrayList<String> savedNames = new ArrayList<>();
        int size = namedViews.size();
        for (int i = 0; i < size; i++) {
            View view = namedViews.get(i);
            savedNames.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, (String) null);
        }
        return savedNames;
    }

    /**
     * Lists are paired by index; the loop runs over inViews's size, so outViews must be at
     * least as long and inNames must hold inViews's names in the same order.
     */
    final void swapSharedElementNames(View view, ArrayList<View> outViews, ArrayList<View> inViews, ArrayList<String> inNames, Map<String, String> map) {
        // Every list is indexed from 0 to inViews's size, so this one count bounds the swap loop,
        // the search and the later restore.
        int size = inViews.size();
        // Holds each outgoing view's original name, or null, at the same index so the pre-draw
        // runnable can put it back after the name is cleared.
        final ArrayList outNames = new ArrayList();
        // Each named outgoing view hands its name to the incoming view whose name in inNames
        // equals map's value for it, and its own name is cleared.
        for (int i = 0; i < size; i++) {
            View outView = outViews.get(i);
            String name = ViewCompat.getTransitionName(outView);
            outNames.add(name);
            if (name != null) {
                ViewCompat.setTransitionName(outView, (String) null);
                // Every non-null outgoing name must be a key in map; a missing key leaves targetName null
                // and the equals call below throws.
                String targetName = map.get(name);
                // Linear search, and the first incoming view whose listed name matches wins; if
                // none matches, the outgoing name is still cleared but given to no view.
                int inIndex = 0;
                while (true) {
                    if (inIndex >= size) {
                        break;
                    } else if (targetName.equals(inNames.get(inIndex))) {
                        ViewCompat.setTransitionName(inViews.get(inIndex), name);
                        break;
                    } else {
                        inIndex++;
                    }
                }
            }
        }
        // Final aliases so the anonymous Runnable can capture the lists; it reads them later, so
        // callers must not reorder them before the next draw.
        final ArrayList<View> savedInViews = inViews;
        final ArrayList<String> savedInNames = inNames;
        final ArrayList<View> savedOutViews = outViews;
        // Put the original names back once the next frame is about to be drawn
        androidx.core.view.OneShotPreDrawListener.add(view, new Runnable() {
            @Override
            public final void run() {
                // Both sides are restored by index, which also undoes the names that the search
                // loop gave to incoming views.
                for (int i = 0; i < size; i++) {
                    ViewCompat.setTransitionName(savedInViews.get(i), (String) savedInNames.get(i));
                    ViewCompat.setTransitionName(savedOutViews.get(i), (String) outNames.get(i));
                }
            }
        });
    }

    /**
     * Only views with visibility 0 (View.VISIBLE) count. A group that counts as a transition group
     * is added whole and its children are skipped; otherwise the walk recurses into its children.
     * Plain views are added directly.
     */
    final void addTransitionTargets(ArrayList<View> arrayList, View view) {
        // Starts true so that on API 21 and above a group is a target unless isTransitionGroup
        // says otherwise.
        boolean transitionGroup = true;
        if (view.getVisibility() == 0) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (Build.VERSION.SDK_INT >= 21) {
                    if (!viewGroup.isTransitionGroup()) {
                        transitionGroup = false;
                    }
                } else {
                    // Below API 21 a group counts if its tag under tag_transition_group is true,
                    // it has a background, or it has a transition name.
                    Boolean bool = (Boolean) viewGroup.getTag(R.id.tag_transition_group);
                    if ((bool == null || !bool.booleanValue()) && viewGroup.getBackground() == null && ViewCompat.getTransitionName(viewGroup) == null) {
                        transitionGroup = false;
                    }
                }
                if (transitionGroup) {
                    arrayList.add(viewGroup);
                    return;
                }
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    addTransitionTargets(arrayList, viewGroup.getChildAt(i));
                }
                return;
            }
            arrayList.add(view);
        }
    }

    /**
     * A hidden view cuts off its whole subtree. Views are visited parent before children, so a
     * later view with a duplicate name replaces an earlier one in map.
     */
    final void findNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == 0) {
            String name = ViewCompat.getTransitionName(view);
            if (name != null) {
                map.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    findNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Appends view and then its descendants level by level. With list [A], adding B that has
     * children C and D gives [A, B, C, D]. If B was already among the entries present on entry,
     * nothing is added.
     */
    protected static void addDescendants(List<View> list, View view) {
        int size = list.size();
        if (!containsBefore(list, view, size)) {
            list.add(view);
            // The bound is re-read on every pass, so children appended here are themselves
            // expanded in turn, reaching every depth.
            for (int i = size; i < list.size(); i++) {
                View current = list.get(i);
                if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    int childCount = viewGroup.getChildCount();
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        // Only the entries present before this call are checked for duplicates.
                        if (!containsBefore(list, childAt, size)) {
                            list.add(childAt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by identity, and only the first limit entries.
     */
    private static boolean containsBefore(List<View> list, View view, int limit) {
        for (int position = 0; position < limit; position++) {
            if (list.get(position) == view) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Subclasses report whether obj is the kind of transition object that the other abstract
     * operations of this subclass can work on.
     */
    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract Object copyTransition(Object obj);

    public abstract void excludeTarget(Object obj, View view);

    public abstract Object mergeTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3);

    public abstract void addTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract void mergeTransitionsTogether(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3);

    public abstract void removeTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void replaceTargets(Object obj, ArrayList<View> arrayList);

    public abstract void replaceTargetViews(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setEpicenterRect(Object obj, Rect rect);

    public abstract void setSourceView(Object obj, View view);

    public abstract void setTargetView(Object obj, View view);

    public abstract void swapTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);
}
