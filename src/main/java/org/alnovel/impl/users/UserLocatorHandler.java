/*
 * Declares how user locators are resolved into users, with overloads that take an optional
 * network, locate options and a restriction on principal types along with the channel's principal
 * type. It also turns a locator into a short text form and converts basic user VOs back into
 * users.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.StringHelper;

public interface UserLocatorHandler {
    interface BasicUserVOFiller {
        void add(BasicUserVO vo);

        void fill();
    }

    /**
     * The first field that is present wins, checked in the order id, username, principal. A
     * locator with id 5 and username "ana" gives "id:5". A blank principal type gives the bare
     * principal, and type "email" with principal "x" gives "email:x".
     */
    public static String asString(UserLocatorVO locator) {
        if (locator == null) {
            return null;
        }
        if (locator.getId() != null) {
            return "id:" + locator.getId();
        }
        if (StringHelper.isNotBlank(locator.getUsername())) {
            return "username:" + locator.getUsername();
        }
        String principalType = StringHelper.trimToNull(locator.getPrincipalType());
        return principalType == null ? locator.getPrincipal() : principalType + ":" + locator.getPrincipal();
    }

    LocateUserResult locate(Network network, UserLocatorVO locator);

    LocateUserResult locate(Network network, UserLocatorVO locator, Set<LocateUserOption> options);

    LocateUserResult locate(Network network, UserLocatorVO locator, Set<LocateUserOption> options, Collection<PrincipalType> allowedPrincipalTypes,
            PrincipalType channelPrincipalType);

    LocateUserResult locate(UserLocatorVO locator);

    LocateUserResult locate(UserLocatorVO locator, Set<LocateUserOption> options);

    LocateUserResult locate(UserLocatorVO locator, Set<LocateUserOption> options, Collection<PrincipalType> allowedPrincipalTypes,
            PrincipalType channelPrincipalType);

    BasicUserVOFiller newVoFiller();

    BasicUser toBasicUserOrCurrent(BasicUserVO basicUserVO);

    User toUserOrCurrent(BasicUserVO userVO);
}
