package unnamed;

// P4-SHELL
public abstract class BaseSeekBar {
}
