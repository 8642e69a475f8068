package unnamed;

/**
 * Maps a holder to a source that loads the project at path into that same holder.
 */
public final class ProjectLoadMapper implements rix {
    private final String path;

    @Override
    public final Object apply(Object obj) {
        return rrh.a(new ProjectLoadObservable(this.path, (FullKitExportHelper.ProjectHolder) obj));
    }

    public ProjectLoadMapper(String path) {
        this.path = path;
    }
}
