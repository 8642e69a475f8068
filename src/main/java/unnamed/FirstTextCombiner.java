package unnamed;

final class FirstTextCombiner<T1, T2, R> implements rit {
    public static final FirstTextCombiner INSTANCE = new FirstTextCombiner<>();

    @Override
    public final Object apply(Object first, Object second) {
        String text = (String) first;
        LoginViewModel.Step step = (LoginViewModel.Step) second;
        sda.d(text, "t1");
        sda.d(step, "<anonymous parameter 1>");
        // The step only triggers an emission. Its value is dropped and the account text passes on.
        return text;
    }
}
