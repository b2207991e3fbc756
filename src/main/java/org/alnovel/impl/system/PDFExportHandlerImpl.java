/*
 * Builds PDF documents for exports and reports. export picks a builder by the export context; the
 * builder gathers the entity or query results, the filters and the visible custom fields, and
 * loads them as named variables into a PdfTemplate. Each PdfTemplate processes the Thymeleaf
 * "layout" template in XML mode, turns the markup into a W3C DOM through jsoup, and has
 * openhtmltopdf write a temporary PDF file that is returned as a SerializableInputStream.
 * initialize must run before any render, because it creates the shared template engine and the
 * stream factories that resolve classpath, image, configimage and qrcode URLs in the markup.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;
import com.openhtmltopdf.extend.FSStream;
import com.openhtmltopdf.extend.FSStreamFactory;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.openhtmltopdf.util.XRLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ARateTypeHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.DRateTypeHandler;
import org.alnovel.impl.banking.RecurringPaymentServiceLocal;
import org.alnovel.impl.banking.ScheduledPaymentServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.TransformedCloseableIterator;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.TemplateSpec;
import org.thymeleaf.context.Context;
import org.thymeleaf.templatemode.TemplateMode;

/**
 * The builder methods differ only in the variables they place in the template context; layout,
 * rendering and resource loading live in PdfTemplate and StreamFactory.
 */
@Component
public class PDFExportHandlerImpl extends BaseNetworkedHandlerImpl implements ExportHandler, PDFReportHandler {

    @Autowired
    @Lazy
    private AccountServiceLocal accountService;
    @Autowired
    @Lazy
    private TransferServiceLocal transferService;
    @Autowired
    @Lazy
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    @Lazy
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    @Lazy
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    @Lazy
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private BarcodeHandler barcodeHandler;
    /**
     * Set in initialize and shared by every PdfTemplate; it stays null until the bean is
     * post-constructed, so nothing can render before then.
     */
    private TemplateEngine templateEngine;
    /**
     * Filled once in initialize and handed to every PdfRendererBuilder in render, one entry per
     * URL protocol the templates may use.
     */
    private List<StreamFactory> streamFactories;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * VOUCHERS_SEARCH and VOUCHER_DETAILS share one builder, which handles both a result iterator
     * and a single entity. Any other context throws IllegalStateException instead of returning an
     * empty stream.
     */
    @Override
    public SerializableInputStream export(final ExportParameters params) {
        switch (params.getContext()) {
            case ACCOUNT_HISTORY:
                return accountHistory(params);
            case TRANSFER_DETAILS:
                return transfer(params);
            case TRANSACTIONS_SEARCH:
                return transactions(params);
            case TRANSACTION_DETAILS:
                return transaction(params);
            case INSTALLMENTS_SEARCH:
                return installments(params);
            case USERS_SEARCH:
                return users(params);
            case ADVERTISEMENT_DETAILS:
                return advertisement(params);
            case ORDER_DETAILS:
                return order(params);
            case VOUCHERS_SEARCH:
            case VOUCHER_DETAILS:
                return vouchers(params);
            case CUSTOM_OPERATION:
                return customOperation(params);
            default:
                throw new IllegalStateException("Unsupported PDF export: " + params.getContext());
        }
    }

    @Override
    public BuiltInExportFormat getBuiltInFormat() {
        return BuiltInExportFormat.PDF;
    }

