package unnamed;

/**
 * Holds the filter board whose panels the VIP dialog's remove-VIP actions refresh.
 */
public class BoardResultCallback {
    final FilterBoard board;

    public BoardResultCallback(FilterBoard board) {
        this.board = board;
    }
}
