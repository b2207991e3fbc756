/*
 * Assigns products to and removes them from an owner, records each change as a log entry, and
 * builds a view of the owner's active products and the groups those products reach. In assign and
 * unassign, VOs are converted to entities, the subclass validation hook runs, and the owner is
 * fetched again by id before its product set changes. A log entry is then persisted through log,
 * and the subclass hook plus a session notification run only when the owner's group or group set
 * does not already grant the product. Subclasses supply the data, logs, permission checks,
 * validations and assign or unassign hooks.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductAssignmentLog;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductAssignmentAction;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductsCollections;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for a service related to product owners
 */
public abstract class BaseProductsOwnerServiceImpl<O extends ProductOwner, L extends ProductAssignmentLog<O>, VO extends EntityVO, D extends ProductsCollections> extends BaseServiceImpl implements BaseProductsOwnerServiceLocal<O, VO, D> {

    /**
     * Turns the products accessor into the ActiveProductsData that getActiveProducts then fills
     * in.
     */
    @Autowired private ProductServiceLocal productService;
    /**
     * Resolves the basic groups reachable through the products accessor, such as for
     * accessibility, user directory, search, view profile and group filter.
     */
    @Autowired private GroupsHandlerInternal groupsHandlerInternal;
    /**
     * Tells connected sessions that an owner's permissions changed after an assignment change that
     * has an effect.
     */
    @Autowired private ConnectedUserServiceLocal connectedUserService;
    /**
     * Generics are erased at runtime, so the concrete owner and log classes are kept for
     * conversion, for find and for creating log instances.
     */
    protected final Class<O> ownerClass;
    protected final Class<L> logClass;

    public BaseProductsOwnerServiceImpl(final Class<O> ownerClass, final Class<L> logClass) {
        this.ownerClass = ownerClass;
        this.logClass = logClass;
    }