    /**
     * Runs once after injection: it autowires the template engine through beanHandler and
     * registers the four URL protocols before any export or report can render.
     */
    @PostConstruct
    public void initialize() {
        templateEngine = beanHandler.autowire(PdfTemplateEngine.class);
        streamFactories = new ArrayList<>();
        // The text after "classpath:" goes to Class.getResourceAsStream, so "classpath:/x.css"
        // becomes "/x.css", which is looked up from the classpath root.
        streamFactories.add(new StreamFactory("classpath", getClass()::getResourceAsStream));
        streamFactories.add(new StreamFactory("image", url -> {
            // The text after "image:" must be a decimal id, so "image:42" loads image 42; any
            // non-numeric text makes Long.parseLong throw NumberFormatException during rendering.
            final long id = Long.parseLong(url);
            final Image image = find(Image.class, id);
            return storedFileHandler.getContent(image);
        }));
        streamFactories.add(new StreamFactory("configimage", url -> {
            // Enum.valueOf needs the exact constant name, so any other text throws
            // IllegalArgumentException while the PDF is built.
            final ConfigurationImageType type = ConfigurationImageType.valueOf(url);
            return configurationImageService.readByConfigurationAndType(null, type);
        }));
        streamFactories.add(new StreamFactory("qrcode", url -> {
            // Everything after "qrcode:" is used as the barcode content and rendered at
            // ImageSize.SMALL.
            return barcodeHandler.generate(url, ImageSize.SMALL);
        }));
        // Turns off openhtmltopdf's logging through its global XRLog switch, so the setting
        // applies to the whole process and not only to this handler.
        XRLog.setLoggingEnabled(false);
    }

    /**
     * Reports use the "report" content page; title, period bounds and sections go to the template
     * as given, with no conversion.
     */
    @Override
    public SerializableInputStream runReport(final ReportParams report) {
        return new PdfTemplate("report")
                .var("title", report.getTitle())
                .var("begin", report.getBegin())
                .var("end", report.getEnd())
                .var("sections", report.getSections())
                .render();
    }

    private SerializableInputStream accountHistory(final ExportParameters exportParams) throws FrameworkException {
        final AccountHistoryQuery params = (AccountHistoryQuery) exportParams.getQueryParameters();
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        final AccountType type = account.getType();

        // Only keep the custom fields which are visible for the account owner
        final List<TransactionCustomField> fieldsForSearch = new ArrayList<>(type.getCustomFieldsForSearch());
        final List<TransactionCustomField> fieldsForList = new ArrayList<>(type.getCustomFieldsForList());
        // When the account type lists no custom fields for search or list, the visibility lookup
        // is skipped, since retainAll on two empty lists would change nothing.
        if (!fieldsForSearch.isEmpty() || !fieldsForList.isEmpty()) {
            final List<TransactionCustomField> visible = transactionCustomFieldService.listVisible(account.getOwner());
            fieldsForSearch.retainAll(visible);
            fieldsForList.retainAll(visible);
        }

        // A null status becomes an empty AccountHistoryStatusVO, so the template always receives
        // an object.
        AccountHistoryStatusVO status = accountService.getAccountHistoryStatus(params);
        if (status == null) {
            status = new AccountHistoryStatusVO();
        }
        final DecimalRange amount = conversionHandler.convert(DecimalRange.class, params.getAmount());
        // Groups the selected statuses by their flow in sorted order; statuses A1 and A2 of flow A
        // plus B1 of flow B give {A: [A1, A2], B: [B1]}. TreeMap and TreeSet order by the natural
        // ordering of flows and statuses.
        final SortedMap<TransferStatusFlow, SortedSet<TransferStatus>> statusesByFlow = new TreeMap<>();
        conversionHandler.convertList(TransferStatus.class, params.getStatuses()).forEach(st -> {
            statusesByFlow.computeIfAbsent(st.getFlow(), f -> new TreeSet<TransferStatus>()).add(st);
        });

        final Map<String, Object> filters = new HashMap<>();
        filters.put("transferFilters", CollectionHelper.sort(conversionHandler.convertList(TransferFilter.class, params.getTransferFilters())));
        filters.put("description", params.getDescription());
        filters.put("direction", params.getDirection());
        filters.put("period", conversionHandler.convert(DatePeriod.class, params.getPeriod()));
        filters.put("channels", CollectionHelper.sort(conversionHandler.convertList(Channel.class, params.getChannels())));
        // The bare decimal range gets the account's currency so it can be shown as money; with no
        // amount filter the entry is null.
        filters.put("amount", amount == null ? null : new CurrencyAmountRange(account.getCurrency(), amount));
        filters.put("user", conversionHandler.convert(User.class, params.getUser()));
        filters.put("groups", CollectionHelper.sort(conversionHandler.convertList(BasicGroup.class, params.getGroups())));
        filters.put("by", conversionHandler.convert(BasicUser.class, params.getBy()));
        filters.put("transactionNumber", params.getTransactionNumber());
        // Uses fieldsForSearch as already narrowed to the owner's visible fields, so values of
        // hidden fields never reach the filter summary.
        filters.put("customValues", customFieldValueHandler.toSearchFiltersMap(fieldsForSearch, params.getCustomValues(), true));
        filters.put("statusesByFlow", statusesByFlow);

        // Entries are passed through as given; the account, the filtered field lists and the
        // status all come from the same account read above.
        return new PdfTemplate("account-history")
                .var("account", account)
                .var("statusFlows", accountService.getVisibleFlows(account))
                .var("fieldsForList", fieldsForList)
                .var("status", status)
                .var("entries", exportParams.getEntities())
                .var("filters", filters)
                .render();
    }

