package unnamed;

public class BindingClickHandler {
    public static class ClickCallback {
    }
}
