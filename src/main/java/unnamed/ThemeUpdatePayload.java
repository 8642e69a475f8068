/*
 * Partial-update payload for ThemeListAdapter. Each field left null means that aspect of the row
 * is unchanged, so one payload can carry any mix of download state, progress and focus.
 */
package unnamed;

public final class ThemeUpdatePayload {
    Integer downloadState;
    Integer progress;
    Boolean focused;

    public static final class Builder {
        public Integer downloadState;
        public Integer progress;
        public Boolean focused;

        /**
         * Copies the current builder fields, so one builder can be changed and built again without
         * altering payloads built earlier.
         */
        public final ThemeUpdatePayload build() {
            return new ThemeUpdatePayload(this, (byte) 0);
        }
    }

    private ThemeUpdatePayload(Builder builder) {
        this.downloadState = builder.downloadState;
        this.progress = builder.progress;
        this.focused = builder.focused;
    }

    /**
     * The byte argument is ignored; this constructor only gives Builder.build a non-private way to
     * call the private one.
     */
    ThemeUpdatePayload(Builder builder, byte b) {
        this(builder);
    }
}
