package org.alnovel.model.users.users;

import org.alnovel.model.Property;

/**
 * A field of user profiles: a basic field or a custom field
 */
public interface ProfileField {

    /**
     * Returns the property of the user data that tells whether this field is hidden, or null when it can't be hidden
     */
    Property<Boolean, ?> hideProperty();
}
