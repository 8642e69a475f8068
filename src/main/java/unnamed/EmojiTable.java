/*
 * Builds four emoji arrays once, when the class is first loaded, and keeps them in public static
 * fields for other code to read. Each array holds 32 entries: 31 text emojis followed by the same
 * fromResource entry, so index 31 is always that drawable. The smiley array is built from named
 * locals first; the other three are written inline. Array order is the order of creation in the
 * static block, not numeric order of the values.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

public final class EmojiTable {
    /**
     * These four references are final and are assigned only in the static block, though their
     * slots can still be written by callers.
     */
    public static final Emoji[] activityEmojis;
    public static final Emoji[] peopleEmojis;
    public static final Emoji[] smileyEmojis;
    public static final Emoji[] symbolEmojis;

    static {
        // Locals are gathered into smileyEmojis in the order listed, so createEmojiN lands at
        // index N-1 for N of 2 or more. For example, createEmoji17 (128513) sits at index 16, even
        // though its value is smaller than index 0's.
        Emoji createEmoji0 = Emoji.fromCodePoint(128522);
        Emoji createEmoji2 = Emoji.fromCodePoint(128523);
        Emoji createEmoji3 = Emoji.fromCodePoint(128524);
        Emoji createEmoji4 = Emoji.fromCodePoint(128525);
        Emoji createEmoji5 = Emoji.fromCodePoint(128526);
        Emoji createEmoji6 = Emoji.fromCodePoint(128527);
        Emoji createEmoji7 = Emoji.fromCodePoint(128538);
        Emoji createEmoji8 = Emoji.fromCodePoint(128540);
        Emoji createEmoji9 = Emoji.fromCodePoint(128541);
        Emoji createEmoji10 = Emoji.fromCodePoint(128542);
        Emoji createEmoji11 = Emoji.fromCodePoint(128543);
        Emoji createEmoji12 = Emoji.fromCodePoint(128554);
        Emoji createEmoji13 = Emoji.fromCodePoint(128555);
        Emoji createEmoji14 = Emoji.fromCodePoint(128556);
        Emoji createEmoji15 = Emoji.fromCodePoint(128557);
        Emoji createEmoji16 = Emoji.fromCodePoint(128559);
        Emoji createEmoji17 = Emoji.fromCodePoint(128513);
        Emoji createEmoji18 = Emoji.fromCodePoint(128514);
        Emoji createEmoji19 = Emoji.fromCodePoint(128516);
        Emoji createEmoji20 = Emoji.fromCodePoint(128519);
        Emoji createEmoji21 = Emoji.fromCodePoint(128521);
        Emoji createEmoji22 = Emoji.fromCodePoint(128528);
        Emoji createEmoji23 = Emoji.fromCodePoint(128530);
        Emoji createEmoji24 = Emoji.fromCodePoint(128531);
        Emoji createEmoji25 = Emoji.fromCodePoint(128532);
        Emoji createEmoji26 = Emoji.fromCodePoint(128533);
        Emoji createEmoji27 = Emoji.fromCodePoint(128534);
        Emoji createEmoji28 = Emoji.fromCodePoint(128536);
        Emoji createEmoji29 = Emoji.fromCodePoint(128544);
        Emoji createEmoji30 = Emoji.fromCodePoint(128545);
        Emoji createEmoji31 = Emoji.fromCodePoint(128549);
        // 31 emojis fill indexes 0 to 30, and the resource entry takes index 31; the other three
        // arrays keep the same layout.
        smileyEmojis = new Emoji[]{createEmoji0, createEmoji2, createEmoji3, createEmoji4, createEmoji5, createEmoji6, createEmoji7, createEmoji8, createEmoji9, createEmoji10, createEmoji11, createEmoji12, createEmoji13, createEmoji14, createEmoji15, createEmoji16, createEmoji17, createEmoji18, createEmoji19, createEmoji20, createEmoji21, createEmoji22, createEmoji23, createEmoji24, createEmoji25, createEmoji26, createEmoji27, createEmoji28, createEmoji29, createEmoji30, createEmoji31, Emoji.fromResource(R.drawable.vivavideo_video_delete)};
        // The three fromChar entries produce one-char strings, so each equals a fromCodePoint
        // emoji of the same value under equals.
        peopleEmojis = new Emoji[]{Emoji.fromCodePoint(128551), Emoji.fromCodePoint(128552), Emoji.fromCodePoint(128553), Emoji.fromCodePoint(128561), Emoji.fromCodePoint(128563), Emoji.fromCodePoint(128564), Emoji.fromCodePoint(128565), Emoji.fromCodePoint(128567), Emoji.fromCodePoint(128166), Emoji.fromCodePoint(128167), Emoji.fromCodePoint(128168), Emoji.fromCodePoint(128169), Emoji.fromCodePoint(128170), Emoji.fromCodePoint(128176), Emoji.fromCodePoint(128702), Emoji.fromCodePoint(128074), Emoji.fromCodePoint(128076), Emoji.fromCodePoint(128077), Emoji.fromCodePoint(128078), Emoji.fromCodePoint(128123), Emoji.fromCodePoint(128125), Emoji.fromCodePoint(128127), Emoji.fromCodePoint(128591), Emoji.fromCodePoint(128148), Emoji.fromCodePoint(128150), Emoji.fromCodePoint(128152), Emoji.fromChar('\u270a'), Emoji.fromChar('\u270b'), Emoji.fromChar('\u270c'), Emoji.fromCodePoint(127913), Emoji.fromCodePoint(127921), Emoji.fromResource(R.drawable.vivavideo_video_delete)};
        // Every non-resource value here is above 0xFFFF, so each entry is stored as a two-char
        // string.
        activityEmojis = new Emoji[]{Emoji.fromCodePoint(127922), Emoji.fromCodePoint(127945), Emoji.fromCodePoint(127946), Emoji.fromCodePoint(128163), Emoji.fromCodePoint(127838), Emoji.fromCodePoint(127866), Emoji.fromCodePoint(128091), Emoji.fromCodePoint(128138), Emoji.fromCodePoint(128157), Emoji.fromCodePoint(128298), Emoji.fromCodePoint(128299), Emoji.fromCodePoint(127769), Emoji.fromCodePoint(127814), Emoji.fromCodePoint(127873), Emoji.fromCodePoint(127876), Emoji.fromCodePoint(127877), Emoji.fromCodePoint(127881), Emoji.fromCodePoint(128020), Emoji.fromCodePoint(128048), Emoji.fromCodePoint(128051), Emoji.fromCodePoint(128052), Emoji.fromCodePoint(128053), Emoji.fromCodePoint(128054), Emoji.fromCodePoint(128055), Emoji.fromCodePoint(128081), Emoji.fromCodePoint(128089), Emoji.fromCodePoint(128132), Emoji.fromCodePoint(128145), Emoji.fromCodePoint(128640), Emoji.fromCodePoint(128644), Emoji.fromCodePoint(128661), Emoji.fromResource(R.drawable.vivavideo_video_delete)};
        // Two fromChar entries, then 29 fromString entries, then the resource entry, for 32 in
        // total like the other arrays.
        symbolEmojis = new Emoji[]{Emoji.fromChar('\u2600'), Emoji.fromChar('\u2708'),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""), Emoji.fromString(""),
                Emoji.fromResource(R.drawable.vivavideo_video_delete)};
    }
}
