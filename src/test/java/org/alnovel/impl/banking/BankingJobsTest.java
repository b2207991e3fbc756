/*
 * Runs the banking services end to end against a started server, calling them the way the client
 * does. A one-time setup starts Tomcat and takes the Spring context and a JdbcTemplate from it. It
 * grants permissions straight in the product tables, registers an administrator, and creates a
 * currency, two system account types and a payment type; their ids sit in static fields shared by
 * every test. Each service request goes through call, which wraps the service, method, parameter
 * types and arguments with the current token into a stateful invocation for the
 * ServiceInvokerHandler bean, and rethrows any throwable in the result. Balances are read back
 * from the accounts summary, and payments made in the background are awaited by polling.
 */
package org.alnovel.impl.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.sql.DataSource;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePerformPaymentDTO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transfers.InstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.http.InvocationContextFilter;
import org.alnovel.services.Service;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.AccountTypeService;
import org.alnovel.services.banking.AuthorizationLevelService;
import org.alnovel.services.banking.CurrencyService;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransactionAuthorizationService;
import org.alnovel.services.banking.TransactionCustomFieldService;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.services.banking.TransferFeeService;
import org.alnovel.services.banking.TransferService;
import org.alnovel.services.banking.TransferTypeService;
import org.alnovel.services.banking.VoucherConfigurationService;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.apache.catalina.Context;
import org.apache.commons.io.IOUtils;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The banking jobs through the started program, as an administrator calls them from the client through the service invoker: the
 * administrator configures a currency, two system accounts and a payment type between them, then pays between the system accounts, at
 * once with the fees of the type, in scheduled installments or monthly, within its maximum amount and through its authorization levels,
 * edits payment and generated types from their data and generates vouchers. The permissions that the product form would give the
 * administrators are written in their product's tables.
 */
class BankingJobsTest {

    /**
     * Used as both value and confirmation when each administrator registers, and again as the
     * login password, so registration and login must agree on it.
     */
    private static final String PASSWORD = "bank1234";
    /**
     * Maximum amount set on the shared payment type in start: a payment of 100.01 must be refused,
     * while exactly 100 must go through and lower the debit balance by this value.
     */
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("100");

    /**
     * Kept after start so its connector can give the real HTTP port for the export requests, and
     * so stop can shut it down.
     */
    private static Tomcat tomcat;
    /**
     * Web application context of the running program: the source of the invoker beans, the user
     * service and the DataSource.
     */
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;
    /**
     * Session token that every call sends; paymentWaitsForItsAuthorizationLevels swaps it for
     * another administrator's token and restores it in finally blocks.
     */
    private static String token;
    private static Long currency;
    /**
     * Id of the system account type that every payment type here pays from; tests compare its
     * balance before and after paying.
     */
    private static Long debit;
    /**
     * Id of the system account type that every payment type here pays to.
     */
    private static Long organization;
    /**
     * Shared payment type from debit to organization, capped at MAX_AMOUNT, allowing scheduled
     * payments of up to 12 installments and recurring payments; payment() defaults to it.
     */
    private static Long paymentType;

