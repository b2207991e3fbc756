/*
 * Builds the editing form for a member product, covering account, advertisement, messaging,
 * reference and user-accessibility settings on a MemberProductDTO. The constructor creates each
 * member-specific widget, binds it to a DTO property and attaches change handlers.
 * initializeComponents then runs the prepare methods, which filter option lists and reset
 * dependent values. It then lays the widgets out in sections through the add methods and finally
 * applies the visibility rules. The account selected in userAccount is the main shared input: it
 * narrows the transfer type, fee and filter options and supplies the currency for the amount and
 * limit fields. Later changes to any wired widget re-run the matching prepare or update method.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.NoticeAddedField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Fields used here but not declared here, such as maxMessageRecipients, userGroupAccessibility,
 * transferTypeOptionResolver, visibleTransactionFields and data, are inherited from ProductForm;
 * this class adds the member-only widgets and the rules linking them.
 */
public class MemberProductForm extends ProductForm {
    /**
     * Chooses which side of a transfer type must be the selected account when filterTransferTypes
     * narrows an option list; every constant calls equals on the transfer type's sides, so both
     * sides are expected to be non-null.
     */
    private enum TTFilterDirection {
        FROM {
            @Override
            public boolean matches(final TransferTypeVO tt, final AccountTypeVO from) {
                // Matches when the type debits the given account type: a type from A to B matches
                // A but not B.
                return tt.getFrom().equals(from);
            }
        },
        TO {
            @Override
            public boolean matches(final TransferTypeVO tt, final AccountTypeVO to) {
                // Matches when the type credits the given account type: a type from A to B matches
                // B but not A.
                return tt.getTo().equals(to);
            }
        },
        FROM_OR_TO {
            @Override
            public boolean matches(final TransferTypeVO tt, final AccountTypeVO account) {
                // Rejects only when neither side equals the account, so for account A the types A
                // to A, A to B and B to A all match, while B to C does not.
                if (!tt.getFrom().equals(account) && !tt.getTo().equals(account)) {
                    return false;
                }
                return true;
            }
        };

        /**
         * Called only with the current userAccount value, which filterTransferTypes has already
         * checked for null.
         */
        public abstract boolean matches(TransferTypeVO tt, AccountTypeVO account);
    }

    /**
     * Paired with groupsForUserSearch: the group list is shown only while this radio value is
     * SPECIFIC, and the radio itself is hidden when userGroupAccessibility is NONE.
     */
    private RadioButtonGroupField<UserGroupAccessibility> searchUsersOnGroups;
    private GroupMultiSelectionField groupsForUserSearch;
    /**
     * Same pairing as the search fields, here for groupsForViewProfile, driven by
     * updateViewProfileOnGroupsVisibility.
     */
    private RadioButtonGroupField<UserGroupAccessibility> viewProfileOnGroups;
    private GroupMultiSelectionField groupsForViewProfile;
    /**
     * Handle returned by memberOrBrokerFormHelper.addGroupVisibility; it stays null until
     * addUserAccessibility runs, which is why updateGroupsVisibility checks it before use.
     */
    private MemberOrBrokerFormHelper.MemberOrBrokerFormFieldRegistration groupVisibilityRegistration;
    /**
     * Its option set depends on the model's group visibility (see
     * updateGroupFilterDefaultVisibility), and defaultFilterGroups is shown only when its value is
     * SPECIFIC.
     */
    private RadioButtonGroupField<GroupFilterDefault> groupFilterDefault;
    private GroupMultiSelectionField defaultFilterGroups;
    private MultiSelectionField<UserGroupVO> memberRegistrationGroups;
    /**
     * The selected account type drives the accounts section: its value filters the transfer type,
     * fee and filter options and supplies the currency for the amount and limit fields. An empty
     * value means the product has no account.
     */
    private SingleSelectionField<AccountTypeWithCurrencyVO> userAccount;
    /**
     * Wrapper that shows userAccount with a notice text; addAccounts adds this wrapper rather than
     * userAccount itself.
     */
    private NoticeAddedField<AccountTypeWithCurrencyVO> noticedUserAccount;
    private SingleSelectionField<AccountAccessibility> accountAccessibility;
    private TransferFilterMultiSelectionField myTransferFilters;
    private ProductMemberVouchersField vouchers;
    private BooleanField userOperatorsPay;
    private BooleanField showAccountInProfile;
    /**
     * Checkbox wrapper around the initial credit amount; its enabled state decides whether
     * initialCreditType is shown and whether the product keeps an initial credit at all.
     */
    private CheckBoxWrapperField<CurrencyAmountDTO> initialCredit;
    private SingleSelectionField<TransferTypeVO> initialCreditType;
    private CurrencyAmountField defaultCreditLimit;
    private CurrencyAmountField individualCreditLimit;
    private LimitField defaultUpperCreditLimit;
    private LimitField maxPaymentAmountLimit;
    private LimitField maxPaymentAmountPerDayLimit;
    private LimitField maxPaymentAmountPerWeekLimit;
    private LimitField maxPaymentAmountPerMonthLimit;
    /**
     * The transfer type lists below get their options from prepareAccounts, which recomputes them
     * from the full lists in data each time the account changes.
     */
    private MultiSelectionField<TransferTypeVO> systemPayments;
    private MultiSelectionField<TransferTypeVO> userPayments;
    private MultiSelectionField<TransferTypeVO> selfPayments;
    private MultiSelectionField<TransferTypeVO> receivePayments;
    private MultiSelectionField<TransferTypeVO> chargebackPayments;
    private OperationsField<PaymentRequestOperation> myPaymentRequests;
    private MultiSelectionField<TransferTypeVO> myPaymentRequestsSendToSystem;
    private MultiSelectionField<TransferTypeVO> myPaymentRequestsSendToUser;
    private MultiSelectionField<TransferTypeVO> receivePaymentRequestTypes;
    private OperationsField<TicketsOperation> myTickets;
    private OperationsField<ScheduledPaymentsOperation> myScheduledPayments;
    private OperationsField<AuthorizedPaymentsOperation> myAuthorizedPayments;
    private MultiSelectionField<AccountFeeVO> accountFees;
    private BooleanField myImportedPayments;
    private IntegerField maxAds;
    private IntegerField maxCategoriesPerAd;
    private IntegerField maxAddressesPerAd;
    private IntegerField maxAdDescriptionSize;
    private IntegerField maxAdImages;
    private TimeIntervalField defaultAdPublicationTime;
    private TimeIntervalField maxAdPublicationTime;
    private BooleanField myAdsEnable;
    private BooleanField myAdsManage;
    private BooleanField myAdQuestionsEnable;
    private BooleanField adsRequireAuth;
    private BooleanField myWebShopEnable;
    private BooleanField myWebShopManage;
    private BooleanField myWebShopQuestionsEnable;
    private BooleanField webShopAdsRequireAuth;
    private BooleanField userAdsView;
    private BooleanField userWebShopView;
    private BooleanField adInterests;
    private MultiSelectionField<CurrencyVO> viewAdsInOtherCurrencies;
    private IntegerField maxContactInfos;
    private MultiSelectionField<CustomFieldVO> contactInfoFields;
    private OperationsField<MyMessagesOperation> myMessages;
    private MultiSelectionField<MessageCategoryVO> sendMessagesToAdmin;
    private SingleSelectionField<MyMessagesForwardOperation> fwdMessageToEmail;
    private OperationsField<MyReferencesOperation> personalReferences;
    private OperationsField<MyReferencesOperation> transactionFeedbacks;
    private BooleanField myIndividualDocuments;
    private MultiSelectionField<DocumentCategoryVO> documentCategoryView;
    private MemberProductCustomOperationsField customOperations;
    private SingleSelectionField<BrokerVisibility> showBrokers;
    private BooleanField showActivationDateInProfile;

