package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOwner;
import org.alnovel.entities.users.QUserProductLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserProductLog;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IdComparator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Product assignment for users: builds the individual, group and group set views, and after every
 * change keeps the user's index, accounts and individualProductIds in step.
 */
@Service
public class ProductsUserServiceImpl
		extends
		BaseProductsOwnerServiceImpl<User, UserProductLog, UserLocatorVO, UserProductsCollections>
		implements ProductsUserServiceLocal {

	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private UserValidationServiceLocal userValidationService;

	public ProductsUserServiceImpl() {
		super(User.class, UserProductLog.class);
	}

	@Override
	public boolean canViewActiveProducts(final User user) {
		// If the user is removed, or is not managed by the administrator, never
		// allow to check active products, since it won't make sense
		final SessionData sessionData = getSessionData();
		// && binds tighter than ||, so this denies when the user is removed, when the user is not
		// managed, or when the session has none of the three permissions.
		if (user.isRemoved()
				|| !sessionData.manages(user)
				|| !sessionData.hasPermission(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS)
				&& !sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)
				&& !sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER)) {
			return false;
		}
		return true;
	}

	@Override
	public UserProductsCollections getDataWithoutLogs(final User user) {
		// Admins hold no individual products, so their assigned and available lists both come out
		// empty.
		final boolean isAdmin = user.isAdmin();

		final UserProductsCollections data = new UserProductsCollections();
		data.setUser(conversionHandler.convert(UserVO.class, user));
		data.setGroup(conversionHandler.convert(GroupVO.class,
				user.getGroup()));

		// Assigned products
		final Set<Product> userProducts = isAdmin ? Collections.<Product> emptySet() : user.getProducts();

		// Get the parent and parent's parent products
		final Group group = user.getGroup();
		// Only user groups belong to a group set. For any other group the group set level stays
		// empty.
		final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
		final Set<Product> groupProducts = group.getProducts();
		final Set<Product> groupSetProducts = groupSet == null ? Collections.<Product> emptySet()
				: groupSet.getProducts();

		// The general list of available products is all managed products
		final List<Product> managedProducts = isAdmin ? Collections.<Product> emptyList()
				: getSessionData().getProducts().admin().getManageIndividualProducts();

		// Exclude the already assigned products
		final List<Product> availableProducts = new ArrayList<Product>(managedProducts);
		// After this, the list holds only managed products the user does not hold yet.
		availableProducts.removeAll(userProducts);

		// Products not existing in the user role should not be shown
		if (!user.isBroker()) {
			// This matches the role check in validateAssign, where only brokers may receive broker
			// products.
			availableProducts.removeIf(product -> product instanceof BrokerProduct);
		}

		// Fill the unassignable list with managed products that are assigned to the user
		final Set<Product> unassignable = new HashSet<Product>(managedProducts);
		// This is the intersection of managed and assigned products. For example, managed {A,B,C}
		// with assigned {B,D} gives {B}.
		unassignable.retainAll(userProducts);
		data.setUnassignable(conversionHandler.convertSet(ProductWithUserAccountVO.class,
				unassignable));

		// Produce the direct levels
		final ProductLevelData productLevelData = new ProductLevelData();
		productLevelData.setLevel(ProductLevel.INDIVIDUAL);
		productLevelData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(ProductWithUserAccountVO.class,
				userProducts)));
		data.setAssigned(productLevelData);
		data.setAvailable(conversionHandler.convertList(ProductWithUserAccountVO.class,
				availableProducts));

		// Apply the group level
		final ProductLevelData groupProductsData = new ProductLevelData();
		groupProductsData.setLevel(ProductLevel.GROUP);
		groupProductsData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(ProductWithUserAccountVO.class,
				groupProducts)));
		// Levels are chained individual, then group, then group set, through setLevelUp.
		productLevelData.setLevelUp(groupProductsData);

		// Apply the group set level
		final ProductLevelData groupSetProductsData = new ProductLevelData();
		groupSetProductsData.setLevel(ProductLevel.GROUP_SET);
		groupSetProductsData.setThisLevelsProducts(CollectionHelper.sort(conversionHandler.convertList(ProductWithUserAccountVO.class,
				groupSetProducts)));
		groupProductsData.setLevelUp(groupSetProductsData);

		return data;
	}

	@Override
	protected List<ProductAssignmentLogVO> getLogs(final User user) {
		final QUserProductLog l = QUserProductLog.userProductLog;
		// Newest log entries come first.
		return from(l).where(l.user().eq(user)).orderBy(l.date.desc())
				.list(ProductAssignmentLogVO.class, l);
	}

	@Override
	protected boolean isCanAssign(final User user) {
		// You can assign products only to either active, disabled or blocked users.
		final UserStatus status = user.getStatus();
		// Any status other than these three rejects assignment.
		if (status != UserStatus.ACTIVE && status != UserStatus.DISABLED && status != UserStatus.BLOCKED) {
			return false;
		}
		return true;
	}

	@Override
	protected void onProductAssigned(final User user, final Product product) {
		onProductChanged(user, product);
	}

	@Override
	protected void onProductUnassigned(final User user, final Product product) {
		onProductChanged(user, product);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Nothing to do
	}

	@Override
	protected void validateAssign(final User owner, final Product product) {
		if (!isCanAssign(owner)) {
			// Status is checked before the admin and managed-product checks, so an ineligible
			// status gives IllegalArgumentException rather than EntityNotFoundException.
			throw new IllegalArgumentException("Invalid product assignment");
		}
		validate(owner);
		validate(product);

		// Check if the product entity/role is correct
		final User user = owner;

		// Get the possible roles for the target user
		final Set<Role> validRoles = EnumSet.noneOf(Role.class);
		// Brokers may hold member and broker products, and members only member products. Any other
		// user gets an empty set, so every product is rejected.
		if (user.isBroker()) {
			validRoles.add(Role.MEMBER);
			validRoles.add(Role.BROKER);
		} else if (user.isMember()) {
			validRoles.add(Role.MEMBER);
		}
		// The product role must be one of the valid roles for this user
		if (!validRoles.contains(product.getRole())) {
			throw new IllegalActionException();
		}

		// The product must not be already assigned
		final Set<Product> products = user.getProducts();
		// A duplicate assignment is rejected, not ignored.
		if (products.contains(product)) {
			throw new IllegalActionException();
		}
	}

	@Override
	protected void validateUnAssign(final User owner, final Product product) {
		// Unassigning checks only that the owner is not an admin and that the product is managed.
		// Status and role are not checked.
		validate(owner);
		validate(product);
	}

	/**
	 * When a product associated with a member account is changed, adjusts the user's accounts.
	 */
	private void adjustAccountsIfNeeded(final User user, final Product product) {
		if (product instanceof MemberProduct) {
			final MemberProduct memberProduct = (MemberProduct) product;
			if (memberProduct.getUserAccount() != null) {
				accountService.adjustAccounts(user);
			}
		}
	}

	/**
	 * Assign and unassign run the same follow-up.
	 */
	private void onProductChanged(final User user, final Product product) {
		// Reindex the user
		userValidationService.reindex(user);
		// Adjust the accounts when the product is associated with a member account
		adjustAccountsIfNeeded(user, product);
		// Update the individualProductIds
		updateIndividualProductIds(user);
	}

	/**
	 * Updates the individual products ids listing
	 */
	private void updateIndividualProductIds(final User user) {
		// IdComparator fixes the order, so the same set always yields the same string, e.g. ids 3,
		// 7 and 12 become "3,7,12". A null product set gives an empty string.
		final String individualProductIds = CollectionHelper.orEmpty(user.doGetProducts()).stream()
				// Sort by ID
				.sorted(IdComparator.instance())
				// Get the ID as a String
				.map(e -> e.getId().toString())
				// Join as comma separated
				.collect(Collectors.joining(","));
		user.setIndividualProductIds(individualProductIds);
	}

	private void validate(final Product product) {
		final List<Product> managedProducts = getSessionData().getProducts().admin().getManageIndividualProducts();
		if (!managedProducts.contains(product)) {
			// An unmanaged product is reported as not found rather than as forbidden.
			throw new EntityNotFoundException();
		}
	}

	private void validate(final ProductOwner owner) {
		// This cast assumes every owner passed here is a User.
		final User user = (User) owner;
		// Never allow the admin user
		if (user.isAdmin()) {
			throw new EntityNotFoundException();
		}
	}
}
