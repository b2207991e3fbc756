package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.ProductConversionHandler;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.UserRelationship;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthHandlerImpl extends BaseNetworkedHandlerImpl implements AuthHandler {

    @Autowired
    private Collection<ProductConversionHandler<?, ?, ?>> productConverters;
    private Map<Permission, String> collectionProperties;

    @Override
    public UserRelationship getRelationship(final BasicUser source, BasicUser target) {
        if (source == null || target == null) {
            return null;
        }
        // Order matters here. The admin check returns ADMINISTRATOR or NONE without falling
        // through, so an admin is never reported as broker, owner or brokered.
        if (source.equals(target)) {
            return UserRelationship.SELF;
        }
        if (source.isAdmin()) {
            return isAdminOf(source.getUser(), target) ? UserRelationship.ADMINISTRATOR : UserRelationship.NONE;
        }
        if (source.isBroker() && isBrokerOf(source.getUser(), target)) {
            return UserRelationship.BROKER;
        }
        if (target.isOperator()) {
            Operator operator = (Operator) target;
            if (source.equals(operator.getUser())) {
                return UserRelationship.OWNER;
            } else if (source.isOperator() && source.getUser().equals(operator.getUser())) {
                return UserRelationship.SAME_OWNER;
            } else {
                return UserRelationship.NONE;
            }
        }
        // Anything that is not an operator is handled as a User. BROKERED means the target is one
        // of the source's brokers.
        User user = (User) target;
        if (isBrokerOf(user, source)) {
            return UserRelationship.BROKERED;
        }
        return UserRelationship.NONE;
    }

    @Override
    public Collection<?> getRequiredValues(final Permission permission) {
        // Null and empty mean opposite things here. Null means no restriction, while an empty
        // collection means nothing is allowed. Callers must not treat them alike.
        SessionData sessionData = getSessionData();
        switch (permission) {

        // Global option: null means no restriction
            case SPECIFIC_NETWORKS_MANAGE:
                if (sessionData.isGlobalAdmin()) {
                    // Global admin has access to all networks
                    return null;
                } else if (!sessionData.isAdmin()) {
                    // Can't have access on any networks if its not an admin
                    return Collections.emptySet();
                } else {
                    // Get the accessible networks from the admin group
                    AdminGroup adminGroup = (AdminGroup) sessionData.getLoggedBasicUser().getUser().getGroup();
                    // Network admins are limited to the networks managed by their group.
                    return adminGroup.getManagedNetworks();
                }

                // USERS_REGISTER is based on user's registration group set, or the admin's ones
            case USERS_REGISTER:
                // Members register users only into the groups their member or broker product
                // allows.
                if (sessionData.isMember()) {
                    return sessionData.getProducts().memberOrBroker().getUserRegistrationGroups();
                } else if (!sessionData.isAdmin() && !sessionData.isSystem()) {
                    return Collections.emptySet();
                } else {
                    // Admins and system get all accessible groups
                    return groupsHandler.accessibles().groups().items();
                }

            default:
                // Any other permission
                return doGetRequiredValues(sessionData, permission);
        }
    }

    /**
     * Builds the permission-to-product-property map once, after the converters are injected. Every
     * permission gets an entry, with null meaning its values are not restricted by any product
     * collection. requiresValues and doGetRequiredValues read only this map.
     */
    @PostConstruct
    public void initialize() {
        collectionProperties = new HashMap<Permission, String>();
        for (Permission permission : Permission.values()) {
            // Find the handlers which match this permission's role
            String property = null;
            for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
                // Only converters whose role belongs to the permission are consulted, so a
                // permission with no matching role always maps to null.
                if (!permission.getRoles().contains(converter.getRole())) {
                    continue;
                }
                // A DTO collection property takes precedence and ends the search at once. Its
                // product-side name is what gets stored, because values are later read from the
                // product.
                Property<?, ?> dtoProperty = converter.getDtoCollectionProperty(permission);
                if (dtoProperty != null) {
                    // Use the product property mapped to the dto collection property
                    property = converter.getProductPropertyForDtoProperty(dtoProperty);
                    break;
                } else {
                    // The permission was not found on the dto. If the product
                    // has a direct collection property for the given permission,
                    // then use it
                    if (property != null) {
                        // A property was already found
                        continue;
                    }
                    // Falls back to a collection declared directly for the permission. The first
                    // converter that declares one wins, in injection order.
                    property = converter.getAdditionalCollectionForPermission(permission);
                    if (property != null) {
                        break;
                    }
                }
            }
            collectionProperties.put(permission, property);
        }
    }

    @Override
    public boolean isAdminOf(final User admin, BasicUser target) {
        if (admin == null) {
            return false;
        }
        if (!admin.isAdmin()) {
            return false;
        }
        AdminGroup adminGroup = (AdminGroup) admin.getGroup();
        // A global admin reaches a network user only if the group has an admin type or lists that
        // network among its managed networks. Mixed global/network pairs and pairs in different
        // networks are rejected before any product is consulted.
        if (admin.isGlobal() && !target.isGlobal()) {
            // A global admin with access to managed networks
            Network network = target.getNetwork();
            boolean managesNetwork = adminGroup.getAdminType() != null ||
                    adminGroup.getManagedNetworks().contains(network);
            if (!managesNetwork) {
                // Can't, as the group is not on his managed networks
                return false;
            }
            // The managed network administrators group is the source
            adminGroup = network.getAdministrators();
        } else if (!admin.isGlobal() && target.isGlobal()) {
            // Network admins can't manage global users
            return false;
        } else if (!ObjectHelper.equalsOrBothNull(admin.getNetwork(), target.getNetwork())) {
            // Must be in the same network
            return false;
        }
        // Check if the target user is on one of the managed other admin groups
        User user = target.getUser();
        // Accessibility is read from the products of the admin passed in, not from the current
        // session.
        ProductsAccessor products = productsHandler.getAccessor(admin);
        if (user.isAdmin()) {
            // A missing admin group accessibility is treated as NONE.
            AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(products.admin().getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
            switch (adminGroupAccessibility) {
                case NONE:
                    return false;
                case SPECIFIC:
                    return products.admin().getAccessibleAdminGroups().contains(user.getGroup());
                case ALL:
                    return true;
            }
        } else {
            Set<UserGroupAccessibility> userGroupAccessibility = products.product().getUserGroupAccessibility();
            if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
                return true;
            } else if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
                UserGroup group = (UserGroup) user.getGroup();
                Set<BasicGroup> accessibleUserGroups = products.product().getAccessibleUserGroups();
                // SPECIFIC matches when either the target's group or its group set is listed.
                if (!accessibleUserGroups.contains(group) && !accessibleUserGroups.contains(group.getGroupSet())) {
                    return false;
                }
                return true;
            }
        }
        // Reached for any accessibility not handled above, which denies access.
        return false;
    }

    @Override
    public boolean isBrokerOf(final BasicUser broker, BasicUser user) {
        if (user == null || broker == null) {
            return false;
        }
        if (!broker.isBroker()) {
            return false;
        }
        // A transient User, one not yet saved, is considered brokered by any broker so
        // registration can proceed. For operators, the check applies to the owner's brokers.
        if (user instanceof User && user.isTransient()) {
            // Brokers always establish a relationship with new users
            return true;
        } else {
            // We must check if the user has any broker associations with this broker
            return user.getUser().getBrokers().contains(broker.getUser());
        }
    }

    @Override
    public boolean manages(final BasicUser manager, BasicUser target) {
        if (manager == null || target == null) {
            return false;
        }
        // Check for transient user first, as a manager has implicit relationship with new users
        if (target.isTransient()) {
            return true;
        }
        // Any basic user can view himself
        if (manager.equals(target)) {
            return true;
        }
        // Check when the manager is an operator
        User managerUser = manager.getUser();
        if (manager instanceof Operator) {
            Operator managerOperator = (Operator) manager;
            // Check if should use the owner validation logic:
            // * Always for alias operators
            // * If the operator group has brokering, calculations must be based on the owner user
            if (managerOperator.isAliasOperator() || managerOperator.getGroup().isBrokering()) {
                return manages(managerOperator.getUser(), target);
            }
            // The owner user can always be managed, or:
            // - Broker operators can manage members brokered by the owner
            if (managerUser.equals(target) || (managerOperator.isBroker() && target.isMember() && isBrokerOf(managerOperator.getUser(), target))) {
                return true;
            } else {
                return false;
            }
        }
        // Operators are managed with the corresponding operators permission
        User user = target.getUser();
        if (target instanceof Operator) {
            boolean sameUser = managerUser.equals(user);
            // Permissions are checked against the current session, not the manager argument.
            // Managing an operator also requires managing its owner. When the manager is the
            // owner, that recursive call returns true through the self check.
            Permission permission = sameUser ? Permission.MY_OPERATORS_MANAGE_OPERATORS : Permission.USER_OPERATORS_MANAGE;
            if (hasPermission(permission)) {
                // Ensure we can still manage the owner user
                if (manages(manager, user)) {
                    return true;
                }
            }
            return false;
        }
        // Ensure the current user has special permissions for viewing the configured target status
        switch (user.getStatus()) {
            case PENDING:
                if (!hasPermission(Permission.PENDING_USERS_VIEW)) {
                    return false;
                }
                break;
            case DISABLED:
                if (!hasPermission(Permission.DISABLED_USERS_VIEW)) {
                    return false;
                }
                break;
            case REMOVED:
                if (!hasPermission(Permission.REMOVED_USERS_VIEW)) {
                    return false;
                }
                break;
            case PURGED:
                if (!hasPermission(Permission.PURGED_USERS_VIEW)) {
                    return false;
                }
                break;
        }
        // Check if the user is an admin of the target, or a broker of it
        return isAdminOf(managerUser, target) || isBrokerOf(managerUser, target);
    }

    @Override
    public UserPermissionCheck permission(final BasicUser target) {
        return new UserPermissionCheckImpl(false, this, getSessionData(), target);
    }

    @Override
    public PermissionCheck permission(final Permission permission) {
        return new GeneralPermissionCheckImpl(false, true, this, getSessionData(), permission);
    }

    @Override
    public UserPermissionCheck permissionOptionalValue(final BasicUser target) {
        return new UserPermissionCheckImpl(true, this, getSessionData(), target);
    }

    @Override
    public PermissionCheck permissionOptionalValue(final Permission permission) {
        return new GeneralPermissionCheckImpl(true, false, this, getSessionData(), permission);
    }

    @Override
    public boolean relatesTo(final BasicUser user, BasicUser target) {
        if (user == null || target == null) {
            return false;
        }
        // A user always relates to the users he registered
        if (user.equals(target.getRegisteredBy())) {
            return true;
        }
        // Managed users are always related
        if (manages(user, target)) {
            return true;
        }

        // General requirements: different networks are rejected right away
        if (!validNetwork(user, target)) {
            return false;
        }

        User basicUser = user.getUser();
        Group userGroup = basicUser.getGroup();
        GroupSet userGroupSet = userGroup instanceof UserGroup ? ((UserGroup) userGroup).getGroupSet() : null;
        ProductsAccessor products = productsHandler.getAccessor(user);
        ProductAccessor product = products.product();
        if (target instanceof User) {
            User targetUser = (User) target;
            Group targetGroup = targetUser.getGroup();
            GroupSet targetGroupSet = targetGroup instanceof UserGroup ? ((UserGroup) targetGroup).getGroupSet() : null;

            // Can't relate if not active nor blocked
            if (!targetUser.isActive() && !targetUser.isBlocked()) {
                return false;
            }

            // Target is an admin?
            if (targetUser.isAdmin()) {
                if (!basicUser.isAdmin()) {
                    // Must be an admin to related to another admin
                    return false;
                }
                // Admin relationship is based on the admin group accessibility
                AdminProductAccessor admin = products.admin();
                // A null accessibility means NONE, and the default branch grants ALL.
                AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(admin.getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
                switch (adminGroupAccessibility) {
                    case NONE:
                        return false;
                    case SPECIFIC:
                        return admin.getAccessibleAdminGroups().contains(targetUser.getGroup());
                    default:
                        return true;
                }
            } else {
                Set<UserGroupAccessibility> userGroupAccessibility = product.getUserGroupAccessibility();
                if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
                    return true;
                }
                // OWN_GROUP_SET also covers the own group. Group sets are compared only when the
                // user's group has one, so two null sets never match.
                if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
                    if (userGroup.equals(targetGroup)) {
                        return true;
                    }
                    if (userGroupSet != null && userGroupSet.equals(targetGroupSet)) {
                        return true;
                    }
                }
                if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP) && userGroup.equals(targetGroup)) {
                    return true;
                }
                if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
                    Set<BasicGroup> accessibleBasicGroups = product.getAccessibleUserGroups();
                    if (accessibleBasicGroups.contains(targetGroup) || accessibleBasicGroups.contains(targetGroupSet)) {
                        return true;
                    }
                }
                // Check the broker visibility, if this is the user's broker
                if (target.isBroker() && basicUser.getBrokers().contains(target)) {
                    BrokerVisibility brokerVisibility = products.member().getShowBrokers();
                    if (brokerVisibility == null) {
                        return false;
                    }
                    switch (brokerVisibility) {
                        case NONE:
                            return false;
                        case ONLY_MAIN:
                            User myMainBroker = basicUser.getMainBroker();
                            return target.equals(myMainBroker);
                        default:
                            return true;
                    }
                }

                return false;
            }
        } else if (target instanceof Operator) {
            // Access to owned operators
            if (basicUser.equals(target.getUser())) {
                // A restricted operator relates to sibling operators only when its group has at
                // least one payment type with authorization.
                if (user.isRestrictedOperator()) {
                    // Restrict to operator groups having payment types which can authorize payments
                    OperatorGroup group = ((Operator) user).getGroup();
                    return group.getPaymentTypes().stream().anyMatch(ogpt -> ogpt.isAuthorize());
                } else {
                    // Means having the enable permission on my operators
                    return product.hasPermission(Permission.MY_OPERATORS_ENABLE);
                }
            } else {
                // Access other users operators?
                if ((manages(basicUser, target.getUser()) && product.hasPermission(Permission.USER_OPERATORS_VIEW)) ||
                        (relatesTo(basicUser, target.getUser()) && product.hasPermission(Permission.USER_OPERATORS_PAY))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Not a user nor operator
            return false;
        }
    }

    @Override
    public boolean requiresValues(final Permission permission) {
        // Managing specific networks always requires values, without a product collection property
        if (permission == Permission.SPECIFIC_NETWORKS_MANAGE) {
            return true;
        }
        String property = collectionProperties.get(permission);
        if (property != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, meaning unrestricted, both when no property is mapped and when the product has
     * no readable property of that name. The property value must be a Collection, or the cast
     * fails.
     */
    private Collection<?> doGetRequiredValues(final SessionData sessionData, final Permission permission) {
        String property = collectionProperties.get(permission);
        if (property == null) {
            return null;
        }
        ProductsAccessor products = sessionData.getProducts();
        try {
            Object value = InvocationContext.wrap(products.product()).getPropertyValue(property);
            return (Collection<?>) value;
        } catch (NotReadablePropertyException e) {
            return null;
        }
    }

    /**
     * Global admins that are not global-admin type reach global targets and targets in their
     * group's managed networks. Everyone else needs the same network, or no network on both sides.
     */
    private boolean validNetwork(BasicUser user, BasicUser target) {
        if (user.isAdmin() && user.isGlobal()) {
            // The user is a global admin
            if (user.isGlobalAdmin()) {
                // The global admin can access all networks
                return true;
            }
            AdminGroup adminGroup = (AdminGroup) user.getUser().getGroup();
            if (target.isGlobal() || adminGroup.getManagedNetworks().contains(target.getNetwork())) {
                // The target is global, or the managed networks contains the target's network
                return true;
            }
            return false;
        } else {
            // Not a global admin. Check if the target is in the same network, or both have no network at all
            return ObjectHelper.equalsOrBothNull(user.getNetwork(), target.getNetwork());
        }
    }
}
