package unnamed;

/**
 * A view of one timeline item; the timeline animates its selection through setSelectAnimF
 * (0 unselected .. 1 selected).
 */
public interface TimelineBeanSource {
    void setSelectAnimF(float f);
}
