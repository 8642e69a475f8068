/*
 * Picker entry that is either text (a single char, a surrogate pair or any string) or a drawable
 * resource id. Each static factory sets exactly one form, and equals and hashCode follow whichever
 * form isResource marks.
 */
package unnamed;

import java.io.Serializable;

public final class Emoji implements Serializable {
    /**
     * Set only by fromResource; text emojis keep 0 here and resource emojis keep text null.
     */
    int resId;
    boolean isResource;
    String text;

    private Emoji() {
    }

    public static Emoji fromCodePoint(int codePoint) {
        Emoji emoji = new Emoji();
        // Code points above 0xFFFF have charCount 2, so 128522 becomes a two-char surrogate pair;
        // smaller values become one char, the same string fromChar would give.
        emoji.text = Character.charCount(codePoint) == 1 ? String.valueOf((char) codePoint) :
                new String(Character.toChars(codePoint));
        return emoji;
    }

    public static Emoji fromChar(char c) {
        Emoji emoji = new Emoji();
        emoji.text = Character.toString(c);
        return emoji;
    }

    public static Emoji fromResource(int resId) {
        Emoji emoji = new Emoji();
        emoji.resId = resId;
        emoji.isResource = true;
        return emoji;
    }

    public static Emoji fromString(String str) {
        Emoji emoji = new Emoji();
        emoji.text = str;
        return emoji;
    }

    @Override
    public final boolean equals(Object o) {
        // Resource emojis compare and hash by resId; text emojis by text.
        if (!(o instanceof Emoji)) {
            return false;
        }
        Emoji other = (Emoji) o;
        // A text emoji never equals a resource emoji, even if its resId field happens to match.
        return isResource ? other.isResource && resId == other.resId
                : !other.isResource && text.equals(other.text);
    }

    @Override
    public final int hashCode() {
        return isResource ? resId : text.hashCode();
    }
}
