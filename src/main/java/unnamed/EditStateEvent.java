package unnamed;

/**
 * Payload of a partial rebind of the clip grid: a null field means that part is unchanged.
 */
public final class EditStateEvent {
    Boolean editable;

    private EditStateEvent(Builder builder) {
        this.editable = builder.editable;
    }

    public static final class Builder {
        public Boolean editable;

        public final EditStateEvent build() {
            return new EditStateEvent(this);
        }
    }
}