    /**
     * Validation runs on the owner converted from the VO. The product is then added to the
     * instance fetched by id, so the change is made on the fetched entity rather than on the
     * converted one.
     */
    public boolean assign(final ProductVO productVO, final VO ownerVO) throws FrameworkException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        final Product product = conversionHandler.convert(Product.class, productVO);
        validateAssign(owner, product);
        owner = find(ownerClass, owner.getId());
        // The product is added to the reloaded owner. A false result, meaning nothing was added,
        // is returned as false instead of being logged twice.
        final boolean actuallyAdded = owner.addProduct(product);
        if (!actuallyAdded) {
            return false;
        }
        // The log entry is written even when the product is also granted from higher up. Only the
        // hook and the session notification are skipped in that case.
        log(ProductAssignmentAction.ASSIGN, product, owner);
        // Example: a user whose group already has the product keeps the same effective products
        // after this assignment, so no hook runs and no session is notified.
        if (!isProductInHigherHierarchy(owner, product)) {
            // Notify, but only if the product does not exist at higher hierarchy
            onProductAssigned(owner, product);
            connectedUserService.notifySessionsOfPermissionChange(owner);
        }
        return true;
    }

    /**
     * The accessor comes from all of the owner's products for the given channel and principal
     * type. Each accessible-group list below is drawn from this accessor and sorted.
     */
    public ActiveProductsData getActiveProducts(final VO ownerVO, final ChannelVO channelVO, final PrincipalTypeVO principalTypeVO) throws EntityNotFoundException {
        final O owner = conversionHandler.convert(ownerClass, ownerVO);
        final Channel channel = conversionHandler.convert(Channel.class, channelVO);
        final PrincipalType principalType = conversionHandler.convert(PrincipalType.class, principalTypeVO);
        final ProductsAccessor accessor = productsHandler.getAccessorFor(owner.getAllProducts(), channel, principalType);
        final ActiveProductsData result = productService.toActiveProduct(accessor);
        final ProductsCollections products = getData(owner);
        result.setProducts(products);
        result.setCanAssign(isCanAssign(owner));

        // The group to check stays null for owners that are neither basic groups nor users, and
        // null is then passed to every groupsHandlerInternal call below.
        BasicGroup group = null;
        if (owner instanceof BasicGroup) {
            group = (BasicGroup) owner;
            result.setBasicGroup(conversionHandler.convert(BasicGroupVO.class, group));
        } else if (owner instanceof User) {
            group = ((User) owner).getGroup();
            result.setUser(conversionHandler.convert(UserVO.class, owner));
        }
        // Product availability
        result.setAllUserGroupAccessibility(accessor.product().getUserGroupAccessibility().contains(UserGroupAccessibility.ALL));
        // The returned set is changed in place by removeIf below, so it must allow changes.
        final Set<BasicGroup> accessibleGroups = groupsHandlerInternal.getAccessibleBasicGroups(false, group, accessor);
        if (result instanceof ActiveAdminProductsData) {
            // For admin products, don't allow admin groups
            accessibleGroups.removeIf(g -> g instanceof AdminGroup);
        }
        result.setUserGroupAccessibility(groupsHandler.viewFactory(accessibleGroups).basic().sorted());
        result.setAllUserDirectoryOnGroups(accessor.product().getUserDirectoryOnGroups().contains(UserGroupAccessibility.ALL));
        final Set<BasicGroup> groupsForUserDirectory = groupsHandlerInternal.getUserDirectoryOnGroups(group, accessor);
        result.setGroupsForUserDirectory(groupsHandler.viewFactory(groupsForUserDirectory).basic().sorted());
        // The result is either ActiveUserProductsData or, in the else branch, cast to
        // ActiveAdminProductsData. Any other type returned by productService would fail that cast.
        if (result instanceof ActiveUserProductsData) {
            // It's a user product, so collect user specific data
            final ActiveUserProductsData userData = (ActiveUserProductsData) result;
            userData.setAllSearchUsersOnGroups(accessor.member().getSearchUsersOnGroups().contains(UserGroupAccessibility.ALL));
            final Set<BasicGroup> searchGroups = groupsHandlerInternal.getSearchOnGroups(false, group, accessor);
            userData.setGroupsForUserSearch(groupsHandler.viewFactory(searchGroups).basic().sorted());
            userData.setAllViewProfileOnGroups(accessor.member().getViewProfileOnGroups().contains(UserGroupAccessibility.ALL));
            final Set<BasicGroup> viewProfileGroups = groupsHandlerInternal.getViewProfileOnGroups(group, accessor);
            userData.setGroupsForViewProfile(groupsHandler.viewFactory(viewProfileGroups).basic().sorted());
            userData.setAllGroupFilterDefault(accessor.member().getGroupFilterDefault().contains(GroupFilterDefault.ALL));
            final Set<BasicGroup> groupFilter = groupsHandlerInternal.getDefaultGroupFilter(false, group, accessor);
            userData.setGroupFilterDefault(groupsHandler.viewFactory(groupFilter).basic().sorted());

            // Notifications can be null, and then they are left unsorted.
            if (userData.getNotifications() != null) {
                // Sort the notifications by type
                userData.getNotifications().sort(Comparator.comparing(UserProductNotificationDTO::getType, INotificationType.COMPARATOR));
            }
        } else {
            // It's an admin product, so collect admin specific data
            final ActiveAdminProductsData adminData = (ActiveAdminProductsData) result;
            // Admin group accessibility is a single value, so it is compared with ALL instead of
            // being checked for membership in a set.
            adminData.setAllAdminGroupAccessibility(accessor.admin().getAdminGroupAccessibility() == AdminGroupAccessibility.ALL);
        }

        // Collect products that specify channels or principal types, if any
        final List<ProductVO> channelSpecificProducts = new ArrayList<ProductVO>();
        final List<ProductVO> principalTypeSpecificProducts = new ArrayList<ProductVO>();
        // A product that restricts both channels and principal types is converted twice and
        // appears in both lists.
        for (final Product product : accessor.getProducts()) {
            if (CollectionHelper.isNotEmpty(product.getChannels())) {
                channelSpecificProducts.add(conversionHandler.convert(ProductVO.class, product));
            }
            if (CollectionHelper.isNotEmpty(product.getPrincipalTypes())) {
                principalTypeSpecificProducts.add(conversionHandler.convert(ProductVO.class, product));
            }
        }
        result.setChannelSpecificProducts(channelSpecificProducts);
        result.setPrincipalTypeSpecificProducts(principalTypeSpecificProducts);
        return result;
    }

    /**
     * Subclasses build everything except the logs. The logs are always attached here, so no
     * override can leave them out.
     */
    @Override
    public final D getData(final O owner) {
        final D data = getDataWithoutLogs(owner);
        data.setLogs(getLogs(owner));
        return data;
    }

    /**
     * Converts the VO to the owner entity and delegates to the entity overload.
     */
    public final D getData(@NotNull VO ownerVO) {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        return getData(owner);
    }

    public final List<ProductAssignmentLogVO> getLogs(@NotNull VO ownerVO) throws FrameworkException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        return getLogs(owner);
    }

    /**
     * Only products held directly by the owner can be unassigned, because the check uses
     * getProducts. A product that is only inherited throws IllegalActionException. If removal from
     * the fetched owner reports nothing removed, EntityNotFoundException is thrown instead of
     * false being returned. Otherwise the result is true.
     */
    public boolean unassign(final ProductVO productVO, final VO ownerVO) throws FrameworkException {
        O owner = conversionHandler.convert(ownerClass, ownerVO);
        final Product product = conversionHandler.convert(Product.class, productVO);
        validateUnAssign(owner, product);
        if (!owner.getProducts().contains(product)) {
            throw new IllegalActionException();
        }
        owner = find(ownerClass, owner.getId());
        final boolean actuallyRemoved = owner.removeProduct(product);
        if (!actuallyRemoved) {
            throw new EntityNotFoundException();
        }
        log(ProductAssignmentAction.UNASSIGN, product, owner);
        if (!isProductInHigherHierarchy(owner, product)) {
            // Notify, but only if the product does not exist at higher hierarchy
            onProductUnassigned(owner, product);
            connectedUserService.notifySessionsOfPermissionChange(owner);
        }
        return true;
    }

    /**
     * Get owner data except logs
     */
    protected abstract D getDataWithoutLogs(O owner);

    /**
     * Get logs for the owner
     */
    protected abstract List<ProductAssignmentLogVO> getLogs(O owner);

    /**
     * Return true if products can be assigned to this owner
     */
    protected abstract boolean isCanAssign(O owner);

    /**
     * Return true if the product exists in a higher hierarchy. This means it exists in the group or group set of the owner.
     */
    protected boolean isProductInHigherHierarchy(final O owner, final Product product) {
        // For a user, the group's full product set is checked; for a user group, the group set's,
        // if it has one. Any other owner, or a group without a set, gives false.
        if (owner instanceof User) {
            return ((User) owner).getGroup().getAllProducts().contains(product);
        } else if (owner instanceof UserGroup) {
            final GroupSet groupSet = ((UserGroup) owner).getGroupSet();
            if (groupSet != null) {
                return groupSet.getAllProducts().contains(product);
            }
        }
        return false;
    }

    /**
     * Creates a log of the subclass's log type through reflection. It is stamped with the action,
     * product, owner, the logged user and the current time, then persisted.
     */
    protected final void log(final ProductAssignmentAction action, final Product product, final O owner) {
        final L log = ClassHelper.instantiate(logClass);
        log.setAction(action);
        log.setProduct(product);
        log.setOwner(owner);
        log.setBy(getLoggedUser());
        log.setDate(new Date());
        persist(log);
    }

    /**
     * Called after a product is assigned to the owner
     */
    protected abstract void onProductAssigned(O owner, Product product);

    /**
     * Called after a product is unassigned from the owner
     */
    protected abstract void onProductUnassigned(O owner, Product product);

    /**
     * Called to perform the product assignment validations
     */
    protected abstract void validateAssign(O owner, Product product);

    /**
     * Called to perform the product unassignment validations
     */
    protected abstract void validateUnAssign(O owner, Product product);

}
