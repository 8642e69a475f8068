package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler generates: it joins the binding mappers of the app's
 * modules, looked up by class name so that each module's bindings are found.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper("com.selvanex.teldedex.YuMeBindingMapper");
        addMapper("com.galribex.videomaker.DataBinderMapperImpl");
        addMapper("com.selvanex.teldedex.editorx.EditorDataBinderMapper");
        addMapper("com.selvanex.teldedex.community.CommunityDataBinderMapper");
        addMapper("com.selvanex.teldedex.biz.user.UserDataBinderMapper");
    }

    /**
     * MergedDataBinderMapper.addMapper(String) takes a feature package and appends ".DataBinderMapperImpl", so
     * these full class names are loaded here instead; a module not in the build is skipped.
     */
    @Override
    protected void addMapper(String className) {
        try {
            addMapper((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // module not in the build
        }
    }
}
