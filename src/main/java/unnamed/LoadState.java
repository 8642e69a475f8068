/*
 * States a tab's content load can be in, as observeTabState reports.
 */
package unnamed;

public enum LoadState {
    None,
    
    Error,
    
    Loading,
    
    Success
}