    private SerializableInputStream advertisement(final ExportParameters params) {
        final BasicAd ad = (BasicAd) params.getEntity();
        final SessionData sessionData = getSessionData();
        final User owner = ad.getOwner();
        // True when the session manages the ad's owner; it is handed to the template unchanged.
        final boolean manager = sessionData.manages(owner);
        // The promotional price is shown only while the promotional period is active and a price
        // is set; in every other case the variable is null.
        final CurrencyAmount promotionalPrice = ad.isPromotionalPeriodActive() && ad.getPromotionalPrice() != null ? new CurrencyAmount(ad.getCurrency(), ad.getPromotionalPrice()) : null;
        // Only fields enabled for the ad owner are listed, and toValuesMap pairs them with the
        // ad's stored values.
        final List<AdCustomField> customFields = adCustomFieldService.listVisibleFieldEnabledToOwner(owner);

        return new PdfTemplate("ad")
                .var("ad", ad)
                .var("promotionalPrice", promotionalPrice)
                .var("manager", manager)
                .var("customValues", customFieldValueHandler.toValuesMap(customFields, ad.getCustomValues(), false))
                .render();
    }

    private SerializableInputStream customOperation(final ExportParameters params) {
        // The "customOperation", "formParameters" and "columns" entries of the additional data
        // must be present with these types; the unchecked casts fail only when a value is used.
        final CustomOperation operation = (CustomOperation) params.getAdditionalData("customOperation");
        final Map<String, Object> formParameters = (Map<String, Object>) params.getAdditionalData("formParameters");
        final List<PageResultColumn> columns = (List<PageResultColumn>) params.getAdditionalData("columns");
        final SortedMap<CustomOperationField, Object> fieldValues = new TreeMap<>();
        // Walks the operation's declared form parameters rather than the submitted map, so
        // submitted keys that match no field are ignored. Fields with empty values are left out,
        // and the TreeMap orders the rest by the natural order of CustomOperationField.
        for (final CustomOperationField field : operation.getFormParameters()) {
            final Object value = formParameters.get(field.getInternalName());
            if (!ObjectHelper.isEmpty(value)) {
                fieldValues.put(field, value);
            }
        }
        return new PdfTemplate("custom-operation")
                .var("operation", operation)
                .var("columns", columns)
                .var("rows", params.getEntities())
                .var("formParameters", fieldValues)
                .render();
    }

