/*
 * Builds the ordered list of columns for one kind of export and passes it, with the request, to
 * the output format's build method. export switches on the request's context to one
 * column-building method. Each builder reads the query parameters to decide which columns apply,
 * then wires each column to a getter, a property path, a custom field, a profile field, a status
 * flow or a custom-operation result column. Columns are inner instances that capture the current
 * session data and formatter when they are built. The users export shares a mutable holder between
 * its two login columns, so their order within a row matters.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountHistoryEntry;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.utils.BeanAccessor;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.BaseAccountLimitVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.PageResultColumnType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Extract common functionality for tabular exports. Subclasses will implement the actual building of the outputs
 *
 */
public abstract class TabularExportHandlerImpl extends BaseNetworkedHandlerImpl implements ExportHandler {

    /**
     * Lazily injected; accountHistory uses it to list the transaction custom fields the account
     * owner can see.
     */
    @Autowired
    @Lazy
    protected TransactionCustomFieldServiceLocal transactionCustomFieldService;
    /**
     * Lazily injected; gives the visible status flows for the account history and loads user
     * accounts and balances for the users export.
     */
    @Autowired
    @Lazy
    protected AccountServiceLocal accountService;
    /**
     * Supplies the record custom fields that become columns in the records export.
     */
    @Autowired
    private RecordFieldHandler recordFieldHandler;
    /**
     * Loads the first and last login range that feeds the two login columns of the users export.
     */
    @Autowired
    private LoginServiceLocal loginService;

    /**
     * Prefixes the internal name with "field.", so a field with internal name "size" yields the
     * column name "field.size". ProfileFieldColumn reaches this through the ProfileField overload,
     * so custom-field columns are named the same way in every export.
     */
    private static String columnName(final CustomField<?, ?, ?> field) {
        return new StringBuilder("field.").append(field.getInternalName()).toString();
    }

    /**
     * A basic profile field is named by its alias. Any other profile field is treated as a custom
     * field and gets the "field." prefix.
     */
    private static String columnName(final ProfileField field) {
        if (field instanceof BasicProfileField) {
            return ((BasicProfileField) field).getAlias();
        } else {
            return columnName((CustomField<?, ?, ?>) field);
        }
    }

    /**
     * Dispatches on the export context to one column builder. Search and overview contexts that
     * show the same data share a builder. The builder's result is then handed to the subclass's
     * build.
     */
    @Override
    public SerializableInputStream export(final ExportParameters params) {

        final ExportFormatContext queryFor = params.getContext();
        List<Column> columns;
        switch (queryFor) {
            case ACCOUNT_HISTORY:
                columns = accountHistory(params);
                break;
            case TRANSFERS_OVERVIEW:
                columns = transfersOverview(params);
                break;
            case TRANSACTIONS_SEARCH:
            case TRANSACTIONS_OVERVIEW:
                columns = transactions(params);
                break;
            case INSTALLMENTS_SEARCH:
            case INSTALLMENTS_OVERVIEW:
                columns = installments(params);
                break;
            case USERS_SEARCH:
                columns = users(params);
                break;
            case USERS_WITH_BALANCES:
                columns = usersWithBalances(params);
                break;
            case BALANCE_LIMITS_OVERVIEW:
                columns = balanceLimits(params);
                break;
            case PAYMENT_AMOUNT_LIMITS_OVERVIEW:
                columns = paymentAmountLimits(params);
                break;
            case RECORDS_SEARCH:
            case RECORDS_OVERVIEW:
            case SHARED_FIELDS_RECORDS_SEARCH:
                columns = records(params);
                break;
            case TOKENS_SEARCH:
                columns = tokens(params);
                break;
            case VOUCHERS_SEARCH:
                columns = vouchers(params);
                break;
            case CUSTOM_OPERATION:
                columns = customOperation(params);
                break;
            default:
                // Only a context missing from the switch leaves the columns null, because every
                // builder returns a list.
                columns = null;
        }
        if (columns == null) {
            // The message includes the subclass's built-in format, so the error shows both the
            // format and the context that was requested.
            throw new IllegalStateException("Unsupported " + getBuiltInFormat() + " export: " + queryFor);
        }
        // Column order in the list is the order in which the builder added them.
        return build(params, columns);
    }

    /**
     * Each output format turns the request and the ordered columns into the result stream. The
     * columns only know how to label a row and read a value from it.
     */
    protected abstract SerializableInputStream build(ExportParameters params, List<Column> columns);

    /**
     * Picks what to show as an account's owner. A system account shows its account type, because
     * it has no user. A user account shows its user. Any other object, null included, yields null,
     * because instanceof is false for null.
     */
    private Object accountData(final Account account) {
        if (account instanceof SystemAccount) {
            return ((SystemAccount) account).getType();
        } else if (account instanceof UserAccount) {
            return ((UserAccount) account).getUser();
        } else {
            return null;
        }
    }