    /**
     * Section holding the per-account settings; it is null until addAccounts creates it, so
     * updateAccountsVisibility checks it first.
     */
    private TableFlowPanel.Section accountSection;

    private ProductMyTokenTypeField myTokenTypes;
    private ProductMyAdFieldsField myAdFields;
    private MultiSelectionField<TokenPrincipalTypeVO> activateUserTokenTypes;

    private MultiSelectionField<TransferTypeVO> myExternalPaymentTypes;
    private OperationsField<ExternalPaymentOperation> myExternalPayments;

    private MultiSelectionField<TransferTypeVO> myCreateTicketPayments;
    private MultiSelectionField<TransferTypeVO> myApproveTicketPayments;

    /**
     * Helper, built with this form, that adds the operator, notification and group visibility
     * parts.
     */
    private MemberOrBrokerFormHelper<MemberProductDTO> memberOrBrokerFormHelper;

    {
        // Instance initializers run after super(data) returns and before the constructor body, so
        // the helper exists before any of this class's own code uses it.
        memberOrBrokerFormHelper = new MemberOrBrokerFormHelper<MemberProductDTO>(this);
    }

    /**
     * Creates and binds the widgets and attaches their handlers but lays nothing out;
     * initializeComponents does the layout. The account-dependent option lists stay unfilled here
     * until prepareAccounts runs.
     */
    public MemberProductForm(final MemberProductData data) {
        super(data);
        // The same DTO that getModel returns, kept in a local for the initial credit handler
        // below.
        final MemberProductDTO product = (MemberProductDTO) data.getDto();

        userAccount = bind(MemberProductDTO.USER_ACCOUNT, new SingleSelectionField<AccountTypeWithCurrencyVO>(
                message(UsersKeys.Products.USER_ACCOUNT)));
        // An empty choice is allowed so a product can be saved without an account; that choice is
        // labelled with USER_ACCOUNT_NONE.
        userAccount.setAllowEmpty(true);
        userAccount.setEmptyLabel(message(UsersKeys.Products.USER_ACCOUNT_NONE));
        // Each account change re-runs prepareAccounts, which refilters every account-dependent
        // option list and either applies the new currency or clears the account fields.
        userAccount.addChangeHandler(event -> prepareAccounts());
        userAccount.setOptions(data.getUserAccounts());
        noticedUserAccount = new NoticeAddedField<AccountTypeWithCurrencyVO>(userAccount);

        accountAccessibility = bind(MemberProductDTO.ACCOUNT_ACCESSIBILITY,
                new SingleSelectionField<AccountAccessibility>(message(UsersKeys.Products.ACCOUNT_ACCESSIBILITY)));
        accountAccessibility.setOptions(Arrays.asList(AccountAccessibility.values()));

        myTransferFilters = bind(MemberProductDTO.MY_TRANSFER_FILTERS,
                new TransferFilterMultiSelectionField(message(UsersKeys.Products.MY_TRANSFER_FILTERS)));

        vouchers = new ProductMemberVouchersField(message(UsersKeys.Products.MY_VOUCHERS), !data.isEditable());
        bind(MemberProductDTO.VOUCHERS, vouchers);

        userOperatorsPay = bind(MemberProductDTO.USER_OPERATORS_PAY,
                new BooleanField(message(UsersKeys.Products.USER_OPERATORS_PAY)));

        showAccountInProfile = bind(MemberProductDTO.SHOW_ACCOUNT_IN_PROFILE,
                new BooleanField(message(UsersKeys.Products.SHOW_ACCOUNT_IN_PROFILE)));

        // The amount widget is bound directly to the decimal INITIAL_CREDIT property and then
        // wrapped, so the wrapper's checkbox controls whether the amount applies.
        final CurrencyAmountField initialCreditField = new CurrencyAmountField();
        initialCreditField.bindDecimal(getModel(), MemberProductDTO.INITIAL_CREDIT);
        initialCreditType = new SingleSelectionField<TransferTypeVO>(message(UsersKeys.Products.INITIAL_CREDIT_TYPE));
        initialCredit = new CheckBoxWrapperField<CurrencyAmountDTO>(initialCreditField);
        initialCredit.setLabel(message(UsersKeys.Products.INITIAL_CREDIT));
        // Checking the box preselects the first available initial credit type when the product has
        // none. Unchecking clears both the amount and the type on the product, so no type is left
        // behind without a credit. In both cases the type field's visibility is recalculated.
        initialCredit.getEnabledField().addChangeHandler(event -> {
            if (initialCredit.isEnabled()) {
                if (product.getInitialCreditType() == null) {
                    initialCreditType.selectFirst(true);
                }
            } else {
                product.setInitialCredit(null);
                product.setInitialCreditType(null);
            }
            prepareInitialCreditType();
        });
        // The type is required and accepts a preselected value outside its options; this matters
        // because prepareAccounts narrows those options to types that credit the selected account.
        initialCreditType.bind(getModel(), MemberProductDTO.INITIAL_CREDIT_TYPE);
        initialCreditType.setRequired(true);
        initialCreditType.setAllowInvalidPreselectedValues(true);
        // The checkbox starts checked only for a non-null, non-zero initial credit: null or 0
        // leaves it unchecked, while 100 checks it.
        initialCredit.setEnabled(getModel().getInitialCredit() != null
                && !BigDecimalHelper.isZero(getModel().getInitialCredit()));

        // Both credit limits use the NEGATIVE signal of AmountField and are bound to decimal
        // properties; setCurrencyInFields gives them their currency and a zero default.
        defaultCreditLimit = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(UsersKeys.Products.DEFAULT_CREDIT_LIMIT));
        defaultCreditLimit.bindDecimal(getModel(), MemberProductDTO.DEFAULT_CREDIT_LIMIT);
        individualCreditLimit = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(UsersKeys.Products.INDIVIDUAL_CREDIT_LIMIT));
        individualCreditLimit.bindDecimal(getModel(), MemberProductDTO.INDIVIDUAL_CREDIT_LIMIT);
        // The upper credit limit and the four payment amount limits are LimitField widgets, whose
        // currency is also set in setCurrencyInFields.
        defaultUpperCreditLimit = bind(MemberProductDTO.DEFAULT_UPPER_CREDIT_LIMIT, new LimitField(message(UsersKeys.Products.DEFAULT_UPPER_CREDIT_LIMIT)));
        maxPaymentAmountLimit = bind(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_LIMIT, new LimitField(message(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_LIMIT)));
        maxPaymentAmountPerDayLimit = bind(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT, new LimitField(message(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT)));
        maxPaymentAmountPerWeekLimit = bind(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT, new LimitField(message(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT)));
        maxPaymentAmountPerMonthLimit = bind(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT, new LimitField(message(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT)));

        // For a stored product that already has an account, the currency is applied before the
        // change events below fire; this also fills any empty credit limit with zero in that
        // currency.
        final AccountTypeWithCurrencyVO userAccountTypeVO = product.getUserAccount();
        if (userAccountTypeVO != null) {
            setCurrencyInFields(userAccountTypeVO.getCurrency());
        }
        // Fires a change event on each currency-aware field after its currency is set, so handlers
        // on these fields see the loaded values together with the currency.
        defaultCreditLimit.fireChangeEvent();
        individualCreditLimit.fireChangeEvent();
        maxPaymentAmountLimit.fireChangeEvent();
        maxPaymentAmountPerDayLimit.fireChangeEvent();
        maxPaymentAmountPerWeekLimit.fireChangeEvent();
        maxPaymentAmountPerMonthLimit.fireChangeEvent();

        // Each transfer type list shares the inherited transferTypeOptionResolver and accepts
        // preselected values outside its options, because prepareAccounts filters the options by
        // account and a saved type may not pass the filter.
        systemPayments = bind(MemberProductDTO.SYSTEM_PAYMENTS, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.SYSTEM_PAYMENTS)));
        systemPayments.setOptionResolver(transferTypeOptionResolver);
        systemPayments.setAllowInvalidPreselectedValues(true);
        userPayments = bind(MemberProductDTO.USER_PAYMENTS, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.USER_PAYMENTS)));
        userPayments.setOptionResolver(transferTypeOptionResolver);
        userPayments.setAllowInvalidPreselectedValues(true);
        selfPayments = bind(MemberProductDTO.SELF_PAYMENTS, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.SELF_PAYMENTS)));
        selfPayments.setOptionResolver(transferTypeOptionResolver);
        selfPayments.setAllowInvalidPreselectedValues(true);
        receivePayments = bind(MemberProductDTO.RECEIVE_PAYMENTS, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.RECEIVE_PAYMENTS)));
        receivePayments.setOptionResolver(transferTypeOptionResolver);
        receivePayments.setAllowInvalidPreselectedValues(true);

        myCreateTicketPayments = bind(MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES)));
        myCreateTicketPayments.setOptionResolver(transferTypeOptionResolver);
        myCreateTicketPayments.setAllowInvalidPreselectedValues(true);
        myApproveTicketPayments = bind(MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES)));
        myApproveTicketPayments.setOptionResolver(transferTypeOptionResolver);
        myApproveTicketPayments.setAllowInvalidPreselectedValues(true);

        chargebackPayments = bind(MemberProductDTO.CHARGEBACK_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(
                message(UsersKeys.Products.CHARGEBACK_PAYMENT_TYPES)));
        chargebackPayments.setOptionResolver(transferTypeOptionResolver);
        chargebackPayments.setAllowInvalidPreselectedValues(true);

        // OperationsField.create receives the label key, the VIEW operation and every operation of
        // the enum; the tickets, scheduled, authorized and external payment fields follow the same
        // pattern.
        myPaymentRequests = bind(
                MemberProductDTO.MY_PAYMENT_REQUESTS,
                OperationsField.create(UsersKeys.Products.MY_PAYMENT_REQUESTS,
                        PaymentRequestOperation.VIEW, PaymentRequestOperation.values()));
        myPaymentRequestsSendToSystem = bind(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM,
                new MultiSelectionField<TransferTypeVO>(
                        message(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM)));
        myPaymentRequestsSendToSystem.setOptionResolver(transferTypeOptionResolver);
        myPaymentRequestsSendToSystem.setAllowInvalidPreselectedValues(true);
        myPaymentRequestsSendToUser = bind(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER,
                new MultiSelectionField<TransferTypeVO>(
                        message(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_USER)));
        myPaymentRequestsSendToUser.setOptionResolver(transferTypeOptionResolver);
        myPaymentRequestsSendToUser.setAllowInvalidPreselectedValues(true);

        receivePaymentRequestTypes = bind(MemberProductDTO.RECEIVE_PAYMENT_REQUEST_TYPES,
                new MultiSelectionField<TransferTypeVO>(
                        message(UsersKeys.Products.RECEIVE_PAYMENT_REQUEST_TYPES)));
        receivePaymentRequestTypes.setOptionResolver(transferTypeOptionResolver);
        receivePaymentRequestTypes.setAllowInvalidPreselectedValues(true);

        myExternalPayments = bind(MemberProductDTO.MY_EXTERNAL_PAYMENTS,
                OperationsField.create(UsersKeys.Products.MY_EXTERNAL_PAYMENTS,
                        ExternalPaymentOperation.VIEW, ExternalPaymentOperation.values()));
        myExternalPaymentTypes = bind(MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES,
                new MultiSelectionField<TransferTypeVO>(
                        message(UsersKeys.Products.MY_EXTERNAL_PAYMENT_TYPES)));
        myExternalPaymentTypes.setOptionResolver(transferTypeOptionResolver);
        myExternalPaymentTypes.setAllowInvalidPreselectedValues(true);

        myTickets = bind(MemberProductDTO.MY_TICKETS,
                OperationsField.create(UsersKeys.Products.MY_TICKETS,
                        TicketsOperation.VIEW, TicketsOperation.values()));

        myScheduledPayments = bind(MemberProductDTO.MY_SCHEDULED_PAYMENTS,
                OperationsField.create(UsersKeys.Products.MY_SCHEDULED_PAYMENTS,
                        ScheduledPaymentsOperation.VIEW, ScheduledPaymentsOperation.values()));

        myAuthorizedPayments = bind(MemberProductDTO.MY_AUTHORIZED_PAYMENTS,
                OperationsField.create(UsersKeys.Products.MY_AUTHORIZED_PAYMENTS,
                        AuthorizedPaymentsOperation.VIEW, AuthorizedPaymentsOperation.values()));

        // Fee option styles are resolved from each fee's AccountFeeVO.ENABLED property through
        // DisabledPropertyStyleNameResolver.
        accountFees = bind(MemberProductDTO.ACCOUNT_FEES,
                new MultiSelectionField<AccountFeeVO>(message(UsersKeys.Products.ACCOUNT_FEES)));
        accountFees.setOptionResolver(new ValueOptionResolver<AccountFeeVO>(
                new DisabledPropertyStyleNameResolver(AccountFeeVO.ENABLED)));

        myImportedPayments = bind(MemberProductDTO.MY_IMPORTED_PAYMENTS,
                new BooleanField(message(UsersKeys.Products.MY_IMPORTED_PAYMENTS)));

        // One handler is shared by the view, enable and manage toggles, because prepareAds reads
        // exactly those; the questions, authorization and interest toggles and the numeric limits
        // get no handler.
        final ChangeHandler updateAdsHandler = event -> prepareAds();

        userAdsView = bind(MemberProductDTO.USER_ADS_VIEW,
                new BooleanField(message(UsersKeys.Products.USER_ADS_VIEW)));
        userAdsView.addChangeHandler(updateAdsHandler);

        userWebShopView = bind(MemberProductDTO.USER_WEB_SHOP_VIEW,
                new BooleanField(message(UsersKeys.Products.USER_WEB_SHOP_VIEW)));
        userWebShopView.addChangeHandler(updateAdsHandler);

        adInterests = bind(MemberProductDTO.AD_INTERESTS,
                new BooleanField(message(UsersKeys.Products.AD_INTERESTS)));

        myAdsEnable = bind(MemberProductDTO.MY_ADS_ENABLE,
                new BooleanField(message(UsersKeys.Products.MY_ADS_ENABLE)));
        myAdsEnable.addChangeHandler(updateAdsHandler);

        myAdsManage = bind(MemberProductDTO.MY_ADS_MANAGE,
                new BooleanField(message(UsersKeys.Products.MY_ADS_MANAGE)));
        myAdsManage.addChangeHandler(updateAdsHandler);

        myAdQuestionsEnable = bind(MemberProductDTO.MY_AD_QUESTIONS_ENABLE,
                new BooleanField(message(UsersKeys.Products.MY_AD_QUESTIONS_ENABLE)));

        adsRequireAuth = bind(MemberProductDTO.ADS_REQUIRE_AUTHORIZATION,
                new BooleanField(message(UsersKeys.Products.ADS_REQUIRE_AUTHORIZATION)));

        myWebShopEnable = bind(MemberProductDTO.MY_WEB_SHOP_ENABLE,
                new BooleanField(message(UsersKeys.Products.MY_WEB_SHOP_ENABLE)));
        myWebShopEnable.addChangeHandler(updateAdsHandler);

        myWebShopManage = bind(MemberProductDTO.MY_WEB_SHOP_MANAGE,
                new BooleanField(message(UsersKeys.Products.MY_WEB_SHOP_MANAGE)));
        myWebShopManage.addChangeHandler(updateAdsHandler);

        myWebShopQuestionsEnable = bind(MemberProductDTO.MY_WEB_SHOP_QUESTIONS_ENABLE,
                new BooleanField(message(UsersKeys.Products.MY_WEB_SHOP_QUESTIONS_ENABLE)));

        webShopAdsRequireAuth = bind(MemberProductDTO.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION,
                new BooleanField(message(UsersKeys.Products.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION)));

        viewAdsInOtherCurrencies = bind(MemberProductDTO.VIEW_ADS_IN_OTHER_CURRENCIES,
                new MultiSelectionField<CurrencyVO>(message(UsersKeys.Products.VIEW_ADS_IN_OTHER_CURRENCIES)));
        maxAds = bind(MemberProductDTO.MAX_ADS,
                new IntegerField(message(UsersKeys.Products.MAX_ADS)));
        maxCategoriesPerAd = bind(MemberProductDTO.MAX_CATEGORIES_PER_AD,
                new IntegerField(message(UsersKeys.Products.MAX_CATEGORIES_PER_AD)));
        maxAddressesPerAd = bind(MemberProductDTO.MAX_ADDRESSES_PER_AD,
                new IntegerField(message(UsersKeys.Products.MAX_ADDRESSES_PER_AD)));
        // Only the description size gets an upper bound, set with setMaxValue(1048576) before the
        // field is bound; the other integer limits here have no bound set.
        maxAdDescriptionSize = new IntegerField(message(UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE));
        maxAdDescriptionSize.setMaxValue(1048576);
        bind(MemberProductDTO.MAX_AD_DESCRIPTION_SIZE, maxAdDescriptionSize);
        maxAdImages = bind(MemberProductDTO.MAX_AD_IMAGES,
                new IntegerField(message(UsersKeys.Products.MAX_AD_IMAGES)));

        defaultAdPublicationTime = bind(MemberProductDTO.DEFAULT_AD_PUBLICATION_TIME,
                new TimeIntervalField(message(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME)));
        maxAdPublicationTime = bind(MemberProductDTO.MAX_AD_PUBLICATION_TIME,
                new TimeIntervalField(message(UsersKeys.Products.MAX_AD_PUBLICATION_TIME)));

        maxContactInfos = bind(MemberProductDTO.MAX_CONTACT_INFOS,
                new IntegerField(message(UsersKeys.Products.MAX_CONTACT_INFOS)));
        // Each change re-evaluates whether contactInfoFields is shown, which happens only while
        // the maximum is above zero.
        maxContactInfos.addChangeHandler(e -> updateContactInfoFieldsVisibility());
        contactInfoFields = bind(MemberProductDTO.CONTACT_INFO_FIELDS,
                new MultiSelectionField<CustomFieldVO>(message(UsersKeys.Products.CONTACT_INFO_FIELDS)));
        contactInfoFields.setOptions(data.getContactInfoFields());

        myTokenTypes = bind(MemberProductDTO.MY_TOKEN_TYPES, new ProductMyTokenTypeField(message(UsersKeys.Products.MY_TOKEN_TYPES), !data.isEditable()));
        myAdFields = bind(MemberProductDTO.MY_AD_FIELDS, new ProductMyAdFieldsField(message(UsersKeys.Products.MY_AD_FIELDS), !data.isEditable()));
        activateUserTokenTypes = bind(MemberProductDTO.ACTIVATE_USER_TOKEN_TYPES, new MultiSelectionField<TokenPrincipalTypeVO>(message(UsersKeys.Products.ACTIVATE_USER_TOKEN_TYPES)));
        activateUserTokenTypes.setOptions(data.getActivateUserTokenTypes());

        myMessages = bind(
                MemberProductDTO.MY_MESSAGES,
                OperationsField.create(UsersKeys.Products.MY_MESSAGES, MyMessagesOperation.VIEW,
                        MyMessagesOperation.values()));
        // Any change to the messaging operations re-runs prepareMessages with events enabled, so
        // removing VIEW also clears the admin message categories and notifies their listeners.
        myMessages.addChangeHandler(event -> prepareMessages(true));
        personalReferences = bind(
                MemberProductDTO.MY_REFERENCES,
                OperationsField.create(UsersKeys.Products.MY_REFERENCES,
                        MyReferencesOperation.values()));
        personalReferences.setLabel(UsersKeys.Products.MY_REFERENCES);
        // For references, GIVE is usable only while VIEW is checked: disableGiveCheck applies this
        // once to the loaded state, and the VIEW handler re-applies it on each toggle. For
        // example, a product loaded with VIEW unchecked starts with GIVE unchecked and disabled.
        final CheckableImage<MyReferencesOperation> referenceView = personalReferences.getCheckable(MyReferencesOperation.VIEW);
        final CheckableImage<MyReferencesOperation> referenceGive = personalReferences.getCheckable(MyReferencesOperation.GIVE);
        disableGiveCheck(referenceView, referenceGive);
        personalReferences.getCheckable(MyReferencesOperation.VIEW).addChangeHandler(event -> enableGiveCheck(referenceView,
                referenceGive, personalReferences));

        transactionFeedbacks = bind(
                MemberProductDTO.MY_TRANSACTION_FEEDBACKS,
                OperationsField.create(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS,
                        MyReferencesOperation.values()));
        // Same VIEW and GIVE coupling as for personal references, here for transaction feedbacks.
        final CheckableImage<MyReferencesOperation> feedbackView = transactionFeedbacks.getCheckable(MyReferencesOperation.VIEW);
        final CheckableImage<MyReferencesOperation> feedbackGive = transactionFeedbacks.getCheckable(MyReferencesOperation.GIVE);
        disableGiveCheck(feedbackView, feedbackGive);
        transactionFeedbacks.getCheckable(MyReferencesOperation.VIEW).addChangeHandler(
                event -> enableGiveCheck(feedbackView, feedbackGive, transactionFeedbacks));
        transactionFeedbacks.setLabel(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS);

        fwdMessageToEmail = bind(MemberProductDTO.FWD_MESSAGE_TO_EMAIL,
                new SingleSelectionField<MyMessagesForwardOperation>(message(UsersKeys.Products.FWD_MESSAGE_TO_EMAIL)));
        fwdMessageToEmail.setOptions(Arrays.asList(MyMessagesForwardOperation.values()));

        sendMessagesToAdmin = bind(MemberProductDTO.SEND_MESSAGES_TO_ADMIN,
                new MultiSelectionField<MessageCategoryVO>(message(UsersKeys.Products.SEND_MESSAGES_TO_ADMIN)));
        sendMessagesToAdmin.setOptions(data.getSendAdminMessages());

        showBrokers = bind(MemberProductDTO.SHOW_BROKERS,
                new SingleSelectionField<BrokerVisibility>(message(UsersKeys.Products.SHOW_BROKERS)));
        showBrokers.setOptions(Arrays.asList(BrokerVisibility.values()));

        showActivationDateInProfile = bind(MemberProductDTO.SHOW_ACTIVATION_DATE_IN_PROFILE,
                new BooleanField(message(UsersKeys.Products.SHOW_ACTIVATION_DATE_IN_PROFILE)));

        myIndividualDocuments = bind(MemberProductDTO.MY_INDIVIDUAL_DOCUMENTS,
                new BooleanField(message(UsersKeys.Products.MY_INDIVIDUAL_DOCUMENTS)));
        documentCategoryView = bind(MemberProductDTO.DOCUMENT_CATEGORY_VIEW,
                new MultiSelectionField<DocumentCategoryVO>(message(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW)));
        documentCategoryView.setOptions(data.getDocumentCategories());

        customOperations = bind(MemberProductDTO.CUSTOM_OPERATIONS,
                new MemberProductCustomOperationsField(message(UsersKeys.Products.CUSTOM_OPERATIONS), !data.isEditable()));

        // Shared by both accessibility radio groups: ALL gets the ALL_ACCESSIBLE_GROUPS wording,
        // and every other value uses its own message key.
        final LabelResolver<UserGroupAccessibility> groupsLabelResolver = value -> {
            if (value == UserGroupAccessibility.ALL) {
                return message(UsersKeys.Products.ALL_ACCESSIBLE_GROUPS);
            }
            return message(value.getMessageKey());
        };

        // Changing the radio value shows groupsForUserSearch only when SPECIFIC is chosen.
        searchUsersOnGroups = bind(MemberProductDTO.SEARCH_USERS_ON_GROUPS,
                new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.SEARCH_USERS_ON_GROUPS)));
        searchUsersOnGroups.setLabelResolver(groupsLabelResolver);
        searchUsersOnGroups.setOptions(Arrays.asList(UserGroupAccessibility.values()));
        searchUsersOnGroups.addChangeHandler(event -> updateSearchUsersOnGroupsVisibility());

        // Required group selection, filled from data.getUserGroups(); the same options are used
        // for the view profile and default filter group lists.
        groupsForUserSearch = bind(MemberProductDTO.GROUPS_FOR_USER_SEARCH,
                new GroupMultiSelectionField(message(UsersKeys.Products.GROUPS_FOR_USER_SEARCH)));
        groupsForUserSearch.setOptions(data.getUserGroups());
        groupsForUserSearch.setRequired(true);

        viewProfileOnGroups = bind(MemberProductDTO.VIEW_PROFILE_ON_GROUPS,
                new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.VIEW_PROFILE_ON_GROUPS)));
        viewProfileOnGroups.setLabelResolver(groupsLabelResolver);
        viewProfileOnGroups.setOptions(Arrays.asList(UserGroupAccessibility.values()));
        viewProfileOnGroups.addChangeHandler(event -> updateViewProfileOnGroupsVisibility());

        groupsForViewProfile = bind(MemberProductDTO.GROUPS_FOR_VIEW_PROFILE,
                new GroupMultiSelectionField(message(UsersKeys.Products.GROUPS_FOR_VIEW_PROFILE)));
        groupsForViewProfile.setOptions(data.getUserGroups());
        groupsForViewProfile.setRequired(true);

        // Group visibility has no widget in this class, so the filter default listens to the model
        // property itself; any change of GROUP_VISIBILITY re-evaluates the filter default options
        // and visibility.
        getModel().addPropertyChangeListener(MemberProductDTO.GROUP_VISIBILITY, (PropertyChangeEvent e) -> updateGroupFilterDefaultVisibility());
        groupFilterDefault = bind(MemberProductDTO.GROUP_FILTER_DEFAULT,
                new RadioButtonGroupField<GroupFilterDefault>(message(UsersKeys.Products.GROUP_FILTER_DEFAULT)));
        groupFilterDefault.setOptions(Arrays.asList(GroupFilterDefault.values()));
        // Choosing SPECIFIC shows defaultFilterGroups, and any other value hides it.
        groupFilterDefault.addChangeHandler(event -> updateDefaultFilterGroupsVisibility());
        defaultFilterGroups = bind(MemberProductDTO.DEFAULT_FILTER_GROUPS,
                new GroupMultiSelectionField(message(UsersKeys.Products.DEFAULT_FILTER_GROUPS)));
        defaultFilterGroups.setOptions(data.getUserGroups());
        defaultFilterGroups.setRequired(true);

        memberRegistrationGroups = bind(MemberProductDTO.USER_REGISTRATION_GROUPS,
                new MultiSelectionField<UserGroupVO>(message(UsersKeys.Products.USER_REGISTRATION)));
        memberRegistrationGroups.setOptions(data.getUserRegistrationGroups());

        // When the inherited recipient limit changes, updateSendToUser may remove SEND_TO_USER
        // from the messaging operations if the limit becomes 0.
        maxMessageRecipients.addChangeHandler(event -> updateSendToUser());
    }

    @Override
    public MemberProductDTO getModel() {
        return (MemberProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.MEMBER;
    }

    @Override
    public void initializeComponents() {
        super.initializeComponents();

        prepareAccounts();
        prepareInitialCreditType();
        prepareAds();
        // false suppresses the change event on sendMessagesToAdmin during setup; later calls from
        // the myMessages handler pass true.
        prepareMessages(false);

        add(showBrokers);
        add(showActivationDateInProfile);

        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        addAccounts();

        startSection(message(UsersKeys.Products.SECTION_ADVERTISEMENTS));
        addAdvertisements();

        startSection(message(UsersKeys.Products.SECTION_MESSAGES_AND_NOTIFICATIONS));
        addMessages();

        startSection(message(UsersKeys.Products.SECTION_REFERENCES));
        addReferences();

        updateGroupFilterDefaultVisibility();
        updateAccountsVisibility();
        updateAdsVisibility();
        updateMessagesVisibility();
    }

    protected void addAccounts() {
        // A persistent product's account cannot be changed, so the account selector becomes
        // read-only; the notice text is set only while the account can still be chosen.
        final boolean isReadOnly = getModel().isPersistent();

        // The per-account section is kept in a field so that later account changes can show or
        // hide it.
        accountSection = startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_THIS),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR,
                        TableFlowPanel.SectionStyle.LIGHT });
        add(noticedUserAccount);
        setReadOnly(noticedUserAccount, isReadOnly);
        if (!isReadOnly) {
            noticedUserAccount.setText(message(UsersKeys.Products.ACCOUNT_NOTICE));
        }
        add(accountAccessibility);
        add(showAccountInProfile);
        add(myTransferFilters);
        add(initialCredit);
        add(initialCreditType);
        add(defaultCreditLimit);
        add(individualCreditLimit);
        add(defaultUpperCreditLimit);
        add(maxPaymentAmountLimit);
        add(maxPaymentAmountPerDayLimit);
        add(maxPaymentAmountPerWeekLimit);
        add(maxPaymentAmountPerMonthLimit);
        add(systemPayments);
        add(userPayments);
        add(selfPayments);
        add(myExternalPaymentTypes);
        add(receivePayments);
        add(myCreateTicketPayments);
        add(myApproveTicketPayments);
        add(chargebackPayments);
        add(myPaymentRequestsSendToSystem);
        add(myPaymentRequestsSendToUser);
        add(receivePaymentRequestTypes);
        add(accountFees);
        // The per-account section is shown for a new product, or whenever an account is selected;
        // a saved product without an account hides it.
        accountSection.setVisible(getModel().isTransient() || userAccount.getValue() != null);
        // The section for settings that apply to all accounts gets NO_MARGIN when no account is
        // selected, since the per-account section above may be hidden, and TOP_BORDER otherwise to
        // separate the two.
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_ALL),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR,
                        TableFlowPanel.SectionStyle.LIGHT,
                        userAccount.getValue() == null ? TableFlowPanel.SectionStyle.NO_MARGIN
                                : TableFlowPanel.SectionStyle.TOP_BORDER });
        // From here on the fields apply whether or not the product has an account; several of them
        // are inherited from ProductForm.
        add(visibleTransactionFields);
        add(myTickets);
        add(myPaymentRequests);
        add(myScheduledPayments);
        add(myAuthorizedPayments);
        add(myExternalPayments);
        add(myImportedPayments);
        add(transferStatusFlows);
        add(runTransferCustomOperations);
        add(vouchers);
        add(userOperatorsPay);
    }

    /**
     * Only lays out the ad widgets; which of them are shown is decided by updateAdsVisibility, and
     * value resets by prepareAds.
     */
    protected void addAdvertisements() {
        // User ads
        add(userAdsView);
        add(userWebShopView);
        add(adInterests);

        // Simple mode
        add(myAdsEnable);
        add(myAdsManage);
        add(myAdQuestionsEnable);
        add(adsRequireAuth);

        // WebShop mode
        add(myWebShopEnable);
        add(myWebShopManage);
        add(myWebShopQuestionsEnable);
        add(webShopAdsRequireAuth);

        // Common options
        add(viewAdsInOtherCurrencies);

        add(maxAds);
        add(maxCategoriesPerAd);
        add(maxAddressesPerAd);
        add(maxAdDescriptionSize);
        add(maxAdImages);
        add(defaultAdPublicationTime);
        add(maxAdPublicationTime);
        add(myAdFields);
    }

    @Override
    protected void addAfterInvite() {
        add(memberRegistrationGroups);
        super.addAfterInvite();
    }

    @Override
    protected void addBeforeGeneral() {
        startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY));
        startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY_WARNING),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR,
                        TableFlowPanel.SectionStyle.LIGHT });
        addUserAccessibility();
    }

    @Override
    protected void addGeneral() {
        super.addGeneral();
        add(maxCustomImagesWrapper);
        add(maxContactInfos);
        add(contactInfoFields);
        memberOrBrokerFormHelper.addOperators();
        add(myIndividualDocuments);
        add(documentCategoryView);
        add(customOperations);
        add(myTokenTypes);
        add(activateUserTokenTypes);
        updateContactInfoFieldsVisibility();
    }

    protected void addMessages() {
        add(myMessages);
        add(sendMessagesToAdmin);
        add(maxMessageRecipients);
        add(maxSmsPerMonth);
        add(fwdMessageToEmail);
        memberOrBrokerFormHelper.addNotifications();
    }

    protected void addReferences() {
        add(personalReferences);
        add(transactionFeedbacks);
    }

    protected void addUserAccessibility() {
        // The order matters at the end: groupVisibilityRegistration must be assigned before
        // updateAccessibleUserGroupsVisibility runs, so the cascade can also hide the group
        // visibility part.
        add(userGroupAccessibility);
        add(accessibleUserGroups);
        add(searchUsersOnGroups);
        add(groupsForUserSearch);
        add(viewProfileOnGroups);
        add(groupsForViewProfile);
        add(userDirectoryGroups);
        add(groupsForUserDirectory);
        add(userProfileFields);
        // Kept so that updateGroupsVisibility can show or hide the helper's group visibility field
        // along with the other group controls.
        groupVisibilityRegistration = memberOrBrokerFormHelper.addGroupVisibility();
        add(groupFilterDefault);
        add(defaultFilterGroups);
        updateAccessibleUserGroupsVisibility();
    }

    @Override
    protected void updateAccessibleUserGroupsVisibility() {
        // When others are not accessible, the model's search, profile and group visibility
        // settings are forced to NONE before the visibility cascade runs. For example, switching
        // userGroupAccessibility to NONE hides both radio groups, the group visibility field and
        // the filter default, and resets the filter default to ALL.
        super.updateAccessibleUserGroupsVisibility();
        final MemberProductDTO product = getModel();
        final UserGroupAccessibility uga = userGroupAccessibility.getValue();
        final boolean othersAllowed = uga != UserGroupAccessibility.NONE;
        if (!othersAllowed) {
            product.setSearchUsersOnGroups(UserGroupAccessibility.NONE);
            product.setViewProfileOnGroups(UserGroupAccessibility.NONE);
            product.setGroupVisibility(GroupVisibility.NONE);
        }
        updateGroupsVisibility();
    }

    /**
     * Adjusts the filter default to the model's group visibility in three cases: NONE resets and
     * hides it, GROUP_SET removes OWN_GROUP, and any other value restores OWN_GROUP.
     */
    protected void updateGroupFilterDefaultVisibility() {
        final GroupVisibility visibility = getModel().getGroupVisibility();
        if (visibility == GroupVisibility.NONE) {
            // With no group visibility the filter default is reset to ALL and hidden; the change
            // event lets listeners such as updateDefaultFilterGroupsVisibility hide the specific
            // groups list too.
            groupFilterDefault.setValue(GroupFilterDefault.ALL);
            groupFilterDefault.fireChangeEvent();
            setVisible(groupFilterDefault, false);
        } else if (visibility == GroupVisibility.GROUP_SET) {
            // OWN_GROUP is not offered for a group set, so a stored OWN_GROUP falls back to ALL
            // before the options are narrowed to every other value.
            if (groupFilterDefault.getValue() == GroupFilterDefault.OWN_GROUP) {
                groupFilterDefault.setValue(GroupFilterDefault.ALL);
            }
            groupFilterDefault.setOptions(EnumSet.complementOf(EnumSet.of(GroupFilterDefault.OWN_GROUP)));
            groupFilterDefault.fireChangeEvent();
            setVisible(groupFilterDefault, true);
        } else {
            // The contains check keeps OWN_GROUP from being added twice when this runs repeatedly;
            // it only restores the option after a GROUP_SET case removed it.
            if (!groupFilterDefault.getOptions().contains(GroupFilterDefault.OWN_GROUP)) {
                groupFilterDefault.addOptions(Arrays.asList(GroupFilterDefault.OWN_GROUP));
            }
            setVisible(groupFilterDefault, true);
        }
    }

    /**
     * A null operations collection counts as not allowed, so a product with no messaging
     * operations returns false.
     */
    private boolean canSendMessagesToUser() {
        boolean canSendMessageToUser = false;
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        if (myMsgs != null && myMsgs.contains(MyMessagesOperation.SEND_TO_USER)) {
            canSendMessageToUser = true;
        }
        return canSendMessageToUser;
    }

    /**
     * Only disables: when VIEW is unchecked, GIVE is unchecked and disabled, and when VIEW is
     * checked nothing changes; re-enabling is left to enableGiveCheck.
     */
    private void disableGiveCheck(final CheckableImage<MyReferencesOperation> view, final CheckableImage<MyReferencesOperation> give) {
        if (!view.isChecked()) {
            give.setChecked(false);
            give.setEnabled(false);
        }
    }

    private void enableGiveCheck(final CheckableImage<MyReferencesOperation> view, final CheckableImage<MyReferencesOperation> give,
            final OperationsField<MyReferencesOperation> operationsField) {
        // The GIVE state is read before any change, so the operations field still fires its event
        // when this call unchecks GIVE. For example, if VIEW is unchecked while GIVE was checked,
        // GIVE is cleared and disabled and the event fires; if GIVE was already unchecked, no
        // event fires.
        boolean wasChecked = give.isChecked();
        final boolean checked = view.isChecked();
        if (checked) {
            give.setEnabled(true);
        } else {
            give.setChecked(false);
            give.setEnabled(false);
        }
        if (wasChecked) {
            operationsField.fireChangeEvent();
        }
    }

    /**
     * Keeps, in their original order, the fees whose account type equals the selected account;
     * with no account selected it returns an empty immutable list, so the fee options become
     * empty.
     */
    private Collection<AccountFeeWithTypeVO> filterAccountFees(final Collection<AccountFeeWithTypeVO> accountFees) {
        Collection<AccountFeeWithTypeVO> collection;
        final AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            collection = Collections.emptyList();
        } else {
            collection = new ArrayList<AccountFeeWithTypeVO>();
            for (final AccountFeeWithTypeVO accountFee : accountFees) {
                if (account.equals(accountFee.getAccountType())) {
                    collection.add(accountFee);
                }
            }
        }

        return collection;
    }

    /**
     * Same rule as filterAccountFees, applied to transfer filters by their account type.
     */
    private Collection<TransferFilterWithAccountTypeVO> filterTransferFilters(final Collection<TransferFilterWithAccountTypeVO> transferFilters) {
        Collection<TransferFilterWithAccountTypeVO> collection;
        final AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            collection = Collections.emptyList();
        } else {
            collection = new ArrayList<TransferFilterWithAccountTypeVO>();
            for (final TransferFilterWithAccountTypeVO transferFilter : transferFilters) {
                if (account.equals(transferFilter.getAccountType())) {
                    collection.add(transferFilter);
                }
            }
        }

        return collection;
    }

    /**
     * Keeps the types matching the direction for the selected account, in input order. For account
     * A and input [A to B, B to A, B to C], FROM gives [A to B], TO gives [B to A] and FROM_OR_TO
     * gives both. With no account the result is empty.
     */
    private <T> Collection<TransferTypeVO> filterTransferTypes(final Collection<TransferTypeVO> transferTypes, final TTFilterDirection direction) {
        Collection<TransferTypeVO> collection;
        final AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            collection = Collections.emptyList();
        } else {
            collection = new ArrayList<TransferTypeVO>();
            for (final TransferTypeVO transferType : transferTypes) {
                if (direction.matches(transferType, account)) {
                    collection.add(transferType);
                }
            }
        }
        return collection;
    }

    /**
     * Runs on setup and on every account change. It rebuilds each account-dependent option list
     * from the full lists in data, then either prepares the fields for the account's currency or
     * clears the account-only values.
     */
    private void prepareAccounts() {
        final MemberProductDTO product = getModel();
        final AccountTypeWithCurrencyVO account = userAccount.getValue();
        final boolean hasAccount = account != null;
        final MemberProductData data = (MemberProductData) this.data;

        myTransferFilters.setOptions(filterTransferFilters(data.getTransferFilters()));

        // System and user payments, external payments, ticket approval and receivable payment
        // request types must debit the account. Chargebacks, point-of-sale receipts, initial
        // credit, payment requests sent to system or user and ticket creation must credit it. Self
        // payments may use either side.
        systemPayments.setOptions(filterTransferTypes(data.getSystemPayments(), TTFilterDirection.FROM));
        userPayments.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.FROM));
        chargebackPayments.setOptions(filterTransferTypes(data.getChargebackPayments(), TTFilterDirection.TO));
        selfPayments.setOptions(filterTransferTypes(data.getSelfPayments(), TTFilterDirection.FROM_OR_TO));
        receivePayments.setOptions(filterTransferTypes(data.getPosPayments(), TTFilterDirection.TO));
        initialCreditType.setOptions(filterTransferTypes(data.getSystemToUserGeneratedTypes(), TTFilterDirection.TO));
        accountFees.setOptions(filterAccountFees(data.getAccountFees()));
        myPaymentRequestsSendToSystem.setOptions(filterTransferTypes(data.getSystemToUserPayments(), TTFilterDirection.TO));
        myPaymentRequestsSendToUser.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.TO));
        myExternalPaymentTypes.setOptions(filterTransferTypes(data.getMyExternalPayments(), TTFilterDirection.FROM));
        myApproveTicketPayments.setOptions(filterTransferTypes(data.getTicketPayments(), TTFilterDirection.FROM));
        myCreateTicketPayments.setOptions(filterTransferTypes(data.getTicketPayments(), TTFilterDirection.TO));
        // Receivable payment request types combine the system and user payment lists, sorted by
        // TransferTypeVO's natural order, before keeping those that debit the account.
        final List<TransferTypeVO> receivePaymentRequestsTTs = new ArrayList<TransferTypeVO>();
        receivePaymentRequestsTTs.addAll(data.getSystemPayments());
        receivePaymentRequestsTTs.addAll(data.getUserPayments());
        Collections.sort(receivePaymentRequestsTTs);
        receivePaymentRequestTypes.setOptions(filterTransferTypes(receivePaymentRequestsTTs, TTFilterDirection.FROM));
        // The ad currency options exclude the account's own currency, so they are refreshed
        // whenever the account changes.
        updateViewAdsCurrenciesOptions();

        if (hasAccount) {
            // A newly chosen account without an accessibility setting defaults to ALWAYS.
            if (product.getAccountAccessibility() == null) {
                product.setAccountAccessibility(AccountAccessibility.ALWAYS);
            }
            setCurrencyInFields(account.getCurrency());
        } else {
            // Without an account, the account-only fields are cleared so that no credit, limit or
            // filter values stay in the form for a product that has no account.
            myTransferFilters.clear();
            showAccountInProfile.clear();
            initialCredit.clear();
            initialCreditType.clear();
            defaultCreditLimit.clear();
            individualCreditLimit.clear();
            maxPaymentAmountLimit.clear();
            maxPaymentAmountPerDayLimit.clear();
            maxPaymentAmountPerWeekLimit.clear();
            maxPaymentAmountPerMonthLimit.clear();
            defaultUpperCreditLimit.clear();
        }
    }

    /**
     * Resets settings that depend on a disabled toggle and then refreshes visibility. For example,
     * turning off simple ads clears manage and require-authorization, and since manage is then
     * unchecked, ad questions are cleared too.
     */
    private void prepareAds() {
        final boolean allowViewAds = userAdsView.isChecked() || userWebShopView.isChecked();
        final boolean enabledSimple = myAdsEnable.isChecked();
        final boolean enabledWebShop = myWebShopEnable.isChecked();
        final boolean enable = enabledSimple || enabledWebShop;
        final boolean manageSimple = myAdsManage.isChecked();

        final MemberProductDTO product = getModel();
        // Ad interests need at least one of the two ad viewing rights; the widget and the model
        // are both set to false.
        if (!allowViewAds) {
            adInterests.setValue(false);
            product.setAdInterests(false);
        }
        if (!enabledSimple) {
            myAdsManage.setValue(false);
            product.setMyAdsManage(false);
            adsRequireAuth.setValue(false);
            product.setAdsRequireAuthorization(false);
        }
        // Turning off the web shop clears its manage, authorization and questions settings on both
        // the widget and the model.
        if (!enabledWebShop) {
            myWebShopManage.setValue(false);
            product.setMyWebShopManage(false);
            webShopAdsRequireAuth.setValue(false);
            product.setWebShopAdsRequireAuthorization(false);
            myWebShopQuestionsEnable.setValue(false);
            product.setMyWebShopQuestionsEnable(false);
        }
        if (!manageSimple) {
            myAdQuestionsEnable.setValue(false);
            product.setMyAdQuestionsEnable(false);
        }
        // With neither ad mode enabled, every ad limit is nulled on the model, while only the
        // categories widget is cleared directly. When a mode is enabled and no category limit is
        // set, it defaults to 1.
        if (!enable) {
            product.setMaxAds(null);
            product.setMaxCategoriesPerAd(null);
            product.setMaxAddressesPerAd(null);
            product.setMaxAdDescriptionSize(null);
            product.setMaxAdImages(null);
            product.setDefaultAdPublicationTime(null);
            product.setMaxAdPublicationTime(null);

            maxCategoriesPerAd.setValue(null);
        } else if (maxCategoriesPerAd.getValue() == null) {
            maxCategoriesPerAd.setValue(1);
            product.setMaxCategoriesPerAd(1);
        }
        updateAdsVisibility();
    }

    /**
     * Shows the initial credit type only while the initial credit checkbox is enabled.
     */
    private void prepareInitialCreditType() {
        setVisible(initialCreditType, initialCredit.isEnabled());
    }

    /**
     * fireEvent is false only for the call made during initialization. Without VIEW, the admin
     * message categories are emptied, and the inherited recipient limit is then prepared from
     * whether SEND_TO_USER is allowed.
     */
    private void prepareMessages(boolean fireEvent) {
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        boolean canViewMessages = myMsgs != null && myMsgs.contains(MyMessagesOperation.VIEW);
        if (!canViewMessages) {
            sendMessagesToAdmin.clear();
            if (fireEvent) {
                sendMessagesToAdmin.fireChangeEvent();
            }
        }

        prepareMaxMessageRecipients(canSendMessagesToUser());
    }

    /**
     * Applies the account currency to the wrapped initial credit amount, both credit limits and
     * all limit fields. Credit limits with no amount get zero in that currency; for example, an
     * empty default credit limit becomes 0 while an existing -50 is kept.
     */
    private void setCurrencyInFields(final CurrencyVO currencyVO) {
        ((CurrencyAmountField) initialCredit.getWrapped()).setSingleCurrency(currencyVO);
        defaultCreditLimit.setSingleCurrency(currencyVO);
        individualCreditLimit.setSingleCurrency(currencyVO);
        defaultUpperCreditLimit.setCurrency(currencyVO);
        maxPaymentAmountLimit.setCurrency(currencyVO);
        maxPaymentAmountPerDayLimit.setCurrency(currencyVO);
        maxPaymentAmountPerWeekLimit.setCurrency(currencyVO);
        maxPaymentAmountPerMonthLimit.setCurrency(currencyVO);
        if (defaultCreditLimit.getAmountField().getValue() == null) {
            defaultCreditLimit.setValue(ModelHelper.currencyAmount(currencyVO, BigDecimal.ZERO));
        }
        if (individualCreditLimit.getAmountField().getValue() == null) {
            individualCreditLimit.setValue(ModelHelper.currencyAmount(currencyVO, BigDecimal.ZERO));
        }
    }

    /**
     * Here the type's visibility depends on both an account and a non-null initial credit value,
     * which gives the initial state after layout; later checkbox toggles use
     * prepareInitialCreditType instead.
     */
    private void updateAccountsVisibility() {
        final AccountTypeWithCurrencyVO account = userAccount.getValue();
        final boolean hasAccount = account != null;
        if (accountSection != null) {
            accountSection.setVisible(getModel().isTransient() || hasAccount);
        }
        setVisible(initialCreditType, hasAccount && initialCredit.getValue() != null);
        updateViewAdsCurrenciesOptions();
    }

    /**
     * Uses the same toggles as prepareAds. Sub-options appear only under their enabling toggle,
     * and the numeric limits and currency options only when at least one ad mode is enabled.
     */
    private void updateAdsVisibility() {
        final boolean allowViewAds = userAdsView.isChecked() || userWebShopView.isChecked();
        final boolean enabledSimple = myAdsEnable.isChecked();
        final boolean enabledWebShop = myWebShopEnable.isChecked();
        final boolean enable = enabledSimple || enabledWebShop;
        final boolean manageSimple = myAdsManage.isChecked();
        final boolean manageWebShop = myWebShopManage.isChecked();

        setVisible(adInterests, allowViewAds);

        setVisible(myAdsManage, enabledSimple);
        setVisible(adsRequireAuth, enabledSimple);

        setVisible(myWebShopManage, enabledWebShop);
        // Web shop questions depend on the web shop manage toggle, in the same way that simple ad
        // questions depend on myAdsManage.
        setVisible(myWebShopQuestionsEnable, manageWebShop);
        setVisible(webShopAdsRequireAuth, enabledWebShop);

        setVisible(viewAdsInOtherCurrencies, enable);
        setVisible(myAdQuestionsEnable, manageSimple);

        setVisible(maxAds, enable);
        setVisible(maxCategoriesPerAd, enable);
        setVisible(maxAdDescriptionSize, enable);
        setVisible(maxAdImages, enable);
        setVisible(maxAddressesPerAd, enable);
        setVisible(defaultAdPublicationTime, enable);
        setVisible(maxAdPublicationTime, enable);

        // Custom ad fields stay visible while ads can be viewed, even when neither ad mode is
        // enabled.
        setVisible(myAdFields, enable || allowViewAds);
    }

    private void updateContactInfoFieldsVisibility() {
        // An empty maximum counts as 0, so the contact fields stay hidden until a value above zero
        // is entered; for example, null or 0 hides them and 3 shows them.
        final int max = ObjectHelper.defaultValue(maxContactInfos.getValue(), 0);
        setVisible(contactInfoFields, max > 0);
    }

    private void updateDefaultFilterGroupsVisibility() {
        final boolean isSpecific = groupFilterDefault.getValue() == GroupFilterDefault.SPECIFIC;
        setVisible(defaultFilterGroups, isSpecific);
    }

    /**
     * Cascades the accessibility value to every dependent group control. The nested update methods
     * run after the radio groups are shown or hidden, so each one sees the current values.
     */
    private void updateGroupsVisibility() {
        final UserGroupAccessibility uga = userGroupAccessibility.getValue();
        final boolean othersAllowed = uga != UserGroupAccessibility.NONE;
        setVisible(searchUsersOnGroups, othersAllowed);
        setVisible(viewProfileOnGroups, othersAllowed);
        if (groupVisibilityRegistration != null) {
            groupVisibilityRegistration.setVisible(othersAllowed);
        }
        updateSearchUsersOnGroupsVisibility();
        updateViewProfileOnGroupsVisibility();
        updateGroupFilterDefaultVisibility();
        updateDefaultFilterGroupsVisibility();
    }

    /**
     * Admin message categories and email forwarding are shown only when VIEW is among the
     * messaging operations; the recipient limit's visibility follows SEND_TO_USER.
     */
    private void updateMessagesVisibility() {
        updateMaxMessageRecipientsVisibility(canSendMessagesToUser());
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        final boolean canViewMessages = myMsgs != null && myMsgs.contains(MyMessagesOperation.VIEW);
        setVisible(sendMessagesToAdmin, canViewMessages);
        setVisible(fwdMessageToEmail, canViewMessages);
    }

    /**
     * Shows the group list for user search only when the radio value is SPECIFIC.
     */
    private void updateSearchUsersOnGroupsVisibility() {
        final boolean isSpecific = searchUsersOnGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForUserSearch, isSpecific);
    }

    /**
     * A recipient limit of 0 leaves nothing to send to, so SEND_TO_USER is removed from the
     * widget's operations. The fired change event reaches the myMessages handler, which re-runs
     * prepareMessages(true).
     */
    private void updateSendToUser() {
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        boolean canSendMessageToUser = myMsgs != null && myMsgs.contains(MyMessagesOperation.SEND_TO_USER);
        if (canSendMessageToUser && maxMessageRecipients.getValue() == 0) {
            final Collection<MyMessagesOperation> msgs = myMessages.getValue();
            msgs.remove(MyMessagesOperation.SEND_TO_USER);
            myMessages.setValue(msgs);
            myMessages.fireChangeEvent();
        }
    }

    /**
     * With an account selected, the account's own currency is left out of the ad currency options;
     * for example, [X, Y, Z] with account currency Y gives [X, Z]. A copy is made so the list in
     * data is not changed, while without an account the data list is used as is.
     */
    private void updateViewAdsCurrenciesOptions() {
        final MemberProductData memberData = (MemberProductData) data;
        final List<CurrencyVO> viewAdCurrencies;
        if (getModel().getUserAccount() != null) {
            viewAdCurrencies = new ArrayList<CurrencyVO>(memberData.getViewAdsInOtherCurrencies());
            viewAdCurrencies.remove(getModel().getUserAccount().getCurrency());
        } else {
            viewAdCurrencies = memberData.getViewAdsInOtherCurrencies();
        }

        viewAdsInOtherCurrencies.setOptions(viewAdCurrencies);
    }

    /**
     * Shows the group list for profile viewing only when the radio value is SPECIFIC.
     */
    private void updateViewProfileOnGroupsVisibility() {
        final boolean isSpecific = viewProfileOnGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForViewProfile, isSpecific);
    }

}
