// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import java.io.Serializable;

/** What a stream can be opened on: a storyboard or a clip. */
public class QSession implements Serializable {
}
