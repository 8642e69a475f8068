// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

public interface IQFilePathModifier {
    String ModifyPaht(String oldPath);
}
