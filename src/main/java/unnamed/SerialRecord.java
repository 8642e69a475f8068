/*
 * Serializable record of public fields that start at zero or null, with no behaviour.
 */
package unnamed;

import java.io.Serializable;

public final class SerialRecord implements Serializable {
    public int type = 0;
    public String id = null;
    public String title = null;
    public String description = null;
    public String url = null;
    public int count = 0;
    public String extra = null;
}
