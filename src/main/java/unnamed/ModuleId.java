/*
 * Lists modules, each with a numeric code and a string label; ModuleRegistry uses the label as the
 * key of the weak reference it stores.
 */
package unnamed;

public enum ModuleId {
    UNKNOWN(-1, "unknown"),
    ENGINE(0, "engine"),
    HOVER(1, "hover"),
    PLAYER(2, "player"),
    BOARD(3, "board"),
    GB_MODEL(4, "gb_model");

    private int code;
     String label;

    ModuleId( int i,  String str) {
        this.code = i;
        this.label = str;
    }
}
