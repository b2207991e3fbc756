/*
 * Admin product view for the system itself, which grants access to everything. Listing methods run
 * unfiltered queries through the inherited selectFrom and return every row of the entity, or they
 * narrow by transfer direction, account nature or custom operation scope using inherited helpers.
 * Notification-related selections and admin group choices return empty sets, so nothing is
 * subscribed by default. Boolean property holders are built from a query and a resolver class by
 * toBooleanPropertiesHolder.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAuthorizationRole;
import org.alnovel.entities.banking.QSystemAccountType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QSystemRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductNature;
import org.springframework.context.ApplicationContext;

/**
 * System product accessor which returns elements from the system
 */
public class SystemAdminProductAccessor extends SystemUserManagementProductAccessor implements AdminProductAccessor {

	public SystemAdminProductAccessor(final ApplicationContext applicationContext, final Network network) {
		super(applicationContext, network);
	}

	@Override
	public Set<AdminGroup> getAccessibleAdminGroups() {
		// Empty even though getAdminGroupAccessibility reports ALL.
		return Collections.emptySet();
	}

	@Override
	public List<VoucherConfiguration> getAccessibleVoucherConfigurations() {
		// Every voucher configuration is accessible, with no filtering by group or network in this
		// method.
		return selectFrom(QVoucherConfiguration.voucherConfiguration).fetch();
	}

	@Override
	public AdminGroupAccessibility getAdminGroupAccessibility() {
		return AdminGroupAccessibility.ALL;
	}

	@Override
	public List<AdminProduct> getAdminProducts() {
		return selectFrom(QAdminProduct.adminProduct).fetch();
	}

	@Override
	public List<Language> getApplicationTranslation() {
		return selectFrom(QLanguage.language).fetch();
	}

	@Override
	public Set<TransferType> getAuthorizablePaymentsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles() {
		// Every authorization role, with each one's flags worked out by
		// AdminProductAuthorizationRolesResolver.
		return toBooleanPropertiesHolder(QAuthorizationRole.authorizationRole, AdminProductAuthorizationRolesResolver.class);
	}

	@Override
	public List<TransferType> getChargebackPaymentsToSystem() {
		// Chargebacks are offered for transfer types in either listed direction: user to system or
		// system to system.
		return listTransferTypes(TransferTypeDirection.USER_TO_SYSTEM, TransferTypeDirection.SYSTEM_TO_SYSTEM);
	}

	@Override
	public BooleanPropertiesHolderImpl<AdminNotificationType> getDefaultNotifications() {
		// No admin notification is enabled by default for this product.
		return BooleanPropertiesHolderImpl.empty();
	}

	@Override
	public Set<TransferType> getExternalPaymentsExpiredToNotify() {
		return Collections.emptySet();
	}

	@Override
	public Set<TransferType> getExternalPaymentsFailedToNotify() {
		return Collections.emptySet();
	}

	@Override
	public Set<MessageCategory> getFwdMessageCategoriesToEmailToNotify() {
		return Collections.emptySet();
	}

	@Override
	public List<Configuration> getManageContentSpecificConfigurations() {
		// Same unfiltered configuration listing as getManageSpecificConfigurations.
		return selectFrom(QConfiguration.configuration).fetch();
	}

	@Override
	public BooleanPropertiesHolder<Product> getManagedProducts() {
		// Empty holder: no product is marked as managed through this view.
		return BooleanPropertiesHolderImpl.empty();
	}

	@Override
	public List<Product> getManageIndividualProducts() {
		final QProduct p = QProduct.product;
		// Only products whose nature is MEMBER or BROKER are returned; products of any other
		// nature are excluded.
		return selectFrom(p).where(p.nature.in(ProductNature.MEMBER, ProductNature.BROKER)).fetch();
	}

	@Override
	public List<MessageCategory> getManageMessagesSentToSysWithCat() {
		// Every message category is returned here and in the other message category listings
		// below.
		return selectFrom(QMessageCategory.messageCategory).fetch();
	}

	@Override
	public List<Configuration> getManageSpecificConfigurations() {
		return selectFrom(QConfiguration.configuration).fetch();
	}

	@Override
	public Set<MessageCategory> getMessageCategoriesToNotify() {
		return Collections.emptySet();
	}

	@Override
	public Set<TransferType> getPaymentsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public List<MessageCategory> getSendMessagesFromSysWithCat() {
		return selectFrom(QMessageCategory.messageCategory).fetch();
	}

	@Override
	public List<SystemAccountType> getSystemAccounts() {
		return selectFrom(QSystemAccountType.systemAccountType).fetch();
	}

	@Override
	public Set<SystemAlertType> getSystemAlertsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public List<CustomOperation> getSystemCustomOperationsRun() {
		// Only custom operations with SYSTEM scope can be run from this view.
		return listCustomOperations(CustomOperationScope.SYSTEM);
	}

	@Override
	public List<SystemImageCategory> getSystemImageCategoriesManage() {
		// Manage and view both list every system image category.
		return selectFrom(QSystemImageCategory.systemImageCategory).fetch();
	}

	@Override
	public List<SystemImageCategory> getSystemImageCategoriesView() {
		return selectFrom(QSystemImageCategory.systemImageCategory).fetch();
	}

	@Override
	public List<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
		// Lists payment types in the USER_TO_SYSTEM direction.
		return listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM);
	}

	@Override
	public List<PaymentTransferType> getSystemPayments() {
		// Covers both system-originated directions, so it is the union of
		// getSystemToSystemPayments and getSystemToUserPayments.
		return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM, TransferTypeDirection.SYSTEM_TO_USER);
	}

	@Override
	public BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(final SystemRecordType recordType) {
		// Builds the holder from the given record type's fields through the inherited
		// forRecordFields.
		return forRecordFields(recordType);
	}

	@Override
	public BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes() {
		return toBooleanPropertiesHolder(QSystemRecordType.systemRecordType, ProductSystemRecordTypesPropertyResolver.class);
	}

	@Override
	public List<PaymentTransferType> getSystemToSystemPayments() {
		return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM);
	}

	@Override
	public List<PaymentTransferType> getSystemToUserExternalPayments() {
		// Same query as getSystemToUserPayments, so the two lists always match.
		return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
	}

	@Override
	public List<PaymentTransferType> getSystemToUserPayments() {
		return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
	}

	@Override
	public List<TransferFilter> getSystemTransferFilters() {
		// Only filters on accounts of SYSTEM nature are returned.
		return listTransferFilter(AccountTypeNature.SYSTEM);
	}

	@Override
	public Set<UserAlertType> getUserAlertsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public Set<Group> getUserGroupsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public List<MessageCategory> getViewMessagesSentToSysWithCat() {
		return selectFrom(QMessageCategory.messageCategory).fetch();
	}

	@Override
	public Set<VoucherConfiguration> getVoucherConfigurationsBuyingToNotify() {
		return Collections.emptySet();
	}

	@Override
	public Set<VoucherConfiguration> getVoucherConfigurationsToNotify() {
		return Collections.emptySet();
	}

	@Override
	public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
		// Every voucher configuration, with each one's flags worked out by
		// ProductVouchersPropertyResolver.
		return toBooleanPropertiesHolder(QVoucherConfiguration.voucherConfiguration, ProductVouchersPropertyResolver.class);
	}

}
