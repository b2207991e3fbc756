/*
 * Permission handler for a single value that is governed by exactly one permission. That
 * permission is fixed at construction, and getPermissions always returns it as a one-element list;
 * the properties and message key go unchanged to the parent handler.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.users.Product;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.MessageKey;

/**
 * Handles single-value permission which is controlled by a single permission
 */
public abstract class SingleOnePermissionPermissionHandlerImpl<T, P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> extends SinglePermissionHandlerImpl<T, P, DTO, AD> {

	/**
	 * The only permission this handler reports; subclasses may read it.
	 */
	protected final Permission permission;

	public SingleOnePermissionPermissionHandlerImpl(final Permission permission, final org.alnovel.model.Property<T, ? super DTO> dtoProperty, final org.alnovel.model.Property<T, ? super AD> dataProperty, final MessageKey key) {
		super(dtoProperty, dataProperty, key);
		this.permission = permission;
	}

	@Override
	public List<Permission> getPermissions() {
		// Always a one-element list, so callers never see an empty or multi-permission result from
		// this handler.
		return Collections.singletonList(permission);
	}
}
