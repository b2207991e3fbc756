/*
 * Creates a fresh page for each RECORDS anchor, with one page class per mode shared by the my,
 * system and user variants. RecordsTiledPage, for one, tells those variants apart by the anchor it
 * is opened with.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the RECORDS submodule.
 */
public class RecordsPageInstantiator extends BasePageInstantiator<RecordsPageAnchor> {

    private static final RecordsPageInstantiator INSTANCE = new RecordsPageInstantiator();

    public static RecordsPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordsPageInstantiator() {
        super(UsersSubmodule.RECORDS, RecordsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_SEARCH:
            case SYSTEM_SEARCH:
            case USER_SEARCH:
                return new RecordsSearchPage();
            case SHARED_FIELDS_SEARCH:
                return new SharedRecordFieldsSearchPage();
            case MY_TILED:
            case SYSTEM_TILED:
            case USER_TILED:
                return new RecordsTiledPage();
            case DETAILS:
            case VIEW:
                // DETAILS and VIEW share one page, which shows a saved record without editing when
                // opened through VIEW.
                return new RecordDetailsPage();
            default:
                return null;
        }
    }
}
