/*
 * Guards web shop delivery methods, which belong to a user, through permission chains resolved
 * against the owner. The "my" permission applies to one's own methods and the "user" permission to
 * another user's. Viewing and listing use MY_WEB_SHOP_ENABLE or USER_WEB_SHOP_SETTINGS_VIEW.
 * Managing, creating and deleting use MY_WEB_SHOP_MANAGE or USER_WEB_SHOP_SETTINGS_MANAGE through
 * actuallyHasManagePermission. checkList resolves the owner, and list and getListData both go
 * through it.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdDeliveryMethodServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.UserAdDeliveryMethodsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdDeliveryMethodService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdDeliveryMethodServiceSecurity
		extends
		CRUDServiceSecurity<AdDeliveryMethodDTO, AdDeliveryMethod, AdDeliveryMethodData, UserLocatorVO>
		implements AdDeliveryMethodService {

	/**
	 * Local delivery method service that receives the calls after the checks pass.
	 */
	@Autowired
	private AdDeliveryMethodServiceLocal adDeliveryMethodService;

	public AdDeliveryMethodServiceSecurity() {
		super(AdDeliveryMethod.class);
	}

	@Override
	public boolean canPerformOperation(final AdDeliveryMethod deliveryMethod,
			final CRUDOperation operation) {
		if (operation == CRUDOperation.DELETE) {
			// Delete skips the removed-from-owner test in doHasManageAccess, so a method already
			// removed from its owner can still be deleted by someone holding the manage
			// permissions. Every other operation goes through the base class.
			return actuallyHasManagePermission(deliveryMethod.getOwner());
		} else {
			return super.canPerformOperation(deliveryMethod, operation);
		}
	}

	@Override
	public boolean doHasManageAccess(final AdDeliveryMethod deliveryMethod) {
		// A method removed from its owner is not manageable through this path, whatever the
		// caller's permissions.
		if (deliveryMethod.isRemovedFromOwner()) {
			return false;
		}
		return actuallyHasManagePermission(deliveryMethod.getOwner());
	}

	@Override
	public boolean doHasViewAccess(final AdDeliveryMethod deliveryMethod) {
		final User owner = deliveryMethod.getOwner();
		return permissionOptionalValue(owner)
				.my(Permission.MY_WEB_SHOP_ENABLE)
				.user(Permission.USER_WEB_SHOP_SETTINGS_VIEW).granted();
	}

	@Override
	public UserAdDeliveryMethodsListData getListData(
			@NotNull final UserLocatorVO locator) throws FrameworkException {
		// checkList both checks and returns the owner, so the manage flag below is computed for
		// the same user whose list is returned.
		final User owner = checkList(locator);
		final UserAdDeliveryMethodsListData data = adDeliveryMethodService
				.getListData(locator);
		data.setManage(actuallyHasManagePermission(owner));
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData,
			final AdDeliveryMethod entity) {
		// Only the user-level USER_WEB_SHOP_VIEW permission appears in this chain; no "my"
		// permission is given.
		return permissionOptionalValue(entity.getOwner()).user(
				Permission.USER_WEB_SHOP_VIEW).granted();
	}

	/**
	 * Same check as getListData, returning the methods without a manage flag.
	 */
	public List<AdDeliveryMethodVO> list(final UserLocatorVO locator) {
		checkList(locator);
		return adDeliveryMethodService.list(locator);
	}

	@Override
	protected void checkCreateNew(final UserLocatorVO locator) {
		// The owner is resolved from the locator by toUserOrCurrent before the manage chain is
		// checked.
		final User user = userLocatorHandler.toUserOrCurrent(locator);
		permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_MANAGE).user(
				Permission.USER_WEB_SHOP_SETTINGS_MANAGE).check();
	}

	protected User checkList(final UserLocatorVO locator) {
		// A null locator means the logged user's own methods; otherwise the locator is resolved to
		// its user.
		final User user = locator == null ? getLoggedUser() : userLocatorHandler
				.locate(locator).getUser();
		permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_ENABLE).user(
				Permission.USER_WEB_SHOP_SETTINGS_VIEW).check();
		// The owner is returned so callers can reuse it for further permission tests without
		// resolving the locator again.
		return user;
	}

	@Override
	protected AdDeliveryMethodServiceLocal getImplementation() {
		return adDeliveryMethodService;
	}

	/**
	 * Shared by delete, manage access and the list's manage flag, so all three agree on which
	 * permissions allow management.
	 */
	private boolean actuallyHasManagePermission(final User owner) {
		return permissionOptionalValue(owner).my(Permission.MY_WEB_SHOP_MANAGE)
				.user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE).granted();
	}
}
