/*
 * Panel contract that adds no members beyond those of MvpPanel.
 */
package unnamed;

public interface BoardToolbar extends MvpPanel {}