    private SerializableInputStream installments(final ExportParameters params) {
        final InstallmentQuery query = (InstallmentQuery) params.getQueryParameters();
        // The owner is resolved through accountHandler from the query owner and is passed to every
        // report entry.
        final InternalAccountOwner owner = accountHandler.locateOrCurrent(query.getOwner()).getInternalAccountOwner();
        // A null authorized flag counts as false.
        final boolean authorized = Boolean.TRUE.equals(query.getAuthorized());
        @SuppressWarnings("unchecked")
        final CloseableIterator<Installment> installments = (CloseableIterator<Installment>) params.getEntities();
        // Each installment from the result iterator is mapped to an InstallmentReportEntry that
        // carries the same authorized flag and owner, so the template reads entries rather than
        // raw installments.
        final CloseableIterator<InstallmentReportEntry> entries = new TransformedCloseableIterator<>(installments, i -> new InstallmentReportEntry(authorized, owner, i));
        // Build the list of statuses shown in the filters
        final List<Object> statuses = new ArrayList<>();
        statuses.addAll(CollectionHelper.sort(query.getAuthorizationStatuses()));
        // List.remove drops the NA authorization status so it is not listed among the filters; the
        // regular installment statuses are appended after the authorization ones.
        statuses.remove(TransactionAuthorizationStatus.NA);
        statuses.addAll(CollectionHelper.sort(query.getStatuses()));
        final Map<String, Object> filters = new HashMap<>();
        // The owner filter is set only when the owner is a User; for any other kind of owner the
        // key stays absent.
        if (owner instanceof User) {
            filters.put("owner", owner);
        }
        filters.put("direction", query.getDirection());
        filters.put("period", conversionHandler.convert(DatePeriod.class, query.getPeriod()));
        filters.put("statuses", statuses);
        filters.put("user", conversionHandler.convert(User.class, query.getUser()));
        return new PdfTemplate("installments")
                .var("entries", entries)
                .var("authorized", authorized)
                .var("hasStatus", CollectionHelper.size(statuses) != 1)
                .var("filters", filters)
                .render();
    }

    private SerializableInputStream order(final ExportParameters params) {
        final Order order = (Order) params.getEntity();
        return new PdfTemplate("order")
                .var("order", order)
                .render();
    }

    /**
     * Shared by the transfer and transaction exports. Parent and children stay null unless trans
     * is a Transfer, and installments stay null unless it has installments.
     */
    private SerializableInputStream trans(final MessageKey titleKey, final Trans trans) throws FrameworkException {
        Transfer parent = null;
        List<Transfer> children = null;
        if (trans instanceof Transfer) {
            Transfer transfer = (Transfer) trans;
            parent = transfer.getParent();
            children = transfer.getChildren();
        }

        // Merge the custom fields to display from the transaction and its parent
        final Set<TransactionCustomField> customFields = new TreeSet<>();
        customFields.addAll(transactionCustomFieldService.listVisible(trans.getFromOwner()));
        customFields.addAll(transactionCustomFieldService.listVisible(trans.getToOwner()));
        if (parent != null) {
            customFields.addAll(transactionCustomFieldService.listVisible(parent.getFromOwner()));
            customFields.addAll(transactionCustomFieldService.listVisible(parent.getToOwner()));
        }
        List<? extends Installment> installments = null;
        if (trans instanceof TransactionWithInstallments) {
            installments = ((TransactionWithInstallments) trans).getInstallments();
        }

        return new PdfTemplate("trans")
                .var("title", titleKey)
                .var("trans", wrap(trans))
                .var("parent", wrap(parent))
                .var("children", children)
                .var("customValues", customFieldValueHandler.toValuesMap(customFields, trans.getCustomValues(), false))
                .var("installments", installments)
                .render();
    }

    private SerializableInputStream transaction(final ExportParameters params) {
        final Transaction transaction = (Transaction) params.getEntity();
        // Type checks run in order and the first match decides the heading; a transaction that
        // matches none uses the generic details heading.
        final MessageKey headingKey;
        if (transaction instanceof RecurringPayment) {
            headingKey = BankingKeys.Transactions.RECURRING_PAYMENT_DETAILS_HEADING;
        } else if (transaction instanceof ScheduledPayment) {
            headingKey = BankingKeys.Transactions.SCHEDULED_PAYMENT_DETAILS_HEADING;
        } else if (transaction instanceof ExternalPayment) {
            headingKey = BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_DETAILS;
        } else if (transaction instanceof PaymentRequest) {
            headingKey = BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_DETAILS;
        } else if (transaction instanceof Ticket) {
            headingKey = BankingKeys.Transactions.TICKET_HEADING_DETAILS;
        } else {
            headingKey = BankingKeys.Transactions.DETAILS_HEADING;
        }
        return trans(headingKey, transaction);
    }

