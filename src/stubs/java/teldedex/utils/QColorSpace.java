// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

public class QColorSpace {
    public static final int QPAF_RGB32_A8R8G8B8 = 0x37000777;
}
