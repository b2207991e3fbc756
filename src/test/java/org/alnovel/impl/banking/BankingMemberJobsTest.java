/*
 * Starts the program on an embedded Tomcat and builds a fresh network whose names carry a unique
 * suffix. It then configures that network's currency, account types, payment types, vouchers,
 * member group and product, and the administrators' access. Some of this goes through the Spring
 * service beans and some through SQL on the tables, with the JPA cache evicted after each SQL
 * change. Each test logs in over HTTP under the network's path, posts JSON arguments to RPC paths,
 * and checks status codes, response JSON or table rows. The static fields filled by start are
 * shared by every test, as are the database rows, so one test's changes stay visible to the next.
 */
package org.alnovel.impl.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The banking jobs of two members and their network's administrator, through the started program as the browser client calls it,
 * under the network's segment. No page creates networks and members can't be registered past the licence, so the network, the
 * members' account, payment type, group and product are configured through the services, and the members are registered as
 * administrators and moved into their group behind the licence check; the administrators' product is given the members' accounts
 * in its tables.
 */
class BankingMemberJobsTest {

    /**
     * Login password given to every registered user and posted by login; register and login must
     * agree on it.
     */
    private static final String PASSWORD = "bank1234";
    /**
     * Opening of a JSON user reference, left without its closing brace: callers append an id and
     * "}", so USER + 5 + "}" names the user with id 5.
     */
    private static final String USER = "{\"@class\":\"org.alnovel.model.users.users.UserVO\",\"id\":";

