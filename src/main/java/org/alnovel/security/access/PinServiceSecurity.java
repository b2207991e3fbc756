/*
 * Enforces access on PIN operations, resolving the target user or pin and checking it before
 * delegating to the local pin service. The checks rest on hasPinPermission: PINs must be enabled
 * for the target user; the user then passes for themselves; operators pass through operator
 * permissions and other users through the pins view or manage permission. The same view rule backs
 * the entity visibility check. Getting the create password input, setting and validating only need
 * a logged-in session.
 */
package org.alnovel.security.access;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Pin;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.PinServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.CreatePinDTO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.PinDTO;
import org.alnovel.model.access.pins.PinData;
import org.alnovel.model.access.pins.PinDetailedVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.SetPinParams;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.PinService;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link PinService}
 */
@Security
public class PinServiceSecurity extends BaseServiceSecurity implements PinService {

	@Autowired
	private PinServiceLocal pinService;

	/**
	 * Both flags also require data.isEnabled(), so when PINs are disabled they are false whatever
	 * the permissions.
	 */
	public void apply(final BasicUser user, final UserPinsData data) {
		final boolean enabled = data.isEnabled();
		data.setCanView(enabled && hasPinPermission(user, false));
		data.setCanManage(enabled && hasPinPermission(user, true));
	}

	@Override
	public UserPinsData getData(final UserLocatorVO locator) throws FrameworkException {
		// No exception is thrown for a user the caller may not view. Access is reported only
		// through the canView and canManage flags that apply sets.
		UserPinsData data = pinService.getData(locator);
		BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
		apply(user, data);
		return data;
	}

	@Override
	public PinData getEditData(final PinLocatorVO locator) throws FrameworkException {
		// The pin is resolved first so the view check runs against its owner. The edit data is
		// then loaded by the resolved pin's id, not the raw locator.
		final Pin pin = pinService.ensurePin(locator);
		checkView(pin.getBasicUser());
		final PinData data = pinService.getEditData(new PinLocatorVO(pin.getId()));
		// This only narrows the implementation's manage flag. It stays true only for the pin's own
		// user or a holder of the pin manage permission.
		data.setCanManage(data.isCanManage() && (getLoggedBasicUser().equals(pin.getUser()) || hasPermission(Permission.USER_PINS_MANAGE)));
		return data;
	}

	@Override
	public PasswordInputDTO getPasswordInputForCreate() throws FrameworkException {
		checkLoggedIn();
		return pinService.getPasswordInputForCreate();
	}

	@Override
	public List<PinVO> list(final UserLocatorVO locator) throws FrameworkException {
		BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
		checkView(user);
		// The resolved user's id is passed on, so the list is fetched for the same user the check
		// ran against.
		return pinService.list(new UserLocatorVO(user.getId()));
	}

	@Override
	public PinDetailedVO locate(final PinLocatorVO locator) {
		final Pin pin = pinService.ensurePin(locator);
		checkView(pin.getBasicUser());
		return pinService.locate(locator);
	}

	@Override
	public void remove(final PinLocatorVO locator, final CurrentCredentialsForPinManage currentCredentials) throws FrameworkException {
		// checkManage requires a login, resolves the pin and throws unless the caller may manage
		// its owner.
		checkManage(locator);
		pinService.remove(locator, currentCredentials);
	}

	@Override
	public void save(final PinDTO dto) throws FrameworkException {
		// The pin is looked up by the DTO's id, and the manage rule is checked against its owner
		// before saving.
		final Pin pin = find(Pin.class, dto.getId());
		if (!canManage(pin)) {
			throw new PermissionDeniedException();
		}
		pinService.save(dto);
	}

	@Override
	public CreatePinDTO set(final SetPinParams params) throws FrameworkException {
		checkLoggedIn();
		return pinService.set(params);
	}

	@Override
	public ValidationResult validate(@NotNull final String value) throws FrameworkException {
		checkLoggedIn();
		return pinService.validate(value);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		// Visibility of pins elsewhere follows the same view rule as canView.
		return new BaseEntityCheck<Pin>(Pin.class) {
			@Override
			public boolean isVisible(final SessionData sessionData, final Pin pin) {
				return PinServiceSecurity.this.canView(pin);
			}
		};
	}

	private boolean canManage(final Pin pin) {
		return hasPinPermission(pin.getUser(), true);
	}

	private boolean canView(final Pin pin) {
		return hasPinPermission(pin.getUser(), false);
	}

	private void checkManage(final PinLocatorVO locator) {
		checkLoggedIn();
		Pin pin = pinService.ensurePin(locator);
		if (!canManage(pin)) {
			throw new PermissionDeniedException();
		}
	}

	private void checkView(final BasicUser user) {
		if (!hasPinPermission(user, false)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Order matters. Disabled PINs deny everyone, the owner included; the owner passes next
	 * without any permission. For operators the builder combines MY_OPERATORS_MANAGE_OPERATORS
	 * with operator view or manage. For other users it uses my() with the pins view or manage
	 * permission. Example: managing another member's pin needs the builder to grant
	 * USER_PINS_MANAGE.
	 */
	private boolean hasPinPermission(final BasicUser user, final boolean manage) {
		if (!pinService.pinEnabled(user)) {
			return false;
		}
		if (user.equals(getLoggedBasicUser())) {
			return true;
		}
		if (user instanceof Operator) {
			return permission(user).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(
					manage ? Permission.USER_OPERATORS_MANAGE : Permission.USER_OPERATORS_VIEW).granted();
		}
		return permission(user).my().user(
				manage ? Permission.USER_PINS_MANAGE : Permission.USER_PINS_VIEW).granted();
	}
}
