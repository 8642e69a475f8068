/*
 * Two-valued mode enum with no fields; Normal has ordinal 0.
 */
package unnamed;

public enum SearchMode {
    /**
     * 正常
     */
    Normal,
    
    /**
     * 搜索关键字中
     */
    Search,
}
