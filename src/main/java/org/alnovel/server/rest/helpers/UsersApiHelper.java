/*
 * Converts users and registration principals into REST objects: toUser creates the user through
 * ApiHelper and copies its display, while toUserRegistrationPrincipal builds the principal
 * directly, with its type as a reference. Other helpers here call toUser for the users nested in
 * their own results.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserRegistrationPrincipal;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to users
 */
@Component
public class UsersApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public User toUser(final BasicUserVO vo) {
        final User user = apiHelper.newEntity(User.class, vo);
        if (user != null) {
            user.setDisplay(vo.getDisplay());
        }
        return user;
    }

    public UserRegistrationPrincipal toUserRegistrationPrincipal(final PrincipalVO vo) {
        // A null principal gives null; unlike toUser, no entity is built through newEntity here.
        if (vo == null) {
            return null;
        }
        final UserRegistrationPrincipal principal = new UserRegistrationPrincipal();
        principal.setType(apiHelper.toReference(vo.getType()));
        principal.setValue(vo.getValue());
        return principal;
    }
}
