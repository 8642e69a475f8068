package unnamed;

/**
 * The kind of an IM conversation, with the number it is stored and sent as.
 */
public enum Conversation {
    NONE(0),
    PRIVATE(1),
    DISCUSSION(2),
    GROUP(3),
    CHATROOM(4),
    CUSTOMER_SERVICE(5),
    SYSTEM(6);

    public final int typeCode;

    Conversation(int typeCode) {
        this.typeCode = typeCode;
    }

    /** Unknown numbers give NONE. */
    public static Conversation fromValue(int value) {
        for (Conversation type : values()) {
            if (type.typeCode == value) {
                return type;
            }
        }
        return NONE;
    }
}
