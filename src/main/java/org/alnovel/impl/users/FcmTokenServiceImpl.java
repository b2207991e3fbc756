/*
 * Keeps app-notification registration tokens attached to users. assign links a token to the logged
 * user after AppNotificationHandler validates it. remove deletes a token for a set of user ids,
 * and replace rewrites one token value to another. assign works on the user's loaded token
 * collection, while remove and replace run bulk Querydsl delete and update statements. The network
 * mapping registers the path from a token to its user's network.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QUserFcmToken;
import org.alnovel.entities.users.UserFcmToken;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.appnotifications.AppNotificationHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcmTokenServiceImpl extends BaseServiceImpl implements FcmTokenServiceLocal {

    /**
     * Querydsl root for UserFcmToken, shared by the bulk statements and the network mapping.
     */
    private static final QUserFcmToken $ = QUserFcmToken.userFcmToken;

    @Autowired
    private AppNotificationHandler appNotificationHandler;

    @Override
    public void assign(final String token) throws FrameworkException {
        final BasicUser user = getLoggedBasicUser();
        if (token == null) {
            throw new IllegalActionException("The registration token is required");
        }
        if (user == null) {
            throw new IllegalActionException("A logged user is required to assign a FCM registration token");
        }
        // Assigning a token the user already has does nothing, so repeated calls neither validate
        // again nor add duplicates.
        UserFcmToken fcmToken = findByToken(user, token);
        if (fcmToken == null) {
            // Unknown token: check if it's valid, then persist
            appNotificationHandler.validate(user, token);
            // Reached only if validation returned without throwing. The token gets a creation date
            // and is added to the user's collection before it is persisted.
            fcmToken = new UserFcmToken();
            fcmToken.setCreationDate(DateHelper.now());
            fcmToken.setToken(token);
            user.addFcmToken(fcmToken);
            persist(fcmToken);
        }
    }

    @Override
    public void remove(final String token, final Set<Long> users) throws FrameworkException {
        if (token == null || CollectionHelper.isEmpty(users)) {
            throw new ValidationException("Both the registration token and a list of users are required for remove to work.");
        }
        // Deletes only rows matching both the token and one of the given user ids. Ids that have
        // no such token are ignored.
        delete($).where($.token.eq(token).and($.user().id.in(users))).execute();
    }

    @Override
    public void replace(final String oldToken, final String newToken) throws FrameworkException {
        if (oldToken == null || newToken == null) {
            throw new ValidationException("Both new and previous tokens are required for replacement to work");
        }
        // Rewrites every row holding the old token, whatever user it belongs to. If no row
        // matches, nothing changes.
        update($).where($.token.eq(oldToken)).set($.token, newToken).execute();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties token rows to the network of their owning user.
        networkPathRegistry.register($.user().network());
    }

    private UserFcmToken findByToken(final BasicUser user, final String token) {
        // Scans the user's tokens for an exact string match and returns null instead of throwing
        // when none matches.
        return user.getFcmTokens().stream().filter(t -> t.getToken().equals(token)).findAny().orElse(null);
    }
}
