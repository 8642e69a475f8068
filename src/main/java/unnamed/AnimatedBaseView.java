package unnamed;

// P4-SHELL
public abstract class AnimatedBaseView {
}
