package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

public class NFCTagInitializeDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private UserLocatorVO user;

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
