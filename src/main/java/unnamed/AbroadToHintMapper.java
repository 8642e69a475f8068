package unnamed;

final class AbroadToHintMapper<T, R> implements rix {
    public static final AbroadToHintMapper INSTANCE = new AbroadToHintMapper<>();

    @Override
    public final Object apply(Object it) {
        Boolean isAbroad = (Boolean) it;
        sda.d(isAbroad, "it");
        // Maps the abroad flag to a string resource id: email when true, account when false.
        return isAbroad.booleanValue() ? unnamed.R.string.xy_eeyeful_email : unnamed.R.string.xy_eeyeful_account;
    }
}
