/*
 * Manages payment tickets: a payee creates an OPEN ticket carrying an amount, a random ticket
 * number and optional cancel, success and webhook URLs, and a member payer then approves it. From
 * OPEN a ticket moves to APPROVED and then PROCESSED, or to CANCELED, and an OPEN or APPROVED
 * ticket can move to EXPIRED. Approval processes the payment at once when no success URL or
 * webhook is set. Otherwise it schedules the webhook task, checks the payer's balance for amount
 * plus fees, and leaves the ticket APPROVED until the payee calls process, which runs under a
 * per-ticket lock. Lookups go through checkExpiration, which marks an overdue OPEN ticket expired
 * in a parallel system transaction and then fails the caller with RetryException. Status changes
 * fire saved extension point events and publish a push notification.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTicket;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.CredentialAccessor;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.RetryException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ApproveTicketConfirmationField;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketProcessResult;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TicketServiceImpl extends BaseServiceImpl implements TicketServiceLocal {

    /**
     * Applied when the create request gives no expiresAfter; the expiration date is the creation
     * time plus this interval.
     */
    private static final TimeInterval TICKET_DEFAULT_EXPIRATION_INTERVAL = TimeInterval.ONE_DAY;
    /**
     * Querydsl root for Ticket, shared by the from($) queries in cancelAll and getByNumber.
     */
    private static QTicket $ = QTicket.ticket;

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private BarcodeHandler barcodeHandler;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;

    /**
     * Approves an OPEN ticket as the logged member paying it. validateApproveTicket first checks
     * the confirmation password, the status and any fixed payer, and every check below runs before
     * the status changes.
     */
    @Override
    public TicketVO approve(ApproveTicketDTO params) throws FrameworkException, TransferException {
        Ticket ticket = validateApproveTicket(params, TicketStatus.OPEN);

        User loggedUser = getLoggedUser();

        // Only allow members to approve
        if (loggedUser == null || !loggedUser.isMember()) {
            // Rejects a request with no logged user, or one whose user is not a member, even when
            // validation passed.
            throw new IllegalActionException();
        }

        // Get the account from which the transaction will be performed
        final UserAccount payerAccount = (UserAccount) accountService.load(loggedUser, ticket.getType().getFrom());
        // create stores a null origin account when no payer was chosen, so the payer's account of
        // the type's origin is assigned here at approval time.
        ticket.setFrom(payerAccount);
        LocateAccountOwnerResult payer = new LocateAccountOwnerResult(new LocateUserResult(payerAccount));
        PaymentTransferType paymentType = (PaymentTransferType) ticket.getType();
        InternalAccountOwner payee = ticket.getToOwner();
        // Ensure this account allows the payment amount
        LocateAccountOwnerResult payeeData = accountHandler.locate(payee);
        // Limits are checked against the current date; a failure throws before the ticket or any
        // balance is touched.
        transactionService.validatePaymentAmount(payer, payeeData, paymentType, ticket.getAmount(),
                new Date());
        // Check if the transaction should be actually processed, or just approved
        if (StringHelper.isNotBlank(ticket.getSuccessUrl())
                || StringHelper.isNotBlank(ticket.getSuccessWebhookUrl())) {
            // The background task receives one comma-separated string: the ticket number first,
            // then the webhook URL.
            if (StringHelper.isNotBlank(ticket.getSuccessWebhookUrl())) {
                String context = ticket.getTicketNumber() + "," + ticket.getSuccessWebhookUrl();
                backgroundTaskHandler.schedule(TicketWebhookNotifierBackgroundTask.class, context);
            }

            // This DTO is built only to preview fees, so the balance check below covers the
            // preview's total amount and not just the ticket amount.
            PerformPaymentDTO perform = new PerformPaymentDTO();
            perform.setOwner(payer.getInternalAccountOwner());
            perform.setSubject(ticket.getToOwner());
            perform.setAmount(ticket.getAmount());
            perform.setType(new TransferTypeVO(paymentType.getId()));
            final TransferFeesPreviewVO fees = transferFeeService.preview(perform, paymentType, payer.getInternalAccountOwner(), ticket.getToOwner(),
                    ticket.getAmount());

            // Only verifies that funds are available; no payment is made in this branch, and
            // processing happens later through process().
            accountService.checkAvailableBalance(payerAccount, fees.getTotalAmount().getAmount());

        } else {
            // The transaction will be immediately processed
            return doProcessTicket(ticket, ticket.getOrderId()).getTicket();
        }

        // Reached only in the deferred branch, where the payee must still call process() to create
        // the payment.
        return setStatusAndSendEvent(ticket, TicketStatus.APPROVED);
    }

    @Override
    public SerializableInputStream barcode(TicketBarcodeParams params) throws FrameworkException {
        // Renders the approve link as a barcode image, at SMALL size when the caller gives none.
        final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        // getApproveUrl returns null for any status other than OPEN, so other statuses are
        // rejected before a barcode is generated.
        if (ticket.getStatus() != TicketStatus.OPEN) {
            throw new IllegalArgumentException();
        }
        return barcodeHandler.generate(getApproveUrl(ticket),
                ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL));
    }

    @Override
    public void cancel(final TicketVO ticketVO) throws FrameworkException {
        // The private cancel overload does the work and accepts only OPEN tickets.
        final Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        cancel(ticket);
    }

    @Override
    public int cancelAll(final UserAccount account) {
        // Streams every OPEN ticket whose destination is the given account. The status path is
        // compared against the enum's name, and each ticket is canceled in turn by processBatch.
        final CloseableIterator<Ticket> tickets = from($).where($.to()
                .eq(account), $.status.eq(TicketStatus.OPEN.name())).iterate($);
        // The batch count is narrowed to int for the return value.
        return (int) processBatch(tickets, this::cancel);
    }

    /**
     * Checks that the given ticket number param exists. If mustBeOpen is true, it must be in open status
     *
     * @throws EntityNotFoundException
     */
    @Override
    public void checkExists(final String ticketNumber, final boolean mustBeOpen) {
        // getByNumber throws for a blank number and may throw RetryException when the ticket has
        // just expired, so those cases never reach the check below.
        final Ticket ticket = getByNumber(ticketNumber);
        // If the ticket was not found, or it should be open and it's not
        if (ticket == null || (mustBeOpen && ticket.getStatus() != TicketStatus.OPEN)) {
            throw new EntityNotFoundException(Ticket.class, ticketNumber);
        }
    }

    /**
     * Creates an OPEN ticket. It locates payee and payer, validates, runs the CREATE_TICKET
     * validated extension point, then builds, fills and persists the ticket, and fires the saved
     * event last.
     */
    @Override
    public TicketVO create(final CreateTicketDTO parameters) throws FrameworkException {

        // The payee defaults to the current user when the DTO names no owner.
        LocateAccountOwnerResult payee = accountHandler.locateOrCurrent(parameters.getOwner());
        LocateAccountOwnerResult payer = transactionService.locateForPayment(parameters.getPayer());
        final PaymentTransferType paymentType = validateCreateTicket(parameters, payee);

        // When no payer is located, an empty result is passed so the parameter checks run without
        // a payer.
        transactionService.checkPaymentParameters(payer != null ? payer
                : LocateAccountOwnerResult.empty(), payee, PaymentServiceImpl.PaymentOperation.TICKET, paymentType);

        // The origin account is loaded only when a payer was chosen; otherwise it stays null until
        // approve assigns it.
        final Account fromAccount = payer.isEmpty() ? null
                : accountService.load(payer.getInternalAccountOwner(), paymentType
                .getFrom());
        final Account toAccount = accountService.load(payee
                .getInternalAccountOwner(), paymentType.getTo());

        // Fire the extension point events
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(
                TransactionExtensionPointEvent.CREATE_TICKET,
                new ExtensionPointFilter(paymentType)).attribute("performTransaction", parameters)
                .attribute("fromAccount", fromAccount)
                .attribute("fromOwner", payee.getAccountOwner())
                .attribute("fromOwnerResult", payee).attribute("toAccount", toAccount)
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        // The amount is rounded to the number of decimal places set by the payment type's currency
        // precision.
        final BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType
                .getCurrency().getPrecision());
        final Ticket ticket = new Ticket();
        ticket.setStatus(TicketStatus.OPEN);
        // The number is generated before the URLs because each URL carries it as a query
        // parameter.
        final String ticketNumber = generateNewTicketNumber();
        ticket.setTicketNumber(ticketNumber);
        ticket.setOrderId(parameters.getOrderId());

        // Each URL receives ticketNumber and then orderId. For example, "/done" with number N and
        // order id 7 becomes "/done?ticketNumber=N", and then "/done?ticketNumber=N&orderId=7". A
        // blank URL stays blank, and a blank order id adds nothing.
        String cancelUrl = appendParameter("ticketNumber", ticketNumber, parameters.getCancelUrl());
        cancelUrl = appendParameter("orderId", parameters.getOrderId(), cancelUrl);
        String successUrl = appendParameter("ticketNumber", ticketNumber, parameters.getSuccessUrl());
        successUrl = appendParameter("orderId", parameters.getOrderId(), successUrl);
        String successWebhookUrl = appendParameter("ticketNumber", ticketNumber, parameters.getSuccessWebhookUrl());
        successWebhookUrl = appendParameter("orderId", parameters.getOrderId(), successWebhookUrl);

        ticket.setCancelUrl(cancelUrl);
        ticket.setSuccessUrl(successUrl);
        ticket.setSuccessWebhookUrl(successWebhookUrl);

        // Without expiresAfter the ticket expires one day after creation.
        final ITimeInterval expirationInterval = parameters.getExpiresAfter() == null ? TICKET_DEFAULT_EXPIRATION_INTERVAL : parameters.getExpiresAfter();
        ticket.setExpirationDate(DateHelper.add(DateHelper.now(), expirationInterval));

        // The payment type, the origin and destination accounts, the amount, the description and
        // the custom values are copied onto the ticket before it is persisted.
        transactionService.fill(ticket, paymentType, PaymentServiceImpl.PaymentOperation.TICKET, fromAccount, toAccount,
                null, null, null, amount, parameters.getDescription(), parameters.getCustomValues());
        transactionService.persist(ticket);
        final TicketVO vo = conversionHandler.convert(TicketVO.class, ticket);

        // The VO is converted after persisting, so it reflects the stored ticket when the saved
        // event fires.
        extensionPoints.attribute("transaction", ticket).fireSaved();
        return vo;
    }

    /**
     * Expires an OPEN or APPROVED ticket. Canceled or processed tickets throw, and an already
     * expired ticket returns without firing another event.
     */
    @Override
    public void expire(final Ticket ticket) {
        // Avoid firing multiple extension point events for the same ticket
        if (ticket.getStatus() == TicketStatus.EXPIRED) {
            return;
        }
        if (ticket.getStatus() != TicketStatus.OPEN && ticket.getStatus() != TicketStatus.APPROVED) {
            throw new IllegalActionException();
        }
        setStatusAndSendEvent(ticket, TicketStatus.EXPIRED);
    }

    @Override
    public Ticket findByTicketNumber(final String ticketNumber) {
        final Ticket ticket = getByNumber(ticketNumber);
        if (ticket == null) {
            throw new EntityNotFoundException(Ticket.class, ticketNumber);
        }
        if (getSessionData().isGuest() && ticket.getStatus() != TicketStatus.OPEN) {
            // Show a different message for guests when the ticket status doesn't allow viewing it

            MessageKey errorKey;
            // Each closed status maps to its own guest message, so a guest learns why the ticket
            // can't be shown instead of seeing a plain not-found error.
            switch (ticket.getStatus()) {
                case APPROVED:
                    errorKey = BankingKeys.Transactions.GUEST_TICKET_APPROVED;
                    break;
                case PROCESSED:
                    errorKey = BankingKeys.Transactions.GUEST_TICKET_PROCESSED;
                    break;
                case CANCELED:
                    errorKey = BankingKeys.Transactions.GUEST_TICKET_CANCELED;
                    break;
                case EXPIRED:
                    errorKey = BankingKeys.Transactions.GUEST_TICKET_EXPIRED;
                    break;
                // OPEN never reaches this switch, so this covers any status without a guest
                // message.
                default:
                    throw new EntityNotFoundException();
            }
            if (errorKey != null) {
                throw new ValidationException(message(errorKey));
            }
        }
        return ticket;
    }

    @Override
    public String getApproveUrl(final Ticket ticket) {
        return ticket.getStatus() == TicketStatus.OPEN ? linkGeneratorHandler.ticket(ticket) : null;
    }

    @Override
    public CreateTicketData getCreateData(final UserLocatorVO payerVO) throws FrameworkException {
        final CreateTicketData data = new CreateTicketData();
        final LocateAccountOwnerResult payer = transactionService.locateForPayment(payerVO);
        // Put the available payment types
        final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(
                TransferTypeWithCurrencyVO.class, listPossiblePaymentTypesForCreateTicket(payer
                        .getUser()));
        data.setPaymentTypes(paymentTypeVOs);
        // If there is a first payment type, fill its data
        TransferTypeVO firstPaymentTypeVO = CollectionHelper.first(paymentTypeVOs);
        if (firstPaymentTypeVO != null) {
            data.setPaymentTypeData(getTicketPaymentTypeData(firstPaymentTypeVO));
        }
        // Calculate available account
        final Set<Long> availableToAccountTypeIds = new HashSet<Long>();
        for (final TransferTypeVO ttVO : data.getPaymentTypes()) {
            availableToAccountTypeIds.add(ttVO.getTo().getId());
        }
        final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
        List<Account> accounts = accountService.list(getLoggedUser());
        for (final Account account : accounts) {
            if (availableToAccountTypeIds.contains(account.getType().getId())) {
                accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
            }
        }
        data.setAccounts(accountVOs);

        return data;
    }

    @Override
    public TicketData getData(final Ticket ticket) throws FrameworkException {
        final SessionData sessionData = getSessionData();

        TicketData data = (TicketData) transactionService.newData(ticket);
        final boolean isOpen = ticket.getStatus() == TicketStatus.OPEN;
        data.setCanCancel(isOpen);

        final InternalAccountOwner payee = ticket.getToOwner();

        // If the current logged user is not the payee, check if it can approve the ticket. If not,
        // do not show the payment preview
        if (isOpen && sessionData.isMember() && !sessionData.getLoggedUser().equals(payee)) {
            List<PaymentTransferType> acceptTypes = sessionData.getProducts().member()
                    .getMyApproveTicketPaymentTypes();
            if (acceptTypes.contains(ticket.getType())) {
                // Possible approve ticket.. try to make the payment preview
                data.setPaymentPreview(preview(ticket));
            }
        }
        return data;
    }

    @Override
    public TicketData getData(final TicketVO vo) throws FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, vo);

        checkExpiration(ticket);

        SessionData sessionData = getSessionData();
        // A guest has no products or permissions of its own, so the data is built in a session for
        // the payee's username.
        if (sessionData.isGuest()) {
            // Run data as from the payee
            final User payee = ticket.getToUser();
            SessionData ticketFromSessionData = SessionDataFactory.direct(
                    SimpleUserPrincipal.username(payee)).ignoreAllUrgentSituations().build();
            return invokerHandler.runAs(ticketFromSessionData, () -> getData(ticket));
        } else {
            return getData(ticket);
        }
    }

    @Override
    public TicketPaymentTypeData getTicketPaymentTypeData(final TransferTypeVO transferType)
            throws FrameworkException {
        final TicketPaymentTypeData data = new TicketPaymentTypeData();
        final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class,
                transferType);
        // Create the data
        transactionService.fill(data, LocateAccountOwnerResult.empty(), accountHandler
                .locate(getLoggedUser()), tt);
        return data;
    }

    @Override
    public List<PaymentTransferType> listPossiblePaymentTypesForCreateTicket(final User payer) {
        final SessionData sessionData = getSessionData();
        List<PaymentTransferType> createTypes = sessionData.getProducts().member()
                .getMyCreateTicketPaymentTypes();
        if (payer != null) {
            // Discard payment types disallowed by the chosen payer
            final ProductsAccessor payerProducts = productsHandler.getAccessor(payer);
            List<PaymentTransferType> acceptTypes = payerProducts.member()
                    .getMyApproveTicketPaymentTypes();

            createTypes.retainAll(acceptTypes);
        }
        // Filter out not enabled payment types or payment types that don't allow the logged user account
        // as destination
        createTypes.removeIf(p -> !p.isEnabled()
                || !transactionService.isAccountAccessible(LocateAccountOwnerResult.empty(),
                accountHandler.locate(sessionData.getLoggedUser()), p));
        return createTypes;
    }

    @Override
    public ApproveTicketPreviewVO previewApprove(final TicketVO ticketVO) throws FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        PaymentPreviewVO paymentPreview = paymentService.previewApproveTicket(ticket);
        ApproveTicketPreviewVO result = new ApproveTicketPreviewVO();
        result.setTicket(conversionHandler.convert(TicketVO.class, ticket));
        result.setPaymentPreview(paymentPreview);
        return result;
    }

    @Override
    public TicketProcessResult process(final ProcessTicketDTO params)
            throws TransferException, FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        // Validate this is the logged user
        final User payee = ticket.getToUser();
        // A ticket of another payee is reported as not found, so it is indistinguishable from an
        // unknown number.
        if (!payee.equals(getLoggedUser())) {
            throw new EntityNotFoundException(Ticket.class, ticket.getTicketNumber());
        }
        // Lock this ticket
        lockHandler.lock(LockType.TICKET, ticket.getTicketNumber() + "_process");

        // The ticket must be approved
        if (ticket.getStatus() == TicketStatus.APPROVED || ticket.getStatus() == TicketStatus.PROCESSED) {
            return doProcessTicket(ticket, params.getOrderId());
        } else {
            throw new IllegalActionException();
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Returns the URL unchanged when it or the value is blank. If the URL already has a query, the
     * pair is joined with "&", and otherwise a "?" is added first. Values are appended exactly as
     * given.
     */
    private String appendParameter(String paramName,
                                   String paramValue,
                                   String url) {
        if (StringHelper.isBlank(url) || StringHelper.isBlank(paramValue)) {
            return url;
        } else {
            if (url.contains("?")) {
                return StringUtils.appendIfMissing(url, "&")
                        + (paramName + "=") + paramValue;
            } else {
                return url + "?" + paramName + "="
                        + paramValue;
            }

        }
    }

    /**
     * True when the string contains no letter character, so an empty string also counts as all
     * numbers.
     */
    private boolean areAllNumbers(String tikcketNumber) {
        return !tikcketNumber.chars().filter(Character::isLetter).findAny().isPresent();
    }

    /**
     * Only an OPEN ticket can be canceled; any other status throws IllegalActionException.
     */
    private void cancel(final Ticket ticket) {
        if (ticket.getStatus() != TicketStatus.OPEN) {
            throw new IllegalActionException();
        }
        setStatusAndSendEvent(ticket, TicketStatus.CANCELED);
    }

    /**
     * Checks if the given ticket is expired and needs to be changed to {@link TicketStatus#EXPIRED}.
     *
     * @param ticket
     * @throws RetryException if the ticket was expired
     */
    private void checkExpiration(final Ticket ticket) {
        if (ticket != null) {
            if (ticket.getStatus() == TicketStatus.OPEN && ticket.getExpirationDate() != null
                    && ticket.getExpirationDate().before(new Date())) {
                // The ticket is expired. Set the status and fire the events
                try {
                    // The expiry runs as system in its own parallel transaction and commits there,
                    // even though the current transaction is failed right after. get() blocks
                    // until it finishes. The ticket is re-read by id and expired only if still
                    // OPEN, so a concurrent change is not overwritten.
                    invokerHandler.runAsInParallelTransaction(SessionDataFactory.system(),
                            TransactionLevel.READ_WRITE, tx -> {
                                Ticket tk = entityManagerHandler.find(Ticket.class, ticket.getId());
                                if (tk.getStatus() == TicketStatus.OPEN) {
                                    expire(tk);
                                }
                                return null;
                            })
                            .get();
                } catch (InterruptedException | ExecutionException e) {
                    // Search for runtime exceptions and rethrow them
                    int i = ExceptionUtils.indexOfType(e, RuntimeException.class);
                    if (i >= 0) {
                        throw (RuntimeException) ExceptionUtils.getThrowables(e)[i];
                    }
                    // This should never happen
                    throw new IllegalStateException(e);
                }
                // Fail the current transaction
                throw new RetryException();
            }
        }
    }

    /**
     * Creates the payment for a ticket. The expected order id must equal the ticket's order id,
     * and two nulls count as equal. For example, an expected "A" against a ticket with no order id
     * throws a validation error.
     */
    private TicketProcessResult doProcessTicket(final Ticket ticket,
                                                final String expectedOrderId) {
        TicketProcessResult result = new TicketProcessResult();
        if (!ObjectHelper.equalsOrBothNull(expectedOrderId, ticket.getOrderId())) {
            throw new ValidationException(
                    message(BankingKeys.Transactions.INVALID_ORDER_ID_FOR_TICKET));
        }

        // This makes repeated process calls return the same result without creating a second
        // payment.
        if (ticket.getStatus() == TicketStatus.PROCESSED) {
            // The ticket was already processed. Just return it
            TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
            result.setTicket(ticketVO);
            result.setActuallyProcessed(false);
        } else {
            // Fire the extension point events
            TicketStatus currentStatus = ticket.getStatus();
            // setStatusAndGetExtensionPoint marks the ticket PROCESSED to build the event
            // accessor. The previous status is restored so processTicket sees the ticket as it
            // was, and PROCESSED is set again only after the payment exists.
            ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(
                    ticket, TicketStatus.PROCESSED);
            ticket.setStatus(currentStatus);
            // Store the payment and set the status
            Payment transaction = paymentService.processTicket(ticket);
            ticket.setStatus(TicketStatus.PROCESSED);
            ticket.setPayment(transaction);

            // Listeners see the ticket with its status and payment already set.
            extensionPoints.fireSaved();

            // Notify the push service
            final Long userId = ticket.getBy() != null ? ticket.getBy().getId() : ticket.getToUser()
                    .getId();
            // The notification goes to the ticket's by user when present, and to the payee
            // otherwise.
            TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
            publishNotification(ticketVO, userId);
            result.setTicket(ticketVO);
            result.setActuallyProcessed(true);
        }
        return result;
    }

    /**
     * Draws 32-character random numbers until one contains at least one letter, so a ticket number
     * is never purely digits.
     */
    private String generateNewTicketNumber() {
        String tikcketNumber;
        do {
            tikcketNumber = SecureRandomHelper.randomAlphanumeric(32);
        } while (areAllNumbers(tikcketNumber));
        return tikcketNumber;
    }

    /**
     * A blank number is rejected before querying. singleResult returns null when no row matches,
     * and checkExpiration skips null, so the caller decides how to report a missing ticket.
     */
    private Ticket getByNumber(final String ticketNumber) {
        if (StringHelper.isBlank(ticketNumber)) {
            throw new EntityNotFoundException(Ticket.class);
        }
        final Ticket ticket = from($).where($.ticketNumber.eq(ticketNumber)).singleResult($);
        // Every number lookup applies expiration, so a caller never receives an overdue ticket
        // that is still OPEN.
        checkExpiration(ticket);
        return ticket;
    }

    /**
     * Generates the payment preview for approving the given ticket, running in the ticket channel.
     */
    private PaymentPreviewVO preview(final Ticket ticket) {
        // The preview runs in a session bound to the ticket channel, so authorizations are
        // evaluated as for that channel rather than the caller's.
        return invokerHandler.runAs(
                SessionDataFactory.inChannel(BuiltInChannel.TICKET.getInternalName()), // Fake the channel
                () -> {

                    // Generate the preview entity, which runs authorizations etc
                    PaymentPreviewVO preview = paymentService.previewApproveTicket(ticket);
                    // Clear out the VO so that it can be shown on the approval confirm page
                    preview.setPayment(null);
                    preview.setConfirmationPasswordInput(null);
                    return preview;
                });
    }

    private void publishNotification(final TicketVO ticketVO, final Long userId) {
        // The event is keyed by user id and ticket number, and the VO is handed over through a
        // supplier.
        pushNotificationHandler.publish(PushNotificationEventContext.ticket(userId, ticketVO.getTicketNumber()),
                () -> ticketVO);
    }

    /**
     * Sets the status and fires the saved event through the extension point, then notifies the
     * ticket's payer.
     */
    private TicketVO setStatusAndSendEvent(final Ticket ticket, final TicketStatus status) {
        ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(
                ticket, status);

        extensionPoints.fireSaved();
        TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
        // Notify the push service
        User payer = ticket.getFromUser();
        publishNotification(ticketVO, SimpleEntity.getId(payer));
        return ticketVO;
    }

    /**
     * Checks an approve request in order: the ticket is required, the confirmation password is
     * checked, the status must match, and a fixed payer must be the logged user.
     */
    private Ticket validateApproveTicket(final ApproveTicketDTO params,
                                         final TicketStatus expectedStatus) {
        final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        final Validator validator = new Validator();
        validator.property(ApproveTicketDTO.TICKET, BankingKeys.Transactions.TRANSACTION).required();

        // Determine if a confirmation password is needed
        CredentialAccessor accessor = passwordHandler.accessor(CredentialUsage.CONFIRMATION);
        // A password is required only when a confirmation credential is defined and the
        // transaction rules demand it for this type, user, amount and moment.
        boolean useConfirmation = accessor.isDefined();
        if (ticket != null) {
            if (useConfirmation) {
                PaymentTransferType paymentTT = (PaymentTransferType) ticket.getType();
                useConfirmation = transactionService.isCheckConfirmationPassword(paymentTT, getLoggedUser(),
                        ticket.getAmount(), DateHelper.now());
            }
            if (useConfirmation) {
                // A confirmation password is needed for this payment type and current user
                accessor.addRequiredValidation(validator, ApproveTicketDTO.CONFIRMATION_PASSWORD);
            }
        }
        validate(validator, params);
        // The password is checked only after the validator passed, so a missing password surfaces
        // as a validation error and not as a failed credential check.
        if (useConfirmation) {
            accessor.check(params.getConfirmationPassword(),
                    ApproveTicketConfirmationField.confirmation(new TicketVO(ticket.getId())));
        }

        if (ticket.getStatus() != expectedStatus) {
            throw new IllegalActionException();
        }
        final User payer = ticket.getFromUser();
        // A ticket created for a specific payer can be approved only by that user, and a mismatch
        // looks like an unknown ticket. A ticket without a payer can be approved by any caller
        // that passes the checks.
        if (payer != null && !payer.equals(getLoggedUser())) {
            throw new EntityNotFoundException(Ticket.class, ticket.getTicketNumber());
        }
        return ticket;
    }

    /**
     * Validates the create request with the shared payment validation. Custom fields and amount
     * are checked; the confirmation password and NFC challenge are skipped; and a payment type is
     * searched for when none is given. Ticket-specific rules are added on top.
     */
    private PaymentTransferType validateCreateTicket(final CreateTicketDTO dto,
                                                     final LocateAccountOwnerResult payee) {

        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto,
                LocateAccountOwnerResult.empty(), payee, PaymentServiceImpl.PaymentOperation.TICKET)
                .validateCustomFields(true).ignoreChannelForPaymentType(true).allowSearchingTTWhenNoneIsGiven(
                        true).validateConfirmationPassword(false).excludeHideInForm(true)
                .validateNFCChallenge(false).validateAmount(true).build();

        TransactionValidationData prepareValidation = transactionService.prepareValidation(parameter);
        final Validator validator = prepareValidation.getValidator();
        // The payer must not be the logged user and must have an account of the payment type's origin
        validator.property(CreateTicketDTO.PAYER, BankingKeys.Accounts.TO).entity(User.class,
                new BaseEntityValidation<User>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property,
                                              final User user) {
                        User loggedUser = getLoggedUser();
                        if (user.equals(loggedUser)) {
                            return false;
                        }
                        // Any failure to load that account marks the payer invalid instead of
                        // propagating.
                        try {
                            accountService.load(user, prepareValidation.getPaymentType().getFrom());
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
        // expiresAfter, when given, must be a positive non-zero integer, and the cancel and
        // success URLs must be well-formed URLs.
        validator.property(CreateTicketDTO.EXPIRES_AFTER, BankingKeys.Transactions.EXPIRES_AFTER)
                .positiveIntegerNonZero();
        validator.property(CreateTicketDTO.CANCEL_URL, BankingKeys.Transactions.CANCEL_URL).url();
        validator.property(CreateTicketDTO.SUCCESS_URL, BankingKeys.Transactions.SUCCESS_URL).url();
        validate(validator, dto);

        // The returned type is the one resolved by prepareValidation, which may have been searched
        // for when the DTO named none.
        return prepareValidation.getPaymentType();
    }
}
