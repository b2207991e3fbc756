/*
 * Maps each export format page anchor to a new page object, LIST to the list page and DETAILS to
 * the details page, through one shared instance.
 */
package org.alnovel.client.app.system.exportformats;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ExportFormatPageInstantiator extends BasePageInstantiator<ExportFormatPageAnchor> {
    private static final ExportFormatPageInstantiator INSTANCE = new ExportFormatPageInstantiator();

    public static ExportFormatPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE, obtained through instance(), is the only object of this class.
     */
    private ExportFormatPageInstantiator() {
        super(SystemSubmodule.EXPORT_FORMATS, ExportFormatPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ExportFormatPageAnchor pageAnchor) {
        switch (pageAnchor) {
        case LIST:
            return new ExportFormatListPage();
        case DETAILS:
            return new ExportFormatDetailsPage();
        // Returns null for any anchor not handled above; both current constants are covered.
        default:
            return null;
        }
    }
}