    /**
     * Kept so stop can shut the server down and post can read the port it bound.
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;
    private static Long networkId;
    /**
     * Internal name of the network, used as the first path segment of every HTTP call.
     */
    private static String network;
    private static Long paymentType;
    private static Long voucherType;
    private static String payee;
    private static String payer;
    private static String admin;
    private static Long payeeId;
    private static Long payerId;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets Tomcat bind any free port; post reads the real one from the connector.
        tomcat = AlnovelServer.start(0);
        // The program runs as the host's root context, found under the empty name;
        // getRequiredWebApplicationContext throws if no Spring context is attached.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // Up to eight digits that keep the network, currency and usernames distinct across runs
        // against the same database; for example, a nanoTime of 123456789012 gives "56789012".
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        network = "bank" + suffix;
        // Runs as the plain system session because the network doesn't exist yet, so inNetwork
        // can't be used until networkId is set. The network is persisted before its default
        // configuration and administrators group are created from it.
        networkId = asSystem(() -> {
            final Network n = new Network();
            n.setName("Bank " + suffix);
            n.setInternalName(network);
            n.setEnabled(true);
            n.setCreationDate(new Date());
            n.setParentConfiguration(bean(ConfigurationHandler.class).getGlobalDefault());
            bean(RawEntityManagerHandler.class).persist(n);
            n.setDefaultConfiguration(bean(ConfigurationServiceLocal.class).createDefaultForNetwork(n));
            n.setAdministrators(bean(GroupServiceLocal.class).createNetworkAdmins(n));
            return n.getId();
        });
        // From here on, work runs under the new network's system session, so the services act
        // inside that network.
        final Long currency = inNetwork(() -> {
            final CurrencyDTO dto = bean(CurrencyServiceLocal.class).getDataForNew(null).getDto();
            dto.setName("Coins " + suffix);
            dto.setSymbol("C" + suffix);
            return bean(CurrencyServiceLocal.class).save(dto);
        });
        final Long accountType = inNetwork(() -> {
            // getDataForNew returns the DTO for the requested nature, hence the casts to the user
            // and system account type DTOs.
            final UserAccountTypeDTO dto = (UserAccountTypeDTO) bean(AccountTypeServiceLocal.class).getDataForNew(AccountTypeNature.USER).getDto();
            dto.setName("Member account");
            dto.setCurrency(new CurrencyVO(currency));
            return bean(AccountTypeServiceLocal.class).save(dto);
        });
        // Same account type at both ends: a member-to-member payment type, used by nearly every
        // test.
        paymentType = paymentType(accountType, accountType, "Member payment");
        // Members pay it at web shops too, with tickets
        jdbc.update("insert into transfer_types_channels (transfer_type_id, channel_id) select ?, id from channels where internal_name = 'ticket'",
                paymentType);
        // The SQL insert bypasses JPA, so a cached transfer type would not show the added channel
        // until the cache is evicted.
        bean(EntityManagerFactory.class).getCache().evictAll();
        // Vouchers of the network's organization account, bought and redeemed with its own payment types
        final Long organization = inNetwork(() -> {
            final SystemAccountTypeDTO dto = (SystemAccountTypeDTO) bean(AccountTypeServiceLocal.class).getDataForNew(AccountTypeNature.SYSTEM)
                    .getDto();
            dto.setName("Organization");
            dto.setCurrency(new CurrencyVO(currency));
            return bean(AccountTypeServiceLocal.class).save(dto);
        });
        // Purchase goes from the member account to the organization account and redeem goes back,
        // matching the voucher configuration's buy and redeem types.
        final Long buy = paymentType(accountType, organization, "Voucher purchase");
        final Long redeem = paymentType(organization, accountType, "Voucher redeem");
        final Long configuration = inNetwork(() -> {
            final VoucherConfigurationDTO dto = bean(VoucherConfigurationServiceLocal.class).getDataForNew(new CurrencyVO(currency)).getDto();
            dto.setName("Gift cards");
            dto.setBuyType(new TransferTypeVO(buy));
            dto.setRedeemType(new TransferTypeVO(redeem));
            return bean(VoucherConfigurationServiceLocal.class).save(dto);
        });
        // The voucher type row is written directly, and "returning id" makes the insert yield the
        // new id for queryForObject. Vouchers of this type expire one year after issue, and
        // redeeming them is unrestricted.
        voucherType = jdbc.queryForObject("insert into voucher_types (name, enabled, allow_buying, expiration_type, expiration_interval_amount, "
                + "expiration_interval_field, payment_destination, redeem_restrict, configuration_id, version) values ('Gift', true, true, 'INTERVAL', 1, "
                + "'YEARS', 'REDEEMER', 'ALL', ?, 0) returning id", Long.class, configuration);
        final Long group = inNetwork(() -> {
            final GroupDTO dto = (GroupDTO) bean(GroupServiceLocal.class).getDataForNew(BasicGroupNature.MEMBER_GROUP).getDto();
            dto.setName("Members");
            dto.setInitialUserStatus(UserStatus.ACTIVE);
            return bean(GroupServiceLocal.class).save(dto);
        });
        // The product enables the main channel and the username principal type; login posts the
        // username as its principal.
        final Long product = inNetwork(() -> {
            final MemberProductDTO dto = (MemberProductDTO) bean(ProductServiceLocal.class).getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Member banking");
            dto.setChannels(new HashSet<>(Arrays.asList(new ChannelVO(jdbc.queryForObject("select id from channels where internal_name = 'main'",
                    Long.class)))));
            dto.setPrincipalTypes(new HashSet<>(Arrays.asList(new PrincipalTypeVO(jdbc.queryForObject(
                    "select id from principal_types where internal_name = 'username'", Long.class)))));
            dto.getMyProfileFields().forEach(field -> field.setEnabled(true));
            final AccountTypeWithCurrencyVO account = new AccountTypeWithCurrencyVO();
            account.setId(accountType);
            dto.setUserAccount(account);
            // The credit limit lets the payer, who receives nothing before paying, cover the
            // tests' payments to the payee: 25 + 4 + 7 + 9 = 45, within 100.
            dto.setAccountAccessibility(AccountAccessibility.ALWAYS);
            dto.setDefaultCreditLimit(new BigDecimal("100"));
            dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
            // The single member payment type serves direct payments, sent and received payment
            // requests, and tickets the members create and approve.
            dto.setUserPayments(Collections.singleton(new TransferTypeVO(paymentType)));
            dto.setMyPaymentRequestsSendToUser(Collections.singleton(new TransferTypeVO(paymentType)));
            dto.setReceivePaymentRequestTypes(Collections.singleton(new TransferTypeVO(paymentType)));
            dto.setMyPaymentRequests(EnumSet.allOf(PaymentRequestOperation.class));
            dto.setMyCreateTicketPaymentTypes(Collections.singleton(new TransferTypeVO(paymentType)));
            dto.setMyApproveTicketPaymentTypes(Collections.singleton(new TransferTypeVO(paymentType)));
            return bean(ProductServiceLocal.class).save(dto);
        });
        // The product's network is set in its row rather than through the DTO.
        jdbc.update("update products set network_id = ? where id = ?", networkId, product);
        // Lets the product buy, redeem and view redeemed vouchers of the configuration; the
        // permission rows below grant the matching member permissions.
        jdbc.update("insert into products_vouchers (subclass, enable, buy, redeem, view_redeemed, configuration_id, product_id, version) values ('MEMBER', "
                + "true, true, true, true, ?, ?, 0)", configuration, product);
        jdbc.update("insert into products_permissions (product_id, permission) values (?, 'MY_VOUCHERS_REDEEM'), (?, 'MY_VOUCHERS_BUY'), "
                + "(?, 'MY_SCHEDULED_PAYMENTS_VIEW')", product, product, product);
        // Evicted before the assignment so the service reads the product with the rows just
        // written.
        bean(EntityManagerFactory.class).getCache().evictAll();
        inNetwork(() -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(group)));

        // The network's administrators view the members' accounts and manage their payment limits
        final Long admins = jdbc.queryForObject("select administrators_id from networks where id = ?", Long.class, networkId);
        final Long adminProduct = jdbc.queryForObject("select admin_product_id from groups where id = ?", Long.class, admins);
        // With ALL, the administrators reach users of every group, including the members' group.
        jdbc.update("update products set network_id = ?, user_group_accessibility = 'ALL' where id = ?", networkId, adminProduct);
        jdbc.update("insert into products_user_accounts_access (product_id, account_type_id) values (?, ?)", adminProduct, accountType);
        for (final String permission : new String[] { "USER_ACCOUNTS_VIEW", "USER_ACCOUNT_PAYMENT_LIMIT_VIEW", "USER_ACCOUNT_PAYMENT_LIMIT_MANAGE" }) {
            jdbc.update("insert into products_permissions (product_id, permission) values (?, ?)", adminProduct, permission);
        }
        bean(EntityManagerFactory.class).getCache().evictAll();

        payee = "payee" + suffix;
        payer = "payer" + suffix;
        admin = "admin" + suffix;
        // Both members are registered in the administrators group first and then moved (see
        // member); the administrator stays in that group.
        payeeId = member(payee, group, admins);
        payerId = member(payer, group, admins);
        register(admin, admins);
    }

    @AfterAll
    static void stop() {
        // tomcat stays null if start failed before the server came up.
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void memberRequestsAPaymentWhichTheOtherAccepts() throws IOException {
        // Logs in as the payee, who requests 25 from the payer.
        final String[] session = login(payee);
        final String request = "{\"@class\":\"org.alnovel.model.banking.transactions.SendPaymentRequestDTO\",\"owner\":" + USER + payeeId
                + "},\"subject\":" + USER + payerId + "},\"type\":{\"@class\":\"org.alnovel.model.banking.transfertypes.TransferTypeVO\",\"id\":"
                + paymentType + "},\"amount\":25,\"scheduling\":\"NOT_SCHEDULED\",\"description\":\"Dinner share\",\"expirationDate\":\"2099-12-31T00:00:00.000\"}";
        // The amount is required
        assertEquals(422, call("banking/PaymentRequestRpcService/send", request.replace("\"amount\":25,", ""), session).getResponseCode());
        final JsonNode sent = json(call("banking/PaymentRequestRpcService/send", request, session));

        // The payer accepts it, which pays the payee
        final JsonNode accepted = json(call("banking/PaymentRequestRpcService/accept", "{\"@class\":"
                + "\"org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO\",\"paymentRequest\":{\"@class\":"
                + "\"org.alnovel.model.banking.transactions.PaymentRequestVO\",\"id\":" + sent.get("id").asLong() + "}}", login(payer)));
        assertEquals("PROCESSED", accepted.get("status").asText());
        // This is the only test that pays 25 with this type, so the count stays 1 whatever order
        // the tests run in.
        assertEquals(1, jdbc.queryForObject("select count(*) from transactions where subclass = 'PAYMENT' and type_id = ? and amount = 25",
                Integer.class, paymentType));
    }

    @Test
    void memberApprovesATicketOfAnOrderWhichPaysThePayee() throws IOException {
        // The payee creates the ticket naming the payer, with an order id as a web shop would pass
        // it.
        final JsonNode ticket = json(call("banking/TicketRpcService/create", "{\"@class\":\"org.alnovel.model.banking.transactions.CreateTicketDTO\","
                + "\"owner\":" + USER + payeeId + "},\"payer\":" + USER + payerId + "},\"type\":{\"@class\":"
                + "\"org.alnovel.model.banking.transfertypes.TransferTypeVO\",\"id\":" + paymentType + "},\"amount\":4,\"description\":\"Parking\","
                + "\"orderId\":\"A17\"}", login(payee)));

        // With no success address, the payer's approval processes it at once
        final JsonNode approved = json(call("banking/TicketRpcService/approve", "{\"@class\":\"org.alnovel.model.banking.transactions.ApproveTicketDTO\","
                + "\"ticket\":{\"@class\":\"org.alnovel.model.banking.transactions.TicketVO\",\"id\":" + ticket.get("id").asLong() + "}}", login(payer)));
        assertEquals("PROCESSED", approved.get("status").asText());
        // Amount 4 belongs to this test alone, so the count is exactly 1.
        assertEquals(1, jdbc.queryForObject("select count(*) from transactions where subclass = 'PAYMENT' and type_id = ? and amount = 4",
                Integer.class, paymentType));
    }

    @Test
    void administratorSetsAMemberPaymentLimitListedInTheOverview() throws IOException {
        final String[] session = login(admin);
        // The administrator sees the member's accounts
        assertEquals(200, call("banking/TransactionRpcService/getSearchData", USER + payeeId + "}", session).getResponseCode());

        // queryForObject needs exactly one row; each member has one account, from the product's
        // single account type.
        final Long account = jdbc.queryForObject("select id from accounts where user_id = ?", Long.class, payeeId);
        // Left unclosed so each call appends either "}" alone or a max limit and "}". The daily,
        // weekly and monthly limits come from the product, while the overall limit must be set.
        final String limit = "{\"@class\":\"org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO\",\"account\":{\"@class\":"
                + "\"org.alnovel.model.banking.accounts.AccountVO\",\"id\":" + account + "},\"maxPerDayLimitFromProduct\":true,"
                + "\"maxPerWeekLimitFromProduct\":true,\"maxPerMonthLimitFromProduct\":true";
        // A custom limit is required
        assertEquals(422, call("banking/AccountRpcService/setPaymentAmountLimit", limit + "}", session).getResponseCode());
        assertEquals(200, call("banking/AccountRpcService/setPaymentAmountLimit", limit + ",\"maxLimit\":250}", session).getResponseCode());

        final JsonNode overview = json(call("banking/AccountRpcService/searchAccountPaymentAmountLimitsOverview", "{\"@class\":"
                + "\"org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery\"}", session));
        // Keeps the last page item for the payee's account; if none matches, row stays null and
        // the assertions below fail.
        JsonNode row = null;
        for (final JsonNode item : overview.get("pageItems")) {
            row = item.get("account").get("id").asLong() == account ? item : row;
        }
        // compareTo ignores scale, so 250 and 250.00 both compare as 0.
        assertEquals(0, new BigDecimal("250").compareTo(row.get("maxLimit").decimalValue()));
        assertFalse(row.get("maxLimitFromProduct").asBoolean());
        assertTrue(row.get("maxPerDayLimitFromProduct").asBoolean());
    }

    @Test
    void administratorSeesAPaymentInTheAccountHistoriesOverview() throws IOException {
        // The payer pays 7 directly, and json asserts the call returned 200.
        json(call("banking/PaymentRpcService/perform", "{\"@class\":\"org.alnovel.model.banking.transactions.PerformPaymentDTO\",\"owner\":" + USER
                + payerId + "},\"subject\":" + USER + payeeId + "},\"type\":{\"@class\":\"org.alnovel.model.banking.transfertypes.TransferTypeVO\","
                + "\"id\":" + paymentType + "},\"amount\":7,\"description\":\"Bus ticket\"}", login(payer)));

        // Over the default period, the row shows the transfer's description and both accounts' owners
        final String[] session = login(admin);
        // An empty argument posts "[]"; the default query, covering the default period, is sent
        // back unchanged as the search argument.
        final JsonNode query = json(call("banking/AccountRpcService/getAccountHistoriesOverviewData", "", session)).get("query");
        JsonNode row = null;
        for (final JsonNode item : json(call("banking/AccountRpcService/searchAccountHistoriesOverview", query.toString(), session)).get("pageItems")) {
            // path yields a missing node for items without a description, so asText gives "" and
            // the row is not picked.
            row = "Bus ticket".equals(item.path("description").asText()) ? item : row;
        }
        assertEquals(payerId, row.get("from").get("owner").get("id").asLong());
        assertEquals(payeeId, row.get("to").get("owner").get("id").asLong());
    }

    @Test
    void memberOpensHisScheduledPaymentWhichTheAdministratorMayNot() throws IOException {
        // Enables scheduled payments of up to 3 installments on the shared payment type, and
        // evicts the cache so the change is seen. The change stays in place for any test that runs
        // afterwards.
        jdbc.update("update transfer_types set allows_scheduled_payments = true, max_installments = 3 where id = ?", paymentType);
        bean(EntityManagerFactory.class).getCache().evictAll();
        final String[] session = login(payer);
        // Three installments with the first one processed at once. The returned id text is placed
        // unquoted in the argument array.
        final String id = json(call("banking/ScheduledPaymentRpcService/perform", "{\"@class\":\"org.alnovel.model.banking.transactions."
                + "PerformScheduledPaymentDTO\",\"owner\":" + USER + payerId + "},\"subject\":" + USER + payeeId + "},\"type\":{\"@class\":"
                + "\"org.alnovel.model.banking.transfertypes.TransferTypeVO\",\"id\":" + paymentType + "},\"amount\":9,\"installmentsCount\":3,"
                + "\"firstInstallmentIsNow\":true,\"description\":\"Sofa\"}", session)).get("id").asText();
        assertEquals(200, call("banking/ScheduledPaymentRpcService/getData", id, session).getResponseCode());
        // The network's administrators have no permission over the members' scheduled payments
        assertEquals(403, call("banking/ScheduledPaymentRpcService/getData", id, login(admin)).getResponseCode());
    }

    @Test
    void memberRedeemsAGeneratedVoucher() throws IOException {
        // One voucher of 20 is generated through the service in the network, and its token is read
        // from the table, as the redeem page would take it from the voucher.
        final GenerateVouchersDTO generate = new GenerateVouchersDTO();
        generate.setType(new VoucherTypeVO(voucherType));
        generate.setAmount(new BigDecimal("20"));
        generate.setCount(1);
        final Long voucher = inNetwork(() -> bean(VoucherServiceLocal.class).generate(generate).getVoucherIds().iterator().next());
        final String token = jdbc.queryForObject("select token from vouchers where id = ?", String.class, voucher);

        // The redeem page names no user: the logged member redeems it, and is paid its amount
        final String[] session = login(payer);
        final String redeem = "{\"@class\":\"org.alnovel.model.banking.vouchers.RedeemVoucherDTO\",\"token\":\"" + token + "\"}";
        // The redeem data call takes the params class, made by renaming the class in the same
        // JSON.
        assertEquals(200, call("banking/VoucherRpcService/getRedeemData", redeem.replace("RedeemVoucherDTO", "RedeemVoucherDataParams"), session)
                .getResponseCode());
        json(call("banking/VoucherRpcService/redeem", redeem, session));
        assertEquals("REDEEMED", jdbc.queryForObject("select status from vouchers where id = ?", String.class, voucher));
        // The redeemer is the logged member, although the request names no user.
        assertEquals(payerId, jdbc.queryForObject("select redeemer_id from vouchers where id = ?", Long.class, voucher));
        // The member's redeemed vouchers list it with its redeem date
        final JsonNode redeemed = json(call("banking/VoucherRpcService/search", "{\"@class\":\"org.alnovel.model.banking.vouchers.VoucherQuery\","
                + "\"redeemer\":" + USER + payerId + "}}", session));
        // The first page item must carry a redeem date.
        assertTrue(redeemed.get("pageItems").get(0).hasNonNull("redeemDate"));
    }

    @Test
    void memberListsTheVoucherTypesToBuy() throws IOException {
        final JsonNode types = json(call("banking/VoucherRpcService/listTypesForBuy", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\","
                + "\"id\":" + payerId + "}", login(payer)));
        // Only one voucher type exists in this network, the one inserted in start.
        assertEquals(1, types.size());
        assertEquals("Gift", types.get(0).get("name").asText());
    }

    /**
     * Creates an enabled payment type between the given account types
     */
    private static Long paymentType(final Long from, final Long to, final String name) {
        // The new-type data is built for a payment from the source account type; the destination
        // is set on the DTO before saving.
        return inNetwork(() -> {
            final TransferTypeDataParams params = new TransferTypeDataParams();
            params.setFromAccountType(new AccountTypeVO(from));
            params.setNature(TransferTypeNature.PAYMENT);
            final PaymentTransferTypeDTO dto = (PaymentTransferTypeDTO) bean(TransferTypeServiceLocal.class).getDataForNew(params).getDto();
            dto.setName(name);
            dto.setTo(new AccountTypeVO(to));
            dto.setEnabled(true);
            return bean(TransferTypeServiceLocal.class).save(dto);
        });
    }

    private static Long member(final String username, final Long group, final Long admins) {
        // Registered in the administrators group, the only group the licence lets register.
        final Long id = register(username, admins);
        // Behind the licence check, which refuses every member: the registered user joins the members' group
        jdbc.update("update users set user_group_id = ? where id = ?", group, id);
        // The SQL move bypasses JPA, so the cached user is evicted before the service reloads it
        // to adjust the accounts that the tests query by user.
        bean(EntityManagerFactory.class).getCache().evictAll();
        inNetwork(() -> bean(AccountServiceLocal.class).adjustAccounts(bean(UserServiceLocal.class).find(id)));
        return id;
    }

    private static Long register(final String username, final Long group) {
        // The login password is assigned at registration with the shared password, and the
        // activation email is skipped, so login works straight away.
        return inNetwork(() -> {
            final UserRegistrationDTO dto = new UserRegistrationDTO();
            dto.setGroup(new GroupVO(group));
            dto.setName("User " + username);
            dto.setUsername(username);
            dto.setEmail(username + "@email.com");
            dto.setSkipActivationEmail(true);
            final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
            // The login password type is found by its internal name in the network's password
            // types.
            password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                    DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
            password.setAssign(true);
            password.setValue(PASSWORD);
            password.setConfirmationValue(PASSWORD);
            dto.setPasswords(Collections.singletonList(password));
            return bean(UserServiceLocal.class).register(dto).getUser().getId();
        });
    }

    /**
     * Posts the login form with no session. The response body becomes the session prefix header,
     * and the Set-Cookie value up to the first ";" becomes the cookie, the pair that post sends
     * back. If the response has no Set-Cookie header, split throws NullPointerException.
     */
    private static String[] login(final String username) throws IOException {
        final HttpURLConnection login = post("/content/login", "application/x-www-form-urlencoded", "principal=" + username + "&password=" + PASSWORD,
                null);
        return new String[] { body(login), login.getHeaderField("Set-Cookie").split(";")[0] };
    }

    /**
     * Calls a service as the client does, with the given JSON argument, in the given session, under the network's segment
     */
    private static HttpURLConnection call(final String method, final String argument, final String[] session) throws IOException {
        // RPC arguments travel as a JSON array, so one argument is wrapped in brackets; an empty
        // argument gives "[]".
        return post("/rpc/" + method, "application/json", "[" + argument + "]", session);
    }

    private static HttpURLConnection post(final String path, final String contentType, final String content, final String[] session)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + network
                + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Login passes no session, so neither header is set for it.
        if (session != null) {
            connection.setRequestProperty("Session-Prefix", session[0]);
            connection.setRequestProperty("Cookie", session[1]);
        }
        // Writing the body sends the request; the stream is closed before the caller reads the
        // response.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String body(final HttpURLConnection connection) throws IOException {
        // For codes of 400 and up, getInputStream throws, so the error stream is read instead.
        final InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonNode json(final HttpURLConnection connection) throws IOException {
        final String body = body(connection);
        // The body is the failure message, so a refused call shows the server's answer.
        assertEquals(200, connection.getResponseCode(), body);
        return new ObjectMapper().readTree(body);
    }

    private static <T> T bean(final Class<T> type) {
        return context.getBean(type);
    }

    private static <T> T inNetwork(final Callable<T> callable) {
        // Nests a run as the network's system session inside asSystem's transaction. The network
        // is loaded by networkId, so this works only after start's first step has set it.
        return asSystem(() -> bean(InvokerHandler.class).runAs(SessionDataFactory.system(bean(RawEntityManagerHandler.class).find(Network.class,
                networkId)), callable));
    }

    private static <T> T asSystem(final Callable<T> callable) {
        // Wraps the work in a read-write transaction as the system. Checked exceptions from the
        // callable become IllegalStateException, since the transaction callback can't throw them.
        return bean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            try {
                return callable.call();
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
