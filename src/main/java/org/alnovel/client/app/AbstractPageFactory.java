package org.alnovel.client.app;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.utils.Submodule;

/**
 * Creates the pages of a module. Each module groups its sub-modules' instantiators in code split
 * points, so their code is only downloaded when first needed.
 */
public abstract class AbstractPageFactory<S extends Enum<S> & Submodule> {

    private Class<S> submoduleType;

    protected AbstractPageFactory(final Class<S> submoduleType) {
        this.submoduleType = submoduleType;
    }

    public Class<S> getSubmoduleType() {
        return submoduleType;
    }

    /**
     * Loads the page of the given sub-module, by its token name, and anchor, passing it to the
     * callback, or null when there is none
     */
    public void load(final String submoduleToken, final String pageToken, final PageLoadedCallback callback) {
        for (final S submodule : submoduleType.getEnumConstants()) {
            if (Pages.submoduleToken(submodule).equals(submoduleToken)) {
                build(submodule, pageToken, callback);
                return;
            }
        }
        callback.onPageLoaded(null);
    }

    /**
     * Creates the page, usually after loading the code of the instantiators that can
     */
    protected abstract void build(S submodule, String pageToken, PageLoadedCallback callback);

    /**
     * Creates the page with the instantiator of the given sub-module, passing it to the callback
     */
    protected void instantiate(final S submodule, final String pageToken, final PageLoadedCallback callback,
            final BasePageInstantiator<?>... instantiators) {
        Page page = null;
        for (final BasePageInstantiator<?> instantiator : instantiators) {
            if (instantiator.getSubmodule() == submodule) {
                page = instantiator.instantiate(pageToken);
                break;
            }
        }
        callback.onPageLoaded(page);
    }
}
