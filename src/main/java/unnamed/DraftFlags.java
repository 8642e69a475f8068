/*
 * Holds two nullable Boolean flags, copied from DraftFlagsBuilder by the private constructor; a
 * flag left unset on the builder stays null.
 */
package unnamed;

public final class DraftFlags {

    Boolean showDelete;

    Boolean showSelect;

    public static final class DraftFlagsBuilder {

        public Boolean showDelete;

        public Boolean showSelect;

        public DraftFlags build() {
            return new DraftFlags(this);
        }

    }

    private DraftFlags(DraftFlagsBuilder builder) {
        this.showDelete = builder.showDelete;
        this.showSelect = builder.showSelect;
    }
}