    private SerializableInputStream transactions(final ExportParameters params) {
        final TransactionQuery query = (TransactionQuery) params.getQueryParameters();
        final InternalAccountOwner owner = accountHandler.locateOrCurrent(query.getOwner()).getInternalAccountOwner();
        // A null natures set becomes empty, and empty means no nature filter, which turns on
        // status and scheduling columns below.
        final Set<TransactionNature> natures = CollectionHelper.orEmpty(query.getNatures());
        final boolean authorized = Boolean.TRUE.equals(query.getAuthorized());
        // Status is shown when authorization was requested, when no nature filter is set, or when
        // any chosen nature reports hasStatus.
        final boolean hasStatus = authorized || natures.isEmpty() || natures.stream().anyMatch(TransactionNature::hasStatus);
        final boolean scheduled = natures.isEmpty() || natures.contains(TransactionNature.SCHEDULED_PAYMENT);
        final boolean recurring = natures.isEmpty() || natures.contains(TransactionNature.RECURRING_PAYMENT);
        MessageKey title = BankingKeys.Transactions.SEARCH_HEADING;
        MessageKey related = BankingKeys.Accounts.FROM_OR_TO;
        // Only a one-nature filter picks a specific title: {TICKET} gives the ticket heading and
        // the FROM label, {EXTERNAL_PAYMENT} gives the external heading and the principal label,
        // and other single natures keep the defaults.
        if (natures.size() == 1) {
            switch (CollectionHelper.first(natures)) {
                case SCHEDULED_PAYMENT:
                case RECURRING_PAYMENT:
                    title = BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING;
                    break;
                case PAYMENT_REQUEST:
                    title = BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_SEARCH;
                    break;
                case EXTERNAL_PAYMENT:
                    title = BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH;
                    related = BankingKeys.Transactions.TO_PRINCIPAL_VALUE;
                    break;
                case TICKET:
                    title = BankingKeys.Transactions.TICKET_HEADING_SEARCH;
                    related = BankingKeys.Accounts.FROM;
                    break;
                default:
                    break;
            }
        } else if (natures.size() == 2 && natures.contains(TransactionNature.RECURRING_PAYMENT) && natures.contains(TransactionNature.SCHEDULED_PAYMENT)) {
            title = BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING;
        }

        @SuppressWarnings("unchecked")
        final CloseableIterator<Transaction> transactions = (CloseableIterator<Transaction>) params.getEntities();
        // Each transaction is mapped to a TransactionReportEntry that carries the authorized flag
        // and the resolved owner.
        final CloseableIterator<TransactionReportEntry> entries = new TransformedCloseableIterator<>(transactions, tx -> new TransactionReportEntry(authorized, owner, tx));
        // Build the list of statuses shown in the filters
        final List<Object> statuses = new ArrayList<>();
        statuses.addAll(CollectionHelper.sort(query.getAuthorizationStatuses()));
        // NA is removed before the per-nature status groups are appended; each group is sorted on
        // its own, so the list keeps group order rather than one global order.
        statuses.remove(TransactionAuthorizationStatus.NA);
        statuses.addAll(CollectionHelper.sort(query.getScheduledPaymentStatuses()));
        statuses.addAll(CollectionHelper.sort(query.getRecurringPaymentStatuses()));
        statuses.addAll(CollectionHelper.sort(query.getExternalPaymentStatuses()));
        statuses.addAll(CollectionHelper.sort(query.getPaymentRequestStatuses()));
        statuses.addAll(CollectionHelper.sort(query.getTicketStatuses()));
        final Map<String, Object> filters = new HashMap<>();
        // Same rule as for installments: only a User owner appears in the filter summary.
        if (owner instanceof User) {
            filters.put("owner", owner);
        }
        filters.put("direction", query.getDirection());
        filters.put("period", conversionHandler.convert(DatePeriod.class, query.getPeriod()));
        filters.put("statuses", statuses);
        filters.put("user", conversionHandler.convert(User.class, query.getUser()));

        return new PdfTemplate("transactions")
                .var("entries", entries)
                .var("title", title)
                .var("related", related)
                .var("authorized", authorized)
                .var("hasStatus", hasStatus)
                .var("hasScheduling", scheduled || recurring)
                .var("filters", filters)
                .render();
    }

