/*
 * Ties the inherited profile field actions to one basic profile field, kept in a nullable field
 * reached through an accessor pair and the BASIC_FIELD descriptor.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.BasicProfileField;

/**
 * User basic field actions
 */
public class UserBasicFieldActions extends UserProfileFieldActions {

    private static final long serialVersionUID = 43221379L;

    public static final BasicProperty<BasicProfileField, UserBasicFieldActions> BASIC_FIELD = new BasicProperty<>(UserBasicFieldActions.class, "basicField", BasicProfileField.class, UserBasicFieldActions::getBasicField, UserBasicFieldActions::setBasicField);

    /**
     * Starts null. The custom-field sibling class holds a CustomFieldDetailedVO in this place.
     */
    private BasicProfileField basicField;

    public BasicProfileField getBasicField() {
        return basicField;
    }

    public void setBasicField(final BasicProfileField basicField) {
        this.basicField = basicField;
    }

}
