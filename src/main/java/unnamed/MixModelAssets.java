/*
 * Maps a mix model id to the asset path of its model file. Ids 0 through 11 each select a
 * different one of twelve fixed constants under the same assets directory. The constants are
 * handed out in a different order from the ids, so an id and a constant's name do not match.
 */
package unnamed;

public final class MixModelAssets {

    public static String getMixModelPath(int mddlePrisonerId) {
        // The mapping is positional, not arithmetic: id 0 returns MODEL_0x0B, id 2 returns
        // MODEL_0x03 and id 6 returns MODEL_0x02. Changing one branch changes which file that id
        // loads.
        if (mddlePrisonerId == 0) {
            return MODEL_0x0B;
        } else if (1 == mddlePrisonerId) {
            return MODEL_0x01;
        } else if (2 == mddlePrisonerId) {
            return MODEL_0x03;
        } else if (3 == mddlePrisonerId) {
            return MODEL_0x0C;
        } else if (4 == mddlePrisonerId) {
            return MODEL_0x04;
        } else if (5 == mddlePrisonerId) {
            return MODEL_0x05;
        } else if (6 == mddlePrisonerId) {
            return MODEL_0x02;
        } else if (7 == mddlePrisonerId) {
            return MODEL_0x08;
        } else if (8 == mddlePrisonerId) {
            return MODEL_0x06;
        } else if (9 == mddlePrisonerId) {
            return MODEL_0x07;
        } else if (10 == mddlePrisonerId) {
            return MODEL_0x09;
        } else if (11 == mddlePrisonerId) {
            return MODEL_0x0A;
        }

        // Any id outside 0 to 11, including negative ids, yields null, so callers have to handle a
        // missing path.
        return null;
    }


    /**
     * 注意Assets目录下的pathName。
     */
    private static final String MODEL_0x0B = "assets_android://teldedex/mixmodel/0x4B000000000F000B.xyt";
    /**
     * The constant names do not follow the id order; getMixModelPath decides which id selects each
     * one.
     */
    private static final String MODEL_0x01 = "assets_android://teldedex/mixmodel/0x4B000000000F0001.xyt";
    private static final String MODEL_0x03 = "assets_android://teldedex/mixmodel/0x4B000000000F0003.xyt";
    private static final String MODEL_0x0C = "assets_android://teldedex/mixmodel/0x4B000000000F000C.xyt";
    private static final String MODEL_0x04 = "assets_android://teldedex/mixmodel/0x4B000000000F0004.xyt";
    private static final String MODEL_0x05 = "assets_android://teldedex/mixmodel/0x4B000000000F0005.xyt";
    private static final String MODEL_0x02 = "assets_android://teldedex/mixmodel/0x4B000000000F0002.xyt";
    private static final String MODEL_0x08 = "assets_android://teldedex/mixmodel/0x4B000000000F0008.xyt";
    private static final String MODEL_0x06 = "assets_android://teldedex/mixmodel/0x4B000000000F0006.xyt";
    private static final String MODEL_0x07 = "assets_android://teldedex/mixmodel/0x4B000000000F0007.xyt";
    private static final String MODEL_0x09 = "assets_android://teldedex/mixmodel/0x4B000000000F0009.xyt";
    private static final String MODEL_0x0A = "assets_android://teldedex/mixmodel/0x4B000000000F000A.xyt";
}
