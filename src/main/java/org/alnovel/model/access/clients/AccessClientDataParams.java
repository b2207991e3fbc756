/*
 * Parameters naming a principal type and a user, the user given by UserLocatorVO rather than the
 * full UserVO that AccessClientDTO holds. Both start null.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

public class AccessClientDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;
    private UserLocatorVO user;

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
