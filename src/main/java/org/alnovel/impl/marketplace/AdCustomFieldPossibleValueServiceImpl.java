/*
 * Advertisement version of the generic service for the possible values of custom fields, bound to
 * advertisement fields, value categories and values.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible values of advertisement custom fields
 */
@Service
public class AdCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    /**
     * Passes the entity class to the base service, which holds the behaviour.
     */
    public AdCustomFieldPossibleValueServiceImpl() {
        super(AdCustomFieldPossibleValue.class);
    }
}
