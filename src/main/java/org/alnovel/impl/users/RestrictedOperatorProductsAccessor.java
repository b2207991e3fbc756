/*
 * Wraps the products accessor of an operator's owner user and narrows what the operator sees to
 * what its operator group allows. The constructor computes one permission set from the group's
 * flags, the group's account and payment settings, and the owner's own accounts and payment types.
 * Each member, broker, member-or-broker and product view is created on its first request, wraps
 * the matching delegate view, and receives that same permission set. Views tied to brokering are
 * returned only when the group is brokering; otherwise empty singletons or the member view stand
 * in, and the admin view is always empty.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.Product;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * Decorates a {@link ProductsAccessor} for an operator
 */
public class RestrictedOperatorProductsAccessor implements ProductsAccessor {

	/**
	 * Operator group whose flags, account types and payment types decide every restriction applied
	 * here.
	 */
	private final OperatorGroup group;
	/**
	 * Owner's accessor; each restricted view wraps the matching view obtained from it.
	 */
	private final ProductsAccessor delegate;
	/**
	 * The next four views stay null until first requested, then are reused on every later call.
	 */
	private ProductAccessor productAccessor;
	private MemberProductAccessor memberAccessor;
	private BrokerProductAccessor brokerAccessor;
	private MemberOrBrokerProductAccessor memberOrBrokerAccessor;
	/**
	 * Cache of member views per account type, created on first use so that only requested account
	 * types get a wrapper.
	 */
	private Map<UserAccountType, MemberProductAccessor> memberAccessorsPerAccount;
	/**
	 * Filled once by initializePermissions and passed to every restricted view, so all of them
	 * check the same set.
	 */
	private Set<Permission> permissions;

	public RestrictedOperatorProductsAccessor(final OperatorGroup group, final ProductsAccessor delegate) {
		this.group = group;
		this.delegate = delegate;
		// Must run after group and delegate are assigned, because it reads both.
		initializePermissions();
	}

	@Override
	public AdminProductAccessor admin() {
		// Operators never get admin products, whatever the delegate holds.
		return EmptyAdminProductAccessor.getInstance();
	}

