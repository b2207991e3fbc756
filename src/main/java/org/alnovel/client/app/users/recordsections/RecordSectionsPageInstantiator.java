/*
 * Eagerly created singleton that registers the record sections submodule and its anchor enum with
 * the base instantiator, and builds a new section details page on each call.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the RECORD_SECTIONS submodule: a section's details.
 */
public class RecordSectionsPageInstantiator extends BasePageInstantiator<RecordSectionsPageAnchor> {

    private static final RecordSectionsPageInstantiator INSTANCE = new RecordSectionsPageInstantiator();

    public static RecordSectionsPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordSectionsPageInstantiator() {
        super(UsersSubmodule.RECORD_SECTIONS, RecordSectionsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordSectionsPageAnchor pageAnchor) {
        // DETAILS is the only declared anchor, so the anchor is not checked.
        return new RecordSectionDetailsPage();
    }
}
