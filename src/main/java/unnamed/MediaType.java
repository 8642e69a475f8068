/*
 * Media kinds, each holding an int code: -1, 1 or 2.
 */
package unnamed;

public enum MediaType {
    UnKnow(-1),
    
    Video(1),
    
    Photo(2);
    
    private final int value;
    
    private MediaType(int value) {
        this.value = value;
    }
}
