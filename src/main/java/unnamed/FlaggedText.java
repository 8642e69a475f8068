/*
 * Mutable string holder with an enabled flag that starts out true.
 */
package unnamed;

public final class FlaggedText {
    public boolean enabled = true;
    public String value;
    
    public FlaggedText(String value) {
        this.value = value;
    }
}
