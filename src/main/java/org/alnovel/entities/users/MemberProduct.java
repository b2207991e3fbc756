/*
 * Holds what a member product grants: limits, account and currency choices, payment and request
 * types, visible groups, ad rules and owned child records. Most links to other entities use one
 * many-to-many join table per purpose, so the same PaymentTransferType or BasicGroup can sit in
 * several sets without clashing. Child records such as notifications, custom operations and
 * vouchers are owned through cascading one-to-many sets that point back through their product
 * field. The payment and payment request sets each mix directions, and the derived getters split
 * them by TransferTypeDirection through withDirection. Every set starts empty rather than null,
 * and each setter swaps in the caller's instance.
 */
package org.alnovel.entities.users;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * The product of members, with their own permissions and account settings
 */
@Entity
@DiscriminatorValue("MEMBER")
public class MemberProduct extends Product implements IMemberOrBrokerProduct {

    static final long serialVersionUID = 4084844672442729340L;

    /**
     * Integer rather than int, so the column can hold null as well as a number.
     */
    @Column(name = "max_operators")
    private Integer maxOperators;

    /**
     * Owned children: saved, merged and removed with the product, and deleted when dropped from
     * the set. Each child's product field holds the link, so set it when adding a child.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserProductNotification> notifications = new HashSet<>();

    /**
     * Same ownership as notifications: cascaded and orphan-removed, linked through the child's
     * product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductOperatorProfileField> operatorProfileFields = new HashSet<>();

    /**
     * Stored by enum constant name in a column of 20 characters; the other enum columns below use
     * the same string mapping with their own lengths.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "group_visibility", length = 20)
    private GroupVisibility groupVisibility;

    /**
     * Many-to-many through its own join table; with no cascade, removing a group here deletes only
     * the link row, never the group.
     */
    @ManyToMany
    @JoinTable(name = "products_user_registration_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> userRegistrationGroups = new HashSet<>();

    /**
     * Nullable link to one UserAccountType, which any number of products may share.
     */
    @ManyToOne
    @JoinColumn(name = "user_account_id")
    private UserAccountType userAccount;

    /**
     * Enum name in 20 characters; nullable, with no default set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "account_accessibility", length = 20)
    private AccountAccessibility accountAccessibility;

    /**
     * Plain boolean flags default to false, so a new product shows neither the account nor the
     * activation date until set.
     */
    @Column(name = "show_account_in_profile")
    private boolean showAccountInProfile;

    @Column(name = "show_activation_date_in_profile")
    private boolean showActivationDateInProfile;

    /**
     * Enum name in 20 characters; null until set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "show_brokers", length = 20)
    private BrokerVisibility showBrokers;

    /**
     * Nullable link to one Currency; with no cascade, saving or removing the product leaves the
     * currency untouched.
     */
    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * Precision 15 with scale 6 leaves 9 digits before the point and 6 after, so 123456789.123456
     * fits and 1000000000 does not; the limit columns below use the same shape.
     */
    @Column(name = "initial_credit", precision = 15, scale = 6)
    private BigDecimal initialCredit;

    /**
     * Nullable link to the generated transfer type that goes with initialCredit; nothing here
     * requires both to be set together.
     */
    @ManyToOne
    @JoinColumn(name = "initial_credit_type_id")
    private GeneratedTransferType initialCreditType;

    /**
     * Nullable, so a product may leave this default unset; BigDecimal keeps decimal amounts exact,
     * without the binary rounding of double.
     */
    @Column(name = "default_credit_limit", precision = 15, scale = 6)
    private BigDecimal defaultCreditLimit;

    /**
     * Nullable like defaultCreditLimit; nothing here compares it with the lower default limit.
     */
    @Column(name = "default_upper_credit_limit", precision = 15, scale = 6)
    private BigDecimal defaultUpperCreditLimit;

    /**
     * Same 15,6 numeric shape; a product can leave it null.
     */
    @Column(name = "individual_credit_limit", precision = 15, scale = 6)
    private BigDecimal individualCreditLimit;

    /**
     * The four payment amount limits are independent columns; nothing here checks that the per-day
     * value stays within the per-week or per-month one.
     */
    @Column(name = "default_payment_amount_limit", precision = 15, scale = 6)
    private BigDecimal defaultPaymentAmountLimit;

    @Column(name = "default_payment_amount_per_day_limit", precision = 15, scale = 6)
    private BigDecimal defaultPaymentAmountPerDayLimit;

    @Column(name = "default_payment_amount_per_week_limit", precision = 15, scale = 6)
    private BigDecimal defaultPaymentAmountPerWeekLimit;

    @Column(name = "default_payment_amount_per_month_limit", precision = 15, scale = 6)
    private BigDecimal defaultPaymentAmountPerMonthLimit;

    /**
     * One join table per purpose: the same filter or type can appear in several of these sets,
     * because each set writes to a different table.
     */
    @ManyToMany
    @JoinTable(name = "products_my_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> myTransferFilters = new HashSet<>();

    /**
     * Mixes payment types of several directions; getSelfPayments, getSystemPayments and
     * getUserPayments split it by direction instead of keeping three sets.
     */
    @ManyToMany
    @JoinTable(name = "products_my_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myPaymentTypes = new HashSet<>();

    /**
     * Also mixes directions; the two getMyPaymentRequestsSend getters split it.
     */
    @ManyToMany
    @JoinTable(name = "products_my_payment_request_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myPaymentRequestTypes = new HashSet<>();

    /**
     * Kept in a join table of its own, separate from myPaymentTypes, so the split getters never
     * see these types.
     */
    @ManyToMany
    @JoinTable(name = "products_my_external_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myExternalPaymentTypes = new HashSet<>();

    /**
     * Stored apart from myApproveTicketPaymentTypes, so a type can be allowed for one without the
     * other.
     */
    @ManyToMany
    @JoinTable(name = "products_my_create_ticket_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myCreateTicketPaymentTypes = new HashSet<>();

    /**
     * Approval types, stored separately from the creation types above.
     */
    @ManyToMany
    @JoinTable(name = "products_my_approve_ticket_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myApproveTicketPaymentTypes = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_chargeback_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentTypes = new HashSet<>();

    /**
     * Receiving sets are kept apart from the sending ones above, so allowing a type to be received
     * does not allow sending it.
     */
    @ManyToMany
    @JoinTable(name = "products_receive_payment_request_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> receivePaymentRequestTypes = new HashSet<>();

    /**
     * Links are held in products_receive_payments; removal from the set drops only the link.
     */
    @ManyToMany
    @JoinTable(name = "products_receive_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> receivePayments = new HashSet<>();

    /**
     * Links shared AccountFee rows; unlinking removes only the join row.
     */
    @ManyToMany
    @JoinTable(name = "products_account_fees", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_fee_id"))
    private Set<AccountFee> accountFees = new HashSet<>();

    /**
     * The inverse join column is principal_type_id, matching TokenPrincipalType rather than a
     * transfer type.
     */
    @ManyToMany
    @JoinTable(name = "products_activate_user_token_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<TokenPrincipalType> activateUserTokenTypes = new HashSet<>();

    /**
     * Picks which shared ContactInfoField definitions this product uses; the product does not own
     * the fields themselves.
     */
    @ManyToMany
    @JoinTable(name = "products_contact_info_fields", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<ContactInfoField> contactInfoFields = new HashSet<>();

    /**
     * Owned per-product records, cascaded and removed when dropped from the set; the link is the
     * child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<MemberProductCustomOperation> customOperations = new HashSet<>();

    @Enumerated(EnumType.STRING)
    @Column(name = "group_filter_default", length = 20)
    private GroupFilterDefault groupFilterDefault;

    /**
     * This set and the other BasicGroup sets each use their own join table, so one group can be
     * listed for some purposes but not others.
     */
    @ManyToMany
    @JoinTable(name = "products_default_filter_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> defaultFilterGroups = new HashSet<>();

    /**
     * Stored by name; the related group list is groupsForUserSearch, but this class does not tie
     * the two together.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "search_users_on_groups", length = 20)
    private UserGroupAccessibility searchUsersOnGroups;

    @ManyToMany
    @JoinTable(name = "products_groups_for_user_search", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserSearch = new HashSet<>();

    /**
     * Same pattern as searchUsersOnGroups, with groupsForViewProfile as the related list.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "view_profile_on_groups", length = 20)
    private UserGroupAccessibility viewProfileOnGroups;

    @ManyToMany
    @JoinTable(name = "products_groups_for_view_profile", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForViewProfile = new HashSet<>();

    /**
     * Owned, cascaded and orphan-removed like the other child sets; the three sets here each link
     * back through their child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyAdField> myAdFields = new HashSet<>();

    /**
     * Owned like myAdFields, linked through the child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyTokenType> myTokenTypes = new HashSet<>();

    /**
     * Owned like myAdFields; dropping an entry deletes that child row.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMemberVoucher> vouchers = new HashSet<>();

    /**
     * Links MessageCategory rows through products_send_messages_to_admin, with no cascade.
     */
    @ManyToMany
    @JoinTable(name = "products_send_messages_to_admin", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> sendMessagesToAdmin = new HashSet<>();

    /**
     * A list separate from the single currency field above.
     */
    @ManyToMany
    @JoinTable(name = "products_view_ads_currencies", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "currency_id"))
    private Set<Currency> viewAdsInOtherCurrencies = new HashSet<>();

    /**
     * Stored by enum name in 30 characters, wider than the 20 used by the other enum columns.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "fwd_message_to_email", length = 30)
    private MyMessagesForwardOperation fwdMessageToEmail;

    /**
     * Two independent flags; a new product requires neither kind of authorization until set.
     */
    @Column(name = "ads_require_authorization")
    private boolean adsRequireAuthorization;

    @Column(name = "web_shop_ads_require_authorization")
    private boolean webShopAdsRequireAuthorization;

    /**
     * Nullable like maxOperators: these six counts and sizes may each be left unset on their own.
     */
    @Column(name = "max_ads")
    private Integer maxAds;

    @Column(name = "max_ad_images")
    private Integer maxAdImages;

    @Column(name = "max_ad_description_size")
    private Integer maxAdDescriptionSize;

    @Column(name = "max_addresses_per_ad")
    private Integer maxAddressesPerAd;

    @Column(name = "max_categories_per_ad")
    private Integer maxCategoriesPerAd;

    @Column(name = "max_contact_infos")
    private Integer maxContactInfos;

    /**
     * Two TimeInterval embeddables share one table, so their amount and field attributes are
     * renamed to distinct columns; without the overrides both would map to the same column names.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "default_ad_publication_amount")), @AttributeOverride(name = "field", column = @Column(name = "default_ad_publication_field")) })
    private TimeInterval defaultAdPublicationTime;

    /**
     * Same embeddable as defaultAdPublicationTime, stored in the max_ad_publication columns.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "max_ad_publication_amount")), @AttributeOverride(name = "field", column = @Column(name = "max_ad_publication_field")) })
    private TimeInterval maxAdPublicationTime;

    /**
     * Fixed MEMBER nature for every instance of this class.
     */
    @Override
    public ProductNature getNature() {
        return ProductNature.MEMBER;
    }

    /**
     * Returns the payment request types sent to system, kept in the single set of payment request types
     */
    public Set<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        // A request sent to the system asks the system to pay this user, so this filters on
        // SYSTEM_TO_USER rather than USER_TO_SYSTEM; a USER_TO_USER type in the same set goes to
        // getMyPaymentRequestsSendToUser instead.
        return withDirection(myPaymentRequestTypes, TransferTypeDirection.SYSTEM_TO_USER);
    }

    /**
     * Returns the payment request types sent to users, kept in the single set of payment request types
     */
    public Set<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        // Filters the same myPaymentRequestTypes set as getMyPaymentRequestsSendToSystem, here on
        // USER_TO_USER.
        return withDirection(myPaymentRequestTypes, TransferTypeDirection.USER_TO_USER);
    }

    /**
     * Returns the payment types to the user itself, kept in the single set of payment types
     */
    public Set<PaymentTransferType> getSelfPayments() {
        // Filters myPaymentTypes on USER_TO_SELF; if the set holds one type each of USER_TO_SELF,
        // USER_TO_SYSTEM and USER_TO_USER, this returns only the first, and the other two split
        // getters take the rest.
        return withDirection(myPaymentTypes, TransferTypeDirection.USER_TO_SELF);
    }

    /**
     * Returns the payment types to system, kept in the single set of payment types
     */
    public Set<PaymentTransferType> getSystemPayments() {
        // Filters myPaymentTypes on USER_TO_SYSTEM.
        return withDirection(myPaymentTypes, TransferTypeDirection.USER_TO_SYSTEM);
    }

    /**
     * Returns the payment types to other users, kept in the single set of payment types
     */
    public Set<PaymentTransferType> getUserPayments() {
        // Filters myPaymentTypes on USER_TO_USER; types of any other direction in the set are left
        // out.
        return withDirection(myPaymentTypes, TransferTypeDirection.USER_TO_USER);
    }

    public AccountAccessibility getAccountAccessibility() {
        return accountAccessibility;
    }

    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        this.accountAccessibility = accountAccessibility;
    }

    /**
     * Returns the field's own set, so adding or removing fees here changes the join rows on the
     * next flush.
     */
    public Set<AccountFee> getAccountFees() {
        return accountFees;
    }

    public void setAccountFees(final Set<AccountFee> accountFees) {
        this.accountFees = accountFees;
    }

    public Set<TokenPrincipalType> getActivateUserTokenTypes() {
        return activateUserTokenTypes;
    }

    public void setActivateUserTokenTypes(final Set<TokenPrincipalType> activateUserTokenTypes) {
        this.activateUserTokenTypes = activateUserTokenTypes;
    }

    public boolean isAdsRequireAuthorization() {
        return adsRequireAuthorization;
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        this.adsRequireAuthorization = adsRequireAuthorization;
    }

    /**
     * Returns the owning-side set itself: additions and removals become rows in
     * products_chargeback_payment_types on flush.
     */
    public Set<PaymentTransferType> getChargebackPaymentTypes() {
        return chargebackPaymentTypes;
    }

    public void setChargebackPaymentTypes(final Set<PaymentTransferType> chargebackPaymentTypes) {
        this.chargebackPaymentTypes = chargebackPaymentTypes;
    }

    public Set<ContactInfoField> getContactInfoFields() {
        return contactInfoFields;
    }

    public void setContactInfoFields(final Set<ContactInfoField> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    /**
     * Returns the owned set itself: removing an entry deletes that child on flush, and adding one
     * persists it once its product is set.
     */
    public Set<MemberProductCustomOperation> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final Set<MemberProductCustomOperation> customOperations) {
        this.customOperations = customOperations;
    }

    public TimeInterval getDefaultAdPublicationTime() {
        return defaultAdPublicationTime;
    }

    public void setDefaultAdPublicationTime(final TimeInterval defaultAdPublicationTime) {
        this.defaultAdPublicationTime = defaultAdPublicationTime;
    }

    public BigDecimal getDefaultCreditLimit() {
        return defaultCreditLimit;
    }

    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        this.defaultCreditLimit = defaultCreditLimit;
    }

    public Set<BasicGroup> getDefaultFilterGroups() {
        return defaultFilterGroups;
    }

    public void setDefaultFilterGroups(final Set<BasicGroup> defaultFilterGroups) {
        this.defaultFilterGroups = defaultFilterGroups;
    }

    public BigDecimal getDefaultPaymentAmountLimit() {
        return defaultPaymentAmountLimit;
    }

    public void setDefaultPaymentAmountLimit(final BigDecimal defaultPaymentAmountLimit) {
        this.defaultPaymentAmountLimit = defaultPaymentAmountLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerDayLimit() {
        return defaultPaymentAmountPerDayLimit;
    }

    public void setDefaultPaymentAmountPerDayLimit(final BigDecimal defaultPaymentAmountPerDayLimit) {
        this.defaultPaymentAmountPerDayLimit = defaultPaymentAmountPerDayLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerMonthLimit() {
        return defaultPaymentAmountPerMonthLimit;
    }

    public void setDefaultPaymentAmountPerMonthLimit(final BigDecimal defaultPaymentAmountPerMonthLimit) {
        this.defaultPaymentAmountPerMonthLimit = defaultPaymentAmountPerMonthLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerWeekLimit() {
        return defaultPaymentAmountPerWeekLimit;
    }

    public void setDefaultPaymentAmountPerWeekLimit(final BigDecimal defaultPaymentAmountPerWeekLimit) {
        this.defaultPaymentAmountPerWeekLimit = defaultPaymentAmountPerWeekLimit;
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return defaultUpperCreditLimit;
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        this.defaultUpperCreditLimit = defaultUpperCreditLimit;
    }

    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    public GroupFilterDefault getGroupFilterDefault() {
        return groupFilterDefault;
    }

    public void setGroupFilterDefault(final GroupFilterDefault groupFilterDefault) {
        this.groupFilterDefault = groupFilterDefault;
    }

    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    /**
     * Returns the set written to products_groups_for_user_search; getSearchUsersOnGroups does not
     * consult it.
     */
    public Set<BasicGroup> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public void setGroupsForUserSearch(final Set<BasicGroup> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    public Set<BasicGroup> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public void setGroupsForViewProfile(final Set<BasicGroup> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    public BigDecimal getIndividualCreditLimit() {
        return individualCreditLimit;
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        this.individualCreditLimit = individualCreditLimit;
    }

    /**
     * May return null; compare amounts with compareTo rather than equals, since BigDecimal equals
     * also checks scale, so 1.0 and 1.000000 differ.
     */
    public BigDecimal getInitialCredit() {
        return initialCredit;
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        this.initialCredit = initialCredit;
    }

    public GeneratedTransferType getInitialCreditType() {
        return initialCreditType;
    }

    public void setInitialCreditType(final GeneratedTransferType initialCreditType) {
        this.initialCreditType = initialCreditType;
    }

    public Integer getMaxAdDescriptionSize() {
        return maxAdDescriptionSize;
    }

    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        this.maxAdDescriptionSize = maxAdDescriptionSize;
    }

    public Integer getMaxAdImages() {
        return maxAdImages;
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        this.maxAdImages = maxAdImages;
    }

    public TimeInterval getMaxAdPublicationTime() {
        return maxAdPublicationTime;
    }

    public void setMaxAdPublicationTime(final TimeInterval maxAdPublicationTime) {
        this.maxAdPublicationTime = maxAdPublicationTime;
    }

    public Integer getMaxAddressesPerAd() {
        return maxAddressesPerAd;
    }

    public void setMaxAddressesPerAd(final Integer maxAddressesPerAd) {
        this.maxAddressesPerAd = maxAddressesPerAd;
    }

    public Integer getMaxAds() {
        return maxAds;
    }

    public void setMaxAds(final Integer maxAds) {
        this.maxAds = maxAds;
    }

    public Integer getMaxCategoriesPerAd() {
        return maxCategoriesPerAd;
    }

    public void setMaxCategoriesPerAd(final Integer maxCategoriesPerAd) {
        this.maxCategoriesPerAd = maxCategoriesPerAd;
    }

    /**
     * Nullable Integer; check for null before comparing it with a count.
     */
    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    /**
     * May return null, and unboxing null into an int throws NullPointerException.
     */
    public Integer getMaxOperators() {
        return maxOperators;
    }

    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public Set<ProductMyAdField> getMyAdFields() {
        return myAdFields;
    }

    public void setMyAdFields(final Set<ProductMyAdField> myAdFields) {
        this.myAdFields = myAdFields;
    }

    public Set<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        return myApproveTicketPaymentTypes;
    }

    public void setMyApproveTicketPaymentTypes(final Set<PaymentTransferType> myApproveTicketPaymentTypes) {
        this.myApproveTicketPaymentTypes = myApproveTicketPaymentTypes;
    }

    public Set<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return myCreateTicketPaymentTypes;
    }

    public void setMyCreateTicketPaymentTypes(final Set<PaymentTransferType> myCreateTicketPaymentTypes) {
        this.myCreateTicketPaymentTypes = myCreateTicketPaymentTypes;
    }

    public Set<PaymentTransferType> getMyExternalPaymentTypes() {
        return myExternalPaymentTypes;
    }

    public void setMyExternalPaymentTypes(final Set<PaymentTransferType> myExternalPaymentTypes) {
        this.myExternalPaymentTypes = myExternalPaymentTypes;
    }

    public Set<PaymentTransferType> getMyPaymentRequestTypes() {
        return myPaymentRequestTypes;
    }

    /**
     * Both request direction getters read this set, so replacing it changes both results.
     */
    public void setMyPaymentRequestTypes(final Set<PaymentTransferType> myPaymentRequestTypes) {
        this.myPaymentRequestTypes = myPaymentRequestTypes;
    }

    public Set<PaymentTransferType> getMyPaymentTypes() {
        return myPaymentTypes;
    }

    /**
     * Replaces the mixed-direction set that the three split getters read, so their results change
     * with it.
     */
    public void setMyPaymentTypes(final Set<PaymentTransferType> myPaymentTypes) {
        this.myPaymentTypes = myPaymentTypes;
    }

    public Set<ProductMyTokenType> getMyTokenTypes() {
        return myTokenTypes;
    }

    public void setMyTokenTypes(final Set<ProductMyTokenType> myTokenTypes) {
        this.myTokenTypes = myTokenTypes;
    }

    public Set<TransferFilter> getMyTransferFilters() {
        return myTransferFilters;
    }

    public void setMyTransferFilters(final Set<TransferFilter> myTransferFilters) {
        this.myTransferFilters = myTransferFilters;
    }

    /**
     * Returns the owned set itself; the same cascade and orphan rules as customOperations apply.
     */
    public Set<UserProductNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(final Set<UserProductNotification> notifications) {
        this.notifications = notifications;
    }

    public Set<ProductOperatorProfileField> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public void setOperatorProfileFields(final Set<ProductOperatorProfileField> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public Set<PaymentTransferType> getReceivePaymentRequestTypes() {
        return receivePaymentRequestTypes;
    }

    public void setReceivePaymentRequestTypes(final Set<PaymentTransferType> receivePaymentRequestTypes) {
        this.receivePaymentRequestTypes = receivePaymentRequestTypes;
    }

    /**
     * Returns the set itself; it is independent of myPaymentTypes, so the split getters ignore it.
     */
    public Set<PaymentTransferType> getReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final Set<PaymentTransferType> receivePayments) {
        this.receivePayments = receivePayments;
    }

    public UserGroupAccessibility getSearchUsersOnGroups() {
        return searchUsersOnGroups;
    }

    public void setSearchUsersOnGroups(final UserGroupAccessibility searchUsersOnGroups) {
        this.searchUsersOnGroups = searchUsersOnGroups;
    }

    public Set<MessageCategory> getSendMessagesToAdmin() {
        return sendMessagesToAdmin;
    }

    public void setSendMessagesToAdmin(final Set<MessageCategory> sendMessagesToAdmin) {
        this.sendMessagesToAdmin = sendMessagesToAdmin;
    }

    public boolean isShowAccountInProfile() {
        return showAccountInProfile;
    }

    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        this.showAccountInProfile = showAccountInProfile;
    }

    public boolean isShowActivationDateInProfile() {
        return showActivationDateInProfile;
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        this.showActivationDateInProfile = showActivationDateInProfile;
    }

    public BrokerVisibility getShowBrokers() {
        return showBrokers;
    }

    public void setShowBrokers(final BrokerVisibility showBrokers) {
        this.showBrokers = showBrokers;
    }

    public UserAccountType getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(final UserAccountType userAccount) {
        this.userAccount = userAccount;
    }

    public Set<BasicGroup> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    /**
     * Replaces the set; on flush the join table is rewritten from the new contents.
     */
    public void setUserRegistrationGroups(final Set<BasicGroup> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public Set<Currency> getViewAdsInOtherCurrencies() {
        return viewAdsInOtherCurrencies;
    }

    public void setViewAdsInOtherCurrencies(final Set<Currency> viewAdsInOtherCurrencies) {
        this.viewAdsInOtherCurrencies = viewAdsInOtherCurrencies;
    }

    /**
     * May be null, since the column is nullable and no default is set.
     */
    public UserGroupAccessibility getViewProfileOnGroups() {
        return viewProfileOnGroups;
    }

    public void setViewProfileOnGroups(final UserGroupAccessibility viewProfileOnGroups) {
        this.viewProfileOnGroups = viewProfileOnGroups;
    }

    public Set<ProductMemberVoucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final Set<ProductMemberVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    public boolean isWebShopAdsRequireAuthorization() {
        return webShopAdsRequireAuthorization;
    }

    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        this.webShopAdsRequireAuthorization = webShopAdsRequireAuthorization;
    }

}
