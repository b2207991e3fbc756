/*
 * Builds and updates the product assignments of a group or group set on top of a generic
 * products-owner base. getDataWithoutLogs gathers what a viewer sees: the products assigned at
 * this level, those inherited from the parent group set, which assigned products the logged user
 * may remove, and which unassigned products of matching roles they may add. validateAssign limits
 * assignments by product role according to the group kind. Assigning and unassigning both go
 * through onProductChanged, which may save a bulk account adjustment for the group's users.
 * Assignment logs are read by a query ordered newest first.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupProductLog;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QGroupProductLog;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductsGroupServiceImpl extends BaseProductsOwnerServiceImpl<BasicGroup, GroupProductLog, BasicGroupVO, GroupProductsCollections> implements ProductsGroupServiceLocal {
	@Autowired
	private ProductServiceLocal productService;
	@Autowired
	private GroupServiceLocal groupService;
	@Autowired
	private BulkActionServiceLocal bulkActionService;

	/**
	 * Hands the owner and log entity types to the base class.
	 */
	public ProductsGroupServiceImpl() {
		super(BasicGroup.class, GroupProductLog.class);
	}

	@Override
	public GroupProductsCollections getDataWithoutLogs(final BasicGroup basicGroup) {
		final GroupProductsCollections data = new GroupProductsCollections();
		data.setBasicGroup(conversionHandler.convert(BasicGroupVO.class, basicGroup));

		// This flag gates both the unassignable list and the available list; when it is false both
		// come back empty.
		boolean canManageGroup = groupService.canManage(basicGroup);

		final Set<Product> products = basicGroup.getProducts();
		List<ProductWithUserAccountVO> assignedProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, products);

		ProductLevelData productLevelData = new ProductLevelData();
		productLevelData.setLevel(basicGroup instanceof GroupSet ? ProductLevel.GROUP_SET : ProductLevel.GROUP);
		productLevelData.setThisLevelsProducts(CollectionHelper.sort(assignedProductVOs));
		data.setAssigned(productLevelData);

		// The set is sized to the assigned products, but only those the logged user may assign to
		// groups are added, either through the global user configuration permission or through the
		// assignToGroups flag of their managed products.
		final Set<ProductWithUserAccountVO> unassignableProducts = new HashSet<ProductWithUserAccountVO>(products.size());
		QProductManagement pm = QProductManagement.productManagement;
		boolean hasUserConfigurationManagePermission = hasPermission(Permission.USER_CONFIGURATION_MANAGE);
		if (canManageGroup) {
			for (Product product : products) {
				// The global permission short-circuits the per-product managed-products check.
				boolean hasAssignProductPermissions = hasUserConfigurationManagePermission || getProducts().admin().getManagedProducts().isSet(product, (Path) pm.assignToGroups);
				if (hasAssignProductPermissions) {
					unassignableProducts.add(conversionHandler.convert(ProductWithUserAccountVO.class, product));
				}
			}
		}
		data.setUnassignable(unassignableProducts);

		// Only concrete groups get a level-up entry, so a group set has no levelUp; a group that
		// is not a user group, or a user group with no group set, still gets a GROUP_SET level
		// with an empty list.
		boolean isAdminGroup = false;
		if (basicGroup instanceof Group) {
			Group group = (Group) basicGroup;
			isAdminGroup = group instanceof AdminGroup;
			GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
			Set<Product> groupSetProducts = new HashSet<Product>();
			if (groupSet != null) {
				groupSetProducts.addAll(groupSet.getProducts());
			}
			List<ProductWithUserAccountVO> groupSetProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, groupSetProducts);
			ProductLevelData groupSetLevelData = new ProductLevelData();
			groupSetLevelData.setLevel(ProductLevel.GROUP_SET);
			groupSetLevelData.setThisLevelsProducts(CollectionHelper.sort(groupSetProductVOs));
			productLevelData.setLevelUp(groupSetLevelData);
		}

		// Without manage rights this stays empty, so the available list is empty too.
		List<Product> allProducts = Collections.emptyList();
		if (canManageGroup) {
			Set<Role> roles;
			// Admin groups are offered admin products, broker groups member and broker products,
			// and every other owner, such as member groups and group sets, member products only.
			if (isAdminGroup) {
				roles = Collections.singleton(Role.ADMIN);
			} else if (basicGroup instanceof BrokerGroup) {
				roles = EnumSet.of(Role.MEMBER, Role.BROKER);
			} else {
				roles = Collections.singleton(Role.MEMBER);
			}
			allProducts = productService.listByRoles(roles);
		}
		List<Product> availableProducts = new ArrayList<Product>(allProducts);
		// removeAll relies on Product equality to drop the products already assigned.
		availableProducts.removeAll(products);
		// Remove products that the logged user has not permission to assign
		availableProducts.removeIf(p -> !hasUserConfigurationManagePermission && !getProducts().admin().getManagedProducts().isSet(p, (Path) pm.assignToGroups));
		List<ProductWithUserAccountVO> availableProductVOs = conversionHandler.convertList(ProductWithUserAccountVO.class, availableProducts);
		data.setAvailable(CollectionHelper.sort(availableProductVOs));
		return data;
	}

	@Override
	protected List<ProductAssignmentLogVO> getLogs(BasicGroup owner) {
		final QGroupProductLog l = QGroupProductLog.groupProductLog;
		// Orders by date descending, so the newest assignment comes first.
		return ((DBQuery) from(l).where(l.basicGroup().eq(owner)).orderBy(l.date.desc())).list(ProductAssignmentLogVO.class, l);
	}

	@Override
	protected boolean isCanAssign(BasicGroup owner) {
		// Always true, so the first check in validateAssign never rejects and the restriction
		// comes only from role matching.
		return true;
	}

	@Override
	protected void onProductAssigned(BasicGroup basicGroup, Product product) {
		onProductChanged(basicGroup, product);
	}

	@Override
	protected void onProductUnassigned(BasicGroup basicGroup, Product product) {
		onProductChanged(basicGroup, product);
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
	}

	@Override
	protected void validateAssign(BasicGroup basicGroup, Product product) {
		if (!isCanAssign(basicGroup)) {
			throw new IllegalActionException();
		}

		// Any owner type not listed below keeps this empty set and rejects every product. Global
		// admin groups also get an empty set, so no product passes for them, while other admin
		// groups accept admin products only. Example: a broker group with a member product passes,
		// while a member group with a broker product throws IllegalActionException.
		Collection<Role> validRoles = Collections.emptySet();
		if (basicGroup instanceof AdminGroup) {
			AdminGroup group = (AdminGroup) basicGroup;
			if (group.getAdminType() == AdminGroupType.GLOBAL) {
				validRoles = Collections.emptySet();
			} else {
				validRoles = Collections.singleton(Role.ADMIN);
			}
		} else if (basicGroup instanceof MemberGroup) {
			validRoles = Arrays.asList(Role.MEMBER);
		} else if (basicGroup instanceof BrokerGroup) {
			validRoles = Arrays.asList(Role.MEMBER, Role.BROKER);
		} else if (basicGroup instanceof GroupSet) {
			validRoles = Arrays.asList(Role.MEMBER);
		}
		if (!validRoles.contains(product.getRole())) {
			throw new IllegalActionException();
		}
	}

	@Override
	protected void validateUnAssign(BasicGroup owner, Product product) {
	}

	/**
	 * If a member product changes and no other product using the same account is present in the group (or its group set), adjusts the accounts of all group users
	 */
	private void maybeAdjustAccounts(BasicGroup basicGroup, Product product) {
		// Only member products that carry a user account can trigger an adjustment.
		if (product instanceof MemberProduct) {
			UserAccountType account = ((MemberProduct) product).getUserAccount();
			if (account != null) {
				// The changed product itself is excluded, so only a different product in the group
				// can count as another source of the same account type.
				boolean hasAccountInOtherProduct = basicGroup.getProducts().stream().filter(p -> !p.equals(product)).anyMatch(p -> p instanceof MemberProduct && account.equals(((MemberProduct) p).getUserAccount()));
				if (!hasAccountInOtherProduct && basicGroup instanceof UserGroup) {
					GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
					if (groupSet != null) {
						// The group set is searched only when the group's own products have no
						// other product with this account type.
						hasAccountInOtherProduct = groupSet.getProducts().stream().anyMatch(p -> p instanceof MemberProduct && account.equals(((MemberProduct) p).getUserAccount()));
					}
				}
				// Example: if products A and B both use account type X and A is unassigned, B is
				// found and nothing is saved; if only A used X, the bulk action is saved.
				if (!hasAccountInOtherProduct) {
					AdjustAccountsBulkActionDTO dto = new AdjustAccountsBulkActionDTO();
					UserQuery query = new UserQuery();
					// Limits the bulk action to users of this single group whose status allows
					// them to own accounts; the group is passed by id only.
					query.setUserStatus(AccountServiceLocal.POSSIBLE_STATUSES_TO_OWN_ACCOUNTS);
					query.setGroups(Collections.singleton(new BasicGroupVO(basicGroup.getId())));
					dto.setQuery(query);
					// The DTO carries only the user query and no account type.
					bulkActionService.save(dto);
				}
			}
		}
	}

	/**
	 * Shared hook for both assignment and unassignment.
	 */
	private void onProductChanged(BasicGroup basicGroup, Product product) {
		maybeAdjustAccounts(basicGroup, product);
	}
}
