package org.alnovel.security.banking;

import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.BiFunction;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.PermissionCheck;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Test doubles for the banking security tests: a session with a logged user and its permissions, the permission checks it
 * answers, and stubs of interfaces answered by method name
 */
final class Fakes {

    /**
     * A session whose logged user has the given permissions, over itself and over every other user it is asked about
     */
    static final class Session {
        BasicUser logged;
        final Set<Permission> granted = EnumSet.noneOf(Permission.class);

        PermissionCheck check(final Permission permission) {
            return Fakes.check(granted.contains(permission));
        }

        UserPermissionCheck check(final BasicUser user) {
            return new UserPermissionCheck() {
                private boolean granted;

                @Override
                public void check() {
                    if (!granted) {
                        throw new PermissionDeniedException();
                    }
                }

                @Override
                public boolean granted() {
                    return granted;
                }

                @Override
                public UserPermissionCheck my() {
                    granted |= user.equals(logged);
                    return this;
                }

                @Override
                public UserPermissionCheck my(final Permission permission) {
                    granted |= user.equals(logged) && Session.this.granted.contains(permission);
                    return this;
                }

                @Override
                public UserPermissionCheck user() {
                    granted |= !user.equals(logged);
                    return this;
                }

                @Override
                public UserPermissionCheck user(final Permission permission) {
                    granted |= !user.equals(logged) && Session.this.granted.contains(permission);
                    return this;
                }

                @Override
                public UserPermissionCheck value(final Object value) {
                    return this;
                }
            };
        }
    }

    static PermissionCheck check(final boolean granted) {
        return new PermissionCheck() {
            @Override
            public void check() {
                if (!granted) {
                    throw new PermissionDeniedException();
                }
            }

            @Override
            public boolean granted() {
                return granted;
            }

            @Override
            public PermissionCheck value(final Object value) {
                return this;
            }
        };
    }

    /**
     * Returns an implementation of the interface whose methods are answered, by name and arguments, by the given function
     */
    static <T> T stub(final Class<T> type, final BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> answer.apply(method.getName(), args)));
    }

    private Fakes() {
    }
}
