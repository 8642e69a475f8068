/*
 * Opens the editor's audio, clip, effect, filter or theme board.
 */
package unnamed;

public interface BoardNavigator {
	
    void openAudioBoard();

    void openClipBoard();

    void openEffectBoard();

    void openFilterBoard();

    void openThemeBoard();
    
}
