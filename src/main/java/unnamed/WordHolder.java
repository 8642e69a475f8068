/*
 * A mutable holder for one string, constructible only within the package.
 */
package unnamed;

public final class WordHolder
{
    public String value;

    WordHolder(String value)
    {
        this.value = value;
    }
}
