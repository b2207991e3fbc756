package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.services.users.ProductsUserService;

/**
 * Adds the active-products visibility check on top of the shared product owner operations.
 */
public interface ProductsUserServiceLocal
		extends
		ProductsUserService,
		BaseProductsOwnerServiceLocal<User, UserLocatorVO, UserProductsCollections> {

	/**
	 * Returns true if the logged user can view the active products, false otherwise. The given user must be managed by the
	 * logged user and not removed.
	 */
	boolean canViewActiveProducts(User user);
}
