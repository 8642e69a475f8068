/*
 * Callbacks for page scrolling, selection and state changes, each given an int position.
 */
package unnamed;

public interface OnPageEventListener {
    void onPageScrolled(int position);

    void onPageSelected(int position);

    void onPageStateChanged(int position);
}
