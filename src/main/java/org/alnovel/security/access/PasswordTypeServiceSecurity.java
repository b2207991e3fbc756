/*
 * Guards password type operations by handing the CRUD base class the user configuration view and
 * manage permissions and the local service as its implementation. isAccessible decides whether a
 * session may see one password type. Guests see only the channel access password or a password
 * configured for one of the possible initial groups. Other users qualify through password-action
 * products, their own configuration, the channel's passwords or a configuration-manage permission.
 * list checks the view permission before delegating.
 */
package org.alnovel.security.access;

import com.querydsl.core.types.Path;

import java.util.Iterator;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.PasswordTypeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link PasswordTypeService}
 */
@Security
public class PasswordTypeServiceSecurity extends
		SimpleCRUDServiceSecurity<PasswordTypeDTO, PasswordType, PasswordTypeData, Void> implements
		PasswordTypeService {
	/**
	 * Querydsl path whose enable, change and reset fields serve as keys into the BooleanProperties
	 * read by hasPasswordActionAccess.
	 */
	final static QProductPasswordAction ppa = QProductPasswordAction.productPasswordAction;
	@Autowired
	private PasswordTypeServiceLocal passwordTypeService;

	/**
	 * The entity class and both permissions go to the base class, which handles the shared CRUD
	 * checks.
	 */
	public PasswordTypeServiceSecurity() {
		super(PasswordType.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final PasswordType entity) {
		if (sessionData.isGuest()) {
			if (entity.equals(sessionData.getChannelAccessAccessor().getAccessPassword())) {
				return true;
			}
			// The loop returns on the first initial group whose configuration lists the entity. It
			// returns false when none does, including when there are no possible initial groups.
			final List<UserGroup> initialGroups = sessionData.getConfiguration().getPossibleInitialGroups();
			Iterator<UserGroup> iterator = initialGroups.iterator();
			while (iterator.hasNext()) {
				final UserGroup initialGroup = iterator.next();
				ConfigurationAccessor groupConfig = configurationHandler.getAccessor(initialGroup);
				if (groupConfig.getPasswords().contains(entity)) {
					return true;
				}
			}
			return false;
		}
		// Any single condition grants access. USER_PASSWORDS_MANAGE is not enough alone: the
		// products must also enable an action for this type. SPECIFIC_CONFIGURATION_MANAGE grants
		// every type.
		if ((sessionData.hasPermission(Permission.USER_PASSWORDS_MANAGE) && hasPasswordActionAccess(sessionData,
				entity)) || sessionData.getConfiguration().getPasswords().contains(entity) || entity.equals(sessionData
				.getChannelAccessAccessor().getAccessPassword()) || entity.equals(sessionData
				.getChannelAccessAccessor().getConfirmationPassword()) || entity.equals(sessionData
				.getChannelAccessAccessor().getSecondaryPassword()) || sessionData
				.hasPermission(Permission.SPECIFIC_CONFIGURATION_MANAGE)) {
			return true;
		}
		return false;
	}

	@Override
	public List<PasswordTypeVO> list() {
		checkViewPermission();
		return passwordTypeService.list();
	}

	@Override
	protected PasswordTypeServiceLocal getImplementation() {
		return passwordTypeService;
	}

	/**
	 * Returns true only when the user's products hold an action entry for this type with at least
	 * one of enable, change or reset set. A type with no entry gives false.
	 */
	private boolean hasPasswordActionAccess(SessionData sessionData, PasswordType entity) {
		boolean hasAccess = false;
		ProductsAccessor accessor = sessionData.getProducts();
		BooleanProperties userPasswordAction = accessor.userManagement().getUserPasswordActions().get(entity);
		if (userPasswordAction != null) {
			hasAccess = userPasswordAction.isSet((Path) ppa.enable) ||
					userPasswordAction.isSet((Path) ppa.change) ||
					userPasswordAction.isSet((Path) ppa.reset);
		}
		return hasAccess;
	}
}
