// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

/** Given to the engine by the application; the stand-in encodes nothing and never asks it. */
public interface IQHWCodecQuery {
}
