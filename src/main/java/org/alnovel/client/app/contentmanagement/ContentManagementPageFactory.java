/*
 * Builds content management pages on demand. build picks the code split point for the requested
 * submodule and, once GWT has loaded it, passes the submodule, page token and callback to the
 * inherited instantiate together with the instantiators that may serve it. Submodules other than
 * CONTENT_ITEMS and DOCUMENTS get a null page at once, without downloading anything.
 */
package org.alnovel.client.app.contentmanagement;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageInstantiator;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Factory for content management pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class ContentManagementPageFactory extends AbstractPageFactory<ContentManagementSubmodule> {

    public ContentManagementPageFactory() {
        super(ContentManagementSubmodule.class);
    }

    @Override
    protected void build(final ContentManagementSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case CONTENT_ITEMS:
            case DOCUMENTS:
                // CONTENT_ITEMS and DOCUMENTS go through this one runAsync call, keyed by
                // ContentItemsPageInstantiator.class, so the first request for either one
                // downloads the code that both instantiators need.
                GWT.runAsync(ContentItemsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                ContentItemsPageInstantiator.instance(), DocumentsPageInstantiator.instance());
                    }
                });
                break;
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
