/*
 * Builds fixed folder paths for each template kind under the app root's Templates/effect folder,
 * all resolved once when the class initializes.
 */
package unnamed;

public final class TemplatePaths {
    public static final String templateRoot = AppConfig4.getInstance().rootPath + "Templates/effect/";
    public static final String collageDir = templateRoot + "collage/";
    public static final String fxDir = templateRoot + "fx/";
    public static final String stickerDir = templateRoot + "sticker/";
    /**
     * Unlike the others it has no trailing slash; subtitleDir adds one, and sttFile sits inside
     * that folder.
     */
    public static final String subtitleRoot = templateRoot + "subtitle";
    public static final String subtitleDir = subtitleRoot + "/";
    public static final String animationDir = templateRoot + "animation/";
    public static final String sttFile = subtitleDir + ".stt" + ".txt";
    public static final String fontDir = collageDir + "font" + "/";
}
