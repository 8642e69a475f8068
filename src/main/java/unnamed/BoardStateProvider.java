package unnamed;

/**
 * Exposes the ViewModelProvider2.Factory that board state is obtained from.
 */
public interface BoardStateProvider {
    ViewModelProvider2.Factory getStateHolder();
}