	@Override
	public BrokerProductAccessor broker() {
		// A non-brokering group gets the shared empty broker accessor, and nothing is cached.
		if (group.isBrokering()) {
			if (brokerAccessor == null) {
				brokerAccessor = new RestrictedOperatorBrokerProductAccessor(group, delegate.broker(), permissions);
			}
			return brokerAccessor;
		} else {
			return EmptyBrokerProductAccessor.getInstance();
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Collection<? extends Product> getProducts() {
		// The raw cast only widens the generic type; the delegate's products are returned without
		// filtering.
		return (Collection) delegate.getProducts();
	}

	@Override
	public MemberProductAccessor member() {
		if (memberAccessor == null) {
			memberAccessor = new RestrictedOperatorMemberProductAccessor(group, delegate.member(), permissions);
		}
		return memberAccessor;
	}

	@Override
	public MemberProductAccessor member(final UserAccountType userAccountType) {
		if (memberAccessorsPerAccount == null) {
			memberAccessorsPerAccount = new HashMap<UserAccountType, MemberProductAccessor>();
		}
		// Each account type gets its own wrapper around delegate.member(userAccountType), built
		// once and returned from the map afterwards.
		MemberProductAccessor accessor = memberAccessorsPerAccount.get(userAccountType);
		if (accessor == null) {
			accessor = new RestrictedOperatorMemberProductAccessor(group, delegate.member(userAccountType), permissions);
			memberAccessorsPerAccount.put(userAccountType, accessor);
		}
		return accessor;
	}

	@Override
	public MemberOrBrokerProductAccessor memberOrBroker() {
		if (group.isBrokering()) {
			if (memberOrBrokerAccessor == null) {
				memberOrBrokerAccessor = new RestrictedOperatorMemberOrBrokerProductAccessor<>(group, delegate.memberOrBroker(), permissions);
			}
			return memberOrBrokerAccessor;
		} else {
			// Without brokering, the plain member view serves as the member-or-broker view.
			return member();
		}
	}

	@Override
	public ProductAccessor product() {
		if (productAccessor == null) {
			productAccessor = new RestrictedOperatorProductAccessor<>(group, delegate.product(), permissions);
		}
		return productAccessor;
	}

	@Override
	public UserManagementProductAccessor userManagement() {
		// User management follows the broker view, so a non-brokering group gets the empty broker
		// accessor here too.
		return broker();
	}

	@SuppressWarnings("incomplete-switch")
	private void initializePermissions() {

		// Initialize the known permissions which are enabled fixed for operators
		permissions = EnumSet.of(
				Permission.MY_PASSWORDS_MANAGE,
				Permission.USER_VISIBILITY_SEARCH,
				Permission.USER_VISIBILITY_PROFILE,
				Permission.MY_OIDC_AUTHORIZATIONS_ENABLE,
				Permission.MY_IDENTITY_PROVIDERS_ENABLE);

		// Find out the accessible info through account & payments permissions
		final Set<UserAccountType> accountTypes = new HashSet<UserAccountType>();
		// Collected but not read again within this method.
		final Set<PaymentTransferType> paymentTypes = new HashSet<PaymentTransferType>();
		// An account type counts only if the owner holds it and the group grants some access to it
		// other than NONE.
		final List<UserAccountType> ownerAccounts = delegate.member().getUserAccounts();
		for (final OperatorGroupAccountType groupAccountType : group.getAccountTypes()) {
			final UserAccountType accountType = groupAccountType.getAccountType();
			if (groupAccountType.getAccess() != OperatorGroupAccountAccess.NONE && ownerAccounts.contains(accountType)) {
				accountTypes.add(accountType);
			}
		}
		// Set once any group payment type requires authorization or authorizes, even a disabled
		// one, and stays true for later iterations.
		boolean viewAuthorization = false;
		final List<PaymentTransferType> userPaymentTypes = delegate.member().getMyPaymentTypes();
		for (final OperatorGroupPaymentType groupPaymentType : group.getPaymentTypes()) {
			final PaymentTransferType paymentType = groupPaymentType.getPaymentType();
			viewAuthorization = viewAuthorization || groupPaymentType.isRequiresAuthorization() || groupPaymentType.isAuthorize();
			// A payment type adds permissions only if it is enabled for the group and is also one
			// of the owner's own payment types.
			if (groupPaymentType.isEnabled() && userPaymentTypes.contains(paymentType)) {
				paymentTypes.add(paymentType);
				// Example: one enabled USER_TO_USER type that the owner has adds
				// MY_PAYMENTS_PAY_TO_USER and USER_OPERATORS_PAY; any direction other than the
				// three listed throws IllegalActionException, which aborts the constructor.
				switch (paymentType.getDirection()) {
					case USER_TO_SYSTEM:
						permissions.add(Permission.MY_PAYMENTS_PAY_TO_SYSTEM);
						break;
					case USER_TO_USER:
						permissions.add(Permission.MY_PAYMENTS_PAY_TO_USER);
						permissions.add(Permission.USER_OPERATORS_PAY);
						break;
					case USER_TO_SELF:
						permissions.add(Permission.MY_PAYMENTS_PAY_TO_SELF);
						break;
					default:
						throw new IllegalActionException("Invalid payment type for operator group");
				}
			}
		}
		// Operator can view scheduled payments if it has access to at least one account
		if (!accountTypes.isEmpty()) {
			// Authorized payments are viewable only when both an accessible account exists and
			// viewAuthorization was set above.
			permissions.add(Permission.MY_SCHEDULED_PAYMENTS_VIEW);
			if (viewAuthorization) {
				permissions.add(Permission.MY_AUTHORIZED_PAYMENTS_VIEW);
			}
		}

		// Payment tickets
		if (!accountTypes.isEmpty() && group.isReceivePayments()) {
			// This block and the next three need at least one accessible account in addition to
			// their group flag.
			permissions.add(Permission.MY_PAYMENTS_RECEIVE);
			permissions.add(Permission.USER_OPERATORS_PAY);
			permissions.add(Permission.MY_PAYMENT_TICKETS_APPROVE);
			permissions.add(Permission.MY_PAYMENT_TICKETS_CREATE);
			permissions.add(Permission.MY_PAYMENT_TICKETS_VIEW);
			permissions.add(Permission.MY_PAYMENT_TICKETS_CANCEL);
		}

		// Request payments
		if (!accountTypes.isEmpty() && group.isRequestPayments()) {
			permissions.add(Permission.MY_PAYMENT_REQUESTS_VIEW);
			permissions.add(Permission.MY_PAYMENT_REQUESTS_ACCEPT);
			permissions.add(Permission.MY_PAYMENT_REQUESTS_CANCEL);
			permissions.add(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
			permissions.add(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
		}

		// Chargeback payments
		if (!accountTypes.isEmpty() && group.isChargebackPayments()) {
			permissions.add(Permission.MY_PAYMENTS_CHARGEBACK);
		}

		// Vouchers
		if (!accountTypes.isEmpty() && group.isRedeemVouchers()) {
			permissions.add(Permission.MY_VOUCHERS_VIEW_REDEEMED);
			permissions.add(Permission.MY_VOUCHERS_REDEEM);
		}

		// Content management add/edit flags
		if (group.isManageAdvertisements()) {
			// The advertisement, notification and message flags below do not depend on account
			// access.
			permissions.add(Permission.MY_ADS_ENABLE);
			permissions.add(Permission.MY_ADS_MANAGE);
			permissions.add(Permission.MY_WEB_SHOP_ENABLE);
			permissions.add(Permission.MY_WEB_SHOP_MANAGE);
		}

		// Content management view flags
		if (group.isViewAdvertisements()) {
			permissions.add(Permission.USER_ADS_VIEW);
			permissions.add(Permission.USER_WEB_SHOP_VIEW);
		}

		if (group.isNotifications()) {
			permissions.add(Permission.MY_NOTIFICATIONS_ENABLE);
			permissions.add(Permission.MY_NOTIFICATION_SETTINGS_ENABLE);
		}

		if (group.isMessages()) {
			permissions.add(Permission.MY_MESSAGES_VIEW);
			permissions.add(Permission.MY_MESSAGES_SEND_TO_SYSTEM);
			permissions.add(Permission.MY_MESSAGES_SEND_TO_USER);
		}

		if (group.isBrokering()) {
			// Copy all broker management permissions (user registration, user access to user, etc)
			for (final Permission permission : Permission.values()) {
				// Adds every permission whose roles include BROKER and whose user access is a
				// management one, and then adds the three explicit ones below.
				if (permission.getRoles().contains(Role.BROKER) && permission.getUserAccess().isManagement()) {
					permissions.add(permission);
				}
			}
			permissions.add(Permission.USER_ADS_VIEW);
			permissions.add(Permission.USER_WEB_SHOP_VIEW);
			permissions.add(Permission.USERS_REGISTER);
		}
	}

}
