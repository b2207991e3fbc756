/*
 * Declares the settings a member-role product exposes, as annotated getters added to those of
 * ProductAccessor and MemberOrBrokerProductAccessor. Each getter carries exactly one annotation
 * that tells how it is backed: @Property with an access mode, @Resolver naming a resolver class,
 * or @ProductsGetter naming MemberProduct. Within this interface every List or Set getter under
 * @Property uses ALL, and every int and boolean getter uses MAX. The @Resolver getters all return
 * a BooleanPropertiesHolder.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;

/**
 * Product accessor for the member roles
 */
public interface MemberProductAccessor extends ProductAccessor, MemberOrBrokerProductAccessor {

    /**
     * Account accessibility is the only setting here that uses the MIN access mode.
     */
    @Property(access = PropertyAccess.MIN)
    AccountAccessibility getAccountAccessibility();

    @Property(access = PropertyAccess.ALL)
    List<AccountFee> getAccountFees();

    @Property(access = PropertyAccess.ALL)
    List<TokenPrincipalType> getActivateUserTokenTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getChargebackPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<ContactInfoField> getContactInfoFields();

    @Resolver(MemberProductCustomOperationsResolver.class)
    BooleanPropertiesHolder<CustomOperation> getCustomOperations();

    @Property(access = PropertyAccess.MAX)
    TimeInterval getDefaultAdPublicationTime();

    /**
     * The default credit limit uses MAX, whereas the upper credit limit and the payment amount
     * limits below use MAX_NULL.
     */
    @Property(access = PropertyAccess.MAX)
    BigDecimal getDefaultCreditLimit();

    /**
     * Returns the default group filters set in the product.
     */
    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getDefaultFilterGroups();

    /**
     * The four payment amount limits (per payment, day, month and week) and the upper credit limit
     * share MAX_NULL, and they are the only BigDecimal getters with that mode.
     */
    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultPaymentAmountLimit();

    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultPaymentAmountPerDayLimit();

    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultPaymentAmountPerMonthLimit();

    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultPaymentAmountPerWeekLimit();

    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultUpperCreditLimit();

    /**
     * The e-mail forwarding setting is an enum value under MAX, as is the broker visibility
     * returned by getShowBrokers.
     */
    @Property(access = PropertyAccess.MAX)
    MyMessagesForwardOperation getFwdMessageToEmail();

    @Property(access = PropertyAccess.ALL)
    Set<GroupFilterDefault> getGroupFilterDefault();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getGroupsForUserSearch();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getGroupsForViewProfile();

    @Property(access = PropertyAccess.MAX)
    BigDecimal getIndividualCreditLimit();

    @Property(access = PropertyAccess.MAX)
    BigDecimal getInitialCredit();

    /**
     * The initial credit transfer type is the only getter that uses the FIRST access mode.
     */
    @Property(access = PropertyAccess.FIRST)
    GeneratedTransferType getInitialCreditType();

    /**
     * The caps on ad description size, ad count, addresses, images, categories per ad and contact
     * infos are primitive ints, each under MAX.
     */
    @Property(access = PropertyAccess.MAX)
    int getMaxAdDescriptionSize();

    @Property(access = PropertyAccess.MAX)
    int getMaxAddressesPerAd();

    @Property(access = PropertyAccess.MAX)
    int getMaxAdImages();

    @Property(access = PropertyAccess.MAX)
    TimeInterval getMaxAdPublicationTime();

    @Property(access = PropertyAccess.MAX)
    int getMaxAds();

    @Property(access = PropertyAccess.MAX)
    int getMaxCategoriesPerAd();

    @Property(access = PropertyAccess.MAX)
    int getMaxContactInfos();

    @ProductsGetter(MemberProduct.class)
    List<MemberProduct> getMemberProducts();

    @Resolver(ProductMyAdFieldPropertyResolver.class)
    BooleanPropertiesHolder<AdCustomField> getMyAdFields();

    /**
     * The lists from here through getMyPaymentTypes all hold PaymentTransferType entries under
     * ALL, each for a distinct use such as approving or creating tickets, external payments or
     * payment requests.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyApproveTicketPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyCreateTicketPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyExternalPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestsSendToSystem();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestsSendToUser();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentTypes();

    @Resolver(ProductMyTokenTypePropertyResolver.class)
    BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes();

    @Property(access = PropertyAccess.ALL)
    List<TransferFilter> getMyTransferFilters();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getReceivePaymentRequestTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getReceivePayments();

    /**
     * Group access for user search and profile viewing is held as sets of UserGroupAccessibility,
     * alongside the plain BasicGroup sets for the same two uses.
     */
    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getSearchUsersOnGroups();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSelfPayments();

    @Property(access = PropertyAccess.ALL)
    List<MessageCategory> getSendMessagesToAdmin();

    @Property(access = PropertyAccess.MAX)
    BrokerVisibility getShowBrokers();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPayments();

    /**
     * Only this annotation sets a name, userAccount, which differs from the plural getter name.
     */
    @Property(access = PropertyAccess.ALL, name = "userAccount")
    List<UserAccountType> getUserAccounts();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPayments();

    @Property(access = PropertyAccess.ALL)
    Set<Currency> getViewAdsInOtherCurrencies();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getViewProfileOnGroups();

    @Resolver(ProductVouchersPropertyResolver.class)
    BooleanPropertiesHolder<VoucherConfiguration> getVouchers();

    /**
     * The four boolean flags, covering ad authorization, web shop ad authorization and what the
     * profile shows, all use MAX.
     */
    @Property(access = PropertyAccess.MAX)
    boolean isAdsRequireAuthorization();

    @Property(access = PropertyAccess.MAX)
    boolean isShowAccountInProfile();

    @Property(access = PropertyAccess.MAX)
    boolean isShowActivationDateInProfile();

    @Property(access = PropertyAccess.MAX)
    boolean isWebShopAdsRequireAuthorization();
}
