package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.users.BasicUserVO;

/**
 * A field that shows the user of a payment as a link to the user's profile
 */
public class UserProfileLinkField extends ProfileLinkField {

    public UserProfileLinkField(final String label) {
        super(label);
    }

    public UserProfileLinkField(final String label, final BasicUserVO user) {
        super(label, user);
    }
}
