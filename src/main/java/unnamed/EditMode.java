/*
 * Four editing modes, each with a fixed integer code from 0 to 3.
 */
package unnamed;

/**
 * 编辑模式
 *
 */

public enum EditMode {
    UNKNOWN(0),
    SELECT(1),
    EDIT(2),
    CONTINUOUS(3);

    private int code;

    EditMode(int code) {
        this.code = code;
    }
}
