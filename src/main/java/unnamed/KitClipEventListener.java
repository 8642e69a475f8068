package unnamed;

/**
 * Clip events of the kit timeline: a clip was tapped, or a clip was dragged onto another one. The
 * exchange answer says whether the two clips were swapped.
 */
public interface KitClipEventListener {
    void onClipSelected(ClipBean clip);

    boolean onClipExchange(ClipBean dragged, ClipBean target);
}
