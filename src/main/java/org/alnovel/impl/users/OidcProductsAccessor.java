/*
 * Hands out scope-restricted product accessors for an OpenID Connect access token by wrapping the
 * matching accessors of the delegate. Admin, broker and user management views are always the empty
 * singletons. Member and general product accessors are created lazily and cached, so repeated
 * calls return the same wrapper. All wrappers share one permission set built in the constructor.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Product;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.Scope;

public class OidcProductsAccessor implements ProductsAccessor {

    private final OidcAccessToken token;
    private final OidcAuthorization authorization;
    private final Set<Scope> scopes;
    private final ProductsAccessor delegate;

    private ProductAccessor productAccessor;
    private MemberProductAccessor memberAccessor;
    private Map<UserAccountType, MemberProductAccessor> memberAccessorsPerAccount;
    private Set<Permission> permissions;

    /**
     * initializePermissions must run after scopes is assigned, since it reads them.
     */
    public OidcProductsAccessor(OidcAccessToken token, ProductsAccessor delegate) {
        this.token = token;
        this.authorization = token.getAuthorization();
        this.scopes = authorization.getScopes();
        this.delegate = delegate;
        initializePermissions();
    }

    @Override
    public AdminProductAccessor admin() {
        return EmptyAdminProductAccessor.getInstance();
    }

    @Override
    public BrokerProductAccessor broker() {
        return EmptyBrokerProductAccessor.getInstance();
    }

    @Override
    public Collection<? extends Product> getProducts() {
        return delegate.getProducts();
    }

    @Override
    public MemberProductAccessor member() {
        if (memberAccessor == null) {
            memberAccessor = new OidcMemberProductAccessor(token, delegate.member(), permissions);
        }
        return memberAccessor;
    }

    /**
     * One wrapper is kept per account type, and the map itself is created on first use.
     */
    @Override
    public MemberProductAccessor member(UserAccountType userAccountType) {
        if (memberAccessorsPerAccount == null) {
            memberAccessorsPerAccount = new HashMap<>();
        }
        MemberProductAccessor accessor = memberAccessorsPerAccount.get(userAccountType);
        if (accessor == null) {
            accessor = new OidcMemberProductAccessor(token, delegate.member(userAccountType), permissions);
            memberAccessorsPerAccount.put(userAccountType, accessor);
        }
        return accessor;
    }

    /**
     * Member-or-broker requests share the cached member wrapper.
     */
    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        return member();
    }

    @Override
    public ProductAccessor product() {
        if (productAccessor == null) {
            productAccessor = new OidcProductAccessor<>(token, delegate.product(), permissions);
        }
        return productAccessor;
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return EmptyUserManagementProductAccessor.getInstance();
    }

    private void initializePermissions() {
        // Every token gets MY_NOTIFICATIONS_ENABLE, and the PAYMENT scope adds
        // MY_PAYMENTS_PAY_TO_USER. EnumSet.of yields a mutable set, which the add relies on.
        permissions = EnumSet.of(Permission.MY_NOTIFICATIONS_ENABLE);
        if (scopes.contains(Scope.PAYMENT)) {
            permissions.add(Permission.MY_PAYMENTS_PAY_TO_USER);
        }
    }
}
