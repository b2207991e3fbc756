package org.alnovel.model.access.clients;

import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;

public class AccessClientDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;
    private UserVO user;

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
