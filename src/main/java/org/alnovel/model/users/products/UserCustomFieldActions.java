/*
 * Ties the inherited profile field actions to one custom field, given as a detailed custom field
 * view and held behind an accessor pair and the CUSTOM_FIELD descriptor.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * User custom field actions
 */
public class UserCustomFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 834153863L;

    public static final BasicProperty<CustomFieldDetailedVO, UserCustomFieldActions> CUSTOM_FIELD = new BasicProperty<>(UserCustomFieldActions.class, "customField", CustomFieldDetailedVO.class, UserCustomFieldActions::getCustomField, UserCustomFieldActions::setCustomField);

    /**
     * Starts null and is stored as passed, without copying, so later changes to the passed object
     * show here.
     */
    private CustomFieldDetailedVO customField;

    public CustomFieldDetailedVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        this.customField = customField;
    }

}
