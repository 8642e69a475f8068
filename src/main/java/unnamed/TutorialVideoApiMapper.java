package unnamed;

/**
 * Stateless, so one shared instance serves every call. The input must be an ApiServiceCreator.
 */
public final class TutorialVideoApiMapper implements Function {
    public static final TutorialVideoApiMapper instance = new TutorialVideoApiMapper();

    @Override
    public final Object apply(Object api) {
        return (TutorialVideoApi) ((ApiServiceCreator) api).create(TutorialVideoApi.class);
    }
}
