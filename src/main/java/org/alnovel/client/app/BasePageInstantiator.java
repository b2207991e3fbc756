package org.alnovel.client.app;

import org.alnovel.client.ui.Page;
import org.alnovel.utils.Submodule;

/**
 * Creates the pages of a sub-module's anchors
 */
public abstract class BasePageInstantiator<A extends Enum<A> & PageAnchor<?>> {

    private Submodule submodule;
    private Class<A> anchorType;

    protected BasePageInstantiator(final Submodule submodule, final Class<A> anchorType) {
        this.submodule = submodule;
        this.anchorType = anchorType;
    }

    public Class<A> getAnchorType() {
        return anchorType;
    }

    public Submodule getSubmodule() {
        return submodule;
    }

    /**
     * Returns a new page for the anchor with the given token name, such as myAccountsSummary, or
     * null when there is no such anchor or page
     */
    public Page instantiate(final String anchorToken) {
        final A anchor = resolveAnchor(anchorToken);
        if (anchor == null) {
            return null;
        }
        final Page page = doInstantiate(anchor);
        if (page != null) {
            page.setPageAnchor(anchor);
        }
        return page;
    }

    /**
     * Returns the anchor with the given token name, or null
     */
    public A resolveAnchor(final String anchorToken) {
        for (final A anchor : anchorType.getEnumConstants()) {
            if (Pages.anchorToken(anchor).equals(anchorToken)) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Creates the page of the given anchor, or returns null when it has none
     */
    protected abstract Page doInstantiate(A pageAnchor);
}