    private SerializableInputStream transfer(final ExportParameters params) {
        final Transfer transfer = (Transfer) params.getEntity();
        // A transfer uses the transfer heading and the same shared layout as transactions.
        return trans(BankingKeys.Transfers.HEADING_DETAILS, transfer);
    }

    private SerializableInputStream users(final ExportParameters params) {
        final UserQuery query = (UserQuery) params.getQueryParameters();
        final Set<User> brokers = conversionHandler.convertSet(User.class, query.getBrokers());
        // Brokered mode holds only when the broker filter has exactly one user and that user is
        // the logged one; no brokers or several brokers give false.
        final boolean isBrokered = brokers.size() == 1 && brokers.contains(getLoggedUser());
        // The map directory and the plain user search have separate sets of profile filters, so
        // the summary matches the screen the search came from.
        final ProfileFieldSearchContext searchContext = query.isMapDirectory() ? ProfileFieldSearchContext.MAP_DIRECTORY_FILTER : ProfileFieldSearchContext.USER_FILTER;
        final List<ProfileField> profileFieldsInSearch = profileFieldHandler.getSearchFilters(searchContext, isBrokered, null);
        final List<ProfileField> profileFieldsInList = profileFieldHandler.getFieldsInUserList();

        final Map<String, Object> filters = new HashMap<>();
        filters.put("keywords", query.getKeywords());
        filters.put("groups", CollectionHelper.sort(conversionHandler.convertList(BasicGroup.class, query.getGroups())));
        // Only profile fields allowed in this search context are summarized; values for other
        // fields in the query are not shown.
        filters.put("profileFields", profileFieldHandler.toSearchFiltersMap(profileFieldsInSearch, query.getProfileFields(), true));

        return new PdfTemplate("users")
                .var("users", params.getEntities())
                .var("profileFieldsInList", profileFieldsInList)
                .var("filters", filters)
                .render();
    }

    private SerializableInputStream vouchers(final ExportParameters exportParams) {
        // A search supplies an iterator, while the details export supplies only a single entity,
        // which is wrapped as a one-item iterator so the template always iterates.
        CloseableIterator<Voucher> vouchers = (CloseableIterator<Voucher>) exportParams.getEntities();
        if (vouchers == null) {
            vouchers = CloseableIteratorHelper.singleton((Voucher) exportParams.getEntity());
        }
        final TransformedCloseableIterator<VoucherReportEntry, Voucher> entries = new TransformedCloseableIterator<VoucherReportEntry, Voucher>(vouchers, VoucherReportEntry::new);

        // Vouchers render without the footer, while the header stays on.
        return new PdfTemplate("vouchers")
                .var("entries", entries)
                .noFooter()
                .render();
    }

    /**
     * Returns null for a null trans so the optional parent needs no separate check; otherwise it
     * bundles the services the wrapper needs to read rates and related data.
     */
    private TransWrapper wrap(final Trans trans) {
        if (trans == null) {
            return null;
        }
        return new TransWrapper(accountHandler, transferService, scheduledPaymentService, aRateHandler, dRateHandler, trans);
    }

    /**
     * Inner class so it can use the outer templateEngine and streamFactories. Each instance holds
     * its own Thymeleaf context for one document: fill it with var, then call render.
     */
    private class PdfTemplate {

        private final String contentPage;
        private final SessionData sessionData;
        private final Context context = new Context();

