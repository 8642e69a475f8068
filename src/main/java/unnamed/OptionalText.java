/*
 * Holds a string together with whether one was given; the no-argument form means no value.
 */
package unnamed;

public final class OptionalText {
    public boolean hasValue = false;
    public String value;

    public OptionalText() {
    }

    /**
     * hasValue is set even for null text, so new OptionalText(null) still counts as having a
     * value.
     */
    public OptionalText(String text) {
        this.hasValue = true;
        this.value = text;
    }
}
