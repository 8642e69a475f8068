// Stands for MagicIndicator's IMeasurablePagerTitleView: a tab that reports the bounds of its content (the text) inside itself.
package unnamed;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
