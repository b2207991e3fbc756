package org.alnovel.impl.utils;

import java.util.Collection;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Helper for the creation of password DTOs
 *
 */
public class PasswordActionHelper {

	/**
	 * Set actions that should take place at the registration page
	 * @param productDTO
	 * @param passwordTypeAtRegistration
	 */
	public static void setAtRegistration(final ProductDTO productDTO, final PasswordType passwordTypeAtRegistration) {
		// A null or empty action list leaves the DTO untouched.
		if (CollectionHelper.isEmpty(productDTO.getPasswordActions())) {
			return;
		}
		for (final MyProductPasswordActionDTO passwordActionDTO : productDTO.getPasswordActions()) {
			// passwordTypeAtRegistration must not be null. Only the first action whose password
			// type id matches is flagged, and later duplicates stay unchanged.
			if (passwordTypeAtRegistration.getId().equals(passwordActionDTO.getPasswordType().getId())) {
				passwordActionDTO.setAtRegistration(true);
				break;
			}
		}
	}

	/**
	 * Set actions that should take place for the current user
	 * @param productDTO
	 * @param passwordTypeAtRegistration
	 */
	public static void setMyPasswordActions(final ProductDTO productDTO, final PasswordType passwordTypeAtRegistration) {
		if (CollectionHelper.isEmpty(productDTO.getPasswordActions())) {
			return;
		}
		for (final MyProductPasswordActionDTO passwordActionDTO : productDTO.getPasswordActions()) {
			// OTP types are enabled, all others are changed. Neither branch clears the flag set by
			// the other, so earlier true values survive.
			if (passwordActionDTO.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
				passwordActionDTO.setEnable(true);
			} else {
				passwordActionDTO.setChange(true);
			}
			// Unlike setAtRegistration, this flags every matching action, not only the first.
			// passwordTypeAtRegistration must not be null.
			if (passwordActionDTO.getPasswordType().getId().equals(passwordTypeAtRegistration.getId())) {
				passwordActionDTO.setAtRegistration(true);
			}
		}
	}

	/**
	 * Set all permissions on a single password action, depending on the boolean
	 * 'everything' parameter
	 * @param everything true means that the user can do everything, false that
	 *            the user can do nothing
	 */
	public static void setPasswordAction(final ProductPasswordActionDTO actionDTO, final boolean everything) {
		actionDTO.setEnable(everything);
		actionDTO.setChange(everything);
		actionDTO.setUnblock(everything);
		// Reset exists only on user-level actions, so other action types keep their current reset
		// state.
		if (actionDTO instanceof UserProductPasswordActionDTO) {
			((UserProductPasswordActionDTO) actionDTO).setReset(everything);
		}
	}

	/**
	 * Set all permissions on all password actions, depending on the boolean
	 * 'everything' parameter
	 * @param passwordActions
	 * @param everything true means that all enabled actions are allowed, false
	 *            means that no action is allowed by default
	 */
	public static void setPasswordActions(final Collection<? extends ProductPasswordActionDTO> passwordActions, final boolean everything) {
		if (CollectionHelper.isEmpty(passwordActions)) {
			return;
		}
		for (final ProductPasswordActionDTO passwordActionDTO : passwordActions) {
			PasswordActionHelper.setPasswordAction(passwordActionDTO, everything);
		}
	}

	/**
	 * Set all password actions to be enabled, allowed and all kinds of
	 * management
	 * @param productDTO
	 */
	public static void setUserPasswordActions(final UserManagementProductDTO productDTO) {
		// Grants every action, including reset, to all user password actions.
		PasswordActionHelper.setPasswordActions(productDTO.getUserPasswordActions(), true);
	}
}
