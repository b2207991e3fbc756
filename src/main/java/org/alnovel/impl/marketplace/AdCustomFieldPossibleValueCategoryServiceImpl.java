/*
 * Advertisement version of the generic service for the possible value categories of custom fields.
 * It fixes the type arguments to advertisement fields, categories and values.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValue;
import org.alnovel.entities.marketplace.AdCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible value categories of advertisement custom fields
 */
@Service
public class AdCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    /**
     * Passes the entity class to the base service, which holds the behaviour.
     */
    public AdCustomFieldPossibleValueCategoryServiceImpl() {
        super(AdCustomFieldPossibleValueCategory.class);
    }
}
