/*
 * Manages voucher configurations: listing, defaults for new ones, validation, the edit data with
 * eligible transfer types, and the product links that decide who may see or use each
 * configuration. Persistence comes from the CRUD base class. Its hooks are overridden here to
 * unlink products before removal and to link a new configuration to the creating admin's product
 * after insertion. Visibility for a user flows through resolveVoucherConfigurationPermissions,
 * which picks a flag holder from the session's products, then doListVisible, which unions the
 * configurations under the requested flags into a sorted list.
 */
package org.alnovel.impl.banking;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductUserVoucher;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The service implementation for {@link VoucherConfigurationService}
 * 
 */
@Service
public class VoucherConfigurationServiceImpl
		extends
		CRUDServiceImpl<VoucherConfiguration, QVoucherConfiguration, VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO>
		implements VoucherConfigurationServiceLocal {

	/**
	 * Checks that a chosen transfer type uses the same currency as the configuration being
	 * validated. The DTO is the validated object, and value is the transfer type reference. When
	 * the DTO's currency converts to null the check passes, leaving that case to the required rule
	 * on CURRENCY.
	 */
	private class TransferTypeValidator extends BasePropertyValidation {

		@Override
		protected boolean isValid(Object object, Object property, Object value) {
			VoucherConfigurationDTO voucherConfiguration = (VoucherConfigurationDTO) object;
			Currency currency = getConversionHandler().convert(Currency.class, voucherConfiguration.getCurrency());
			PaymentTransferType paymentTransferType = getConversionHandler().convert(PaymentTransferType.class, value);
			if (currency != null && !paymentTransferType.getCurrency().equals(currency)) {
				return false;
			}
			return true;
		}
	}

	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private ProductServiceLocal productService;
	@Autowired
	private CurrencyServiceLocal currencyService;

	/**
	 * One instance is shared by the redeem, buy and refund type rules in resolveValidator. It
	 * keeps no state of its own.
	 */
	private TransferTypeValidator transferTypeValidator = new TransferTypeValidator();

	public VoucherConfigurationServiceImpl() {
		super(VoucherConfiguration.class, QVoucherConfiguration.voucherConfiguration, VoucherConfigurationDTO.class);
	}

	@Override
	public VoucherConfigurationListData getListData() throws FrameworkException {
		SessionData sessionData = getSessionData();

		VoucherConfigurationListData data = new VoucherConfigurationListData();

		// Currencies to create on are filled only for managers. Other users get list data without
		// them.
		if (sessionData.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
			data.setCreateOnCurrencies(currencyService.list());
		}

		data.setVoucherConfigurations(list());

		return data;
	}

	@Override
	public List<VoucherConfigurationDetailedVO> list() throws FrameworkException {
		return conversionHandler.convertList(VoucherConfigurationDetailedVO.class, listAll());
	}

	@Override
	public List<VoucherConfiguration> listAll() throws FrameworkException {

		// Loads every configuration ordered by name ascending. list() converts this same result to
		// detailed VOs.
		return from()
				.orderBy($.name.asc())
				.list($);
	}

	@Override
	public List<VoucherConfiguration> listEnabled(User owner) {
		// Reads the given owner's member product, not the session's, so the result depends only on
		// which configurations that member's products enable.
		final ProductsAccessor products = productsHandler.getAccessor(owner);
		final Set<VoucherConfiguration> configs = products.member()
				.getVouchers()
				.keysSet(QProductMemberVoucher.productMemberVoucher.enable);
		return CollectionHelper.sort(configs);
	}

	@Override
	public List<VoucherConfiguration> listViewOrRedeem(User owner) {
		// The view-or-redeem case turns on every flag: view, view redeemed, view bought and
		// redeem.
		return doListVisible(owner, true, true, true);
	}

	@Override
	public List<VoucherConfiguration> listVisible(User owner, boolean includeViewRedeemed, boolean includeViewBought) {
		// Never includes redeem rights: only the view flag plus the optional redeemed and bought
		// view flags.
		return doListVisible(owner, false, includeViewRedeemed, includeViewBought);
	}

	@Override
	public VoucherConfiguration newEntity(CurrencyVO currency) {
		Currency currencyEntity = conversionHandler.convert(Currency.class, currency);

		VoucherConfiguration voucherConfiguration = new VoucherConfiguration();
		// The currency is fixed here from the parent VO. The mask and both display flags start
		// with defaults.
		voucherConfiguration.setCurrency(currencyEntity);
		// Set some defaults
		voucherConfiguration.setMask("####-####-####-####-####");
		voucherConfiguration.setShowPlainToken(true);
		voucherConfiguration.setShowQrCode(true);
		return voucherConfiguration;
	}

	@Override
	public BooleanPropertiesHolder<VoucherConfiguration> resolveVoucherConfigurationPermissions(User user) {
		SessionData sessionData = getSessionData();
		ProductsAccessor products = sessionData.getProducts();
		// A null user means the logged user. For the logged user, an admin gets the admin product
		// vouchers and anyone else the member product vouchers.
		if (user == null || user.equals(sessionData.getLoggedUser())) {
			return sessionData.isAdmin() ? products.admin().getVouchers() : products.member().getVouchers();
		} else {
			// For another user, admin rights take precedence over broker rights. With neither, the
			// empty holder makes doListVisible return an empty list.
			if (sessionData.isAdminOf(user)) {
				return products.admin().getVouchers();
			} else if (sessionData.isBrokerOf(user)) {
				return products.broker().getUserVouchers();
			} else {
				return BooleanPropertiesHolderImpl.empty();
			}
		}
	}

	@Override
	protected void doRemove(VoucherConfiguration entity, boolean flush) {
		// The products that access the configuration, as its creator's does, no longer do
		productService.removeAllRelationships(AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, entity);
		// The product relationships are removed first, so no product still links to the
		// configuration when the base class deletes it.
		super.doRemove(entity, flush);
	}

	@Override
	protected VoucherConfigurationData getData(VoucherConfiguration entity) {
		VoucherConfigurationData data = new VoucherConfigurationData();
		// The DTO is always set. Which transfer type lists accompany it depends on whether the
		// user may manage account configurations.
		data.setDto(toDTO(entity));

		SessionData sessionData = getSessionData();
		if (sessionData.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
			TransferTypeQuery query = new TransferTypeQuery();
			// Unlimited so that every matching type comes back in the single page read through
			// getPageItems.
			query.setUnlimited();
			query.setCurrency(new CurrencyVO(entity.getCurrency().getId()));
			query.setNatures(EnumSet.of(TransferTypeNature.PAYMENT));
			query.setFromNature(AccountTypeNature.SYSTEM);
			query.setToNature(AccountTypeNature.USER);
			// System-to-user payment types in the configuration's currency serve both as the
			// redeem and the refund options.
			List<TransferTypeVO> systemToUserTypes = transferTypeService.search(query).getPageItems();
			data.setRedeemTypes(systemToUserTypes);
			data.setRefundTypes(systemToUserTypes);

			// The same query is reused with only the natures reversed, so the currency, the
			// payment nature and the unlimited size still apply. The result gives the buy options.
			query.setFromNature(AccountTypeNature.USER);
			query.setToNature(AccountTypeNature.SYSTEM);
			List<TransferTypeVO> userToSystemTypes = transferTypeService.search(query).getPageItems();
			data.setBuyTypes(userToSystemTypes);
		} else {
			// Viewers get only the configured redeem and buy types, each as a one-element list.
			// Refund types stay unset.
			data.setRedeemTypes(Arrays.asList(conversionHandler.convert(TransferTypeVO.class, entity.getRedeemType())));
			data.setBuyTypes(Arrays.asList(conversionHandler.convert(TransferTypeVO.class, entity.getBuyType())));
		}

		return data;
	}

	@Override
	protected void onAfterSave(VoucherConfiguration entity, VoucherConfiguration currentCopy, Object dataFromOnBeforeSave) {
		super.onAfterSave(entity, currentCopy, dataFromOnBeforeSave);

		// A null currentCopy marks an insertion. The isAdmin check also guards the cast of the
		// session group to AdminGroup below.
		if (currentCopy == null && isAdmin()) {
			// This is an insertion made by an admin: assign the configuration to the admin's product

			final AdminGroup group = (AdminGroup) getSessionData().getGroup();
			final AdminProduct adminProduct = group.getAdminProduct();
			productService.createRelationship(adminProduct, AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, entity);

			// Grant the voucher types view and manage permissions to the admin's product
			adminProduct.getPermissions().add(Permission.VOUCHER_TYPES_VIEW);
			adminProduct.getPermissions().add(Permission.VOUCHER_TYPES_MANAGE);
		}
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.currency().network(), true);
	}

	@Override
	protected Validator resolveValidator(VoucherConfigurationDTO voucherConfiguration) {
		Validator validator = new Validator();
		// Currency, redeem type, buy type and mask are required. The refund type is optional but
		// carries the same currency rule as redeem and buy.
		validator.property(VoucherConfigurationDTO.CURRENCY, BankingKeys.VoucherConfigurations.CURRENCY)
				.required();
		validator.property(VoucherConfigurationDTO.REDEEM_TYPE, BankingKeys.VoucherConfigurations.REDEEM_TYPE)
				.required()
				.add(transferTypeValidator);
		validator.property(VoucherConfigurationDTO.BUY_TYPE, BankingKeys.VoucherConfigurations.BUY_TYPE)
				.required()
				.add(transferTypeValidator);
		validator.property(VoucherConfigurationDTO.REFUND_TYPE, BankingKeys.VoucherConfigurations.REFUND_TYPE)
				.add(transferTypeValidator);
		validator.property(VoucherConfigurationDTO.MASK, BankingKeys.VoucherConfigurations.MASK)
				.required()
				.mask(4);
		return validator;
	}

	private List<VoucherConfiguration> doListVisible(User owner, boolean includeRedeem, boolean includeViewRedeemed, boolean includeViewBought) {
		final BooleanPropertiesHolder<VoucherConfiguration> vouchers = resolveVoucherConfigurationPermissions(owner);
		Set<VoucherConfiguration> result = new HashSet<VoucherConfiguration>();
		// The view flag is always collected, and the other flags only on request. The HashSet
		// collapses a configuration granted under several flags, so one with both view and redeem
		// appears once in listViewOrRedeem.
		result.addAll(vouchers.keysSet(QProductAdminVoucher.productAdminVoucher.view));
		if (includeViewRedeemed) {
			result.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.viewRedeemed));
		}
		if (includeViewBought) {
			result.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.viewBought));
		}
		if (includeRedeem) {
			result.addAll(vouchers.keysSet(QProductUserVoucher.productUserVoucher.redeem));
		}
		// Sorted so callers get a defined order from the unordered set.
		return CollectionHelper.sort(result);
	}

}
