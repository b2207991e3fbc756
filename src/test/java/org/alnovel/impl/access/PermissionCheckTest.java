/*
 * Unit-tests the permission checks without a server, building UserPermissionCheckImpl and
 * GeneralPermissionCheckImpl directly over a stub session and a proxied AuthHandler. The session
 * answers permissions from a set and value restrictions from the values map, and the proxy answers
 * which users are managed and returns required values from that same map, so both see what a test
 * puts there. The fixture has two groups and four users; only managed and managedInOtherGroup
 * count as managed. Each test first puts its restrictions, then builds a session and asserts which
 * chains of my, user and value calls are granted.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.junit.jupiter.api.Test;

/**
 * The rules by which permissions are granted: over one's own user, over the users one manages, and restricted to values
 */
public class PermissionCheckTest {

    /**
     * A logged user's session with the given permissions, each one optionally restricted to values
     */
    private static class UserSession extends GuestSessionData {

        private final BasicUser logged;
        private final Set<Permission> permissions;
        /**
         * The same map the test's AuthHandler proxy reads. A permission with no entry is
         * unrestricted.
         */
        private final Map<Permission, Collection<?>> values;

        UserSession(final BasicUser logged, final Set<Permission> permissions, final Map<Permission, Collection<?>> values) {
            // Passes null for everything the guest base takes, since the logged user, the guest
            // flag and the permissions come from the overrides below.
            super(null, null, null);
            this.logged = logged;
            this.permissions = permissions;
            this.values = values;
        }

        @Override
        public BasicUser getLoggedBasicUser() {
            return logged;
        }

        @Override
        public boolean hasRequiredValue(final Permission permission, final Object value) {
            // No entry means any value passes; otherwise the value must be in the list, compared
            // by equals. For example, with MY_PASSWORDS_MANAGE mapped to ["allowed"], "other"
            // gives false.
            final Collection<?> allowed = values.get(permission);
            return allowed == null || allowed.contains(value);
        }

        @Override
        public boolean isGuest() {
            // A logged user who is not a guest. isMember keeps the base behaviour unless a test
            // overrides it.
            return false;
        }

        @Override
        protected boolean doHasPermission(final Permission permission) {
            // Plain membership in the set given at construction; here no permission implies
            // another.
            return permissions.contains(permission);
        }
    }

