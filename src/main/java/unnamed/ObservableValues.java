package unnamed;

/**
 * Unboxes observable values, mapping a null Boolean to false and a null Integer to 0.
 */
public final class ObservableValues {
    public static boolean unboxBoolean(ObservableValue<Boolean> observable) {
        return Boolean.TRUE.equals(observable.getValue());
    }

    public static int unboxInt(ObservableValue<Integer> observable) {
        Integer value = observable.getValue();
        return value != null ? value.intValue() : 0;
    }
}
