/*
 * Maps any upstream value to the mixed page modules currently cached in the provider, ignoring the
 * input.
 */
package unnamed;

import io.reactivex.functions.Function;

final class ModuleListMapper implements Function {
    ModuleListMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return MixedPageLoader.queryMixedPageModules(AppContextProvider.getContext());
    }
}
