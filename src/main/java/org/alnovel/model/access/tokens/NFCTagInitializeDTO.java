/*
 * Token action for initializing an NFC tag, adding a label and a UserLocatorVO for the user, both
 * plain references that stay null until set.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.users.users.UserLocatorVO;

public class NFCTagInitializeDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    private String label;
    private UserLocatorVO user;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
