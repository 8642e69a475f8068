/*
 * Holds a single shared Token, created once in the static initializer; the byte argument is
 * ignored.
 */
package unnamed;

public final class Holder {
    public static final Holder.Token INSTANCE;

    static {
        INSTANCE = new Holder.Token((byte) 0);
    }

    public static final class Token {
        private Token() {
            super();
        }

        public Token(byte marker) {
            this();
        }
    }
}
