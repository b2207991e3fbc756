package org.alnovel.model.marketplace;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the marketplace module. The message keys of each one are in the nested class of
 * {@link MarketplaceKeys} named after it.
 */
public enum MarketplaceSubmodule implements Submodule {

    ADVERTISEMENTS,
    CATEGORIES,
    FIELDS,
    INTERESTS,
    WEBSHOP_DELIVERY_METHODS,
    WEBSHOP_ORDERS,
    WEBSHOP_SETTINGS;

    @Override
    public Module module() {
        return Module.MARKETPLACE;
    }

}
