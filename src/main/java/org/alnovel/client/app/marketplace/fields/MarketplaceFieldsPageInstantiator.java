/*
 * Eager singleton that builds the advertisement custom field pages. LIST gets the generic custom
 * field list page configured for ads, and every other anchor gets AdCustomFieldDetailsPage.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.fields.CustomFieldListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.rpc.marketplace.AdCustomFieldRpcService;

/**
 * Singleton that builds the pages of the FIELDS submodule of the marketplace.
 */
public class MarketplaceFieldsPageInstantiator extends BasePageInstantiator<MarketplaceFieldsPageAnchor> {

    private static final MarketplaceFieldsPageInstantiator INSTANCE = new MarketplaceFieldsPageInstantiator();

    public static MarketplaceFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private MarketplaceFieldsPageInstantiator() {
        super(MarketplaceSubmodule.FIELDS, MarketplaceFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final MarketplaceFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                // The generic list page is given the heading key, the DETAILS anchor,
                // AD_CONFIGURATION_MANAGE and the ad custom field service. It also receives that
                // service's list method as a method reference.
                return new CustomFieldListPage(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_FIELDS, MarketplaceFieldsPageAnchor.DETAILS,
                        Permission.AD_CONFIGURATION_MANAGE, AdCustomFieldRpcService.get(), AdCustomFieldRpcService.get()::list);
            // Unlike the other instantiators this branch never returns null: any anchor other than
            // LIST, which today is only DETAILS, gets a details page.
            default:
                return new AdCustomFieldDetailsPage();
        }
    }
}