    private final MemberGroup groupA = group(10L);
    private final MemberGroup groupB = group(11L);
    /**
     * admin is always the logged user. stranger shares groupA with managed but is not managed,
     * which separates grants by group from grants by management.
     */
    private final User admin = user(1L, groupA);
    private final User managed = user(2L, groupA);
    private final User managedInOtherGroup = user(3L, groupB);
    private final User stranger = user(4L, groupA);
    /**
     * JUnit creates a new test instance per method by default, so this map starts empty in each
     * test.
     */
    private final Map<Permission, Collection<?>> values = new HashMap<>();
    /**
     * The dynamic proxy answers only manages and getRequiredValues; any other AuthHandler method
     * throws, so a check that calls one fails its test.
     */
    private final AuthHandler authHandler = (AuthHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AuthHandler.class },
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "manages":
                        // The second argument is compared by identity with the two fixture users,
                        // so for admin and stranger the answer is false.
                        return args[1] == managed || args[1] == managedInOtherGroup;
                    case "getRequiredValues":
                        // Null when the test put no restriction for the permission.
                        return values.get(args[0]);
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });

    @Test
    public void ownUserIsGrantedByMyPermissionsOnly() {
        final SessionData session = session(Permission.MY_PASSWORDS_MANAGE, Permission.USER_PASSWORDS_MANAGE);
        // my() with no permission is granted just because the checked user is the logged one.
        assertTrue(check(session, admin).my().granted());
        assertTrue(check(session, admin).my(Permission.MY_PASSWORDS_MANAGE).granted());
        // The held USER_PASSWORDS_MANAGE does not grant over oneself, because admin is not
        // managed.
        assertFalse(check(session, admin).user(Permission.USER_PASSWORDS_MANAGE).granted());
        assertFalse(check(session(), admin).my(Permission.MY_PASSWORDS_MANAGE).user(Permission.USER_PASSWORDS_MANAGE).granted());
    }

    @Test
    public void otherUsersNeedToBeManagedWithTheUserPermission() {
        final SessionData session = session(Permission.USER_PASSWORDS_MANAGE);
        // Chained alternatives grant when any one does: my() fails over another user, but the user
        // permission over a managed user passes.
        assertTrue(check(session, managed).my().user(Permission.USER_PASSWORDS_MANAGE).granted());
        assertFalse(check(session, managed).my().granted());
        // stranger is not managed, so holding the permission is not enough.
        assertFalse(check(session, stranger).user(Permission.USER_PASSWORDS_MANAGE).granted());
        assertFalse(check(session(), managed).user(Permission.USER_PASSWORDS_MANAGE).granted());
        // user() with no permission needs only that the user is managed, so even a session with no
        // permissions is granted.
        assertTrue(check(session(), managed).user().granted());
        // check() turns a refusal into PermissionDeniedException instead of returning false.
        assertThrows(PermissionDeniedException.class, () -> check(session, stranger).user(Permission.USER_PASSWORDS_MANAGE).check());
    }

    @Test
    public void userPermissionsRestrictedToGroupsOnlyGrantOverThoseGroups() {
        // Limits the permission to groupA: it grants over managed (groupA) but not over
        // managedInOtherGroup (groupB), though both are managed.
        values.put(Permission.USER_PASSWORDS_MANAGE, Arrays.asList(groupA));
        final SessionData session = session(Permission.USER_PASSWORDS_MANAGE);
        assertTrue(check(session, managed).user(Permission.USER_PASSWORDS_MANAGE).granted());
        assertFalse(check(session, managedInOtherGroup).user(Permission.USER_PASSWORDS_MANAGE).granted());
        // With the constructor's first flag true, the same check over the groupB user is granted,
        // so the group restriction does not apply.
        assertTrue(new UserPermissionCheckImpl(true, authHandler, session, managedInOtherGroup).user(Permission.USER_PASSWORDS_MANAGE).granted());
    }

    @Test
    public void membersHoldTheirUserPermissionsOverTheUsersOfTheirGroups() {
        values.put(Permission.USER_ADS_VIEW, Arrays.asList(groupA));
        // The anonymous subclass only reports isMember as true; admin stays the logged user.
        final SessionData member = new UserSession(admin, EnumSet.of(Permission.USER_ADS_VIEW), values) {
            @Override
            public boolean isMember() {
                return true;
            }
        };
        // For a member, the user permission limited to groupA grants over stranger, who is in
        // groupA but not managed.
        assertTrue(check(member, stranger).user(Permission.USER_ADS_VIEW).granted());
        // managedInOtherGroup is managed, yet the member is refused because that user is outside
        // groupA.
        assertFalse(check(member, managedInOtherGroup).user(Permission.USER_ADS_VIEW).granted());
        // user() without a permission still needs management, which stranger lacks.
        assertFalse(check(member, stranger).user().granted());
        // Any way grants: the user permission does, though the member doesn't manage him
        assertTrue(check(member, stranger).user().user(Permission.USER_ADS_VIEW).granted());
    }

    @Test
    public void givenValuesMustBeAmongThePermissionValues() {
        // Limits MY_PASSWORDS_MANAGE to the value "allowed"; any value given to the check is
        // matched against this list.
        values.put(Permission.MY_PASSWORDS_MANAGE, Arrays.asList("allowed"));
        final SessionData session = session(Permission.MY_PASSWORDS_MANAGE);
        assertTrue(check(session, admin).my(Permission.MY_PASSWORDS_MANAGE).value("allowed").granted());
        assertFalse(check(session, admin).my(Permission.MY_PASSWORDS_MANAGE).value("other").granted());

        // With flags (false, true) a general check without a value is refused even though the
        // permission is held; giving an allowed value grants it.
        assertFalse(new GeneralPermissionCheckImpl(false, true, authHandler, session, Permission.MY_PASSWORDS_MANAGE).granted());
        assertTrue(new GeneralPermissionCheckImpl(false, true, authHandler, session, Permission.MY_PASSWORDS_MANAGE).value("allowed").granted());
        // With flags (true, false) no value is needed, but a value that is given must still be
        // listed, and the permission itself must be held.
        assertTrue(new GeneralPermissionCheckImpl(true, false, authHandler, session, Permission.MY_PASSWORDS_MANAGE).granted());
        assertFalse(new GeneralPermissionCheckImpl(true, false, authHandler, session, Permission.MY_PASSWORDS_MANAGE).value("other").granted());
        assertFalse(new GeneralPermissionCheckImpl(true, false, authHandler, session(), Permission.MY_PASSWORDS_MANAGE).granted());
    }

    private UserPermissionCheck check(final SessionData session, final BasicUser user) {
        // Every check built by this helper passes false as the first flag, the case where group
        // restrictions apply.
        return new UserPermissionCheckImpl(false, authHandler, session, user);
    }

    private SessionData session(final Permission... permissions) {
        // Copies the varargs into an EnumSet. With no arguments the session holds no permissions
        // but is still logged in as admin.
        final Set<Permission> set = EnumSet.noneOf(Permission.class);
        set.addAll(Arrays.asList(permissions));
        return new UserSession(admin, set, values);
    }

    private static MemberGroup group(final Long id) {
        // In-memory entities with only the id set, and the group for users; no database is
        // involved.
        final MemberGroup group = new MemberGroup();
        group.setId(id);
        return group;
    }

    private static User user(final Long id, final MemberGroup group) {
        final User user = new User();
        user.setId(id);
        user.setGroup(group);
        return user;
    }
}
