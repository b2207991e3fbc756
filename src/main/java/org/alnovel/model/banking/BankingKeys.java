/*
 * Declares only constants: seventeen static nested classes, each holding public static final
 * MessageKey fields built from one BankingSubmodule value and a key string. The outer class has no
 * fields or methods of its own, so code names a key as BankingKeys.Accounts.BALANCE and so on.
 * MessageKey is not a compile-time constant type, so the first read of any field in a nested class
 * runs that class's initializer and builds all of its keys. The other nested classes stay
 * uninitialized until they are used. Nothing links keys across classes: the same key string under
 * two submodules gives two separate MessageKey objects.
 */
package org.alnovel.model.banking;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the banking module, in one nested class per {@link BankingSubmodule}. Each key is the camel-case form of
 * its constant name, so {@link Currencies#SYMBOL} has the full key BANKING.CURRENCIES.symbol.
 */
public class BankingKeys {

    /**
     * Account fees
     */
    public static class AccountFees {

        /**
         * Every key in this class passes BankingSubmodule.ACCOUNT_FEES. A key added here with
         * another submodule would be grouped by this class but built under that other submodule.
         * The string is what the constructor receives, so renaming a constant alone keeps the old
         * key string.
         */
        public static final MessageKey ACCOUNT_TYPE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "accountType");
        public static final MessageKey AMOUNT = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "amount");
        public static final MessageKey BALANCE_HANDLING = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "balanceHandling");
        public static final MessageKey CHARGE_MODE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "chargeMode");
        /**
         * CUSTOM_SCRIPT and CUSTOM_SCRIPT_PARAMETERS share a prefix yet are separate keys;
         * "customScript" and "customScriptParameters" are distinct strings, so neither stands in
         * for the other.
         */
        public static final MessageKey CUSTOM_SCRIPT = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "customScript");
        public static final MessageKey CUSTOM_SCRIPT_PARAMETERS = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "customScriptParameters");
        /**
         * DAY and HOUR sit apart because the constants here run in name order, not by topic.
         * ENABLED and ENABLED_SINCE follow the same rule, with the shorter name first.
         */
        public static final MessageKey DAY = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "day");
        public static final MessageKey ENABLED = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "enabled");
        public static final MessageKey ENABLED_SINCE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "enabledSince");
        /**
         * The three ERROR_ keys keep the "error" prefix in their strings. For example,
         * ERROR_VOLUME_FEES_MUST_BE_SCHEDULED gives "errorVolumeFeesMustBeScheduled": the
         * underscores are dropped and each word after the first is capitalized.
         */
        public static final MessageKey ERROR_MULTIPLE_FEES_RESERVING_AMOUNT = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "errorMultipleFeesReservingAmount");
        public static final MessageKey ERROR_ONLY_VOLUME_FEES_CAN_RESERVE_AMOUNT = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "errorOnlyVolumeFeesCanReserveAmount");
        public static final MessageKey ERROR_VOLUME_FEES_MUST_BE_SCHEDULED = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "errorVolumeFeesMustBeScheduled");
        public static final MessageKey FREE_BASE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "freeBase");
        /**
         * The string "headingList" is also used by TransferFilters.HEADING_LIST and
         * TransferTypes.HEADING_LIST, which are built with other submodules.
         */
        public static final MessageKey HEADING_LIST = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "headingList");
        public static final MessageKey HOUR = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "hour");
        public static final MessageKey PAYMENT_DIRECTION = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "paymentDirection");
        public static final MessageKey PERCENTAGE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "percentage");
        /**
         * RECURRENCE and RUN_MODE, like CHARGE_MODE and BALANCE_HANDLING above, have strings with
         * no submodule prefix; the submodule is passed only as the first constructor argument.
         */
        public static final MessageKey RECURRENCE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "recurrence");
        public static final MessageKey RUN_MODE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "runMode");
        /**
         * TRANSFER_TYPE also appears in Accounts and AuthorizationLevels with the same string
         * "transferType"; the three are different objects built with different submodules.
         */
        public static final MessageKey TRANSFER_TYPE = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "transferType");
        /**
         * USER has the same string as Transactions.USER. USER_STATUS sorts after it because the
         * shorter name comes first.
         */
        public static final MessageKey USER = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "user");
        public static final MessageKey USER_STATUS = new MessageKey(BankingSubmodule.ACCOUNT_FEES, "userStatus");
    }

    /**
     * Account types
     */
    public static class AccountTypes {

        /**
         * All keys here use BankingSubmodule.ACCOUNT_TYPES. CREDIT_LIMIT is followed by its three
         * CREDIT_LIMIT_OPTION_ variants (amount, cannot go negative, unlimited). The string
         * "creditLimit" is also used by Accounts.CREDIT_LIMIT under ACCOUNTS.
         */
        public static final MessageKey CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "creditLimit");
        public static final MessageKey CREDIT_LIMIT_OPTION_AMOUNT = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "creditLimitOptionAmount");
        public static final MessageKey CREDIT_LIMIT_OPTION_CANNOT_GO_NEGATIVE = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "creditLimitOptionCannotGoNegative");
        public static final MessageKey CREDIT_LIMIT_OPTION_UNLIMITED = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "creditLimitOptionUnlimited");
        /**
         * CURRENCY shares "currency" with Accounts.CURRENCY and VoucherConfigurations.CURRENCY.
         * The two CUSTOM_FIELDS_FOR_ keys differ only in their last word, list versus search.
         */
        public static final MessageKey CURRENCY = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "currency");
        public static final MessageKey CUSTOM_FIELDS_FOR_LIST = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "customFieldsForList");
        public static final MessageKey CUSTOM_FIELDS_FOR_SEARCH = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "customFieldsForSearch");
        public static final MessageKey DEFAULT_YELLOW_BALANCE_RANGE = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "defaultYellowBalanceRange");
        /**
         * HEADING_DETAILS and HEADING_NEW recur with identical strings in AuthorizationLevels,
         * Currencies and VoucherConfigurations, so a search by string alone finds several keys;
         * only the submodule tells them apart.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "headingNew");
        public static final MessageKey MATURITY_FREEZE = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "maturityFreeze");
        /**
         * NATURE_SYSTEM and NATURE_USER form a pair under one "nature" prefix, as the two
         * SHOW_DESCRIPTION_IN_HISTORY_ keys do below. A third variant that keeps the prefix would
         * sort next to them.
         */
        public static final MessageKey NATURE_SYSTEM = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "natureSystem");
        public static final MessageKey NATURE_USER = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "natureUser");
        public static final MessageKey SHOW_DESCRIPTION_IN_HISTORY_FILTERS = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "showDescriptionInHistoryFilters");
        public static final MessageKey SHOW_DESCRIPTION_IN_HISTORY_LIST = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "showDescriptionInHistoryList");
        /**
         * UPPER_CREDIT_LIMIT has two option keys, amount and unlimited, against three for
         * CREDIT_LIMIT above.
         */
        public static final MessageKey UPPER_CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "upperCreditLimit");
        public static final MessageKey UPPER_CREDIT_LIMIT_OPTION_AMOUNT = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "upperCreditLimitOptionAmount");
        public static final MessageKey UPPER_CREDIT_LIMIT_OPTION_UNLIMITED = new MessageKey(BankingSubmodule.ACCOUNT_TYPES, "upperCreditLimitOptionUnlimited");
    }

    /**
     * Accounts, their history, balances and limits
     */
    public static class Accounts {

        /**
         * Every key here uses BankingSubmodule.ACCOUNTS. Constants run in ASCII name order, which
         * is why ACCOUNTS_LIMITS_ACCOUNT comes before ACCOUNT_BALANCE_LIMITS_CHANGE_CONFIRMATION:
         * the letter S (code 83) sorts before the underscore (code 95).
         */
        public static final MessageKey ACCOUNTS_LIMITS_ACCOUNT = new MessageKey(BankingSubmodule.ACCOUNTS, "accountsLimitsAccount");
        /**
         * The two ACCOUNTS_LIMITS_ list headings split the same prefix into balance and payment
         * amount. Their strings keep the plural, e.g. "accountsLimitsBalanceListHeading".
         */
        public static final MessageKey ACCOUNTS_LIMITS_BALANCE_LIST_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "accountsLimitsBalanceListHeading");
        public static final MessageKey ACCOUNTS_LIMITS_PAYMENT_AMOUNT_LIST_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "accountsLimitsPaymentAmountListHeading");
        /**
         * The ACCOUNT_BALANCE_LIMITS_ family has six plain keys and seven OVERVIEW_ keys. Each
         * string keeps the whole prefix, e.g. "accountBalanceLimitsMaxNegative".
         */
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_CHANGE_CONFIRMATION = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsChangeConfirmation");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsCreditLimit");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsHeading");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_MAX_NEGATIVE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsMaxNegative");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_MAX_POSITIVE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsMaxPositive");
        /**
         * The OVERVIEW_ keys repeat MAX_NEGATIVE and MAX_POSITIVE from the plain set under
         * different strings. They add range and personalized keys, each in a negative and a
         * positive form.
         */
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewHeading");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_NEGATIVE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewMaxNegative");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_POSITIVE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewMaxPositive");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_NEGATIVE_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewNegativeLimitRange");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_PERSONALIZED_NEGATIVE_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewPersonalizedNegativeLimit");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_PERSONALIZED_POSITIVE_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewPersonalizedPositiveLimit");
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_OVERVIEW_POSITIVE_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsOverviewPositiveLimitRange");
        /**
         * UPPER_CREDIT_LIMIT sorts after every OVERVIEW_ key because U follows O, though it
         * belongs to the plain set.
         */
        public static final MessageKey ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "accountBalanceLimitsUpperCreditLimit");
        /**
         * BALANCE, BALANCE_AT_BEGIN and BALANCE_AT_END below share the "balance" start and sort
         * shortest first.
         */
        public static final MessageKey ACCOUNT_NUMBER = new MessageKey(BankingSubmodule.ACCOUNTS, "accountNumber");
        public static final MessageKey AMOUNT_FORMAT = new MessageKey(BankingSubmodule.ACCOUNTS, "amountFormat");
        public static final MessageKey AMOUNT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "amountRange");
        public static final MessageKey AVAILABLE_BALANCE = new MessageKey(BankingSubmodule.ACCOUNTS, "availableBalance");
        public static final MessageKey BALANCE = new MessageKey(BankingSubmodule.ACCOUNTS, "balance");
        public static final MessageKey BALANCE_AT_BEGIN = new MessageKey(BankingSubmodule.ACCOUNTS, "balanceAtBegin");
        public static final MessageKey BALANCE_AT_END = new MessageKey(BankingSubmodule.ACCOUNTS, "balanceAtEnd");
        /**
         * Accounts keeps its own CREDIT_LIMIT and UPPER_CREDIT_LIMIT, each with a _DETAILS
         * companion, separate from the AccountTypes keys with the same strings.
         */
        public static final MessageKey CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "creditLimit");
        public static final MessageKey CREDIT_LIMIT_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "creditLimitDetails");
        public static final MessageKey CURRENCY = new MessageKey(BankingSubmodule.ACCOUNTS, "currency");
        /**
         * DIRECTION plus four DIRECTION_ variants: credit, debit and their payment-request forms,
         * e.g. "directionPaymentRequestDebit".
         */
        public static final MessageKey DIRECTION = new MessageKey(BankingSubmodule.ACCOUNTS, "direction");
        public static final MessageKey DIRECTION_CREDIT = new MessageKey(BankingSubmodule.ACCOUNTS, "directionCredit");
        public static final MessageKey DIRECTION_DEBIT = new MessageKey(BankingSubmodule.ACCOUNTS, "directionDebit");
        public static final MessageKey DIRECTION_PAYMENT_REQUEST_CREDIT = new MessageKey(BankingSubmodule.ACCOUNTS, "directionPaymentRequestCredit");
        public static final MessageKey DIRECTION_PAYMENT_REQUEST_DEBIT = new MessageKey(BankingSubmodule.ACCOUNTS, "directionPaymentRequestDebit");
        /**
         * DISPOSE_VALIDATION_NON_ZERO_BALANCE and the two ERROR_ keys below are the only names
         * here built around a failed check. Like every other key, their strings carry no submodule
         * prefix.
         */
        public static final MessageKey DISPOSE_VALIDATION_NON_ZERO_BALANCE = new MessageKey(BankingSubmodule.ACCOUNTS, "disposeValidationNonZeroBalance");
        public static final MessageKey ERROR_ACCOUNT_NUMBER_EXISTS = new MessageKey(BankingSubmodule.ACCOUNTS, "errorAccountNumberExists");
        public static final MessageKey ERROR_INVALID_ACCOUNT_NUMBER = new MessageKey(BankingSubmodule.ACCOUNTS, "errorInvalidAccountNumber");
        /**
         * FROM, FROM_OR_TO and TO (further down) are one-word or joined keys; "fromOrTo" shows how
         * OR stays a word of its own in the string.
         */
        public static final MessageKey FROM = new MessageKey(BankingSubmodule.ACCOUNTS, "from");
        public static final MessageKey FROM_OR_TO = new MessageKey(BankingSubmodule.ACCOUNTS, "fromOrTo");
        public static final MessageKey INTERVAL_UNIT = new MessageKey(BankingSubmodule.ACCOUNTS, "intervalUnit");
        public static final MessageKey LAST_INCOMING_TRANSFER = new MessageKey(BankingSubmodule.ACCOUNTS, "lastIncomingTransfer");
        public static final MessageKey LAST_OUTGOING_TRANSFER = new MessageKey(BankingSubmodule.ACCOUNTS, "lastOutgoingTransfer");
        /**
         * LIMIT_MODE has three value keys, CUSTOM, PRODUCT and UNLIMITED, each its own string such
         * as "limitModeUnlimited".
         */
        public static final MessageKey LIMIT_CHANGED_BY = new MessageKey(BankingSubmodule.ACCOUNTS, "limitChangedBy");
        public static final MessageKey LIMIT_DATE = new MessageKey(BankingSubmodule.ACCOUNTS, "limitDate");
        public static final MessageKey LIMIT_DESCRIPTION = new MessageKey(BankingSubmodule.ACCOUNTS, "limitDescription");
        public static final MessageKey LIMIT_HEADING_LOG = new MessageKey(BankingSubmodule.ACCOUNTS, "limitHeadingLog");
        public static final MessageKey LIMIT_MODE = new MessageKey(BankingSubmodule.ACCOUNTS, "limitMode");
        public static final MessageKey LIMIT_MODE_CUSTOM = new MessageKey(BankingSubmodule.ACCOUNTS, "limitModeCustom");
        public static final MessageKey LIMIT_MODE_PRODUCT = new MessageKey(BankingSubmodule.ACCOUNTS, "limitModeProduct");
        public static final MessageKey LIMIT_MODE_UNLIMITED = new MessageKey(BankingSubmodule.ACCOUNTS, "limitModeUnlimited");
        /**
         * The five LIMIT_OVERVIEW_ keys come after LIMIT_MODE_UNLIMITED because O follows M.
         * LIMIT_USER sorts after them because U follows O.
         */
        public static final MessageKey LIMIT_OVERVIEW_ACCOUNT = new MessageKey(BankingSubmodule.ACCOUNTS, "limitOverviewAccount");
        public static final MessageKey LIMIT_OVERVIEW_ACCOUNT_TYPE = new MessageKey(BankingSubmodule.ACCOUNTS, "limitOverviewAccountType");
        public static final MessageKey LIMIT_OVERVIEW_CHANGED_BY = new MessageKey(BankingSubmodule.ACCOUNTS, "limitOverviewChangedBy");
        public static final MessageKey LIMIT_OVERVIEW_FROM_PRODUCTS = new MessageKey(BankingSubmodule.ACCOUNTS, "limitOverviewFromProducts");
        public static final MessageKey LIMIT_OVERVIEW_OWNER = new MessageKey(BankingSubmodule.ACCOUNTS, "limitOverviewOwner");
        public static final MessageKey LIMIT_USER = new MessageKey(BankingSubmodule.ACCOUNTS, "limitUser");
        /**
         * DATAPOINTS counts as one word, giving "maximumBalanceDatapoints".
         */
        public static final MessageKey MAXIMUM_BALANCE_DATAPOINTS = new MessageKey(BankingSubmodule.ACCOUNTS, "maximumBalanceDatapoints");
        public static final MessageKey NEGATIVE_SINCE = new MessageKey(BankingSubmodule.ACCOUNTS, "negativeSince");
        public static final MessageKey NET_INFLOW = new MessageKey(BankingSubmodule.ACCOUNTS, "netInflow");
        public static final MessageKey OPERATOR = new MessageKey(BankingSubmodule.ACCOUNTS, "operator");
        /**
         * The PAYMENT_AMOUNT_LIMITS_ family runs: a base key with CHANGE_CONFIRMATION, DETAILS,
         * HEADING and HEADING_LOG, then OVERVIEW_ keys, then per-day, per-month and per-week
         * groups. Strings keep the full prefix, e.g. "paymentAmountLimitsHeadingLog".
         */
        public static final MessageKey PAYMENT_AMOUNT_LIMITS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimits");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_CHANGE_CONFIRMATION = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsChangeConfirmation");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsDetails");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsHeading");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_HEADING_LOG = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsHeadingLog");
        /**
         * Among the OVERVIEW_ keys, the PERSONALIZED_ ones sort before PER_DAY_ because S precedes
         * the underscore. Each period has a HEADING_RESULTS key, a LIMIT_RANGE key and a
         * PERSONALIZED_..._LIMIT key.
         */
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_HEADING = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewHeading");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_HEADING_RESULTS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewHeadingResults");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewLimitRange");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPersonalizedLimit");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_DAY_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPersonalizedPerDayLimit");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_MONTH_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPersonalizedPerMonthLimit");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PERSONALIZED_PER_WEEK_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPersonalizedPerWeekLimit");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_DAY_HEADING_RESULTS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerDayHeadingResults");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_DAY_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerDayLimitRange");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_MONTH_HEADING_RESULTS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerMonthHeadingResults");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_MONTH_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerMonthLimitRange");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_WEEK_HEADING_RESULTS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerWeekHeadingResults");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_WEEK_LIMIT_RANGE = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsOverviewPerWeekLimitRange");
        /**
         * Each period (day, month, week, in that name order) has three keys: the base, _DETAILS
         * and _HEADING_LOG. For example, PAYMENT_AMOUNT_LIMITS_PER_WEEK_HEADING_LOG gives
         * "paymentAmountLimitsPerWeekHeadingLog".
         */
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_DAY = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerDay");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_DAY_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerDayDetails");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_DAY_HEADING_LOG = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerDayHeadingLog");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_MONTH = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerMonth");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_MONTH_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerMonthDetails");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_MONTH_HEADING_LOG = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerMonthHeadingLog");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_WEEK = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerWeek");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_WEEK_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerWeekDetails");
        public static final MessageKey PAYMENT_AMOUNT_LIMITS_PER_WEEK_HEADING_LOG = new MessageKey(BankingSubmodule.ACCOUNTS, "paymentAmountLimitsPerWeekHeadingLog");
        public static final MessageKey RESERVED_AMOUNT = new MessageKey(BankingSubmodule.ACCOUNTS, "reservedAmount");
        public static final MessageKey TO = new MessageKey(BankingSubmodule.ACCOUNTS, "to");
        /**
         * The three TOTAL_ keys (income, outflow, transactions) and NET_INFLOW above are separate
         * strings with no shared prefix key.
         */
        public static final MessageKey TOTAL_INCOME = new MessageKey(BankingSubmodule.ACCOUNTS, "totalIncome");
        public static final MessageKey TOTAL_OUTFLOW = new MessageKey(BankingSubmodule.ACCOUNTS, "totalOutflow");
        public static final MessageKey TOTAL_TRANSACTIONS = new MessageKey(BankingSubmodule.ACCOUNTS, "totalTransactions");
        /**
         * TRANSFER_FILTER and TRANSFER_TYPE here are singular. TransferFilters and TransferTypes
         * are separate nested classes with their own submodules.
         */
        public static final MessageKey TRANSFER_FILTER = new MessageKey(BankingSubmodule.ACCOUNTS, "transferFilter");
        public static final MessageKey TRANSFER_TYPE = new MessageKey(BankingSubmodule.ACCOUNTS, "transferType");
        public static final MessageKey TYPE = new MessageKey(BankingSubmodule.ACCOUNTS, "type");
        public static final MessageKey UPPER_CREDIT_LIMIT = new MessageKey(BankingSubmodule.ACCOUNTS, "upperCreditLimit");
        public static final MessageKey UPPER_CREDIT_LIMIT_DETAILS = new MessageKey(BankingSubmodule.ACCOUNTS, "upperCreditLimitDetails");
        /**
         * USER_BROKER is the last Accounts key only by name order; a new key goes where its
         * constant name sorts, not at the end.
         */
        public static final MessageKey USER_BROKER = new MessageKey(BankingSubmodule.ACCOUNTS, "userBroker");
    }

    /**
     * Authorization levels of payment types
     */
    public static class AuthorizationLevels {

        /**
         * All keys use BankingSubmodule.AUTHORIZATION_LEVELS. BROKER, PAYER and RECEIVER are
         * one-word keys. PAYER and RECEIVER reappear in TransferFees with the same strings under
         * TRANSFER_FEES.
         */
        public static final MessageKey BROKER = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "broker");
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "headingNew");
        public static final MessageKey LEVEL = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "level");
        public static final MessageKey PAYER = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "payer");
        public static final MessageKey RECEIVER = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "receiver");
        /**
         * ROLES and SHOW_COMMENTS_TO_USERS sort between RECEIVER and TRANSFER_TYPE;
         * "showCommentsToUsers" shows how a four-word name joins.
         */
        public static final MessageKey ROLES = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "roles");
        public static final MessageKey SHOW_COMMENTS_TO_USERS = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "showCommentsToUsers");
        public static final MessageKey TRANSFER_TYPE = new MessageKey(BankingSubmodule.AUTHORIZATION_LEVELS, "transferType");
    }

    /**
     * Authorizations of payments
     */
    public static class Authorizations {

        /**
         * All keys use BankingSubmodule.AUTHORIZATIONS. The four ACTION_ keys and the four
         * HEADING_ keys from HEADING_AUTHORIZE to HEADING_EXPIRE pair up by verb (authorize,
         * cancel, deny, expire), with one key per verb in each set.
         */
        public static final MessageKey ACTION_AUTHORIZE = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "actionAuthorize");
        public static final MessageKey ACTION_CANCEL = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "actionCancel");
        public static final MessageKey ACTION_DENY = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "actionDeny");
        public static final MessageKey ACTION_EXPIRE = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "actionExpire");
        /**
         * AMOUNT, COMMENTS and DATE share their strings with the Transactions keys of the same
         * names but are built under AUTHORIZATIONS.
         */
        public static final MessageKey AMOUNT = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "amount");
        public static final MessageKey COMMENTS = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "comments");
        public static final MessageKey DATE = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "date");
        public static final MessageKey HEADING_AUTHORIZE = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "headingAuthorize");
        public static final MessageKey HEADING_CANCEL = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "headingCancel");
        public static final MessageKey HEADING_DENY = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "headingDeny");
        public static final MessageKey HEADING_EXPIRE = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "headingExpire");
        /**
         * HEADING_TRANSACTION has no ACTION_ partner. TRANSFER_TYPES is plural here, unlike the
         * singular TRANSFER_TYPE in AuthorizationLevels.
         */
        public static final MessageKey HEADING_TRANSACTION = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "headingTransaction");
        public static final MessageKey TRANSFER_TYPES = new MessageKey(BankingSubmodule.AUTHORIZATIONS, "transferTypes");
    }

    /**
     * Currencies
     */
    public static class Currencies {

        /**
         * All keys use BankingSubmodule.CURRENCIES. CURRENCY_PREFIX and CURRENCY_SUFFIX pair up,
         * as TRANSACTION_NUMBER_PREFIX and TRANSACTION_NUMBER_SUFFIX do below.
         */
        public static final MessageKey CURRENCY_PREFIX = new MessageKey(BankingSubmodule.CURRENCIES, "currencyPrefix");
        public static final MessageKey CURRENCY_SUFFIX = new MessageKey(BankingSubmodule.CURRENCIES, "currencySuffix");
        /**
         * DISPLAY_TEMPLATE has the same string as TransferTypes.DISPLAY_TEMPLATE, which is built
         * under TRANSFER_TYPES.
         */
        public static final MessageKey DISPLAY_TEMPLATE = new MessageKey(BankingSubmodule.CURRENCIES, "displayTemplate");
        /**
         * ERROR_CANNOT_REDUCE_PRECISION is the only error key here. By name order it sits before
         * the headings, not next to PRECISION.
         */
        public static final MessageKey ERROR_CANNOT_REDUCE_PRECISION = new MessageKey(BankingSubmodule.CURRENCIES, "errorCannotReducePrecision");
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.CURRENCIES, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(BankingSubmodule.CURRENCIES, "headingNew");
        public static final MessageKey PRECISION = new MessageKey(BankingSubmodule.CURRENCIES, "precision");
        public static final MessageKey SYMBOL = new MessageKey(BankingSubmodule.CURRENCIES, "symbol");
        /**
         * The three TRANSACTION_NUMBER_ keys are pad length, prefix and suffix, e.g.
         * "transactionNumberPadLength" from TRANSACTION_NUMBER_PAD_LENGTH.
         */
        public static final MessageKey TRANSACTION_NUMBER_PAD_LENGTH = new MessageKey(BankingSubmodule.CURRENCIES, "transactionNumberPadLength");
        public static final MessageKey TRANSACTION_NUMBER_PREFIX = new MessageKey(BankingSubmodule.CURRENCIES, "transactionNumberPrefix");
        public static final MessageKey TRANSACTION_NUMBER_SUFFIX = new MessageKey(BankingSubmodule.CURRENCIES, "transactionNumberSuffix");
    }

    /**
     * A-rates and d-rates
     */
    public static class Rates {

        /**
         * All keys use BankingSubmodule.RATES. The A_ and D_ constants keep their single leading
         * letter lowercase and capitalize the next word, so A_NO_UNIT_RATE gives "aNoUnitRate" and
         * D_INIT_VALUE gives "dInitValue".
         */
        public static final MessageKey A_NO_UNIT_RATE = new MessageKey(BankingSubmodule.RATES, "aNoUnitRate");
        /**
         * There are four A_ keys (no unit rate, rate, rate for transfer, show to user). The D_
         * keys below repeat all four endings and add five of their own.
         */
        public static final MessageKey A_RATE = new MessageKey(BankingSubmodule.RATES, "aRate");
        public static final MessageKey A_RATE_FOR_TRANSFER = new MessageKey(BankingSubmodule.RATES, "aRateForTransfer");
        public static final MessageKey A_SHOW_TO_USER = new MessageKey(BankingSubmodule.RATES, "aShowToUser");
        /**
         * The nine D_ keys run in name order. D_AFTER_TRANSFER and D_TRANSFER are separate
         * strings, "dAfterTransfer" and "dTransfer", at opposite ends of the run.
         */
        public static final MessageKey D_AFTER_TRANSFER = new MessageKey(BankingSubmodule.RATES, "dAfterTransfer");
        public static final MessageKey D_CREATION_VALUE = new MessageKey(BankingSubmodule.RATES, "dCreationValue");
        public static final MessageKey D_INIT_VALUE = new MessageKey(BankingSubmodule.RATES, "dInitValue");
        public static final MessageKey D_NO_UNIT_RATE = new MessageKey(BankingSubmodule.RATES, "dNoUnitRate");
        public static final MessageKey D_PREVIOUS = new MessageKey(BankingSubmodule.RATES, "dPrevious");
        public static final MessageKey D_RATE = new MessageKey(BankingSubmodule.RATES, "dRate");
        public static final MessageKey D_RATE_FOR_TRANSFER = new MessageKey(BankingSubmodule.RATES, "dRateForTransfer");
        public static final MessageKey D_SHOW_TO_USER = new MessageKey(BankingSubmodule.RATES, "dShowToUser");
        public static final MessageKey D_TRANSFER = new MessageKey(BankingSubmodule.RATES, "dTransfer");
        /**
         * TRANSFER_MOMENTARY and VRB close the class. VRB becomes the all-lowercase string "vrb"
         * because it is a single word.
         */
        public static final MessageKey TRANSFER_MOMENTARY = new MessageKey(BankingSubmodule.RATES, "transferMomentary");
        public static final MessageKey VRB = new MessageKey(BankingSubmodule.RATES, "vrb");
    }

    /**
     * Transaction custom fields
     */
    public static class TransactionFields {

        /**
         * Both keys use BankingSubmodule.TRANSACTION_FIELDS, which is a different submodule from
         * the TRANSACTIONS used by the next class.
         */
        public static final MessageKey HIDE_IN_FORM = new MessageKey(BankingSubmodule.TRANSACTION_FIELDS, "hideInForm");
        public static final MessageKey VISIBILITY_DETAILS = new MessageKey(BankingSubmodule.TRANSACTION_FIELDS, "visibilityDetails");
    }

    /**
     * Payments, scheduled and recurring payments, payment requests, tickets and external payments
     */
    public static class Transactions {

        /**
         * All keys here use BankingSubmodule.TRANSACTIONS. ACTION, ACTIONS and the ACTION_ keys
         * show the ASCII order at work: the bare word first, then the plural because S (83) sorts
         * before the underscore (95), then every ACTION_ key.
         */
        public static final MessageKey ACTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "action");
        public static final MessageKey ACTIONS = new MessageKey(BankingSubmodule.TRANSACTIONS, "actions");
        public static final MessageKey ACTION_ACCEPT = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionAccept");
        public static final MessageKey ACTION_ACCEPT_SCHEDULED = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionAcceptScheduled");
        /**
         * Several ACTION_ keys end in _DONE, e.g. ACTION_CANCEL_REQUEST_DONE gives
         * "actionCancelRequestDone". ACTION_AUTHORIZE_ERROR stands beside ACTION_AUTHORIZE_DONE as
         * the only _ERROR ending in this group.
         */
        public static final MessageKey ACTION_AUTHORIZE_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionAuthorizeDone");
        public static final MessageKey ACTION_AUTHORIZE_ERROR = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionAuthorizeError");
        public static final MessageKey ACTION_BY = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionBy");
        public static final MessageKey ACTION_CANCEL_AUTHORIZATION_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelAuthorizationDone");
        /**
         * ACTION_CANCEL_EXTERNAL_PAYMENT_DONE and _HEADING form a pair. The
         * EXTERNAL_PAYMENT_ACTION_CANCEL keys further down are distinct strings with the words in
         * another order.
         */
        public static final MessageKey ACTION_CANCEL_EXTERNAL_PAYMENT_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelExternalPaymentDone");
        public static final MessageKey ACTION_CANCEL_EXTERNAL_PAYMENT_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelExternalPaymentHeading");
        public static final MessageKey ACTION_CANCEL_REQUEST_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelRequestDone");
        /**
         * ACTION_CANCEL_TICKET_SUCCEEDED ends in SUCCEEDED rather than the DONE used by the other
         * ACTION_ keys.
         */
        public static final MessageKey ACTION_CANCEL_TICKET = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelTicket");
        public static final MessageKey ACTION_CANCEL_TICKET_SUCCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionCancelTicketSucceeded");
        public static final MessageKey ACTION_CHANGE_EXPIRATION_DATE_REQUEST_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionChangeExpirationDateRequestDone");
        public static final MessageKey ACTION_COMMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionComments");
        public static final MessageKey ACTION_DENY_AUTHORIZATION_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionDenyAuthorizationDone");
        public static final MessageKey ACTION_DENY_REQUEST_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionDenyRequestDone");
        public static final MessageKey ACTION_RESCHEDULE_REQUEST_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionRescheduleRequestDone");
        /**
         * ACTION_RESCHEDULE_REQUEST_ has three keys: DONE, PROCESS_NOW and RESCHEDULE. The last
         * gives "actionRescheduleRequestReschedule", with the verb twice.
         */
        public static final MessageKey ACTION_RESCHEDULE_REQUEST_PROCESS_NOW = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionRescheduleRequestProcessNow");
        public static final MessageKey ACTION_RESCHEDULE_REQUEST_RESCHEDULE = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionRescheduleRequestReschedule");
        public static final MessageKey ACTION_VIEW_TRANSFER = new MessageKey(BankingSubmodule.TRANSACTIONS, "actionViewTransfer");
        public static final MessageKey AMOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "amount");
        public static final MessageKey APPLIED_FEES = new MessageKey(BankingSubmodule.TRANSACTIONS, "appliedFees");
        /**
         * There are six AUTHORIZATION_STATUS_ keys. AUTHORIZATION_STATUS_NA becomes
         * "authorizationStatusNa", with NA treated as one word.
         */
        public static final MessageKey AUTHORIZATION_STATUS_AUTHORIZATION_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusAuthorizationCanceled");
        public static final MessageKey AUTHORIZATION_STATUS_AUTHORIZATION_DENIED = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusAuthorizationDenied");
        public static final MessageKey AUTHORIZATION_STATUS_AUTHORIZATION_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusAuthorizationExpired");
        public static final MessageKey AUTHORIZATION_STATUS_AUTHORIZED = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusAuthorized");
        public static final MessageKey AUTHORIZATION_STATUS_NA = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusNa");
        public static final MessageKey AUTHORIZATION_STATUS_PENDING_AUTHORIZATION = new MessageKey(BankingSubmodule.TRANSACTIONS, "authorizationStatusPendingAuthorization");
        /**
         * AWAITING_AUTHORIZATION_BY is the base key, followed by six suffixed forms: admin,
         * broker, missing broker, operator owner, payer and receiver.
         */
        public static final MessageKey AWAITING_AUTHORIZATION_BY = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationBy");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_ADMIN = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByAdmin");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_BROKER = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByBroker");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_MISSING_BROKER = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByMissingBroker");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_OPERATOR_OWNER = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByOperatorOwner");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_PAYER = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByPayer");
        public static final MessageKey AWAITING_AUTHORIZATION_BY_RECEIVER = new MessageKey(BankingSubmodule.TRANSACTIONS, "awaitingAuthorizationByReceiver");
        /**
         * BY is a one-word key distinct from ACTION_BY and RECEIVED_BY; each is its own string.
         */
        public static final MessageKey BY = new MessageKey(BankingSubmodule.TRANSACTIONS, "by");
        /**
         * CANCEL_URL pairs with SUCCESS_URL near the end of the class; URL becomes "Url" in
         * "cancelUrl".
         */
        public static final MessageKey CANCEL_URL = new MessageKey(BankingSubmodule.TRANSACTIONS, "cancelUrl");
        public static final MessageKey CHANNEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "channel");
        public static final MessageKey CHARGEBACK_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "chargebackDescription");
        public static final MessageKey COMMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "comments");
        /**
         * Three CONFIRM_PAYMENT_ section headings (plain, with device, with password), all ending
         * in "SectionHeading".
         */
        public static final MessageKey CONFIRM_PAYMENT_SECTION_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "confirmPaymentSectionHeading");
        public static final MessageKey CONFIRM_PAYMENT_WITH_DEVICE_SECTION_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "confirmPaymentWithDeviceSectionHeading");
        public static final MessageKey CONFIRM_PAYMENT_WITH_PASSWORD_SECTION_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "confirmPaymentWithPasswordSectionHeading");
        public static final MessageKey CONTACT = new MessageKey(BankingSubmodule.TRANSACTIONS, "contact");
        public static final MessageKey DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "date");
        /**
         * DESCRIPTION_DISABLED_ERROR puts ERROR last, unlike the ERROR_-prefixed keys of other
         * classes, so it sorts under D.
         */
        public static final MessageKey DESCRIPTION_DISABLED_ERROR = new MessageKey(BankingSubmodule.TRANSACTIONS, "descriptionDisabledError");
        public static final MessageKey DETAILS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "detailsHeading");
        /**
         * DETAILS_INSTALLMENTS and DETAILS_OCCURRENCES follow DETAILS_HEADING, and DUE_AMOUNT and
         * DUE_DATE pair up below them.
         */
        public static final MessageKey DETAILS_INSTALLMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "detailsInstallments");
        public static final MessageKey DETAILS_OCCURRENCES = new MessageKey(BankingSubmodule.TRANSACTIONS, "detailsOccurrences");
        public static final MessageKey DUE_AMOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "dueAmount");
        public static final MessageKey DUE_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "dueDate");
        /**
         * The two EASY_INVOICE_ keys differ in form: one has ERROR in the middle, the other is
         * "easyInvoiceRequiredCurrencyOrType".
         */
        public static final MessageKey EASY_INVOICE_ERROR_TRUSTED_DEVICE_REQUIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "easyInvoiceErrorTrustedDeviceRequired");
        public static final MessageKey EASY_INVOICE_REQUIRED_CURRENCY_OR_TYPE = new MessageKey(BankingSubmodule.TRANSACTIONS, "easyInvoiceRequiredCurrencyOrType");
        /**
         * EXPIRATION_DATE and EXPIRATION_DATE_COMMENTS also exist in Vouchers with the same
         * strings. EXPIRES_AFTER sorts after them because E follows A at the sixth letter.
         */
        public static final MessageKey EXPIRATION_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "expirationDate");
        public static final MessageKey EXPIRATION_DATE_COMMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "expirationDateComments");
        public static final MessageKey EXPIRES_AFTER = new MessageKey(BankingSubmodule.TRANSACTIONS, "expiresAfter");
        /**
         * The EXTERNAL_PAYMENT_ keys cover an action, errors, headings, payee and principal
         * fields, SMS keys, statuses and success. All of them sit under TRANSACTIONS rather than a
         * submodule of their own.
         */
        public static final MessageKey EXTERNAL_PAYMENT_ACTION_CANCEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentActionCancel");
        public static final MessageKey EXTERNAL_PAYMENT_ACTION_CANCEL_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentActionCancelHeading");
        /**
         * The two EXTERNAL_PAYMENT_ERROR_ keys, invalid principal value and unknown, are the only
         * error keys with this prefix.
         */
        public static final MessageKey EXTERNAL_PAYMENT_ERROR_INVALID_PRINCIPAL_VALUE = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentErrorInvalidPrincipalValue");
        public static final MessageKey EXTERNAL_PAYMENT_ERROR_UNKNOWN = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentErrorUnknown");
        public static final MessageKey EXTERNAL_PAYMENT_EXPIRES = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentExpires");
        public static final MessageKey EXTERNAL_PAYMENT_HEADING_DETAILS = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentHeadingDetails");
        public static final MessageKey EXTERNAL_PAYMENT_HEADING_SEARCH = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentHeadingSearch");
        public static final MessageKey EXTERNAL_PAYMENT_PAYEE_INFO = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentPayeeInfo");
        /**
         * EXTERNAL_PAYMENT_PRINCIPAL_TYPE and _VALUE resemble TO_PRINCIPAL_TYPE and
         * TO_PRINCIPAL_VALUE near the end in wording but not in string.
         */
        public static final MessageKey EXTERNAL_PAYMENT_PRINCIPAL_TYPE = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentPrincipalType");
        public static final MessageKey EXTERNAL_PAYMENT_PRINCIPAL_VALUE = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentPrincipalValue");
        /**
         * The three EXTERNAL_PAYMENT_SMS_ keys (canceled, expired, received) use past-tense
         * endings like the status keys that follow.
         */
        public static final MessageKey EXTERNAL_PAYMENT_SMS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentSmsCanceled");
        public static final MessageKey EXTERNAL_PAYMENT_SMS_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentSmsExpired");
        public static final MessageKey EXTERNAL_PAYMENT_SMS_RECEIVED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentSmsReceived");
        /**
         * Five EXTERNAL_PAYMENT_STATUS_ keys: canceled, expired, failed, pending, processed. A new
         * status key would sort by its suffix into this run.
         */
        public static final MessageKey EXTERNAL_PAYMENT_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentStatusCanceled");
        public static final MessageKey EXTERNAL_PAYMENT_STATUS_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentStatusExpired");
        public static final MessageKey EXTERNAL_PAYMENT_STATUS_FAILED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentStatusFailed");
        public static final MessageKey EXTERNAL_PAYMENT_STATUS_PENDING = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentStatusPending");
        public static final MessageKey EXTERNAL_PAYMENT_STATUS_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentStatusProcessed");
        public static final MessageKey EXTERNAL_PAYMENT_SUCCESS = new MessageKey(BankingSubmodule.TRANSACTIONS, "externalPaymentSuccess");
        /**
         * The FIRST_INSTALLMENT_ and FIRST_OCCURRENCE_ keys run in parallel (date, is immediate).
         * FIRST_INSTALLMENT_NOW and the bare FIRST_OCCURRENCE have no partner in the other set.
         */
        public static final MessageKey FIRST_INSTALLMENT_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstInstallmentDate");
        public static final MessageKey FIRST_INSTALLMENT_IS_IMMEDIATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstInstallmentIsImmediate");
        public static final MessageKey FIRST_INSTALLMENT_NOW = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstInstallmentNow");
        public static final MessageKey FIRST_OCCURRENCE = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstOccurrence");
        public static final MessageKey FIRST_OCCURRENCE_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstOccurrenceDate");
        public static final MessageKey FIRST_OCCURRENCE_IS_IMMEDIATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "firstOccurrenceIsImmediate");
        /**
         * FROM_ACCOUNT and FROM_NAME match TO_ACCOUNT and TO_NAME near the end of the class.
         */
        public static final MessageKey FROM_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "fromAccount");
        public static final MessageKey FROM_NAME = new MessageKey(BankingSubmodule.TRANSACTIONS, "fromName");
        public static final MessageKey GENERATED_PAYMENT = new MessageKey(BankingSubmodule.TRANSACTIONS, "generatedPayment");
        /**
         * The four GUEST_TICKET_ keys (approved, canceled, expired, processed) share their
         * suffixes with the TICKET_STATUS_ keys, which also have open.
         */
        public static final MessageKey GUEST_TICKET_APPROVED = new MessageKey(BankingSubmodule.TRANSACTIONS, "guestTicketApproved");
        public static final MessageKey GUEST_TICKET_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "guestTicketCanceled");
        public static final MessageKey GUEST_TICKET_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "guestTicketExpired");
        public static final MessageKey GUEST_TICKET_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "guestTicketProcessed");
        public static final MessageKey IMPORT_SEND_NOTIFICATIONS = new MessageKey(BankingSubmodule.TRANSACTIONS, "importSendNotifications");
        /**
         * INSTALLMENTS and INSTALLMENTS_COUNT sort before INSTALLMENT_AMOUNT because the plural's
         * S precedes the underscore.
         */
        public static final MessageKey INSTALLMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "installments");
        public static final MessageKey INSTALLMENTS_COUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentsCount");
        public static final MessageKey INSTALLMENT_AMOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentAmount");
        public static final MessageKey INSTALLMENT_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentDate");
        public static final MessageKey INSTALLMENT_NUMBER = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentNumber");
        /**
         * Six INSTALLMENT_STATUS_ keys: blocked, canceled, failed, processed, scheduled, settled.
         */
        public static final MessageKey INSTALLMENT_STATUS_BLOCKED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusBlocked");
        public static final MessageKey INSTALLMENT_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusCanceled");
        public static final MessageKey INSTALLMENT_STATUS_FAILED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusFailed");
        public static final MessageKey INSTALLMENT_STATUS_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusProcessed");
        public static final MessageKey INSTALLMENT_STATUS_SCHEDULED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusScheduled");
        public static final MessageKey INSTALLMENT_STATUS_SETTLED = new MessageKey(BankingSubmodule.TRANSACTIONS, "installmentStatusSettled");
        /**
         * The INVALID_ keys show how abbreviations fold: INVALID_NFCCHALLENGE gives
         * "invalidNfcchallenge", and INVALID_ORDER_ID_FOR_TICKET gives "invalidOrderIdForTicket".
         */
        public static final MessageKey INVALID_INSTALLMENTS_COUNT_FOR_CURRENCY_WITH_SCALE_ZERO = new MessageKey(BankingSubmodule.TRANSACTIONS, "invalidInstallmentsCountForCurrencyWithScaleZero");
        public static final MessageKey INVALID_NFCCHALLENGE = new MessageKey(BankingSubmodule.TRANSACTIONS, "invalidNfcchallenge");
        public static final MessageKey INVALID_ORDER_ID_FOR_TICKET = new MessageKey(BankingSubmodule.TRANSACTIONS, "invalidOrderIdForTicket");
        public static final MessageKey NEW_EXPIRATION_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "newExpirationDate");
        /**
         * Three NO_ keys come before the OCCURRENCE_ pair and OIDC_CLIENT, which becomes
         * "oidcClient".
         */
        public static final MessageKey NO_PAYMENT_PRINCIPAL_TYPES = new MessageKey(BankingSubmodule.TRANSACTIONS, "noPaymentPrincipalTypes");
        public static final MessageKey NO_PAYMENT_TYPES_FOR_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "noPaymentTypesForAccount");
        public static final MessageKey NO_POS_PRINCIPAL_TYPES = new MessageKey(BankingSubmodule.TRANSACTIONS, "noPosPrincipalTypes");
        public static final MessageKey OCCURRENCE_COUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "occurrenceCount");
        public static final MessageKey OCCURRENCE_INTERVAL = new MessageKey(BankingSubmodule.TRANSACTIONS, "occurrenceInterval");
        public static final MessageKey OIDC_CLIENT = new MessageKey(BankingSubmodule.TRANSACTIONS, "oidcClient");
        /**
         * The PAYMENT_ run is the largest in the class. The two PAYMENT_ADD_ keys pair payer and
         * receiver, and PAYMENT_USER_ADDED_TO_CONTACTS further down shares their contacts wording.
         */
        public static final MessageKey PAYMENT_ADD_PAYER_TO_CONTACTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentAddPayerToContacts");
        public static final MessageKey PAYMENT_ADD_RECEIVER_TO_CONTACTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentAddReceiverToContacts");
        public static final MessageKey PAYMENT_AMOUNT_DIFFERENT_FROM_FIXED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentAmountDifferentFromFixed");
        /**
         * PAYMENT_CONFIRMATION_MESSAGE has an _AUTHORIZED variant, and PAYMENT_FROM_ACCOUNT has
         * _DETAILS and _DETAILS_AVAILABLE forms.
         */
        public static final MessageKey PAYMENT_CONFIRMATION_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentConfirmationHeading");
        public static final MessageKey PAYMENT_CONFIRMATION_MESSAGE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentConfirmationMessage");
        public static final MessageKey PAYMENT_CONFIRMATION_MESSAGE_AUTHORIZED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentConfirmationMessageAuthorized");
        public static final MessageKey PAYMENT_FROM_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentFromAccount");
        public static final MessageKey PAYMENT_FROM_ACCOUNT_DETAILS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentFromAccountDetails");
        public static final MessageKey PAYMENT_FROM_ACCOUNT_DETAILS_AVAILABLE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentFromAccountDetailsAvailable");
        /**
         * Each PAYMENT_HEADING_ key combines a kind (EXTERNAL_PAYMENT or PAYMENT), an actor
         * (AS_USER, SYSTEM or USER) and a target (SELF, SYSTEM or USER). Only the eleven
         * combinations listed here exist, plus PAYMENT_HEADING_RECEIVE.
         */
        public static final MessageKey PAYMENT_HEADING_EXTERNAL_PAYMENT_AS_USER_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingExternalPaymentAsUserToUser");
        public static final MessageKey PAYMENT_HEADING_EXTERNAL_PAYMENT_SYSTEM_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingExternalPaymentSystemToUser");
        public static final MessageKey PAYMENT_HEADING_EXTERNAL_PAYMENT_USER_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingExternalPaymentUserToUser");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_AS_USER_TO_SELF = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentAsUserToSelf");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_AS_USER_TO_SYSTEM = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentAsUserToSystem");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_AS_USER_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentAsUserToUser");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_SYSTEM_TO_SYSTEM = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentSystemToSystem");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_SYSTEM_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentSystemToUser");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_USER_TO_SELF = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentUserToSelf");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_USER_TO_SYSTEM = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentUserToSystem");
        public static final MessageKey PAYMENT_HEADING_PAYMENT_USER_TO_USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingPaymentUserToUser");
        public static final MessageKey PAYMENT_HEADING_RECEIVE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentHeadingReceive");
        /**
         * Exceeded-limit keys follow: PAYMENT_MAX_AMOUNT_EXCEEDED with per day, month, week and
         * year forms, then PAYMENT_MAX_PAYMENTS_PER_ for day, month and week, then
         * PAYMENT_MIN_TIME_BETWEEN_PAYMENTS.
         */
        public static final MessageKey PAYMENT_INSUFFICIENT_BALANCE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentInsufficientBalance");
        public static final MessageKey PAYMENT_MAX_AMOUNT_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxAmountExceeded");
        public static final MessageKey PAYMENT_MAX_AMOUNT_PER_DAY_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxAmountPerDayExceeded");
        public static final MessageKey PAYMENT_MAX_AMOUNT_PER_MONTH_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxAmountPerMonthExceeded");
        public static final MessageKey PAYMENT_MAX_AMOUNT_PER_WEEK_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxAmountPerWeekExceeded");
        public static final MessageKey PAYMENT_MAX_AMOUNT_PER_YEAR_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxAmountPerYearExceeded");
        public static final MessageKey PAYMENT_MAX_PAYMENTS_PER_DAY_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxPaymentsPerDayExceeded");
        public static final MessageKey PAYMENT_MAX_PAYMENTS_PER_MONTH_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxPaymentsPerMonthExceeded");
        public static final MessageKey PAYMENT_MAX_PAYMENTS_PER_WEEK_EXCEEDED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMaxPaymentsPerWeekExceeded");
        public static final MessageKey PAYMENT_MIN_TIME_BETWEEN_PAYMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentMinTimeBetweenPayments");
        public static final MessageKey PAYMENT_NEW = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentNew");
        /**
         * The three PAYMENT_NO_PAYMENT_TYPES keys differ by suffix: none, FOR_RECEIVE and
         * TO_SELECTED_ACCOUNT. NO_PAYMENT_TYPES_FOR_ACCOUNT above is a separate string.
         */
        public static final MessageKey PAYMENT_NO_PAYMENT_TYPES = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentNoPaymentTypes");
        public static final MessageKey PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentNoPaymentTypesForReceive");
        public static final MessageKey PAYMENT_NO_PAYMENT_TYPES_TO_SELECTED_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentNoPaymentTypesToSelectedAccount");
        public static final MessageKey PAYMENT_PAYER_NOT_OPERATIVE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentPayerNotOperative");
        public static final MessageKey PAYMENT_POS_INACCESSIBLE_PRINCIPAL = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentPosInaccessiblePrincipal");
        /**
         * Five PAYMENT_REQUEST_ACTION_ verbs (accept, cancel, change expiration date, deny,
         * reschedule), each with a _HEADING companion, give ten keys.
         */
        public static final MessageKey PAYMENT_REQUEST_ACTION_ACCEPT = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionAccept");
        public static final MessageKey PAYMENT_REQUEST_ACTION_ACCEPT_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionAcceptHeading");
        public static final MessageKey PAYMENT_REQUEST_ACTION_CANCEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionCancel");
        public static final MessageKey PAYMENT_REQUEST_ACTION_CANCEL_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionCancelHeading");
        public static final MessageKey PAYMENT_REQUEST_ACTION_CHANGE_EXPIRATION_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionChangeExpirationDate");
        public static final MessageKey PAYMENT_REQUEST_ACTION_CHANGE_EXPIRATION_DATE_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionChangeExpirationDateHeading");
        public static final MessageKey PAYMENT_REQUEST_ACTION_DENY = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionDeny");
        public static final MessageKey PAYMENT_REQUEST_ACTION_DENY_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionDenyHeading");
        public static final MessageKey PAYMENT_REQUEST_ACTION_RESCHEDULE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionReschedule");
        public static final MessageKey PAYMENT_REQUEST_ACTION_RESCHEDULE_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestActionRescheduleHeading");
        public static final MessageKey PAYMENT_REQUEST_HEADING_DETAILS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestHeadingDetails");
        public static final MessageKey PAYMENT_REQUEST_HEADING_OVERVIEW = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestHeadingOverview");
        public static final MessageKey PAYMENT_REQUEST_HEADING_SEARCH = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestHeadingSearch");
        /**
         * PAYMENT_REQUEST_NEW, _OPERATOR_CANNOT_RECEIVE and _SEND_CONFIRMATION sit between the
         * three headings and the status keys, by name order.
         */
        public static final MessageKey PAYMENT_REQUEST_NEW = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestNew");
        public static final MessageKey PAYMENT_REQUEST_OPERATOR_CANNOT_RECEIVE = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestOperatorCannotReceive");
        public static final MessageKey PAYMENT_REQUEST_SEND_CONFIRMATION = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestSendConfirmation");
        /**
         * Six PAYMENT_REQUEST_STATUS_ keys: canceled, denied, expired, open, processed, scheduled.
         * They form a set separate from the four SCHEDULED_PAYMENT_STATUS_ keys below.
         */
        public static final MessageKey PAYMENT_REQUEST_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusCanceled");
        public static final MessageKey PAYMENT_REQUEST_STATUS_DENIED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusDenied");
        public static final MessageKey PAYMENT_REQUEST_STATUS_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusExpired");
        public static final MessageKey PAYMENT_REQUEST_STATUS_OPEN = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusOpen");
        public static final MessageKey PAYMENT_REQUEST_STATUS_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusProcessed");
        public static final MessageKey PAYMENT_REQUEST_STATUS_SCHEDULED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestStatusScheduled");
        /**
         * PAYMENT_REQUEST_TO_SYSTEM_HEADING and _TO_USER_HEADING put HEADING last, unlike the
         * PAYMENT_REQUEST_HEADING_ run above them.
         */
        public static final MessageKey PAYMENT_REQUEST_TO_SYSTEM_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestToSystemHeading");
        public static final MessageKey PAYMENT_REQUEST_TO_USER_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentRequestToUserHeading");
        /**
         * PAYMENT_SUCCESSFUL_PAYMENT_ has pending and processed forms; the remaining PAYMENT_ keys
         * close the run in name order.
         */
        public static final MessageKey PAYMENT_SUCCESSFUL_PAYMENT_PENDING = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentSuccessfulPaymentPending");
        public static final MessageKey PAYMENT_SUCCESSFUL_PAYMENT_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentSuccessfulPaymentProcessed");
        public static final MessageKey PAYMENT_TO_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentToAccount");
        public static final MessageKey PAYMENT_UPPER_CREDIT_LIMIT_REACHED = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentUpperCreditLimitReached");
        public static final MessageKey PAYMENT_USER_ADDED_TO_CONTACTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentUserAddedToContacts");
        public static final MessageKey PAYMENT_USER_NOT_IN_POS_CHANNEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "paymentUserNotInPosChannel");
        /**
         * PROCESS_DATE has an _ACCEPT_REQUEST_TEXT variant, and PROCESS_UNTIL has CANCEL, NUMBER
         * and NUMBER_LABEL forms.
         */
        public static final MessageKey PROCESS_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "processDate");
        public static final MessageKey PROCESS_DATE_ACCEPT_REQUEST_TEXT = new MessageKey(BankingSubmodule.TRANSACTIONS, "processDateAcceptRequestText");
        public static final MessageKey PROCESS_UNTIL = new MessageKey(BankingSubmodule.TRANSACTIONS, "processUntil");
        public static final MessageKey PROCESS_UNTIL_CANCEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "processUntilCancel");
        public static final MessageKey PROCESS_UNTIL_NUMBER = new MessageKey(BankingSubmodule.TRANSACTIONS, "processUntilNumber");
        public static final MessageKey PROCESS_UNTIL_NUMBER_LABEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "processUntilNumberLabel");
        public static final MessageKey RECEIVED_BY = new MessageKey(BankingSubmodule.TRANSACTIONS, "receivedBy");
        public static final MessageKey RECEIVER = new MessageKey(BankingSubmodule.TRANSACTIONS, "receiver");
        /**
         * RECURRING_PAYMENT_ACTION_CANCEL sets the four-key pattern used for the actions from here
         * on: the base, _DESCRIPTION, _DONE and _HEADING.
         */
        public static final MessageKey RECURRING_PAYMENT_ACTION_CANCEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentActionCancel");
        public static final MessageKey RECURRING_PAYMENT_ACTION_CANCEL_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentActionCancelDescription");
        public static final MessageKey RECURRING_PAYMENT_ACTION_CANCEL_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentActionCancelDone");
        public static final MessageKey RECURRING_PAYMENT_ACTION_CANCEL_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentActionCancelHeading");
        public static final MessageKey RECURRING_PAYMENT_DETAILS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentDetailsHeading");
        /**
         * RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS repeats the four-key pattern, and its
         * strings grow long, e.g. "recurringPaymentFailedOccurrenceActionProcessDescription".
         */
        public static final MessageKey RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentFailedOccurrenceActionProcess");
        public static final MessageKey RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentFailedOccurrenceActionProcessDescription");
        public static final MessageKey RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentFailedOccurrenceActionProcessDone");
        public static final MessageKey RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentFailedOccurrenceActionProcessHeading");
        public static final MessageKey RECURRING_PAYMENT_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentStatusCanceled");
        public static final MessageKey RECURRING_PAYMENT_STATUS_OPEN = new MessageKey(BankingSubmodule.TRANSACTIONS, "recurringPaymentStatusOpen");
        /**
         * SCHEDULED stands alone before the two SCHEDULED_PAYMENTS_ headings, which sort ahead of
         * the singular SCHEDULED_PAYMENT_ keys.
         */
        public static final MessageKey SCHEDULED = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduled");
        public static final MessageKey SCHEDULED_PAYMENTS_OVERVIEW_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentsOverviewHeading");
        public static final MessageKey SCHEDULED_PAYMENTS_SEARCH_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentsSearchHeading");
        /**
         * Four SCHEDULED_PAYMENT_ACTION_ verbs (block, cancel, settle, unblock) each take the
         * four-key pattern, sixteen keys in all.
         */
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_BLOCK = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionBlock");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_BLOCK_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionBlockDescription");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_BLOCK_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionBlockDone");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_BLOCK_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionBlockHeading");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_CANCEL = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionCancel");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_CANCEL_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionCancelDescription");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_CANCEL_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionCancelDone");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_CANCEL_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionCancelHeading");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_SETTLE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionSettle");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_SETTLE_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionSettleDescription");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_SETTLE_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionSettleDone");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_SETTLE_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionSettleHeading");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_UNBLOCK = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionUnblock");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_UNBLOCK_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionUnblockDescription");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_UNBLOCK_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionUnblockDone");
        public static final MessageKey SCHEDULED_PAYMENT_ACTION_UNBLOCK_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentActionUnblockHeading");
        /**
         * SCHEDULED_PAYMENT_DETAILS_HEADING breaks the action run because it sorts under D, before
         * INSTALLMENT.
         */
        public static final MessageKey SCHEDULED_PAYMENT_DETAILS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentDetailsHeading");
        /**
         * SCHEDULED_PAYMENT_INSTALLMENT_ACTION_ has process and settle, each with the four-key
         * pattern.
         */
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionProcess");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionProcessDescription");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionProcessDone");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionProcessHeading");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionSettle");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionSettleDescription");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_DONE = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionSettleDone");
        public static final MessageKey SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentInstallmentActionSettleHeading");
        /**
         * Four SCHEDULED_PAYMENT_STATUS_ keys (blocked, canceled, closed, open), separate from the
         * INSTALLMENT_STATUS_ and RECURRING_PAYMENT_STATUS_ sets.
         */
        public static final MessageKey SCHEDULED_PAYMENT_STATUS_BLOCKED = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentStatusBlocked");
        public static final MessageKey SCHEDULED_PAYMENT_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentStatusCanceled");
        public static final MessageKey SCHEDULED_PAYMENT_STATUS_CLOSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentStatusClosed");
        public static final MessageKey SCHEDULED_PAYMENT_STATUS_OPEN = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduledPaymentStatusOpen");
        /**
         * SCHEDULING leads three related keys and a SCHEDULING_TYPE_ run of four values: future
         * date, multiple installments, not scheduled and recurring.
         */
        public static final MessageKey SCHEDULING = new MessageKey(BankingSubmodule.TRANSACTIONS, "scheduling");
        public static final MessageKey SCHEDULING_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingDate");
        public static final MessageKey SCHEDULING_DETAILS = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingDetails");
        public static final MessageKey SCHEDULING_TYPE = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingType");
        public static final MessageKey SCHEDULING_TYPE_FUTURE_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingTypeFutureDate");
        public static final MessageKey SCHEDULING_TYPE_MULTIPLE_INSTALLMENTS = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingTypeMultipleInstallments");
        public static final MessageKey SCHEDULING_TYPE_NOT_SCHEDULED = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingTypeNotScheduled");
        public static final MessageKey SCHEDULING_TYPE_RECURRING = new MessageKey(BankingSubmodule.TRANSACTIONS, "schedulingTypeRecurring");
        /**
         * SENDER_OR_RECEIVER is formed like Accounts.FROM_OR_TO, giving "senderOrReceiver".
         */
        public static final MessageKey SEARCH_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "searchHeading");
        public static final MessageKey SENDER = new MessageKey(BankingSubmodule.TRANSACTIONS, "sender");
        public static final MessageKey SENDER_OR_RECEIVER = new MessageKey(BankingSubmodule.TRANSACTIONS, "senderOrReceiver");
        public static final MessageKey STATUS = new MessageKey(BankingSubmodule.TRANSACTIONS, "status");
        public static final MessageKey SUBMISSION_DATE = new MessageKey(BankingSubmodule.TRANSACTIONS, "submissionDate");
        public static final MessageKey SUCCESS_URL = new MessageKey(BankingSubmodule.TRANSACTIONS, "successUrl");
        /**
         * Two TICKET_HEADING_ keys, then five TICKET_STATUS_ keys (approved, canceled, expired,
         * open, processed).
         */
        public static final MessageKey TICKET_HEADING_DETAILS = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketHeadingDetails");
        public static final MessageKey TICKET_HEADING_SEARCH = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketHeadingSearch");
        public static final MessageKey TICKET_STATUS_APPROVED = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketStatusApproved");
        public static final MessageKey TICKET_STATUS_CANCELED = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketStatusCanceled");
        public static final MessageKey TICKET_STATUS_EXPIRED = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketStatusExpired");
        public static final MessageKey TICKET_STATUS_OPEN = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketStatusOpen");
        public static final MessageKey TICKET_STATUS_PROCESSED = new MessageKey(BankingSubmodule.TRANSACTIONS, "ticketStatusProcessed");
        /**
         * TOTAL_AMOUNT sorts before TO_ACCOUNT because T (84) precedes the underscore. The TO_
         * keys mirror FROM_ACCOUNT and FROM_NAME above.
         */
        public static final MessageKey TOTAL_AMOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "totalAmount");
        public static final MessageKey TO_ACCOUNT = new MessageKey(BankingSubmodule.TRANSACTIONS, "toAccount");
        public static final MessageKey TO_NAME = new MessageKey(BankingSubmodule.TRANSACTIONS, "toName");
        public static final MessageKey TO_PRINCIPAL_TYPE = new MessageKey(BankingSubmodule.TRANSACTIONS, "toPrincipalType");
        public static final MessageKey TO_PRINCIPAL_VALUE = new MessageKey(BankingSubmodule.TRANSACTIONS, "toPrincipalValue");
        /**
         * TRANSACTION_NUMBER here differs from the Currencies TRANSACTION_NUMBER_ keys in both
         * submodule and string.
         */
        public static final MessageKey TRANSACTION = new MessageKey(BankingSubmodule.TRANSACTIONS, "transaction");
        public static final MessageKey TRANSACTION_NUMBER = new MessageKey(BankingSubmodule.TRANSACTIONS, "transactionNumber");
        public static final MessageKey TYPE = new MessageKey(BankingSubmodule.TRANSACTIONS, "type");
        public static final MessageKey USER = new MessageKey(BankingSubmodule.TRANSACTIONS, "user");
        /**
         * VIEW_AUTHORIZATIONS_HEADING closes the class. TYPE and USER above reuse the strings of
         * Accounts.TYPE and AccountFees.USER.
         */
        public static final MessageKey VIEW_AUTHORIZATIONS_HEADING = new MessageKey(BankingSubmodule.TRANSACTIONS, "viewAuthorizationsHeading");
    }

    /**
     * Transfer fees
     */
    public static class TransferFees {

        /**
         * All keys here use BankingSubmodule.TRANSFER_FEES. AMOUNT, CHARGE_MODE, CUSTOM_SCRIPT,
         * CUSTOM_SCRIPT_PARAMETERS and ENABLED carry the same strings as the AccountFees keys of
         * those names and are told apart only by submodule.
         */
        public static final MessageKey AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_FEES, "amount");
        public static final MessageKey CHARGE_MODE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "chargeMode");
        public static final MessageKey CUSTOM_SCRIPT = new MessageKey(BankingSubmodule.TRANSFER_FEES, "customScript");
        public static final MessageKey CUSTOM_SCRIPT_PARAMETERS = new MessageKey(BankingSubmodule.TRANSFER_FEES, "customScriptParameters");
        public static final MessageKey DEDUCT_AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_FEES, "deductAmount");
        public static final MessageKey ENABLED = new MessageKey(BankingSubmodule.TRANSFER_FEES, "enabled");
        /**
         * ERROR_CYCLE and ERROR_CYCLE_ENTRY are a pair, the second being the longer string
         * "errorCycleEntry".
         */
        public static final MessageKey ERROR_CYCLE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "errorCycle");
        public static final MessageKey ERROR_CYCLE_ENTRY = new MessageKey(BankingSubmodule.TRANSFER_FEES, "errorCycleEntry");
        /**
         * FROM_GROUPS pairs with TO_GROUPS at the end of the class, and GENERATED_TRANSFER_TYPE
         * pairs with ORIGINAL_TRANSFER_TYPE.
         */
        public static final MessageKey FROM_GROUPS = new MessageKey(BankingSubmodule.TRANSFER_FEES, "fromGroups");
        public static final MessageKey GENERATED_TRANSFER_TYPE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "generatedTransferType");
        /**
         * HIGHER_THAN_AMOUNT_VALUE and LOWER_THAN_AMOUNT_VALUE are mirror keys that differ only in
         * their first word.
         */
        public static final MessageKey HIGHER_THAN_AMOUNT_VALUE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "higherThanAmountValue");
        public static final MessageKey LOWER_THAN_AMOUNT_VALUE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "lowerThanAmountValue");
        public static final MessageKey ORIGINAL_TRANSFER_TYPE = new MessageKey(BankingSubmodule.TRANSFER_FEES, "originalTransferType");
        public static final MessageKey OTHER_CURRENCY = new MessageKey(BankingSubmodule.TRANSFER_FEES, "otherCurrency");
        /**
         * PAYER and RECEIVER each have a _USER variant. The bare strings match
         * AuthorizationLevels.PAYER and RECEIVER.
         */
        public static final MessageKey PAYER = new MessageKey(BankingSubmodule.TRANSFER_FEES, "payer");
        public static final MessageKey PAYER_USER = new MessageKey(BankingSubmodule.TRANSFER_FEES, "payerUser");
        public static final MessageKey RECEIVER = new MessageKey(BankingSubmodule.TRANSFER_FEES, "receiver");
        public static final MessageKey RECEIVER_USER = new MessageKey(BankingSubmodule.TRANSFER_FEES, "receiverUser");
        public static final MessageKey TO_GROUPS = new MessageKey(BankingSubmodule.TRANSFER_FEES, "toGroups");
    }

    /**
     * Transfer filters
     */
    public static class TransferFilters {

        /**
         * The only key under BankingSubmodule.TRANSFER_FILTERS. Its string "headingList" is shared
         * with AccountFees and TransferTypes.
         */
        public static final MessageKey HEADING_LIST = new MessageKey(BankingSubmodule.TRANSFER_FILTERS, "headingList");
    }

    /**
     * Transfer statuses and their flows
     */
    public static class TransferStatus {

        /**
         * FLOW and POSSIBLE_NEXT are the only keys under BankingSubmodule.TRANSFER_STATUS;
         * TransferTypes.STATUS_FLOWS is a separate, plural key.
         */
        public static final MessageKey FLOW = new MessageKey(BankingSubmodule.TRANSFER_STATUS, "flow");
        public static final MessageKey POSSIBLE_NEXT = new MessageKey(BankingSubmodule.TRANSFER_STATUS, "possibleNext");
    }

    /**
     * Transfer types
     */
    public static class TransferTypes {

        /**
         * All keys here use BankingSubmodule.TRANSFER_TYPES. The ALLOWS_ keys sort before the
         * ALLOW_ keys because S precedes the underscore, so ALLOWS_RECURRING_PAYMENTS leads the
         * class.
         */
        public static final MessageKey ALLOWS_RECURRING_PAYMENTS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "allowsRecurringPayments");
        public static final MessageKey ALLOWS_SCHEDULED_PAYMENTS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "allowsScheduledPayments");
        public static final MessageKey ALLOW_FROM_CUSTOM_NAME = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "allowFromCustomName");
        public static final MessageKey ALLOW_TO_CUSTOM_NAME = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "allowToCustomName");
        /**
         * The four _SECTION keys (applicability, feedback, limits, scheduling) and
         * AUTHORIZATION_LEVELS_TAB are spread through the class by name order rather than grouped.
         */
        public static final MessageKey APPLICABILITY_SECTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "applicabilitySection");
        public static final MessageKey AUTHORIZATION_EXPIRATION_PERIOD = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "authorizationExpirationPeriod");
        public static final MessageKey AUTHORIZATION_LEVELS_TAB = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "authorizationLevelsTab");
        public static final MessageKey CHANNELS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "channels");
        public static final MessageKey CONFIRMATION_MESSAGE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "confirmationMessage");
        /**
         * The two DEFAULT_FEEDBACK_ keys and DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD share only
         * the DEFAULT_ prefix.
         */
        public static final MessageKey DAYS_AFTER_PAYMENT_MADE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "daysAfterPaymentMade");
        public static final MessageKey DEFAULT_FEEDBACK_COMMENTS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "defaultFeedbackComments");
        public static final MessageKey DEFAULT_FEEDBACK_LEVEL = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "defaultFeedbackLevel");
        public static final MessageKey DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "defaultPaymentRequestExpirationPeriod");
        public static final MessageKey DESCRIPTION_AVAILABILITY = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "descriptionAvailability");
        public static final MessageKey DIRECTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "direction");
        public static final MessageKey DISPLAY_TEMPLATE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "displayTemplate");
        /**
         * ENABLED and ENABLE_FEEDBACK differ by one letter; "enabled" and "enableFeedback" are
         * separate strings.
         */
        public static final MessageKey ENABLED = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "enabled");
        public static final MessageKey ENABLE_FEEDBACK = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "enableFeedback");
        /**
         * Eight ERROR_ keys: two for empty restrict-to lists, three on feedback, and three on
         * account types and maturity policy.
         */
        public static final MessageKey ERROR_EMPTY_RESTRICT_TO_GROUPS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorEmptyRestrictToGroups");
        public static final MessageKey ERROR_EMPTY_RESTRICT_TO_USERS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorEmptyRestrictToUsers");
        public static final MessageKey ERROR_FEEDBACK_EXPIRATION_REMINDER = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorFeedbackExpirationReminder");
        public static final MessageKey ERROR_FEEDBACK_REMINDER = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorFeedbackReminder");
        public static final MessageKey ERROR_FEEDBACK_REPLY_EXPIRATION_DAYS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorFeedbackReplyExpirationDays");
        public static final MessageKey ERROR_INVALID_DESTINATION_ACCOUNT_TYPE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorInvalidDestinationAccountType");
        public static final MessageKey ERROR_MATURITY_POLICY_WRONG_COMBINATION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorMaturityPolicyWrongCombination");
        public static final MessageKey ERROR_SOURCE_ACCOUNT_TYPE_CHANGED = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "errorSourceAccountTypeChanged");
        /**
         * Of the four FEEDBACK_..._DAYS keys, three have an ERROR_FEEDBACK_ counterpart above;
         * FEEDBACK_EXPIRATION_DAYS does not.
         */
        public static final MessageKey FEEDBACK_EXPIRATION_DAYS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackExpirationDays");
        public static final MessageKey FEEDBACK_EXPIRATION_REMINDER_DAYS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackExpirationReminderDays");
        public static final MessageKey FEEDBACK_REMINDER_DAYS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackReminderDays");
        public static final MessageKey FEEDBACK_REPLY_EXPIRATION_DAYS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackReplyExpirationDays");
        public static final MessageKey FEEDBACK_SECTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackSection");
        public static final MessageKey FEEDBACK_SETTING = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "feedbackSetting");
        /**
         * FIXED_AMOUNT pairs with USE_FIXED_AMOUNT near the end. FROM and TO, and LOCK_FROM and
         * LOCK_TO, are two more from/to pairs.
         */
        public static final MessageKey FIXED_AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "fixedAmount");
        public static final MessageKey FROM = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "from");
        public static final MessageKey HEADING_LIST = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "headingList");
        public static final MessageKey HIDE_PAYMENT_REQUEST_EXPIRATION_DATE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "hidePaymentRequestExpirationDate");
        public static final MessageKey IGNORE_ACCOUNT_LIMITS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "ignoreAccountLimits");
        public static final MessageKey INITIAL_STATUSES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "initialStatuses");
        public static final MessageKey LIMITS_SECTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "limitsSection");
        public static final MessageKey LOCK_FROM = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "lockFrom");
        public static final MessageKey LOCK_TO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "lockTo");
        public static final MessageKey MATURITY_HISTORY_SIZE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maturityHistorySize");
        public static final MessageKey MATURITY_POLICY = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maturityPolicy");
        /**
         * MAX_AMOUNT opens a run of per-period variants. Day, month, week and year each have a
         * base, an _INFO and a _TRUSTED_DEVICES key, and day alone adds _PINLESS and
         * _PINLESS_TRUSTED_DEVICES.
         */
        public static final MessageKey MAX_AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmount");
        public static final MessageKey MAX_AMOUNT_PER_DAY = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerDay");
        public static final MessageKey MAX_AMOUNT_PER_DAY_INFO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerDayInfo");
        public static final MessageKey MAX_AMOUNT_PER_DAY_PINLESS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerDayPinless");
        public static final MessageKey MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerDayPinlessTrustedDevices");
        public static final MessageKey MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerDayTrustedDevices");
        public static final MessageKey MAX_AMOUNT_PER_MONTH = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerMonth");
        public static final MessageKey MAX_AMOUNT_PER_MONTH_INFO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerMonthInfo");
        public static final MessageKey MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerMonthTrustedDevices");
        public static final MessageKey MAX_AMOUNT_PER_WEEK = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerWeek");
        public static final MessageKey MAX_AMOUNT_PER_WEEK_INFO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerWeekInfo");
        public static final MessageKey MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerWeekTrustedDevices");
        public static final MessageKey MAX_AMOUNT_PER_YEAR = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerYear");
        public static final MessageKey MAX_AMOUNT_PER_YEAR_INFO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerYearInfo");
        public static final MessageKey MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPerYearTrustedDevices");
        /**
         * The bare MAX_AMOUNT also has PINLESS, PINLESS_TRUSTED_DEVICES and TRUSTED_DEVICES forms.
         * They are listed after all per-period keys because PI sorts after PE.
         */
        public static final MessageKey MAX_AMOUNT_PINLESS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPinless");
        public static final MessageKey MAX_AMOUNT_PINLESS_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountPinlessTrustedDevices");
        public static final MessageKey MAX_AMOUNT_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxAmountTrustedDevices");
        /**
         * MAX_CHARGEBACK_TIME, MAX_DAYS_TO_CHANGE_FEEDBACK and MAX_INSTALLMENTS are single keys
         * with no period or device variants.
         */
        public static final MessageKey MAX_CHARGEBACK_TIME = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxChargebackTime");
        public static final MessageKey MAX_DAYS_TO_CHANGE_FEEDBACK = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxDaysToChangeFeedback");
        public static final MessageKey MAX_INSTALLMENTS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxInstallments");
        /**
         * MAX_TRANSFERS_PER_ has day, month and week, each with a _TRUSTED_DEVICES twin. Strings
         * such as "maxTransfersPerWeekTrustedDevices" keep every word.
         */
        public static final MessageKey MAX_TRANSFERS_PER_DAY = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerDay");
        public static final MessageKey MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerDayTrustedDevices");
        public static final MessageKey MAX_TRANSFERS_PER_MONTH = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerMonth");
        public static final MessageKey MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerMonthTrustedDevices");
        public static final MessageKey MAX_TRANSFERS_PER_WEEK = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerWeek");
        public static final MessageKey MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "maxTransfersPerWeekTrustedDevices");
        public static final MessageKey MIN_AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "minAmount");
        public static final MessageKey MIN_TIME_BETWEEN_TRANSFERS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "minTimeBetweenTransfers");
        public static final MessageKey NOTIFY_PAYMENT_RECEIVED = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "notifyPaymentReceived");
        public static final MessageKey PRINCIPAL_TYPES = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "principalTypes");
        public static final MessageKey PRIORITY = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "priority");
        public static final MessageKey REQUIRES_AUTHORIZATION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "requiresAuthorization");
        public static final MessageKey RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "reserveTotalAmountOnScheduledPayments");
        /**
         * RESTRICT_TO has _GROUPS and _USERS forms, matching the two ERROR_EMPTY_RESTRICT_TO_ keys
         * above.
         */
        public static final MessageKey RESTRICT_TO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "restrictTo");
        public static final MessageKey RESTRICT_TO_GROUPS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "restrictToGroups");
        public static final MessageKey RESTRICT_TO_USERS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "restrictToUsers");
        public static final MessageKey SCHEDULING_SECTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "schedulingSection");
        public static final MessageKey SELECT_TO_INCREASE = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "selectToIncrease");
        /**
         * SHOW_RECURRING_PAYMENTS_TO_RECEIVER and SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER share their
         * middle words with ALLOWS_RECURRING_PAYMENTS and ALLOWS_SCHEDULED_PAYMENTS at the top of
         * the class.
         */
        public static final MessageKey SHOW_RECURRING_PAYMENTS_TO_RECEIVER = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "showRecurringPaymentsToReceiver");
        public static final MessageKey SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "showScheduledPaymentsToReceiver");
        public static final MessageKey SKIP_CONFIRMATION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "skipConfirmation");
        public static final MessageKey STATUS_FLOWS = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "statusFlows");
        public static final MessageKey TO = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "to");
        public static final MessageKey USE_FIXED_AMOUNT = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "useFixedAmount");
        /**
         * VALUE_FOR_EMPTY_DESCRIPTION is last by name. DESCRIPTION_AVAILABILITY above shares the
         * word description but not the prefix.
         */
        public static final MessageKey VALUE_FOR_EMPTY_DESCRIPTION = new MessageKey(BankingSubmodule.TRANSFER_TYPES, "valueForEmptyDescription");
    }

    /**
     * Transfers and chargebacks
     */
    public static class Transfers {

        /**
         * All keys use BankingSubmodule.TRANSFERS, not TRANSFER_TYPES or TRANSFER_FEES, though the
         * class names are close. Eight of the ten keys start with ERROR_.
         */
        public static final MessageKey ACCOUNT = new MessageKey(BankingSubmodule.TRANSFERS, "account");
        public static final MessageKey ERROR_ACCOUNT_NOT_FOUND = new MessageKey(BankingSubmodule.TRANSFERS, "errorAccountNotFound");
        /**
         * The two ERROR_INSTALLMENTS_ keys and the two ERROR_MATURITY_POLICY_ keys form pairs.
         * ERROR_INVALID_AMOUNT sorts between them because INV follows INS.
         */
        public static final MessageKey ERROR_INSTALLMENTS_INVALID_AMOUNT = new MessageKey(BankingSubmodule.TRANSFERS, "errorInstallmentsInvalidAmount");
        public static final MessageKey ERROR_INSTALLMENTS_UNSORTED_DATES = new MessageKey(BankingSubmodule.TRANSFERS, "errorInstallmentsUnsortedDates");
        public static final MessageKey ERROR_INVALID_AMOUNT = new MessageKey(BankingSubmodule.TRANSFERS, "errorInvalidAmount");
        public static final MessageKey ERROR_MATURITY_POLICY_NO_NEGATIVES = new MessageKey(BankingSubmodule.TRANSFERS, "errorMaturityPolicyNoNegatives");
        public static final MessageKey ERROR_MATURITY_POLICY_VIOLATION = new MessageKey(BankingSubmodule.TRANSFERS, "errorMaturityPolicyViolation");
        public static final MessageKey ERROR_NO_ACCOUNTS = new MessageKey(BankingSubmodule.TRANSFERS, "errorNoAccounts");
        public static final MessageKey ERROR_NO_PAYMENT = new MessageKey(BankingSubmodule.TRANSFERS, "errorNoPayment");
        /**
         * HEADING_DETAILS has the same string as in AccountTypes, AuthorizationLevels, Currencies,
         * VoucherConfigurations and Vouchers.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.TRANSFERS, "headingDetails");
    }

    /**
     * Voucher configurations
     */
    public static class VoucherConfigurations {

        /**
         * All keys use BankingSubmodule.VOUCHER_CONFIGURATIONS. BUY_TYPE, REDEEM_TYPE and
         * REFUND_TYPE share the _TYPE ending but are spread out by name order.
         */
        public static final MessageKey BUY_TYPE = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "buyType");
        public static final MessageKey CURRENCY = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "currency");
        /**
         * DAYS_BEFORE_EXPIRATION_TO_NOTIFY gives "daysBeforeExpirationToNotify". HEADING_DETAILS
         * and HEADING_NEW follow it, as in AccountTypes and Currencies.
         */
        public static final MessageKey DAYS_BEFORE_EXPIRATION_TO_NOTIFY = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "daysBeforeExpirationToNotify");
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "headingNew");
        public static final MessageKey MASK = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "mask");
        public static final MessageKey REDEEM_TYPE = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "redeemType");
        public static final MessageKey REFUND_TYPE = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "refundType");
        /**
         * SHOW_PLAIN_TOKEN and SHOW_QR_CODE close the class; QR stays one word, giving
         * "showQrCode".
         */
        public static final MessageKey SHOW_PLAIN_TOKEN = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "showPlainToken");
        public static final MessageKey SHOW_QR_CODE = new MessageKey(BankingSubmodule.VOUCHER_CONFIGURATIONS, "showQrCode");
    }

    /**
     * Voucher types
     */
    public static class VoucherTypes {

        /**
         * All keys use BankingSubmodule.VOUCHER_TYPES. By name, ALLOW_BUYING and the two BUY_ keys
         * concern buying, as the REDEEM_ keys further down concern redeeming.
         */
        public static final MessageKey ALLOW_BUYING = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "allowBuying");
        public static final MessageKey BUY_ALLOWED_GROUPS = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "buyAllowedGroups");
        public static final MessageKey BUY_UNTIL_DATE = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "buyUntilDate");
        public static final MessageKey CONFIGURATION = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "configuration");
        /**
         * ENABLED shares its string with AccountFees, TransferFees and TransferTypes.
         */
        public static final MessageKey ENABLED = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "enabled");
        /**
         * EXPIRATION_DATE, EXPIRATION_INTERVAL and EXPIRATION_TYPE form one run. Vouchers and
         * Transactions each have their own EXPIRATION_DATE with the same string.
         */
        public static final MessageKey EXPIRATION_DATE = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "expirationDate");
        public static final MessageKey EXPIRATION_INTERVAL = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "expirationInterval");
        public static final MessageKey EXPIRATION_TYPE = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "expirationType");
        public static final MessageKey IMAGE = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "image");
        public static final MessageKey LIMIT_BUY_AMOUNT_PER_PERIOD = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "limitBuyAmountPerPeriod");
        /**
         * The MAX_BUY_AMOUNT_ keys are easy to confuse: MAX_BUY_AMOUNT_PERIOD gives
         * "maxBuyAmountPeriod" and MAX_BUY_AMOUNT_PER_PERIOD gives "maxBuyAmountPerPeriod", two
         * different strings. LIMIT_BUY_AMOUNT_PER_PERIOD above is a third.
         */
        public static final MessageKey MAX_BUY_AMOUNT = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "maxBuyAmount");
        public static final MessageKey MAX_BUY_AMOUNT_PERIOD = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "maxBuyAmountPeriod");
        public static final MessageKey MAX_BUY_AMOUNT_PER_PERIOD = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "maxBuyAmountPerPeriod");
        public static final MessageKey MAX_OPEN_AMOUNT_PER_USER = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "maxOpenAmountPerUser");
        public static final MessageKey MAX_TOTAL_OPEN_AMOUNT = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "maxTotalOpenAmount");
        public static final MessageKey MINIMUM_TIME_TO_REDEEM = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "minimumTimeToRedeem");
        public static final MessageKey MIN_BUY_AMOUNT = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "minBuyAmount");
        /**
         * PAYMENT_DESTINATION and its _USER variant sit between the amount keys and the REDEEM_
         * keys.
         */
        public static final MessageKey PAYMENT_DESTINATION = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "paymentDestination");
        public static final MessageKey PAYMENT_DESTINATION_USER = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "paymentDestinationUser");
        /**
         * Four REDEEM_ keys: allowed groups, allowed users, on week days and restrict.
         * REDEEM_ON_WEEK_DAYS also appears in Vouchers with the same string.
         */
        public static final MessageKey REDEEM_ALLOWED_GROUPS = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "redeemAllowedGroups");
        public static final MessageKey REDEEM_ALLOWED_USERS = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "redeemAllowedUsers");
        public static final MessageKey REDEEM_ON_WEEK_DAYS = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "redeemOnWeekDays");
        public static final MessageKey REDEEM_RESTRICT = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "redeemRestrict");
        /**
         * VOUCHER_DESCRIPTION and VOUCHER_TITLE keep the VOUCHER_ prefix in their strings, e.g.
         * "voucherTitle", even inside the VoucherTypes class.
         */
        public static final MessageKey VOUCHER_DESCRIPTION = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "voucherDescription");
        public static final MessageKey VOUCHER_TITLE = new MessageKey(BankingSubmodule.VOUCHER_TYPES, "voucherTitle");
    }

    /**
     * Vouchers
     */
    public static class Vouchers {

        /**
         * All keys use BankingSubmodule.VOUCHERS. The three ACTION_ keys (assign, cancel, change
         * expiration date) share words with ASSIGN, the CANCEL_ keys and CHANGE_EXPIRATION_DATE
         * further down.
         */
        public static final MessageKey ACTION_ASSIGN = new MessageKey(BankingSubmodule.VOUCHERS, "actionAssign");
        public static final MessageKey ACTION_CANCEL = new MessageKey(BankingSubmodule.VOUCHERS, "actionCancel");
        public static final MessageKey ACTION_CHANGE_EXPIRATION_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "actionChangeExpirationDate");
        public static final MessageKey AMOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "amount");
        /**
         * ASSIGN and ASSIGN_DONE pair up. BUYER sorts before the BUY_ keys because E precedes the
         * underscore.
         */
        public static final MessageKey ASSIGN = new MessageKey(BankingSubmodule.VOUCHERS, "assign");
        public static final MessageKey ASSIGN_DONE = new MessageKey(BankingSubmodule.VOUCHERS, "assignDone");
        public static final MessageKey BUYER = new MessageKey(BankingSubmodule.VOUCHERS, "buyer");
        /**
         * BUY_CONFIRMATION, BUY_DONE and BUY_DONE_PENDING come first, then four BUY_ERROR_ keys
         * and BUY_TRANSACTION.
         */
        public static final MessageKey BUY_CONFIRMATION = new MessageKey(BankingSubmodule.VOUCHERS, "buyConfirmation");
        public static final MessageKey BUY_DONE = new MessageKey(BankingSubmodule.VOUCHERS, "buyDone");
        public static final MessageKey BUY_DONE_PENDING = new MessageKey(BankingSubmodule.VOUCHERS, "buyDonePending");
        public static final MessageKey BUY_ERROR_INCONSISTENT_FIXED_AMOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "buyErrorInconsistentFixedAmount");
        public static final MessageKey BUY_ERROR_MAX_AMOUNT_PER_PERIOD = new MessageKey(BankingSubmodule.VOUCHERS, "buyErrorMaxAmountPerPeriod");
        public static final MessageKey BUY_ERROR_MAX_OPEN_AMOUNT_FOR_USER = new MessageKey(BankingSubmodule.VOUCHERS, "buyErrorMaxOpenAmountForUser");
        public static final MessageKey BUY_ERROR_USER = new MessageKey(BankingSubmodule.VOUCHERS, "buyErrorUser");
        public static final MessageKey BUY_TRANSACTION = new MessageKey(BankingSubmodule.VOUCHERS, "buyTransaction");
        /**
         * The PACK form is a string of its own, "cancelPackConfirmation", separate from
         * "cancelConfirmation".
         */
        public static final MessageKey CANCEL_CONFIRMATION = new MessageKey(BankingSubmodule.VOUCHERS, "cancelConfirmation");
        public static final MessageKey CANCEL_DONE = new MessageKey(BankingSubmodule.VOUCHERS, "cancelDone");
        public static final MessageKey CANCEL_PACK_CONFIRMATION = new MessageKey(BankingSubmodule.VOUCHERS, "cancelPackConfirmation");
        public static final MessageKey CHANGE_EXPIRATION_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "changeExpirationDate");
        public static final MessageKey CREATE_AMOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "createAmount");
        public static final MessageKey CREATE_COUNT = new MessageKey(BankingSubmodule.VOUCHERS, "createCount");
        public static final MessageKey CREATION_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "creationDate");
        /**
         * CREATION_TYPE has two value keys, bought and generated, each its own string such as
         * "creationTypeGenerated".
         */
        public static final MessageKey CREATION_TYPE = new MessageKey(BankingSubmodule.VOUCHERS, "creationType");
        public static final MessageKey CREATION_TYPE_BOUGHT = new MessageKey(BankingSubmodule.VOUCHERS, "creationTypeBought");
        public static final MessageKey CREATION_TYPE_GENERATED = new MessageKey(BankingSubmodule.VOUCHERS, "creationTypeGenerated");
        /**
         * Three ERROR_ keys: max total open amount, type expired, and voucher expired when
         * authorized. The first shares wording with VoucherTypes.MAX_TOTAL_OPEN_AMOUNT.
         */
        public static final MessageKey ERROR_MAX_TOTAL_OPEN_AMOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "errorMaxTotalOpenAmount");
        public static final MessageKey ERROR_TYPE_EXPIRED = new MessageKey(BankingSubmodule.VOUCHERS, "errorTypeExpired");
        public static final MessageKey ERROR_VOUCHER_EXPIRED_WHEN_AUTHORIZED = new MessageKey(BankingSubmodule.VOUCHERS, "errorVoucherExpiredWhenAuthorized");
        /**
         * EXPIRATION_DATE has _CHANGED, _CHANGED_COMMENTS and _COMMENTS forms. NEW_EXPIRATION_DATE
         * below has the same string as Transactions.NEW_EXPIRATION_DATE.
         */
        public static final MessageKey EXPIRATION_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "expirationDate");
        public static final MessageKey EXPIRATION_DATE_CHANGED = new MessageKey(BankingSubmodule.VOUCHERS, "expirationDateChanged");
        public static final MessageKey EXPIRATION_DATE_CHANGED_COMMENTS = new MessageKey(BankingSubmodule.VOUCHERS, "expirationDateChangedComments");
        public static final MessageKey EXPIRATION_DATE_COMMENTS = new MessageKey(BankingSubmodule.VOUCHERS, "expirationDateComments");
        /**
         * GENERATE_CONFIRM and GENERATE_DONE pair up, as REDEEM_CONFIRM and REDEEM_DONE do further
         * down.
         */
        public static final MessageKey GENERATE_CONFIRM = new MessageKey(BankingSubmodule.VOUCHERS, "generateConfirm");
        public static final MessageKey GENERATE_DONE = new MessageKey(BankingSubmodule.VOUCHERS, "generateDone");
        /**
         * Seven HEADING_ keys: buy, details, generate, redeem, and three search headings (plain,
         * bought, redeemed).
         */
        public static final MessageKey HEADING_BUY = new MessageKey(BankingSubmodule.VOUCHERS, "headingBuy");
        public static final MessageKey HEADING_DETAILS = new MessageKey(BankingSubmodule.VOUCHERS, "headingDetails");
        public static final MessageKey HEADING_GENERATE = new MessageKey(BankingSubmodule.VOUCHERS, "headingGenerate");
        public static final MessageKey HEADING_REDEEM = new MessageKey(BankingSubmodule.VOUCHERS, "headingRedeem");
        public static final MessageKey HEADING_SEARCH = new MessageKey(BankingSubmodule.VOUCHERS, "headingSearch");
        public static final MessageKey HEADING_SEARCH_BOUGHT = new MessageKey(BankingSubmodule.VOUCHERS, "headingSearchBought");
        public static final MessageKey HEADING_SEARCH_REDEEMED = new MessageKey(BankingSubmodule.VOUCHERS, "headingSearchRedeemed");
        public static final MessageKey MARK_AS_PRINTED = new MessageKey(BankingSubmodule.VOUCHERS, "markAsPrinted");
        public static final MessageKey NEW_EXPIRATION_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "newExpirationDate");
        public static final MessageKey OPERATOR = new MessageKey(BankingSubmodule.VOUCHERS, "operator");
        /**
         * Six ORDER_BY_ keys: creation, expiration and redeem dates, each appearing in both ASC
         * and DESC form.
         */
        public static final MessageKey ORDER_BY_CREATION_DATE_ASC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByCreationDateAsc");
        public static final MessageKey ORDER_BY_CREATION_DATE_DESC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByCreationDateDesc");
        public static final MessageKey ORDER_BY_EXPIRATION_DATE_ASC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByExpirationDateAsc");
        public static final MessageKey ORDER_BY_EXPIRATION_DATE_DESC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByExpirationDateDesc");
        public static final MessageKey ORDER_BY_REDEEM_DATE_ASC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByRedeemDateAsc");
        public static final MessageKey ORDER_BY_REDEEM_DATE_DESC = new MessageKey(BankingSubmodule.VOUCHERS, "orderByRedeemDateDesc");
        /**
         * ORIGIN_ACCOUNT and OWNER sort before PAYMENT_CANCELED_BY_VOUCHER. REDEEMER then sorts
         * before the REDEEM_ keys, as BUYER did before BUY_.
         */
        public static final MessageKey ORIGIN_ACCOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "originAccount");
        public static final MessageKey OWNER = new MessageKey(BankingSubmodule.VOUCHERS, "owner");
        public static final MessageKey PAYMENT_CANCELED_BY_VOUCHER = new MessageKey(BankingSubmodule.VOUCHERS, "paymentCanceledByVoucher");
        public static final MessageKey REDEEMER = new MessageKey(BankingSubmodule.VOUCHERS, "redeemer");
        public static final MessageKey REDEEM_AFTER_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "redeemAfterDate");
        public static final MessageKey REDEEM_CONFIRM = new MessageKey(BankingSubmodule.VOUCHERS, "redeemConfirm");
        public static final MessageKey REDEEM_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "redeemDate");
        public static final MessageKey REDEEM_DONE = new MessageKey(BankingSubmodule.VOUCHERS, "redeemDone");
        /**
         * Five REDEEM_ERROR_ keys: not allowed today, not allowed yet, user, user blocked and
         * voucher status.
         */
        public static final MessageKey REDEEM_ERROR_NOT_ALLOWED_TODAY = new MessageKey(BankingSubmodule.VOUCHERS, "redeemErrorNotAllowedToday");
        public static final MessageKey REDEEM_ERROR_NOT_ALLOWED_YET = new MessageKey(BankingSubmodule.VOUCHERS, "redeemErrorNotAllowedYet");
        public static final MessageKey REDEEM_ERROR_USER = new MessageKey(BankingSubmodule.VOUCHERS, "redeemErrorUser");
        public static final MessageKey REDEEM_ERROR_USER_BLOCKED = new MessageKey(BankingSubmodule.VOUCHERS, "redeemErrorUserBlocked");
        public static final MessageKey REDEEM_ERROR_VOUCHER_STATUS = new MessageKey(BankingSubmodule.VOUCHERS, "redeemErrorVoucherStatus");
        /**
         * REDEEM_ON_WEEK_DAYS_ANY adds a variant of the shared "redeemOnWeekDays" string that
         * exists only in this class.
         */
        public static final MessageKey REDEEM_ON_WEEK_DAYS = new MessageKey(BankingSubmodule.VOUCHERS, "redeemOnWeekDays");
        public static final MessageKey REDEEM_ON_WEEK_DAYS_ANY = new MessageKey(BankingSubmodule.VOUCHERS, "redeemOnWeekDaysAny");
        public static final MessageKey REDEEM_TRANSACTION = new MessageKey(BankingSubmodule.VOUCHERS, "redeemTransaction");
        /**
         * REFUND has confirmation, date and transaction forms, like BUY_TRANSACTION and
         * REDEEM_TRANSACTION.
         */
        public static final MessageKey REFUND = new MessageKey(BankingSubmodule.VOUCHERS, "refund");
        public static final MessageKey REFUND_CONFIRMATION = new MessageKey(BankingSubmodule.VOUCHERS, "refundConfirmation");
        public static final MessageKey REFUND_DATE = new MessageKey(BankingSubmodule.VOUCHERS, "refundDate");
        public static final MessageKey REFUND_TRANSACTION = new MessageKey(BankingSubmodule.VOUCHERS, "refundTransaction");
        /**
         * STATUS heads five STATUS_ values (canceled, expired, open, pending, redeemed) and two
         * STATUS_SUMMARY_ keys, amount and count.
         */
        public static final MessageKey STATUS = new MessageKey(BankingSubmodule.VOUCHERS, "status");
        public static final MessageKey STATUS_CANCELED = new MessageKey(BankingSubmodule.VOUCHERS, "statusCanceled");
        public static final MessageKey STATUS_EXPIRED = new MessageKey(BankingSubmodule.VOUCHERS, "statusExpired");
        public static final MessageKey STATUS_OPEN = new MessageKey(BankingSubmodule.VOUCHERS, "statusOpen");
        public static final MessageKey STATUS_PENDING = new MessageKey(BankingSubmodule.VOUCHERS, "statusPending");
        public static final MessageKey STATUS_REDEEMED = new MessageKey(BankingSubmodule.VOUCHERS, "statusRedeemed");
        public static final MessageKey STATUS_SUMMARY_AMOUNT = new MessageKey(BankingSubmodule.VOUCHERS, "statusSummaryAmount");
        public static final MessageKey STATUS_SUMMARY_COUNT = new MessageKey(BankingSubmodule.VOUCHERS, "statusSummaryCount");
        /**
         * TOKEN and TYPE end the class only by name order; new keys still go where their names
         * sort.
         */
        public static final MessageKey TOKEN = new MessageKey(BankingSubmodule.VOUCHERS, "token");
        public static final MessageKey TYPE = new MessageKey(BankingSubmodule.VOUCHERS, "type");
    }
}