    /**
     * Starts the program, registers an administrator whose product manages the account configuration, and configures the accounts and
     * the payment type through the services
     */
    @BeforeAll
    static void start() throws Throwable {
        // Port 0 lets the server pick a free port; tests read the chosen one back from
        // tomcat.getConnector().getLocalPort() when they open export URLs.
        tomcat = AlnovelServer.start(0);
        // The web application is looked up as the host child with the empty name, and the Spring
        // context is taken from its servlet context, so beans are reached in-process.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        // Direct database access for setup rows and for checks that no service call exposes.
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // Granted before the account types are saved below, since those saves run through the
        // administrator's session and need account configuration access.
        grant(Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
        token = administrator();

        // The suffix keeps account type names distinct across runs against the same database; the
        // modulo keeps it at most eight digits, e.g. a nanoTime of 123456789012 gives 56789012.
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        // Must come before the account types, because systemAccountType reads the currency field.
        currency = currency("Units");
        debit = systemAccountType("Debit " + suffix);
        organization = systemAccountType("Organization " + suffix);

        // Must come after debit and organization, because paymentType reads both fields to set the
        // from and to account types.
        paymentType = paymentType("Budget " + suffix, type -> {
            type.setMaxAmount(MAX_AMOUNT);
            type.setAllowsScheduledPayments(true);
            type.setAllowsRecurringPayments(true);
            type.setMaxInstallments(12);
        });
        // Payment and scheduled payment permissions are granted once the type exists; grant skips
        // permissions the product already has.
        grant(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL);
    }

    @AfterAll
    static void stop() {
        // Guards the case where start failed before the server was assigned.
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void paymentMovesTheBalanceAndShowsInTheHistory() throws Throwable {
        // Balances are read first because other tests also pay from these accounts; only the
        // difference is checked.
        final BigDecimal debitBefore = balance(debit);
        final BigDecimal organizationBefore = balance(organization);
        final PerformPaymentDTO payment = payment(new PerformPaymentDTO(), "12.50");
        // compareTo is used instead of equals so that scale does not matter, e.g. 12.5 and 12.50
        // compare as equal.
        final PaymentPreviewVO preview = (PaymentPreviewVO) call(PaymentService.class, "preview", PerformPaymentDTO.class, payment);
        assertEquals(0, new BigDecimal("12.50").compareTo(preview.getTotalAmount().getAmount()));
        // The same DTO is performed after the preview, so the preview does not consume it.
        final PaymentVO performed = (PaymentVO) call(PaymentService.class, "perform", PerformPaymentDTO.class, payment);
        // The debit side falls and the organization side rises by the same 12.50.
        assertEquals(0, debitBefore.subtract(new BigDecimal("12.50")).compareTo(balance(debit)));
        assertEquals(0, organizationBefore.add(new BigDecimal("12.50")).compareTo(balance(organization)));

        final AccountHistoryQuery query = new AccountHistoryQuery();
        // The account is taken from the accounts summary by its type id, so the query names the
        // organization account itself.
        query.setAccount(account(organization));
        @SuppressWarnings("unchecked")
        final Page<AccountHistoryEntryVO> history = (Page<AccountHistoryEntryVO>) call(AccountService.class, "searchAccountHistory",
                AccountHistoryQuery.class, query);
        // The first page item is expected to be this payment, so the history must list the newest
        // entry first.
        assertEquals(0, new BigDecimal("12.50").compareTo(history.getPageItems().get(0).getAmount()));
        // Loading the payment's data by its id must return a transaction with the same id.
        assertEquals(performed.getId(), ((PaymentData) call(PaymentService.class, "getData", Long.class, performed.getId())).getTransaction().getId());

        // The history's export lists it, from the query as the client writes it: each bean with its class
        final HttpURLConnection export = (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
                + "/content/accountHistory/export/csv?query=" + URLEncoder.encode("{\"account\":{\"id\":" + query.getAccount().getId()
                        + ",\"owner\":{\"@class\":\"" + SystemAccountOwner.class.getName() + "\"}}}", "UTF-8")).openConnection();
        // Puts the export request in the same session that call uses, so it runs as the same
        // administrator.
        export.setRequestProperty(InvocationContextFilter.SESSION_TOKEN, token);
        // The text searched for is the description that payment() sets on every payment.
        assertTrue(IOUtils.toString(export.getInputStream(), StandardCharsets.UTF_8).contains("Organization budget"));

        // The system's transactions in the organization account list it
        final TransactionQuery transactions = new TransactionQuery();
        // Limits the search to the system owner's transactions in the organization account type.
        transactions.setOwner(SystemAccountOwner.instance());
        transactions.setAccountTypes(Collections.singleton(new AccountTypeVO(organization)));
        @SuppressWarnings("unchecked")
        final Page<TransactionResultVO> found = (Page<TransactionResultVO>) call(TransactionService.class, "search", TransactionQuery.class,
                transactions);
        // anyMatch is used because other tests add their own transactions to the same accounts.
        assertTrue(found.getPageItems().stream().anyMatch(transaction -> transaction.getId().equals(performed.getId())));
    }

    @Test
    void paymentPreviewAddsTheFeesOfItsType() throws Throwable {
        // A separate type keeps the fee below out of the previews of the shared type; the empty
        // consumer leaves the defaults from getDataForNew.
        final Long type = paymentType("Charged budget " + System.nanoTime(), dto -> {
        });
        // Asking for a new generated type from the debit account type gives the type that the
        // fee's charge is paid with.
        final TransferTypeDataParams params = new TransferTypeDataParams();
        params.setFromAccountType(new AccountTypeVO(debit));
        params.setNature(TransferTypeNature.GENERATED);
        final TransferTypeDTO generated = ((TransferTypeData) call(TransferTypeService.class, "getDataForNew", Object.class, params)).getDto();
        generated.setName("Fee " + System.nanoTime());
        generated.setTo(new AccountTypeVO(organization));
        // The generated type goes from debit to organization, like the payment type it charges.
        final Long feeType = (Long) call(TransferTypeService.class, "save", EntityDTO.class, generated);
        // getDataForNew for a fee takes the type the fee belongs to.
        final TransferFeeDTO fee = ((TransferFeeData) call(TransferFeeService.class, "getDataForNew", Object.class, new TransferTypeVO(type)))
                .getDto();
        fee.setName("Processing fee " + System.nanoTime());
        fee.setEnabled(true);
        // A fixed fee adds its amount whatever the payment amount: 10 paid plus 1.5 charged gives
        // the 11.5 total asserted below.
        fee.setChargeMode(TransferFeeChargeMode.FIXED);
        fee.setAmount(new BigDecimal("1.5"));
        fee.setGeneratedTransferType(new TransferTypeVO(feeType));
        call(TransferFeeService.class, "save", EntityDTO.class, fee);

        final PerformPaymentDTO payment = payment(new PerformPaymentDTO(), "10");
        payment.setType(new TransferTypeVO(type));
        final PaymentPreviewVO preview = (PaymentPreviewVO) call(PaymentService.class, "preview", PerformPaymentDTO.class, payment);
        // Exactly one fee is expected, which holds only because this type is new and has just this
        // fee.
        assertEquals(1, preview.getFees().size());
        assertEquals(0, new BigDecimal("11.5").compareTo(preview.getTotalAmount().getAmount()));
    }

    @Test
    void transactionFieldShowsInThePaymentsOfItsType() throws Throwable {
        // getDataForNew for a transaction field takes a null parameter.
        final TransactionCustomFieldDTO dto = ((TransactionCustomFieldData) call(TransactionCustomFieldService.class, "getDataForNew", Object.class,
                null)).getDto();
        dto.setName("Reference " + System.nanoTime());
        dto.setType(CustomFieldType.STRING);
        final Long field = (Long) call(TransactionCustomFieldService.class, "save", EntityDTO.class, dto);
        @SuppressWarnings("unchecked")
        final List<CustomFieldVO> fields = (List<CustomFieldVO>) call(TransactionCustomFieldService.class, "list", new Class<?>[0]);
        assertTrue(fields.stream().anyMatch(f -> f.getId().equals(field)));

        // The payment form of a type that has the field, which no page links here, asks for it
        final Long type = paymentType("Referenced budget " + System.nanoTime(), t -> {
        });
        // The link between the type and the field is written straight into the join table.
        jdbc.update("insert into transfer_types_custom_fields (transfer_type_id, custom_field_id) values (?, ?)", type, field);
        // Both sides are the system owner, since the type runs between two system account types.
        final PerformPaymentTypeData data = (PerformPaymentTypeData) call(TransactionService.class, "getPaymentTypeData", new Class<?>[] {
                InternalAccountOwner.class, InternalAccountOwner.class, TransferTypeVO.class }, SystemAccountOwner.instance(),
                SystemAccountOwner.instance(), new TransferTypeVO(type));
        assertTrue(data.getCustomFields().stream().anyMatch(f -> f.getId().equals(field)));
    }

    @Test
    void paymentAndGeneratedTypesAreEditedFromTheirData() throws Throwable {
        // A shared nanoTime suffix makes the two edited names unique, so the count below can only
        // match these two types.
        final String suffix = " " + System.nanoTime();
        final Long payment = paymentType("Refund" + suffix, dto -> {
        });
        final TransferTypeDataParams params = new TransferTypeDataParams();
        params.setFromAccountType(new AccountTypeVO(debit));
        params.setNature(TransferTypeNature.GENERATED);
        // Same route as for fee types: a generated type from debit, saved with organization as its
        // destination.
        final TransferTypeDTO generated = ((TransferTypeData) call(TransferTypeService.class, "getDataForNew", Object.class, params)).getDto();
        generated.setName("Tax" + suffix);
        generated.setTo(new AccountTypeVO(organization));
        final Long tax = (Long) call(TransferTypeService.class, "save", EntityDTO.class, generated);
        // The details page of each type saves the data that it opened with
        for (final Long type : Arrays.asList(payment, tax)) {
            final TransferTypeDTO dto = ((TransferTypeData) call(TransferTypeService.class, "getData", Long.class, type)).getDto();
            dto.setName(dto.getName() + " edited");
            call(TransferTypeService.class, "save", EntityDTO.class, dto);
        }
        // Both renamed rows must exist, showing that each save updated its own type.
        assertEquals(2, jdbc.queryForObject("select count(*) from transfer_types where name in (?, ?)", Integer.class, "Refund" + suffix + " edited",
                "Tax" + suffix + " edited"));
    }

    @Test
    void paymentAboveTheMaximumOfTheTypeIsRefused() throws Throwable {
        final BigDecimal before = balance(debit);
        // 100.01 exceeds MAX_AMOUNT by one cent, so the type's maximum refuses it.
        final PerformPaymentDTO payment = payment(new PerformPaymentDTO(), "100.01");
        assertThrows(ValidationException.class, () -> call(PaymentService.class, "perform", PerformPaymentDTO.class, payment));
        // A refused payment must leave the balance as it was.
        assertEquals(0, before.compareTo(balance(debit)));
        // The maximum itself may be paid
        call(PaymentService.class, "perform", PerformPaymentDTO.class, payment(new PerformPaymentDTO(), "100"));
        // Paying exactly 100 lowers the balance by MAX_AMOUNT, so the limit is inclusive.
        assertEquals(0, before.subtract(MAX_AMOUNT).compareTo(balance(debit)));
    }

    @Test
    void scheduledPaymentPaysItsFirstInstallmentNow() throws Throwable {
        final BigDecimal before = balance(debit);
        // Owner, subject and type match the payment that follows, so the calculated installments
        // fit it.
        final CalculateInstallmentsDTO calculate = new CalculateInstallmentsDTO();
        calculate.setOwner(SystemAccountOwner.instance());
        calculate.setSubject(SystemAccountOwner.instance());
        calculate.setType(new TransferTypeVO(paymentType));
        calculate.setAmount(new BigDecimal("100"));
        // 100 split into 3 gives 33.33 for each of the first two, and the last takes the rest: 100
        // - 66.66 = 33.34.
        calculate.setInstallmentsCount(3);
        calculate.setFirstInstallmentIsNow(true);
        @SuppressWarnings("unchecked")
        final List<InstallmentDTO> installments = (List<InstallmentDTO>) call(ScheduledPaymentService.class, "calculateInstallments",
                CalculateInstallmentsDTO.class, calculate);
        assertEquals(Arrays.asList(new BigDecimal("33.33"), new BigDecimal("33.33"), new BigDecimal("33.34")),
                Arrays.asList(installments.get(0).getAmount(), installments.get(1).getAmount(), installments.get(2).getAmount()));

        // The calculated installments are sent with the payment together with the same count and
        // first-installment setting.
        final PerformScheduledPaymentDTO payment = payment(new PerformScheduledPaymentDTO(), "100");
        payment.setFirstInstallmentIsNow(true);
        payment.setInstallmentsCount(3);
        payment.setInstallments(installments);
        final ScheduledPaymentVO scheduled = (ScheduledPaymentVO) call(ScheduledPaymentService.class, "perform", PerformScheduledPaymentDTO.class,
                payment);
        // The scheduled payment stays open while installments remain.
        assertEquals(ScheduledPaymentStatus.OPEN, scheduled.getStatus());
        // The installment processing task pays the first installment in the background
        final BigDecimal expected = before.subtract(new BigDecimal("33.33"));
        // Polls up to 100 times at 100 ms, about ten seconds, and stops early once the balance
        // matches; the assertion after the loop reports a timeout.
        for (int i = 0; i < 100 && expected.compareTo(balance(debit)) != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, expected.compareTo(balance(debit)));

        // The paid installment opens its transfer, which exports as PDF
        final ScheduledPaymentVO details = (ScheduledPaymentVO) ((ScheduledPaymentData) call(ScheduledPaymentService.class, "getData", Long.class,
                scheduled.getId())).getTransaction();
        // The first installment, already paid, carries the id of its transfer.
        final Long transfer = details.getInstallments().get(0).getTransferId();
        final TransferData data = (TransferData) call(TransferService.class, "getData", TransferVO.class, new TransferVO(transfer));
        // The transfer belongs to installment number 1 of the scheduled payment whose id it
        // reports.
        assertEquals(1, ((InstallmentTransferVO) data.getTransfer()).getInstallment().getNumber());
        assertEquals(scheduled.getId(), data.getTransaction().getId());
        final HttpURLConnection export = (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
                + "/content/transfers/export/" + transfer + "/pdf").openConnection();
        export.setRequestProperty(InvocationContextFilter.SESSION_TOKEN, token);
        // ISO-8859-1 maps every byte to one character, so binary PDF content decodes without error
        // and the header can be checked.
        assertTrue(IOUtils.toString(export.getInputStream(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    void recurringPaymentPaysMonthlyUntilCanceled() throws Throwable {
        final BigDecimal before = balance(debit);
        // Five units a month from the shared type, which allows recurring payments.
        final PerformRecurringPaymentDTO payment = payment(new PerformRecurringPaymentDTO(), "5");
        payment.setFirstOccurrenceIsNow(true);
        payment.setUntilCanceled(true);
        // A one-month interval means only the first occurrence is due during the test.
        final TimeIntervalDTO month = new TimeIntervalDTO();
        month.setAmount(1);
        month.setField(TimeField.MONTHS);
        payment.setOccurrenceInterval(month);
        final RecurringPaymentVO recurring = (RecurringPaymentVO) call(RecurringPaymentService.class, "perform", PerformRecurringPaymentDTO.class,
                payment);
        assertEquals(RecurringPaymentStatus.OPEN, recurring.getStatus());
        // The first occurrence is paid in the background
        final BigDecimal expected = before.subtract(new BigDecimal("5"));
        // Same polling as for the scheduled payment: up to about ten seconds for the background
        // payment.
        for (int i = 0; i < 100 && expected.compareTo(balance(debit)) != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, expected.compareTo(balance(debit)));

        final RecurringPaymentActionDTO cancel = new RecurringPaymentActionDTO();
        cancel.setRecurringPayment(recurring);
        // After canceling, the transaction row's status column holds the enum's name.
        call(RecurringPaymentService.class, "cancel", RecurringPaymentActionDTO.class, cancel);
        assertEquals(RecurringPaymentStatus.CANCELED.name(), jdbc.queryForObject("select status from transactions where id = ?",
                String.class, recurring.getId()));
    }

    @Test
    void paymentWaitsForItsAuthorizationLevels() throws Throwable {
        // The insert returns the new role's id; the nanoTime suffix keeps role names distinct.
        final Long role = jdbc.queryForObject("insert into authorization_roles (name, version) values (?, 0) returning id", Long.class,
                "Treasurer " + System.nanoTime());
        // Gives the global administrators' product view and manage access to the role, so they act
        // in the levels that name it.
        jdbc.update("insert into products_authorization_roles (manage, view, version, authorization_role_id, product_id) select true, true, 0, ?, "
                + "admin_product_id from groups where internal_name = 'globalAdmins'", role);
        // A type of its own that requires authorization and allows recurring payments for the
        // monthly payment at the end.
        final Long type = paymentType("Authorized budget " + System.nanoTime(), dto -> {
            dto.setRequiresAuthorization(true);
            dto.setAllowsRecurringPayments(true);
        });
        // Two levels with the same role, so two authorizations are needed before the payment is
        // performed.
        for (int i = 0; i < 2; i++) {
            final AuthorizationLevelDTO level = ((AuthorizationLevelData) call(AuthorizationLevelService.class, "getDataForNew", Object.class,
                    new TransferTypeVO(type))).getDto();
            final AuthorizationRoleVO roleVO = new AuthorizationRoleVO();
            roleVO.setId(role);
            level.setRoles(Collections.singleton(roleVO));
            call(AuthorizationLevelService.class, "save", EntityDTO.class, level);
        }

        // The payer's administrator passes the first level at once, and the payment waits for the second
        final BigDecimal before = balance(debit);
        final PerformPaymentDTO payment = payment(new PerformPaymentDTO(), "20");
        payment.setType(new TransferTypeVO(type));
        // The performer passes the first level, so the payment waits on the second.
        final PaymentVO pending = (PaymentVO) call(PaymentService.class, "perform", PerformPaymentDTO.class, payment);
        assertEquals(TransactionAuthorizationStatus.PENDING_AUTHORIZATION, pending.getAuthorizationStatus());
        // A pending payment has not yet moved the balance.
        assertEquals(0, before.compareTo(balance(debit)));

        // Another administrator authorizes the second level, which the first may not
        final TransactionAuthorizationDTO authorization = new TransactionAuthorizationDTO();
        authorization.setTransaction(new TransactionVO(pending.getId()));
        // The administrator who paid may not authorize the next level, so this request is refused.
        assertThrows(IllegalActionException.class, () -> call(TransactionAuthorizationService.class, "authorize", TransactionAuthorizationDTO.class,
                authorization));
        final String payer = token;
        // A newly registered administrator of the same group, and so with the same role,
        // authorizes the second level.
        token = administrator();
        try {
            call(TransactionAuthorizationService.class, "authorize", TransactionAuthorizationDTO.class, authorization);
        } finally {
            // Restores the payer's session in finally, so later calls and other tests keep using
            // it even if authorize throws.
            token = payer;
        }
        // The authorization performs the payment, so the debit falls by 20 right away, without
        // polling.
        assertEquals(0, before.subtract(new BigDecimal("20")).compareTo(balance(debit)));
        assertEquals(TransactionAuthorizationStatus.AUTHORIZED, ((TransactionVO) call(TransactionService.class, "load", Long.class, pending.getId()))
                .getAuthorizationStatus());
        // The overview of authorized payments lists it
        final TransactionOverviewQuery authorized = new TransactionOverviewQuery();
        // The query asks for authorized transactions in the AUTHORIZED status, which the payment
        // now has.
        authorized.setAuthorized(true);
        authorized.setAuthorizationStatuses(Collections.singleton(TransactionAuthorizationStatus.AUTHORIZED));
        @SuppressWarnings("unchecked")
        final Page<TransactionResultVO> overview = (Page<TransactionResultVO>) call(TransactionService.class, "searchOverview",
                TransactionOverviewQuery.class, authorized);
        assertTrue(overview.getPageItems().stream().anyMatch(transaction -> transaction.getId().equals(pending.getId())));

        // A monthly payment of the type waits too, and pays its first occurrence once authorized
        final PerformRecurringPaymentDTO monthly = payment(new PerformRecurringPaymentDTO(), "3");
        monthly.setType(new TransferTypeVO(type));
        monthly.setFirstOccurrenceIsNow(true);
        monthly.setUntilCanceled(true);
        final TimeIntervalDTO month = new TimeIntervalDTO();
        month.setAmount(1);
        month.setField(TimeField.MONTHS);
        monthly.setOccurrenceInterval(month);
        final RecurringPaymentVO recurring = (RecurringPaymentVO) call(RecurringPaymentService.class, "perform", PerformRecurringPaymentDTO.class,
                monthly);
        // Read after perform, because the pending recurring payment has not paid yet.
        final BigDecimal beforeMonthly = balance(debit);
        authorization.setTransaction(new TransactionVO(recurring.getId()));
        // As with the single payment, a fresh administrator gives the authorization the payer may
        // not.
        token = administrator();
        try {
            call(TransactionAuthorizationService.class, "authorize", TransactionAuthorizationDTO.class, authorization);
        } finally {
            token = payer;
        }
        // The first occurrence is paid once authorized, and is checked at once, without polling.
        assertEquals(0, beforeMonthly.subtract(new BigDecimal("3")).compareTo(balance(debit)));
    }

    /**
     * The currencies' list has the currency, and the account types' search of the currency finds its types by name
     */
    @SuppressWarnings("unchecked")
    @Test
    void currenciesAndTheirAccountTypesAreListed() throws Throwable {
        // getIds turns the listed currencies into ids so the new currency's id can be looked for.
        assertTrue(EntityVO.getIds((List<CurrencyVO>) call(CurrencyService.class, "list", new Class<?>[0])).contains(currency));
        final AccountTypeQuery query = new AccountTypeQuery();
        query.setCurrency(new CurrencyVO(currency));
        // The exact list in this order holds because start creates a fresh currency that only
        // these two account types use.
        assertEquals(Arrays.asList(debit, organization), EntityVO.getIds(((Page<AccountTypeWithCurrencyVO>) call(AccountTypeService.class, "search",
                AccountTypeQuery.class, query)).getPageItems()));
    }

    @Test
    void vouchersAreGeneratedFromAConfigurationOfTheCurrency() throws Throwable {
        // getDataForNew takes the currency the new configuration belongs to.
        final VoucherConfigurationDTO configuration = ((VoucherConfigurationData) call(VoucherConfigurationService.class, "getDataForNew",
                Object.class, new CurrencyVO(currency))).getDto();
        configuration.setName("Gift cards " + System.nanoTime());
        // All three voucher operations use the shared payment type, whose account types are of the
        // main currency.
        configuration.setBuyType(new TransferTypeVO(paymentType));
        configuration.setRedeemType(new TransferTypeVO(paymentType));
        configuration.setRefundType(new TransferTypeVO(paymentType));

        // The types must be of the configuration's currency
        configuration.setCurrency(new CurrencyVO(currency("Other")));
        assertThrows(ValidationException.class, () -> call(VoucherConfigurationService.class, "save", EntityDTO.class, configuration));

        // With the matching currency the same DTO saves, and save returns the new id.
        configuration.setCurrency(new CurrencyVO(currency));
        final Long id = (Long) call(VoucherConfigurationService.class, "save", EntityDTO.class, configuration);
        @SuppressWarnings("unchecked")
        final List<VoucherConfigurationDetailedVO> list = (List<VoucherConfigurationDetailedVO>) call(VoucherConfigurationService.class, "list",
                new Class<?>[0]);
        // The listed configuration must carry the name it was saved with.
        assertTrue(list.stream().anyMatch(vo -> vo.getId().equals(id) && configuration.getName().equals(vo.getName())));
        // Another is removed, with its creator's administrators' access to it
        configuration.setName("Other " + configuration.getName());
        // Saving the same DTO again under a new name yields a second configuration, which is
        // removed at once.
        final Long other = (Long) call(VoucherConfigurationService.class, "save", EntityDTO.class, configuration);
        call(VoucherConfigurationService.class, "remove", Long.class, other);
        // Removing it leaves no product access rows for it.
        assertEquals(0, jdbc.queryForObject("select count(*) from products_accessible_voucher_configurations where voucher_configuration_id = ?",
                Integer.class, other));
        // Its creator's administrators may use it
        assertEquals(1, jdbc.queryForObject("select count(*) from products_accessible_voucher_configurations p join groups g on g.admin_product_id "
                + "= p.product_id where g.internal_name = 'globalAdmins' and p.voucher_configuration_id = ?", Integer.class, id));

        // Administrators who may generate vouchers of the configuration generate them from a type of it
        final Long type = jdbc.queryForObject("insert into voucher_types (name, enabled, allow_buying, expiration_type, expiration_interval_amount, "
                + "expiration_interval_field, payment_destination, redeem_restrict, configuration_id, version) values ('Gift', true, false, 'INTERVAL', 1, "
                + "'YEARS', 'SYSTEM', 'ALL', ?, 0) returning id", Long.class, id);
        // Lets the global administrators' product generate and view vouchers of this
        // configuration.
        jdbc.update("insert into products_vouchers (subclass, generate, view, configuration_id, product_id, version) select 'ADMIN', true, true, ?, "
                + "admin_product_id, 0 from groups where internal_name = 'globalAdmins'", id);
        // The product also needs the general voucher permissions before listTypesForGenerate shows
        // the type.
        grant(Permission.VOUCHERS_GENERATE, Permission.VOUCHERS_VIEW);
        @SuppressWarnings("unchecked")
        final List<VoucherTypeDetailedVO> types = (List<VoucherTypeDetailedVO>) call(VoucherService.class, "listTypesForGenerate", new Class<?>[0]);
        assertTrue(EntityVO.getIds(types).contains(type));
        final GenerateVouchersDTO generate = new GenerateVouchersDTO();
        generate.setType(new VoucherTypeVO(type));
        generate.setAmount(new BigDecimal("10"));
        // Two vouchers of 10 each; the pack returns the ids of both.
        generate.setCount(2);
        final VoucherPackWithIdsVO pack = (VoucherPackWithIdsVO) call(VoucherService.class, "generate", GenerateVouchersDTO.class, generate);
        assertEquals(2, pack.getVoucherIds().size());
        // The id array is spread as query arguments; both vouchers must start OPEN, so row order
        // does not matter.
        assertEquals(Arrays.asList("OPEN", "OPEN"), jdbc.queryForList("select status from vouchers where id in (?, ?)", String.class, pack
                .getVoucherIds().toArray()));
    }

    /**
     * Creates a currency with a distinct name and symbol; the symbol is the first letter plus the
     * suffix, e.g. "Units" with suffix 56789012 gives "U56789012".
     */
    private static Long currency(final String name) throws Throwable {
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        // getDataForNew for a currency takes a null parameter.
        final CurrencyDTO dto = ((CurrencyData) call(CurrencyService.class, "getDataForNew", Object.class, null)).getDto();
        dto.setName(name + " " + suffix);
        dto.setSymbol(name.charAt(0) + suffix);
        return (Long) call(CurrencyService.class, "save", EntityDTO.class, dto);
    }

    /**
     * Creates an enabled payment type from the debit to the organization account, which the administrators may pay
     */
    private static Long paymentType(final String name, final Consumer<PaymentTransferTypeDTO> settings) throws Throwable {
        // A new payment type always starts from the debit account type and the PAYMENT nature.
        final TransferTypeDataParams params = new TransferTypeDataParams();
        params.setFromAccountType(new AccountTypeVO(debit));
        params.setNature(TransferTypeNature.PAYMENT);
        final PaymentTransferTypeDTO type = (PaymentTransferTypeDTO) ((TransferTypeData) call(TransferTypeService.class, "getDataForNew",
                Object.class, params)).getDto();
        type.setName(name);
        type.setTo(new AccountTypeVO(organization));
        type.setEnabled(true);
        // The caller's settings run after the defaults and before save, so they can override
        // anything set above.
        settings.accept(type);
        final Long id = (Long) call(TransferTypeService.class, "save", EntityDTO.class, type);
        // The access row needs the saved id, so it is inserted after save; it lets the global
        // administrators pay the type between system accounts.
        jdbc.update("insert into products_system_payments (product_id, transfer_type_id) select admin_product_id, ? from groups where internal_name = "
                + "'globalAdmins'", id);
        return id;
    }

    /**
     * Fills the fields every kind of payment shares: the system account to itself, the shared type
     * and the given amount. It returns the same DTO typed as the caller's subclass, so scheduled
     * and recurring setters can follow.
     */
    private static <P extends BasePerformPaymentDTO> P payment(final P payment, final String amount) {
        payment.setOwner(SystemAccountOwner.instance());
        payment.setSubject(SystemAccountOwner.instance());
        payment.setType(new TransferTypeVO(paymentType));
        payment.setAmount(new BigDecimal(amount));
        // This description is the text the history export test looks for.
        payment.setDescription("Organization budget");
        return payment;
    }

    /**
     * Finds the system account of the given type in the accounts summary; a null date asks for the
     * summary without a date, and findFirst().get() throws if the type has no account.
     */
    private static AccountWithStatusVO account(final Long type) throws Throwable {
        @SuppressWarnings("unchecked")
        final List<AccountWithStatusVO> accounts = (List<AccountWithStatusVO>) call(AccountService.class, "getAccountsSummary", new Class<?>[] {
                InternalAccountOwner.class, DateTime.class }, SystemAccountOwner.instance(), null);
        return accounts.stream().filter(account -> account.getType().getId().equals(type)).findFirst().get();
    }

    /**
     * Each call reads a fresh summary, so the polling loops see background payments as soon as
     * they land.
     */
    private static BigDecimal balance(final Long type) throws Throwable {
        return account(type).getStatus().getBalance();
    }

    /**
     * Asks for a new account type of the SYSTEM nature and casts the DTO to its system form; the
     * currency field must already be set.
     */
    private static Long systemAccountType(final String name) throws Throwable {
        final SystemAccountTypeDTO dto = (SystemAccountTypeDTO) ((AccountTypeData) call(AccountTypeService.class, "getDataForNew", Object.class,
                AccountTypeNature.SYSTEM)).getDto();
        dto.setName(name);
        dto.setCurrency(new CurrencyVO(currency));
        return (Long) call(AccountTypeService.class, "save", EntityDTO.class, dto);
    }

    /**
     * Registers a global administrator and returns the token of its session
     */
    private static String administrator() throws Throwable {
        // Usernames are "bank" plus up to eight digits of nanoTime, so each call registers a new
        // administrator.
        final String admin = "bank" + System.nanoTime() % 100000000;
        final UserRegistrationDTO registration = new UserRegistrationDTO();
        // The administrator joins the globalAdmins group, whose admin product the grant and insert
        // helpers write to.
        registration.setGroup(new GroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class)));
        registration.setName("Banking administrator");
        registration.setUsername(admin);
        registration.setEmail(admin + "@email.com");
        // Skips the activation email, so the user can log in at once.
        registration.setSkipActivationEmail(true);
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        // The login password type is found by its internal name.
        password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
        password.setAssign(true);
        password.setValue(PASSWORD);
        password.setConfirmationValue(PASSWORD);
        registration.setPasswords(Arrays.asList(password));
        // Registration needs no session: it runs as the system inside a read-write transaction
        // through the invoker handler.
        context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE,
                status -> context.getBean(UserServiceLocal.class).register(registration));
        // Logs in through a stateless invocation carrying the username and password, with a null
        // LoginDTO, and returns the session token that later calls send.
        return ((UserLoginResult) invoke(new StatelessUserInvocationData(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { null }, BuiltInChannel.MAIN.getInternalName(), request(), null, admin, PASSWORD))).getSessionToken();
    }

    /**
     * Grants the global administrators the given permissions in their product, as an administrator managing products would
     */
    private static void grant(final Permission... permissions) {
        // The not-exists check makes each grant idempotent, so start and the voucher test can
        // grant without duplicating rows; permissions are stored by their enum names.
        for (final Permission permission : permissions) {
            jdbc.update("insert into products_permissions (product_id, permission) select admin_product_id, ? from groups g where internal_name = "
                    + "'globalAdmins' and not exists (select 1 from products_permissions p where p.product_id = g.admin_product_id and p.permission = ?)",
                    permission.name(), permission.name());
        }
    }

    /**
     * Request data with only a loopback remote address, used for login and every call.
     */
    private static RequestData request() {
        final RequestData request = new RequestData();
        request.setRemoteAddress("127.0.0.1");
        return request;
    }

    /**
     * Shorthand for a method with one parameter; the declared type picks the overload, e.g.
     * Object.class for getDataForNew.
     */
    private static Object call(final Class<? extends Service> service, final String method, final Class<?> type, final Object parameter)
            throws Throwable {
        return call(service, method, new Class<?>[] { type }, parameter);
    }

    /**
     * Invokes as the client does, in the administrator's session
     */
    private static Object call(final Class<? extends Service> service, final String method, final Class<?>[] types, final Object... parameters)
            throws Throwable {
        // Reads token each time it runs, so swapping the field switches the session of every later
        // call.
        return invoke(new StatefulUserInvocationData(service, method, types, parameters, BuiltInChannel.MAIN.getInternalName(), request(), token,
                "127.0.0.1"));
    }

    /**
     * The invoker returns failures in the result instead of throwing them; rethrowing lets
     * assertThrows see ValidationException or IllegalActionException.
     */
    private static Object invoke(final InvocationData invocation) throws Throwable {
        final InvocationResult result = context.getBean(ServiceInvokerHandler.class).invoke(invocation);
        if (result.getThrowable() != null) {
            throw result.getThrowable();
        }
        return result.getResult();
    }
}
