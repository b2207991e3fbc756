/*
 * Eagerly created singleton that registers the record types submodule and anchor enum with the
 * base instantiator and maps each anchor to a new page instance.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the RECORD_TYPES submodule.
 */
public class RecordTypesPageInstantiator extends BasePageInstantiator<RecordTypesPageAnchor> {

    private static final RecordTypesPageInstantiator INSTANCE = new RecordTypesPageInstantiator();

    public static RecordTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordTypesPageInstantiator() {
        super(UsersSubmodule.RECORD_TYPES, RecordTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordTypesPageAnchor pageAnchor) {
        // A fresh page is built on each call: the list page for LIST and the details page for
        // DETAILS.
        switch (pageAnchor) {
            case LIST:
                return new RecordTypeListPage();
            case DETAILS:
                return new RecordTypeDetailsPage();
            // Not reached for the two anchors declared now, since each has a case.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