    /**
     * The query's account reference is converted to the entity, and that entity decides the
     * optional columns. The columns come in this order: date, optional transaction number,
     * counterpart, optional account number, description, one column per custom field, one per
     * status flow, amount and currency.
     */
    private List<Column> accountHistory(final ExportParameters params) {
        final List<Column> columns = new ArrayList<Column>();
        final AccountHistoryQuery query = params.getQueryParameters();
        final Account account = conversionHandler.convert(Account.class, query.getAccount());
        // The owner's visible transaction fields are narrowed to the ones the account type lists
        // for display.
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        // retainAll changes the listed fields in place and keeps their visible order. For example,
        // visible [a, b, c] with the type listing [c, a] leaves [a, c].
        customFields.retainAll(account.getType().getCustomFieldsForList());
        // Each visible status flow becomes one TransferStatusColumn after the custom fields.
        final List<TransferStatusFlow> flows = accountService.getVisibleFlows(account);
        columns.add(new PropertyColumn(BankingKeys.Transactions.DATE, AccountHistoryEntryVO.DATE));
        // The transaction number column appears only when the account's currency has transaction
        // numbers enabled.
        if (account.getCurrency().isTransactionNumberEnabled()) {
            columns.add(new PropertyColumn(BankingKeys.Transactions.TRANSACTION_NUMBER, AccountHistoryEntryVO.TRANSACTION_NUMBER));
        }
        // Shows the counterpart of each entry: the account type for a system account, otherwise
        // the account owner.
        columns.add(new CustomColumn(ColumnType.STRING, "owner", BankingKeys.Accounts.FROM_OR_TO, (AccountHistoryEntry entry) -> {
            Account relatedAccount = entry.getRelatedAccount();
            if (relatedAccount instanceof SystemAccount) {
                return relatedAccount.getType();
            } else {
                return relatedAccount.getOwner();
            }
        }));
        // The column is added only when the exported account has a number. Each cell then shows
        // the number of the related account on that row.
        if (account.getNumber() != null) {
            columns.add(new CustomColumn(ColumnType.STRING, "account", BankingKeys.Accounts.ACCOUNT_NUMBER, (AccountHistoryEntry entry) -> accountHandler.getAccountNumber(entry.getRelatedAccount())));
        }
        // Named after the VO's description property. The value falls back to the transfer type's
        // text for empty descriptions, through transDescription.
        columns.add(new CustomColumn(AccountHistoryEntryVO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION, this::transDescription));
        customFields.stream().map(customField -> new CustomFieldColumn(customField)).forEach(columns::add);
        flows.stream().map(flow -> new TransferStatusColumn(flow)).forEach(columns::add);
        // Uses the entry's own currency amount. The column name is taken from the VO amount
        // property, so the name matches the one used by the transaction and installment exports.
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, AccountHistoryEntryVO.AMOUNT.getName(), BankingKeys.Transactions.AMOUNT, (AccountHistoryEntry e) -> e.getCurrencyAmount()));
        // Reads the row's "currency" property by name, through PropertyColumn.
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        return columns;
    }

    /**
     * Rows are account limit VOs. Each limit cell holds either a currency amount or a message key
     * meaning the limit comes from products. Although typed CURRENCY_AMOUNT, the output must
     * therefore accept both kinds of value.
     */
    private List<Column> balanceLimits(final ExportParameters params) {
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(BankingKeys.Accounts.LIMIT_OVERVIEW_OWNER, NestedProperty.nested(BaseAccountLimitVO.ACCOUNT, AccountVO.OWNER)));
        columns.add(new PropertyColumn(BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT_TYPE, NestedProperty.nested(BaseAccountLimitVO.ACCOUNT, AccountVO.TYPE)));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        // A custom credit limit is shown negated as the lowest allowed balance. For example, a
        // custom limit of 500 is exported as -500 in the limit's currency.
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "lowerLimit", BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_NEGATIVE, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomCreditLimit()) {
                return currencyAmount(limit.getCurrency(), limit.getCustomCreditLimit().negate());
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));
        // The upper limit has three outcomes. A custom limit with no amount is shown as unlimited,
        // a custom amount is shown as is, and no custom limit is shown as coming from products.
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "upperLimit", BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_POSITIVE, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomUpperCreditLimit()) {
                if (limit.getCustomUpperCreditLimit() == null) {
                    return BankingKeys.Accounts.LIMIT_MODE_UNLIMITED;
                } else {
                    return currencyAmount(limit.getCurrency(), limit.getCustomUpperCreditLimit());
                }
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));
        return columns;
    }

    /**
     * A basic field's heading is its translated message key. Any other profile field is cast to a
     * user custom field and uses its translated name.
     */
    private String columnHeading(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return message(((BasicProfileField) profileField).getMessageKey());
        } else {
            return getTranslatedName((UserCustomField) profileField);
        }
    }

    /**
     * Returns the amount in the currency of a limit, whose VO holds the currency as a VO
     */
    private CurrencyAmount currencyAmount(final CurrencyVO currency, final BigDecimal amount) {
        // Loads the currency entity by the VO's id, because CurrencyAmount is built from the
        // entity.
        return new CurrencyAmount(find(Currency.class, currency.getId()), amount);
    }

    /**
     * The column definitions come from the request's additional data under "columns". They are
     * kept in the given order, one CustomOperationColumn each.
     */
    private List<Column> customOperation(final ExportParameters params) {
        final List<PageResultColumn> operationColumns = params.getAdditionalData("columns");
        return operationColumns.stream().map(column -> new CustomOperationColumn(column)).collect(Collectors.toList());
    }

    /**
     * Returns the raw user value behind one exported import field. The value may be a string,
     * date, boolean, user or list, matching the type that ColumnType.from gives for that field.
     */
    private Object getImportFieldValue(final User user, final UserImportField importField) {
        switch (importField) {
            case NAME:
                return user.getName();
            case USERNAME:
                return user.getUsername();
            case EMAIL:
                return user.getEmail();
            case CREATION_DATE:
                return user.getCreationDate();
            case ADDRESS_NAME:
            case ADDRESS_LINE1:
            case ADDRESS_LINE2:
            case ADDRESS_POBOX:
            case ADDRESS_NEIGHBORHOOD:
            case ADDRESS_ZIP:
            case ADDRESS_CITY:
            case ADDRESS_COUNTRY:
            case ADDRESS_REGION:
            case ADDRESS_PRIVATE:
            case ADDRESS_STREET:
            case ADDRESS_BUILDING_NUMBER:
            case ADDRESS_COMPLEMENT:
                // All address fields read the user's default address. When the user has none,
                // every address column is empty.
                final UserAddress address = user.getDefaultAddress();
                if (address == null) {
                    return null;
                }
                // The name and private flag are read straight from the address. Every other
                // address part is resolved through AddressHelper with the field's address field.
                if (importField == UserImportField.ADDRESS_NAME) {
                    return address.getName();
                } else if (importField == UserImportField.ADDRESS_PRIVATE) {
                    return address.isHidden();
                } else {
                    return AddressHelper.getValue(importField.getAddressField(), address);
                }
            case LANDLINE_NAME:
            case LANDLINE_NUMBER:
            case LANDLINE_PRIVATE:
                // Only the preferred land-line phone is exported. With no such phone, all three
                // land-line columns are null.
                final LandLinePhone landLine = user.getPreferredLandLinePhone();
                if (landLine == null) {
                    return null;
                }
                // Each of the three land-line cases returns inside its own branch. Control
                // therefore never falls through into the mobile cases.
                if (importField == UserImportField.LANDLINE_NAME) {
                    return landLine.getName();
                } else if (importField == UserImportField.LANDLINE_NUMBER) {
                    // Exports the normalized number rather than the number as typed.
                    return landLine.getNormalizedNumber();
                } else if (importField == UserImportField.LANDLINE_PRIVATE) {
                    return landLine.isHidden();
                }
            case MOBILE_NAME:
            case MOBILE_NUMBER:
            case MOBILE_PRIVATE:
                // Same rule as for land lines, applied to the preferred mobile phone.
                final MobilePhone mobile = user.getPreferredMobilePhone();
                if (mobile == null) {
                    return null;
                }
                if (importField == UserImportField.MOBILE_NAME) {
                    return mobile.getName();
                } else if (importField == UserImportField.MOBILE_NUMBER) {
                    return mobile.getNormalizedNumber();
                } else if (importField == UserImportField.MOBILE_PRIVATE) {
                    return mobile.isHidden();
                }
            case BROKER:
                return user.getMainBroker();
            case ACCOUNT_NUMBER:
                // Returns a list, never null: a null account collection is treated as empty,
                // accounts with a blank number are skipped, and each remaining number is formatted
                // by the account handler. A user with two numbered accounts and one unnumbered
                // account yields a list of two.
                return CollectionHelper.orEmpty(user.getAccounts()).stream()
                        .filter(account -> StringHelper.isNotBlank(account.getNumber()))
                        .map(accountHandler::getAccountNumber)
                        .collect(Collectors.toList());
        }
        // Any import field without a case in the switch yields null.
        return null;
    }

    /**
     * Rows are installments. The owner is known only for an InstallmentQuery. Without an owner,
     * both sides of the transaction get columns. With an owner, only the counterpart's owner and
     * account number are shown.
     */
    private List<Column> installments(final ExportParameters params) {
        final BaseInstallmentQuery query = params.getQueryParameters();
        final InternalAccountOwner owner = query instanceof InstallmentQuery ? ((InstallmentQuery) query).getOwner() : null;
        // The debit test is made against the query's owner, which is null for queries that are not
        // an InstallmentQuery.
        final Predicate<Installment> isDebit = installment -> installment.getTransaction().isDebit(owner);
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(BankingKeys.Transactions.INSTALLMENT_DATE, InstallmentVO.DUE_DATE));
        columns.add(new PropertyColumn(BankingKeys.Transactions.TRANSACTION_NUMBER, NestedProperty.nested(InstallmentResultVO.TRANSACTION, TransactionVO.TRANSACTION_NUMBER)));
        // Shows the transaction's scheduling text for this installment's number, through
        // scheduling.
        columns.add(new CustomColumn(ColumnType.STRING, "scheduling", BankingKeys.Transactions.INSTALLMENT_NUMBER, this::scheduling));
        if (owner == null) {
            columns.add(new CustomColumn(ColumnType.STRING, "fromOwner", BankingKeys.Accounts.FROM, (Installment installment) -> accountData(installment.getTransaction().getFrom())));
            columns.add(new CustomColumn(ColumnType.STRING, "fromAccount", BankingKeys.Transactions.FROM_ACCOUNT, (Installment installment) -> accountHandler.getAccountNumber(installment.getTransaction().getFrom())));
            columns.add(new CustomColumn(ColumnType.STRING, "toOwner", BankingKeys.Accounts.TO, (Installment installment) -> accountData(installment.getTransaction().getTo())));
            columns.add(new CustomColumn(ColumnType.STRING, "toAccount", BankingKeys.Transactions.TO_ACCOUNT, (Installment installment) -> accountHandler.getAccountNumber(installment.getTransaction().getTo())));
        } else {
            columns.add(new CustomColumn(ColumnType.STRING, "owner", BankingKeys.Accounts.FROM_OR_TO, (Installment installment) -> accountData(installment.getTransaction().getRelatedAccount(owner))));
            columns.add(new CustomColumn(ColumnType.STRING, "account", BankingKeys.Accounts.ACCOUNT_NUMBER,
                    (Installment installment) -> accountHandler.getAccountNumber(installment.getTransaction().getRelatedAccount(owner))));
        }
        columns.add(new PropertyColumn(BankingKeys.Transactions.STATUS, ScheduledPaymentVO.STATUS));
        // A debit for the owner is exported as negative. For example, an installment of 100 that
        // the owner pays is shown as -100, and one the owner receives as 100.
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, AccountHistoryEntryVO.AMOUNT.getName(), BankingKeys.Transactions.AMOUNT, (Installment installment) -> {
            final BigDecimal amount = installment.getAmount();
            return new CurrencyAmount(installment.getCurrency(), isDebit.test(installment) ? amount.negate() : amount);
        }));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        return columns;
    }

    /**
     * Works like balanceLimits, with four payment limits: per payment, per day, per week and per
     * month. Each shows the custom amount in the limit's currency, or the products message key
     * when no custom limit is set.
     */
    private List<Column> paymentAmountLimits(final ExportParameters params) {
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(BankingKeys.Accounts.LIMIT_OVERVIEW_OWNER, NestedProperty.nested(BaseAccountLimitVO.ACCOUNT, AccountVO.OWNER)));
        columns.add(new PropertyColumn(BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT_TYPE, NestedProperty.nested(BaseAccountLimitVO.ACCOUNT, AccountVO.TYPE)));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "paymentLimit", BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_HEADING_RESULTS, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomPaymentAmountLimit()) {
                return currencyAmount(limit.getCurrency(), limit.getCustomPaymentAmountLimit());
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "dailyLimit", BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_DAY_HEADING_RESULTS, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomPaymentAmountPerDayLimit()) {
                return currencyAmount(limit.getCurrency(), limit.getCustomPaymentAmountPerDayLimit());
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "weeklyLimit", BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_WEEK_HEADING_RESULTS, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomPaymentAmountPerWeekLimit()) {
                return currencyAmount(limit.getCurrency(), limit.getCustomPaymentAmountPerWeekLimit());
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "monthlyLimit", BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_MONTH_HEADING_RESULTS, (BaseAccountLimitVO limit) -> {
            if (limit.isHasCustomPaymentAmountPerMonthLimit()) {
                return currencyAmount(limit.getCurrency(), limit.getCustomPaymentAmountPerMonthLimit());
            } else {
                return BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS;
            }
        }));

        return columns;
    }

    /**
     * The query's record type decides whether a user column applies. System record types have no
     * user, so the user column is left out for them.
     */
    private List<Column> records(final ExportParameters params) {
        final List<Column> columns = new ArrayList<Column>();
        final RecordQuery query = params.getQueryParameters();
        final RecordType type = conversionHandler.convert(RecordType.class, query.getType());
        final boolean hasUser = !(type instanceof SystemRecordType);
        columns.add(new PropertyColumn(UsersKeys.Records.CREATED_BY, RecordVO.CREATED_BY));
        columns.add(new PropertyColumn(UsersKeys.Records.CREATION_DATE, RecordVO.CREATION_DATE));
        columns.add(new PropertyColumn(UsersKeys.Records.MODIFIED_BY, RecordVO.MODIFIED_BY));
        columns.add(new PropertyColumn(UsersKeys.Records.LAST_MODIFIED_DATE, RecordVO.LAST_MODIFIED_DATE));
        columns.add(new PropertyColumn(UsersKeys.Records.TYPE, RecordVO.TYPE));
        if (hasUser) {
            columns.add(new PropertyColumn(UsersKeys.Records.USER, UserRecordVO.USER));
        }

        // Each record custom field the handler reports as visible for this query becomes one
        // column after the fixed ones.
        final List<RecordCustomField> customFields = recordFieldHandler.getAllVisibleCustomFieldsForQuery(query);
        customFields.stream().map(customField -> new CustomFieldColumn(customField)).forEach(columns::add);
        return columns;
    }

    /**
     * A transaction with installments gives its overall scheduling text. An installment gives its
     * transaction's text for that installment's number. Any other row gives an empty string, never
     * null.
     */
    private String scheduling(final Object tx) {
        String scheduling = "";
        if (tx instanceof TransactionWithInstallments<?>) {
            final TransactionWithInstallments<?> transaction = (TransactionWithInstallments<?>) tx;
            scheduling = transaction.getScheduling();
        } else if (tx instanceof Installment) {
            final Installment installment = (Installment) tx;
            // Assumes an installment always belongs to a transaction with installments; the cast
            // would fail otherwise.
            final TransactionWithInstallments<?> transaction = (TransactionWithInstallments<?>) (((Installment) tx).getTransaction());
            scheduling = transaction.getScheduling(installment.getNumber());
        }
        return scheduling;
    }

    /**
     * Rows are tokens. The query's principal type, when set, decides whether the activation
     * deadline column is shown.
     */
    private List<Column> tokens(final ExportParameters params) {
        final TokenQuery query = params.getQueryParameters();
        final TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, query.getType());
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(AccessKeys.Tokens.USER, TokenVO.USER));
        columns.add(new PropertyColumn(AccessKeys.Tokens.VALUE, TokenVO.VALUE));
        columns.add(new PropertyColumn(AccessKeys.Tokens.CREATION_DATE, TokenVO.CREATION_DATE));
        columns.add(new PropertyColumn(AccessKeys.Tokens.ACTIVATION_DATE, TokenVO.ACTIVATION_DATE));
        // The deadline column is included when the query names no principal type, or when the
        // named type has an activation setting.
        if (type == null || type.getActivation() != null) {
            columns.add(new PropertyColumn(AccessKeys.Tokens.ACTIVATION_DEADLINE, TokenVO.ACTIVATION_DEADLINE));
        }
        columns.add(new PropertyColumn(AccessKeys.Tokens.EXPIRY_DATE, TokenVO.EXPIRY_DATE));
        columns.add(new PropertyColumn(AccessKeys.Tokens.STATUS, TokenVO.STATUS));
        return columns;
    }

    /**
     * Column choice depends on the requested natures and on whether the query has an owner. An
     * empty nature set stands for every nature, so it turns on the status and scheduling columns.
     * The "only" flags require exactly one nature. For example, {EXTERNAL_PAYMENT} sets
     * externalOnly, while {EXTERNAL_PAYMENT, TICKET} sets none of them.
     */
    private List<Column> transactions(final ExportParameters params) {
        final BaseTransactionQuery query = params.getQueryParameters();
        final InternalAccountOwner owner = query instanceof TransactionQuery ? ((TransactionQuery) query).getOwner() : null;
        final Predicate<Transaction> isDebit = tx -> tx.isDebit(owner);
        final Set<TransactionNature> natures = CollectionHelper.orEmpty(query.getNatures());
        final boolean authorized = Boolean.TRUE.equals(query.getAuthorized());
        // Status is shown when filtering authorized transactions, when all natures are requested,
        // or when at least one requested nature has a status.
        final boolean hasStatus = authorized || natures.isEmpty() || natures.stream().anyMatch(n -> n.hasStatus());
        final boolean scheduled = natures.isEmpty() || natures.contains(TransactionNature.SCHEDULED_PAYMENT);
        final boolean recurring = natures.isEmpty() || natures.contains(TransactionNature.RECURRING_PAYMENT);
        final boolean externalOnly = natures.size() == 1 && natures.contains(TransactionNature.EXTERNAL_PAYMENT);
        final boolean ticketOnly = natures.size() == 1 && natures.contains(TransactionNature.TICKET);
        final boolean requestOnly = natures.size() == 1 && natures.contains(TransactionNature.PAYMENT_REQUEST);
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(BankingKeys.Transactions.DATE, TransactionVO.DATE));
        columns.add(new PropertyColumn(BankingKeys.Transactions.TRANSACTION_NUMBER, TransactionVO.TRANSACTION_NUMBER));
        // Without an owner, both sides are shown, except that an external-only search drops the
        // two "to" columns.
        if (owner == null) {
            columns.add(new CustomColumn(ColumnType.STRING, "fromOwner", BankingKeys.Accounts.FROM, (Transaction tx) -> accountData(tx.getFrom())));
            columns.add(new CustomColumn(ColumnType.STRING, "fromAccount", BankingKeys.Transactions.FROM_ACCOUNT, (Transaction tx) -> accountHandler.getAccountNumber(tx.getFrom())));
            if (!externalOnly) {
                columns.add(new CustomColumn(ColumnType.STRING, "toOwner", BankingKeys.Accounts.TO, (Transaction tx) -> accountData(tx.getTo())));
                columns.add(new CustomColumn(ColumnType.STRING, "toAccount", BankingKeys.Transactions.TO_ACCOUNT, (Transaction tx) -> accountHandler.getAccountNumber(tx.getTo())));
            }
        } else {
            // With an owner, a ticket-only search shows just the "from" owner. An external-only
            // search shows the external principal value. Every other case shows the counterpart
            // and its account number.
            if (ticketOnly) {
                columns.add(new CustomColumn(ColumnType.STRING, "fromOwner", BankingKeys.Accounts.FROM, (Transaction tx) -> accountData(tx.getFrom())));
            } else if (externalOnly) {
                columns.add(new PropertyColumn(BankingKeys.Transactions.TO_PRINCIPAL_VALUE, ExternalPaymentVO.TO_PRINCIPAL_VALUE));
            } else {
                // Payment-request-only searches label the counterpart column as sender or
                // receiver. Other searches label it from or to.
                columns.add(new CustomColumn(ColumnType.STRING, "owner", requestOnly ? BankingKeys.Transactions.SENDER_OR_RECEIVER : BankingKeys.Accounts.FROM_OR_TO,
                        (Transaction tx) -> accountData(tx.getRelatedAccount(owner))));
                columns.add(new CustomColumn(ColumnType.STRING, "account", BankingKeys.Accounts.ACCOUNT_NUMBER,
                        (Transaction tx) -> accountHandler.getAccountNumber(tx.getRelatedAccount(owner))));
            }
        }
        columns.add(new CustomColumn(TransactionVO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION, this::transDescription));
        columns.add(new PropertyColumn(BankingKeys.Accounts.TRANSFER_TYPE, TransactionVO.TYPE));
        if (hasStatus) {
            columns.add(new PropertyColumn(BankingKeys.Transactions.STATUS, ScheduledPaymentVO.STATUS));
        }
        // When scheduled payments are included but recurring ones are not, the heading reads
        // installments. Otherwise it reads scheduling. For example, natures {SCHEDULED_PAYMENT}
        // gives installments, while an empty set gives scheduling.
        if (scheduled || recurring) {
            final MessageKey key = !recurring ? BankingKeys.Transactions.INSTALLMENTS : BankingKeys.Transactions.SCHEDULING;
            columns.add(new CustomColumn(ColumnType.STRING, "scheduling", key, this::scheduling));
        }
        // Same sign rule as for installments: an amount of 100 debited from the owner is exported
        // as -100.
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, AccountHistoryEntryVO.AMOUNT.getName(), BankingKeys.Transactions.AMOUNT, (Transaction tx) -> {
            final BigDecimal amount = tx.getAmount();
            return new CurrencyAmount(tx.getCurrency(), isDebit.test(tx) ? amount.negate() : amount);
        }));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        return columns;
    }

    /**
     * Accepts a transaction, a transfer or an account history entry, and takes the description
     * from the underlying transaction. When that is blank or there is no transaction, and a
     * transfer type is known, it uses the type's translated text for empty descriptions. Any other
     * row gives null.
     */
    private String transDescription(final Object trans) {
        Transaction transaction = null;
        TransferType type = null;
        if (trans instanceof Transaction) {
            transaction = (Transaction) trans;
            type = transaction.getType();
        } else if (trans instanceof Transfer) {
            final Transfer transfer = (Transfer) trans;
            transaction = transfer.getTransaction();
            type = transfer.getType();
        } else if (trans instanceof AccountHistoryEntry) {
            final AccountHistoryEntry entry = (AccountHistoryEntry) trans;
            transaction = entry.getTransaction();
            type = entry.getType();
        }
        String description = transaction == null ? null : transaction.getDescription();
        if (StringHelper.isBlank(description) && type != null) {
            description = getTranslatedValue(type, QTransferType.transferType.valueForEmptyDescription);
        }
        return description;
    }

    /**
     * Rows are transfers. System-nature accounts are represented by their account type, and every
     * other account by its owner.
     */
    private List<Column> transfersOverview(final ExportParameters params) {
        final Function<Account, Object> getOwner = account -> account.getNature() == AccountTypeNature.SYSTEM
                ? account.getType() : account.getOwner();
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new PropertyColumn(BankingKeys.Transactions.DATE, TransferVO.DATE));
        columns.add(new PropertyColumn(BankingKeys.Transactions.TRANSACTION_NUMBER, TransferVO.TRANSACTION_NUMBER));
        // A negative transfer amount swaps the two sides. A transfer of -50 recorded from A to B
        // is exported as from B, to A, and the amount column shows 50 because it uses the absolute
        // value.
        columns.add(new CustomColumn(ColumnType.STRING, "fromOwner", BankingKeys.Accounts.FROM, (Transfer t) -> getOwner.apply(BigDecimalHelper.isNegative(t.getAmount()) ? t.getTo() : t.getFrom())));
        columns.add(new CustomColumn(ColumnType.STRING, "fromAccount", BankingKeys.Transactions.FROM_ACCOUNT, (Transfer t) -> accountHandler.getAccountNumber(BigDecimalHelper.isNegative(t.getAmount()) ? t.getTo() : t.getFrom())));
        columns.add(new CustomColumn(ColumnType.STRING, "toOwner", BankingKeys.Accounts.TO, (Transfer t) -> getOwner.apply(BigDecimalHelper.isNegative(t.getAmount()) ? t.getFrom() : t.getTo())));
        columns.add(new CustomColumn(ColumnType.STRING, "toAccount", BankingKeys.Transactions.TO_ACCOUNT, (Transfer t) -> accountHandler.getAccountNumber(BigDecimalHelper.isNegative(t.getAmount()) ? t.getFrom() : t.getTo())));
        columns.add(new PropertyColumn(BankingKeys.Transactions.TYPE, TransferVO.TYPE));
        columns.add(new CustomColumn(AccountHistoryEntryVO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION, this::transDescription));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "amount", BankingKeys.Transactions.AMOUNT, (Transfer t) -> new CurrencyAmount(t.getCurrency(), t.getAmount().abs())));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        return columns;
    }

    /**
     * Starts from the profile fields the product marks visible. Custom fields not flagged for
     * export are dropped, while basic fields are kept. Then come the import-field columns, the
     * custom-field columns, the optional group column, one balance column per account type when
     * enabled, and the two login columns.
     */
    private List<Column> users(final ExportParameters params) {
        final ProductsAccessor products = getProducts();
        final List<ProfileField> profileFields = profileFieldHandler.getMatchingFields(products.product().getUserProfileFields(), QProductUserProfileField.productUserProfileField.visible);
        // Only custom fields can be removed here. Basic fields always stay, so they can gate the
        // import-field columns below.
        profileFields.removeIf(field -> {
            if (field instanceof UserCustomField) {
                final UserCustomField customField = (UserCustomField) field;
                return !customField.isIncludeInExport();
            }
            return false;
        });
        final List<Column> columns = new ArrayList<>();
        for (final UserImportField importField : UserImportField.values()) {
            if (!importField.isExported()) {
                continue;
            }
            final BasicProfileField profileField = importField.getProfileField();
            // An import field with no bound profile field is always exported. One bound to a
            // profile field is exported only when that field survived the filtering above.
            if (profileField == null || profileFields.contains(profileField)) {
                columns.add(new CustomColumn(ColumnType.from(importField), importField.getName(), importField.getMessageKey(), (User user) -> getImportFieldValue(user, importField)));
            }
        }

        // The remaining visible custom fields become columns after the import-field columns.
        profileFieldHandler.getCustomFields(profileFields).stream().map(customField -> new CustomFieldColumn(customField)).forEach(columns::add);
        // The group column appears only when group visibility is at the group level.
        if (groupsHandler.getGroupVisibility(true) == GroupVisibility.GROUP) {
            columns.add(new PropertyColumn(UsersKeys.Users.GROUP, UserDTO.GROUP));
        }
        // When the product does not include balances in the users export, the list is empty and no
        // balance columns are added.
        final List<UserAccountType> userAccounts = products.userManagement().isIncludeBalancesInExportUsersCSV() ? products.userManagement().getUserAccountsAccess() : Collections.emptyList();
        for (final UserAccountType accountType : userAccounts) {
            final String accountName = getTranslatedName(accountType);
            // The column name falls back to the translated account type name when the type has no
            // internal name. The heading is always the translated name.
            columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, ObjectHelper.defaultValue(accountType.getInternalName(), accountName), accountName, (User user) -> {
                try {
                    // A disposed account, or a user with no account of this type, gives an empty
                    // cell instead of failing the whole export.
                    final UserAccount account = accountService.load(user, accountType);
                    if (account.isDisposed()) {
                        return null;
                    }
                    return new CurrencyAmount(account.getCurrency(), accountService.getBalance(account, null));
                } catch (final EntityNotFoundException e) {
                    return null;
                }
            }));
        }
        // Holds the login range last loaded by the last-login column. It is overwritten for each
        // row rather than kept per user.
        final MutableObject<DateRange> firstAndLastLogin = new MutableObject<>();
        columns.add(new CustomColumn(ColumnType.DATE, "lastLogin", UsersKeys.Users.USER_LAST_LOGIN, (User user) -> {
            DateRange logins = loginService.getFirstAndLastLogin(user);
            firstAndLastLogin.setValue(logins);
            return logins == null ? null : logins.getMax();
        }));
        // Reuses the logins loaded by the last login column, which is evaluated first for each row
        columns.add(new CustomColumn(ColumnType.DATE, "firstLogin", UsersKeys.Users.USER_FIRST_LOGIN, user -> {
            // If this column were read for a user before that user's last-login column, it would
            // show the previous row's first login.
            DateRange logins = firstAndLastLogin.getValue();
            return logins == null ? null : logins.getMin();
        }));
        return columns;
    }

    /**
     * Every row uses the currency of the query's account type for both the balance and the
     * currency columns.
     */
    private List<Column> usersWithBalances(final ExportParameters params) {
        final UserWithBalanceQuery query = params.getQueryParameters();
        final AccountType accountType = conversionHandler.convert(AccountType.class, query.getAccountType());
        final Currency currency = accountType.getCurrency();
        final List<ProfileField> profileFields = params.getAdditionalData("profileFields");
        final List<Column> columns = new ArrayList<Column>();
        // Without requested profile fields, one display column stands for the user. Otherwise each
        // requested field becomes a ProfileFieldColumn, in the given order.
        if (CollectionHelper.isEmpty(profileFields)) {
            columns.add(new PropertyColumn(UsersKeys.Users.USER, UserWithBalanceVO.DISPLAY));
        } else {
            profileFields.stream().map(profileField -> new ProfileFieldColumn(profileField)).forEach(columns::add);
        }
        columns.add(new PropertyColumn(BankingKeys.Accounts.NEGATIVE_SINCE, UserWithBalanceVO.NEGATIVE_SINCE));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "balance", BankingKeys.Accounts.BALANCE, (UserWithBalanceVO vo) -> new CurrencyAmount(currency, vo.getBalance())));
        columns.add(new CustomColumn(AccountWithCurrencyVO.CURRENCY, BankingKeys.Accounts.CURRENCY, vo -> currency));
        return columns;
    }

    /**
     * Rows are vouchers. Most values come from the voucher's pack, and the expiration date falls
     * back to the pack's when the voucher has none.
     */
    private List<Column> vouchers(final ExportParameters params) {
        final List<Column> columns = new ArrayList<Column>();
        columns.add(new CustomColumn(VoucherVO.TOKEN, BankingKeys.Vouchers.TOKEN, (Voucher voucher) -> {
            final VoucherConfiguration configuration = voucher.getConfiguration();
            // The token is exported with the voucher configuration's mask applied, not as stored.
            return MaskHelper.applyMask(configuration.getMask(), voucher.getToken());
        }));
        columns.add(new PropertyColumn(BankingKeys.Vouchers.STATUS, VoucherVO.STATUS));
        columns.add(new PropertyColumn(BankingKeys.Accounts.CURRENCY, AccountWithCurrencyVO.CURRENCY));
        columns.add(new CustomColumn(ColumnType.CURRENCY_AMOUNT, "amount", BankingKeys.Vouchers.AMOUNT, (Voucher voucher) -> new CurrencyAmount(voucher.getCurrency(), voucher.getPack().getAmount())));
        columns.add(new CustomColumn(VoucherPackVO.BUYER, BankingKeys.Vouchers.BUYER, (Voucher voucher) -> voucher.getPack().getBuyer()));
        columns.add(new CustomColumn(VoucherPackVO.CREATION_DATE, BankingKeys.Vouchers.CREATION_DATE, (Voucher voucher) -> voucher.getPack().getCreationDate()));
        columns.add(new CustomColumn(VoucherVO.EXPIRATION_DATE, BankingKeys.Vouchers.EXPIRATION_DATE, (Voucher voucher) -> ObjectHelper.defaultValue(voucher.getExpirationDate(), voucher.getPack().getExpirationDate())));
        columns.add(new CustomColumn(ColumnType.STRING, "title", BankingKeys.VoucherTypes.VOUCHER_TITLE, (Voucher voucher) -> voucher.getPack().getTitle()));
        columns.add(new CustomColumn(ColumnType.STRING, "description", BankingKeys.VoucherTypes.VOUCHER_DESCRIPTION, (Voucher voucher) -> voucher.getPack().getDescription()));
        columns.add(new CustomColumn(VoucherPackVO.REDEEM_AFTER_DATE, BankingKeys.Vouchers.REDEEM_AFTER_DATE, (Voucher voucher) -> voucher.getPack().getRedeemAfterDate()));
        // No days or all seven days export as "any". Any other set is copied into an EnumSet, so
        // the days come out in WeekDay declaration order whatever order the pack set had.
        columns.add(new CustomColumn(VoucherPackVO.REDEEM_ON_WEEK_DAYS, BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS, (Voucher voucher) -> {
            final Set<WeekDay> days = voucher.getPack().getRedeemOnWeekDays();
            if (CollectionHelper.isEmpty(days) || days.size() == 7) {
                return BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS_ANY;
            } else {
                final EnumSet<WeekDay> result = EnumSet.noneOf(WeekDay.class);
                result.addAll(days);
                return result;
            }
        }));
        return columns;
    }

    /**
     * A named, typed and headed column that reads one value from a row. Being an inner class, it
     * takes the enclosing handler's session data and the formatter for that session's
     * configuration when constructed. Columns must therefore be built while that session is
     * current.
     */
    protected abstract class Column {

        // Immutable
        private final ColumnType type;
        private final String name;
        private final String heading;

        // Accessible to subclasses
        protected final SessionData sessionData;
        protected final FormatterImpl formatter;

        /**
         * The heading is passed in already translated. Constructors that take a message key
         * translate it before calling this.
         */
        public Column(final ColumnType type, final String name, final String heading) {
            this.type = type;
            this.name = name;
            this.heading = heading;
            this.sessionData = TabularExportHandlerImpl.this.getSessionData();
            this.formatter = TabularExportHandlerImpl.this.getFormatter(sessionData.getConfiguration());
        }

        /**
         * The row's class depends on the export context: entities, VOs, lists, arrays or maps.
         */
        public abstract Object getValue(Object object);

        public final String getHeading() {
            return heading;
        }

        public String getName() {
            return name;
        }

        public ColumnType getType() {
            return type;
        }
    }

    /**
     * Tells the output format how to treat a value. The from overloads map custom fields,
     * operation columns, profile fields, properties and import fields onto these six types.
     */
    protected enum ColumnType {

        STRING, BOOLEAN, NUMBER, CURRENCY_AMOUNT, CURRENCY, DATE;

        /**
         * Integer and decimal custom fields map to NUMBER, and date and boolean fields to their
         * own types. Every other custom field type maps to STRING.
         */
        protected static ColumnType from(final CustomField<?, ?, ?> field) {
            switch (field.getType()) {
                case INTEGER:
                case DECIMAL:
                    return NUMBER;
                case DATE:
                    return DATE;
                case BOOLEAN:
                    return BOOLEAN;
                default:
                    return STRING;
            }
        }

        /**
         * A column with no type is treated as STRING. A type outside the listed five throws.
         */
        protected static ColumnType from(final PageResultColumn column) {
            final PageResultColumnType type = ObjectHelper.defaultValue(column.getType(), PageResultColumnType.STRING);
            switch (type) {
                case STRING:
                    return STRING;
                case BOOLEAN:
                    return BOOLEAN;
                case CURRENCY_AMOUNT:
                    return CURRENCY_AMOUNT;
                case NUMBER:
                    return NUMBER;
                case DATE:
                    return DATE;
            }
            throw new IllegalStateException("Unhandled operation column type " + type);
        }

        /**
         * Only user custom fields are typed by their field type. Basic profile fields are always
         * STRING.
         */
        protected static ColumnType from(final ProfileField field) {
            if (field instanceof UserCustomField) {
                return from((CustomField<?, ?, ?>) field);
            } else {
                return STRING;
            }
        }

        protected static ColumnType from(final Property<?, ?> property) {
            // Booleans are tested first because boolean.class is primitive and would otherwise
            // match the NUMBER branch. The order after that decides each of the remaining types,
            // and any other type maps to STRING.
            if (Boolean.class.isAssignableFrom(property.getType()) || boolean.class.isAssignableFrom(property.getType())) {
                return BOOLEAN;
            } else if (Number.class.isAssignableFrom(property.getType()) || property.getType().isPrimitive()) {
                return NUMBER;
            } else if (CurrencyAmountDTO.class.isAssignableFrom(property.getType())) {
                return CURRENCY_AMOUNT;
            } else if (CurrencyVO.class.isAssignableFrom(property.getType())) {
                return CURRENCY;
            } else {
                return STRING;
            }
        }

        /**
         * The creation date is a DATE, the three private flags are BOOLEAN, and the two credit
         * limit fields are NUMBER. Every other import field is STRING.
         */
        protected static ColumnType from(final UserImportField field) {
            switch (field) {
                case CREATION_DATE:
                    return DATE;
                case ADDRESS_PRIVATE:
                case MOBILE_PRIVATE:
                case LANDLINE_PRIVATE:
                    return BOOLEAN;
                case ACCOUNT_CREDIT_LIMIT:
                case ACCOUNT_UPPER_CREDIT_LIMIT:
                    return NUMBER;
            }
            return STRING;
        }
    }

    /**
     * Wraps a getter written for one row class. The getter is applied through a raw cast, so a row
     * of another class fails with a ClassCastException when the value is read.
     */
    protected class CustomColumn extends Column {

        private final Function<?, ?> getter;

        /**
         * Translates the key into the heading, then delegates.
         */
        public CustomColumn(final ColumnType type, final String name, final MessageKey key, final Function<?, ?> getter) {
            this(type, name, message(key), getter);
        }

        public CustomColumn(final ColumnType type, final String name, final String heading, final Function<?, ?> getter) {
            super(type, name, heading);
            this.getter = getter;
        }

        public CustomColumn(final Property<?, ?> property, final MessageKey key, final Function<?, ?> getter) {
            this(property, message(key), getter);
        }

        public CustomColumn(final Property<?, ?> property, final String heading, final Function<?, ?> getter) {
            // Type and name come from the property. For example, the VO's description property
            // gives a STRING column named after that property.
            super(ColumnType.from(property), property.getName(), heading);
            this.getter = getter;
        }

        @Override
        public Object getValue(final Object row) {
            return ((Function) getter).apply(row);
        }
    }

    /**
     * Named "field." plus the internal name and headed with the translated field name. The value
     * is found among the row's custom values.
     */
    protected class CustomFieldColumn extends Column {

        private final CustomField<?, ?, ?> customField;

        public CustomFieldColumn(final CustomField<?, ?, ?> customField) {
            super(ColumnType.from(customField), columnName(customField), getTranslatedName(customField));
            this.customField = customField;
        }

        @Override
        public Object getValue(final Object row) {
            // Rows that are neither entities nor models with custom values pass a null collection
            // to the lookup.
            Collection customValues = null;
            if (row instanceof EntityWithCustomValues) {
                customValues = ((EntityWithCustomValues) row).getCustomValues();
            } else if (row instanceof ModelWithCustomValues) {
                customValues = ((ModelWithCustomValues) row).getCustomValues();
            }
            final ICustomFieldValue<?, ?> fieldValue = CustomFieldHelper.findValue(customField, customValues);
            return customFieldValueHandler.getValue(customField, fieldValue, false);
        }
    }

    /**
     * Renders one result column of a custom operation. The column's header is used as both its
     * name and its heading.
     */
    protected class CustomOperationColumn extends Column {

        private final PageResultColumn column;

        public CustomOperationColumn(final PageResultColumn column) {
            super(ColumnType.from(column), column.getHeader(), column.getHeader());
            this.column = column;
        }

        @Override
        public Object getValue(final Object row) {
            Object value;
            // List and array rows are read by the column's index. Any other row is read by the
            // column's property name through the bean accessor.
            if (row instanceof List) {
                value = ((List) row).get(column.getIndex());
            } else if (row instanceof Object[]) {
                value = ((Object[]) row)[column.getIndex()];
            } else {
                value = BeanAccessor.instance().get(row, column.getProperty());
            }
            // A null value is returned before any conversion, whatever the column type.
            if (value == null) {
                return null;
            }
            switch (ObjectHelper.defaultValue(column.getType(), PageResultColumnType.STRING)) {
                case BOOLEAN:
                    return CoercionHelper.coerce(boolean.class, value);
                case NUMBER:
                    // Numbers are kept. Any other value is parsed from its text, so the string
                    // "12.5" becomes the BigDecimal 12.5.
                    return value instanceof Number ? (Number) value : new BigDecimal(value.toString());
                case CURRENCY_AMOUNT:
                    // The amount is coerced from the whole value. The currency is read from a
                    // map's "currency" key or from a "currency" property, and a failed property
                    // read leaves it null.
                    final BigDecimal amount = CoercionHelper.coerce(BigDecimal.class, value);
                    Object cur;
                    if (value instanceof Map) {
                        cur = ((Map<?, ?>) value).get("currency");
                    } else {
                        try {
                            cur = InvocationContext.wrap(value).getPropertyValue("currency");
                        } catch (final Exception e) {
                            cur = null;
                        }
                    }
                    Currency currency = conversionHandler.convert(Currency.class, cur);
                    // When no currency can be resolved, an empty Currency is used, so the cell
                    // still holds an amount.
                    if (currency == null) {
                        currency = new Currency();
                    }
                    return new CurrencyAmount(currency, amount);
                case DATE:
                    // Dates pass through, calendars give their time, and IDate values are
                    // converted by the conversion handler. Anything else is parsed from its text.
                    if (value instanceof Date) {
                        return value;
                    } else if (value instanceof Calendar) {
                        return ((Calendar) value).getTime();
                    } else if (value instanceof IDate) {
                        return conversionHandler.toDate((IDate) value);
                    } else {
                        return DateTime.parse(value.toString());
                    }
            }
            // STRING columns, and columns with no type, are formatted to text.
            return getFormatter().format(value);
        }
    }

    /**
     * Reads a profile field either from a user-with-fields VO or from a user entity. Any other row
     * gives null.
     */
    protected class ProfileFieldColumn extends Column {

        private final ProfileField profileField;

        public ProfileFieldColumn(final ProfileField profileField) {
            super(ColumnType.from(profileField), columnName(profileField), columnHeading(profileField));
            this.profileField = profileField;
        }

        @Override
        public Object getValue(final Object row) {
            if (row instanceof UserWithFieldsVO) {
                final UserWithFieldsVO vo = (UserWithFieldsVO) row;
                if (profileField instanceof BasicProfileField) {
                    // Only the listed basic fields are held by the VO. Any other basic field gives
                    // null.
                    switch ((BasicProfileField) profileField) {
                        case FULL_NAME:
                            return vo.getName();
                        case LOGIN_NAME:
                            return vo.getUsername();
                        case EMAIL:
                            return vo.getEmail();
                        case PHONE:
                            return vo.getPhone();
                        case ACCOUNT_NUMBER:
                            return vo.getAccountNumber();
                        default:
                            return null;
                    }
                } else {
                    final UserCustomField custom = (UserCustomField) profileField;
                    // A custom field with no value on the VO gives null instead of a converted
                    // value.
                    final CustomFieldValueVO value = CustomFieldHelper.findValue(custom, vo.getCustomValues());
                    return value == null ? null : customFieldValueHandler.getValue(custom, value, false);
                }
            } else if (row instanceof BasicUser) {
                // User entities delegate the whole lookup to the profile field handler.
                return profileFieldHandler.getFieldValue((BasicUser) row, profileField);
            }
            return null;
        }
    }

    /**
     * Reads a value by property name or path from the row.
     */
    protected class PropertyColumn extends Column {

        private final String property;

        /**
         * The column name and the property read are the same, taken from the given property
         * object.
         */
        public PropertyColumn(final ColumnType type, final MessageKey key, final Object property) {
            super(type, PropertyHelper.getPropertyName(property), message(key));
            this.property = getName();
        }

        /**
         * Lets the column name differ from the property that is read.
         */
        public PropertyColumn(final ColumnType type, final String name, final MessageKey key, final Object property) {
            super(type, name, message(key));
            this.property = PropertyHelper.getPropertyName(property);
        }

        /**
         * Type and name come from the property itself.
         */
        public PropertyColumn(final MessageKey key, final Property<?, ?> property) {
            super(ColumnType.from(property), property.getName(), message(key));
            this.property = getName();
        }

        @Override
        public Object getValue(final Object row) {
            try {
                // Any exception while reading the property gives an empty cell instead of stopping
                // the export.
                return InvocationContext.wrap(row).getPropertyValue(property);
            } catch (final Exception e) {
                return null;
            }
        }
    }

    /**
     * One column per status flow, named by the flow's internal name and headed by its translated
     * name.
     */
    protected class TransferStatusColumn extends Column {

        private final TransferStatusFlow flow;

        public TransferStatusColumn(final TransferStatusFlow flow) {
            super(ColumnType.STRING, flow.getInternalName(), getTranslatedName(flow));
            this.flow = flow;
        }

        @Override
        public Object getValue(final Object row) {
            // Transfer rows are used directly, and history entries give their transfer. Other
            // rows, or entries without a transfer, give null.
            Transfer transfer = null;
            if (row instanceof Transfer) {
                transfer = (Transfer) row;
            } else if (row instanceof AccountHistoryEntry) {
                transfer = ((AccountHistoryEntry) row).getTransfer();
            }
            return transfer == null ? null : transfer.getStatus(flow);
        }
    }
}
