package unnamed;

/**
 * Exposes the KeyedViewModelProvider.Factory that board state is obtained from.
 */
public interface BoardStateProvider {
    KeyedViewModelProvider.Factory getStateHolder();
}
