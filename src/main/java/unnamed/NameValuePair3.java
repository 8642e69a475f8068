/*
 * Mutable pair of a name and a value string, stored as given.
 */
package unnamed;

public final class NameValuePair3
{
    public String name;
    public String value;
    
    public NameValuePair3(final String name, final String value) {
        super();
        this.name = name;
        this.value = value;
    }
}