        /**
         * Sets the shared layout variables first; a later var call with the same name replaces the
         * value, which is how noFooter turns off the footer.
         */
        public PdfTemplate(final String contentPage) {
            this.contentPage = contentPage;
            // The session data is read once here, so every variable and the rendered page see the
            // same session.
            sessionData = PDFExportHandlerImpl.this.getSessionData();
            var("contentPage", contentPage);
            var("showHeader", true);
            var("showFooter", true);
            var("sessionData", sessionData);
            var("now", new Date());
        }

        public PdfTemplate noFooter() {
            return var("showFooter", false);
        }

        public SerializableInputStream render() {
            // Render the html content as string
            final TemplateSpec template = new TemplateSpec("layout", TemplateMode.XML);
            String html = templateEngine.process(template, context);
            // Parse it as a jsoup document
            final Document jsoup = Jsoup.parse(html);
            // Render the jsoup document to a w3c document, to be sent to the pdf generator engine
            final org.w3c.dom.Document document = new W3CDom().fromJsoup(jsoup);
            // Generate a temporary pdf file
            File temp = null;
            // Marks success so the finally block deletes the temporary file only on failure; after
            // success the file belongs to the returned stream.
            boolean ok = false;
            try {
                // The content page name goes into the file name, so temporary files can be told
                // apart by report kind, such as "alnovel-report-vouchers-...pdf".
                temp = File.createTempFile("alnovel-report-" + contentPage + "-", ".pdf");
                // try-with-resources closes the file stream before the SerializableInputStream is
                // created, so the PDF bytes are fully written when the file is read.
                try (OutputStream os = new FileOutputStream(temp)) {
                    final PdfRendererBuilder builder = new PdfRendererBuilder()
                            .useFastMode()
                            .withW3cDocument(document, "classpath:/");
                    // Each factory serves only its own protocol, so a URL such as "qrcode:abc"
                    // reaches the barcode generator and "image:42" reaches the stored-file
                    // handler.
                    for (StreamFactory streamFactory : streamFactories) {
                        builder.useProtocolsStreamImplementation(streamFactory, streamFactory.getProtocol());
                    }
                    builder.toStream(os)
                            .run();
                }
                ok = true;
                return new SerializableInputStream(temp);
            } catch (IOException e) {
                // I/O failures surface as UncheckedIOException; any other rendering failure
                // becomes ReportExecutionException, and in both cases the partial file is removed
                // in finally.
                throw new UncheckedIOException(e);
            } catch (Exception e) {
                throw new ReportExecutionException(e);
            } finally {
                if (!ok && temp != null) {
                    temp.delete();
                }
            }
        }

        /**
         * Returns this so calls can be chained; Context.setVariable replaces any earlier value
         * under the same name.
         */
        public PdfTemplate var(final String name, final Object value) {
            context.setVariable(name, value);
            return this;
        }

    }

    /**
     * Adapts a protocol name and a function from path to stream into the openhtmltopdf stream
     * factory interface.
     */
    private static class StreamFactory implements FSStreamFactory {
        private final String protocol;
        private final Function<String, InputStream> factory;

        public StreamFactory(final String protocol, final Function<String, InputStream> factory) {
            this.protocol = protocol;
            this.factory = factory;
        }

        public String getProtocol() {
            return protocol;
        }

        @Override
        public FSStream getUrl(final String url) {
            // Strips the "protocol:" prefix before calling the function, so "image:42" reaches the
            // image function as "42".
            final String path = StringHelper.removeStart(url, protocol + ":");
            // The function runs as soon as the renderer asks for the URL, before either accessor
            // below is called, so lookup errors surface here.
            final InputStream in = factory.apply(path);
            return new FSStream() {

                @Override
                public Reader getReader() {
                    // The reader wraps the same stream that getStream returns and decodes it as
                    // UTF-8; both accessors share that one stream.
                    return new InputStreamReader(getStream(), StandardCharsets.UTF_8);
                }

                @Override
                public InputStream getStream() {
                    return in;
                }
            };
        }
    }
}
