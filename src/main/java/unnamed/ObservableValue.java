/*
 * Holds one value of type T and calls the inherited notifyChange from setValue only when the new
 * value is a different reference, even if the two are equal.
 */
package unnamed;

import java.io.Serializable;

public final class ObservableValue<T>
        extends AbstractBase
        implements Serializable
{
    public T value;

    public final T getValue()
    {
        return this.value;
    }

    public final void setValue(T value)
    {
        if (value != this.value)
        {
            this.value = value;
            notifyChange();
        }
    }

    public ObservableValue(T value)
    {
        this.value = value;
    }

    public ObservableValue() {}
}
