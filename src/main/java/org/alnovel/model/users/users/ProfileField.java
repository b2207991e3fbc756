package org.alnovel.model.users.users;

import org.alnovel.model.system.fields.HasValueMatch;

/**
 * A field of user profiles: a basic field or a custom field
 */
public interface ProfileField extends HasValueMatch {
}
