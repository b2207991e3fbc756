/*
 * Base handler for a permission whose value is one T instead of a collection. It passes T as both
 * type arguments of BasePermissionHandlerImpl, and each subclass supplies getValue to read that
 * value from a product.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.Product;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.MessageKey;

/**
 * Handles single-value permission
 */
public abstract class SinglePermissionHandlerImpl<T, P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> extends BasePermissionHandlerImpl<T, T, DTO, AD> {

	public SinglePermissionHandlerImpl(final org.alnovel.model.Property<T, ? super DTO> dtoProperty, final org.alnovel.model.Property<T, ? super AD> dataProperty, final MessageKey key) {
		super(dtoProperty, dataProperty, key);
	}

	/**
	 * Each subclass decides how the single value is read from the given product.
	 */
	public abstract T getValue(P product);
}
