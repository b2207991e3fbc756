/*
 * Drives the marketplace over HTTP as two members, a seller and a buyer, against one server
 * started for the whole class. The start method builds a new network with its currency, member
 * account type, payment type, members' group and product, registers both members and saves two
 * priced web shop ads. It does this through service beans run as the system inside transactions,
 * with SQL for rows the services don't set. The static fields carry these ids to the tests. Each
 * test logs in through the login form, posts JSON argument arrays to the RPC endpoints under the
 * network's URL segment, and checks status codes and JSON answers.
 */
package org.alnovel.impl.marketplace;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.impl.users.RecordCustomFieldServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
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
 * The marketplace jobs of two members, a seller and a buyer, through the started program as the browser client calls it, under the
 * segment of their network. No page of the program creates networks or advertisements, and members can't be registered past the
 * licence, so the network, the members' group, product and accounts are configured through the services, the members are registered as
 * administrators and moved into the members' group behind the licence check, and the seller's products are saved as the seller.
 */
class MarketplaceJobsTest {

    /**
     * Login password of every user registered through member(); login() posts it together with the
     * username.
     */
    private static final String PASSWORD = "market12";
    private static final String USER = "{\"@class\":\"org.alnovel.model.users.users.UserVO\",\"id\":";

    /**
     * Set once in start() and read by the helpers. The tests share one server and one network, so
     * carts, orders, delivery methods and credit limits left by one test stay in place for the
     * next.
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;
    private static Long networkId;
    private static String network;
    private static String seller;
    private static String buyer;
    private static Long sellerId;
    private static Long buyerId;
    /**
     * Ids of the seller's two web shop ads, honey priced 5 and jam priced 4 in the test currency,
     * each saved with ten in stock.
     */
    private static Long honey;
    private static Long jam;
    private static Long currencyId;

    @BeforeAll
    static void start() throws Exception {
        // Starts the embedded Tomcat; root() reads the port back from its connector, so no fixed
        // port is assumed anywhere else.
        tomcat = AlnovelServer.start(0);
        // The child registered under the empty path is the root web application, and its servlet
        // context carries the Spring context from which bean() takes services and the data source.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // Up to eight digits of the nanosecond clock. They are appended to the network, currency,
        // member and category names, so a run doesn't reuse the names of an earlier run on the
        // same database.
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        network = "market" + suffix;
        // The network is persisted first, so it exists when its default configuration and
        // administrators' group are created from it. The id is returned out of the transaction
        // that asSystem opens.
        networkId = asSystem(() -> {
            final Network n = new Network();
            n.setName("Market " + suffix);
            n.setInternalName(network);
            n.setEnabled(true);
            n.setCreationDate(new Date());
            n.setParentConfiguration(bean(ConfigurationHandler.class).getGlobalDefault());
            bean(RawEntityManagerHandler.class).persist(n);
            n.setDefaultConfiguration(bean(ConfigurationServiceLocal.class).createDefaultForNetwork(n));
            n.setAdministrators(bean(GroupServiceLocal.class).createNetworkAdmins(n));
            return n.getId();
        });
        // Each block below runs through inNetwork, as the system in the new network's session. The
        // order matters: the account type needs the currency's id, and the payment type and the
        // product need the account type's id.
        final Long currency = inNetwork(() -> {
            final CurrencyDTO dto = bean(CurrencyServiceLocal.class).getDataForNew(null).getDto();
            dto.setName("Units " + suffix);
            dto.setSymbol("U" + suffix);
            return bean(CurrencyServiceLocal.class).save(dto);
        });
        final Long accountType = inNetwork(() -> {
            final UserAccountTypeDTO dto = (UserAccountTypeDTO) bean(AccountTypeServiceLocal.class).getDataForNew(AccountTypeNature.USER).getDto();
            dto.setName("Member account");
            dto.setCurrency(new CurrencyVO(currency));
            return bean(AccountTypeServiceLocal.class).save(dto);
        });
        // The members pay each other's orders with a payment type between their accounts
        final Long paymentType = inNetwork(() -> {
            final TransferTypeDataParams params = new TransferTypeDataParams();
            params.setFromAccountType(new AccountTypeVO(accountType));
            params.setNature(TransferTypeNature.PAYMENT);
            // getDataForNew needs the source account type and the payment nature to build the DTO,
            // hence the cast. The destination is the same member account type, so one member can
            // pay another.
            final PaymentTransferTypeDTO dto = (PaymentTransferTypeDTO) bean(TransferTypeServiceLocal.class).getDataForNew(params).getDto();
            dto.setName("Purchase");
            dto.setTo(new AccountTypeVO(accountType));
            dto.setEnabled(true);
            return bean(TransferTypeServiceLocal.class).save(dto);
        });
        final Long group = inNetwork(() -> {
            final GroupDTO dto = (GroupDTO) bean(GroupServiceLocal.class).getDataForNew(BasicGroupNature.MEMBER_GROUP).getDto();
            dto.setName("Members");
            dto.setInitialUserStatus(UserStatus.ACTIVE);
            return bean(GroupServiceLocal.class).save(dto);
        });
        final Long product = inNetwork(() -> {
            final MemberProductDTO dto = (MemberProductDTO) bean(ProductServiceLocal.class).getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Marketplace");
            // The "main" channel and the "username" principal type are looked up by internal name
            // with SQL. login() posts the username as the principal, so the product allows that
            // principal type.
            dto.setChannels(new HashSet<>(Arrays.asList(new ChannelVO(jdbc.queryForObject("select id from channels where internal_name = 'main'",
                    Long.class)))));
            dto.setPrincipalTypes(new HashSet<>(Arrays.asList(new PrincipalTypeVO(jdbc.queryForObject(
                    "select id from principal_types where internal_name = 'username'", Long.class)))));
            dto.getMyProfileFields().forEach(field -> field.setEnabled(true));
            final AccountTypeWithCurrencyVO account = new AccountTypeWithCurrencyVO();
            account.setId(accountType);
            dto.setUserAccount(account);
            dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
            // These limits fit what product() saves: two ads per seller stay under ten, and each
            // ad has exactly one category.
            dto.setMaxAds(10);
            dto.setMaxCategoriesPerAd(1);
            dto.setMaxAdDescriptionSize(1000);
            // These grants let the seller manage ads and the web shop and let the buyer view them,
            // which the search, view, cart and order tests below exercise.
            dto.setMyAdsEnable(true);
            dto.setMyAdsManage(true);
            dto.setMyWebShopEnable(true);
            dto.setMyWebShopManage(true);
            dto.setUserAdsView(true);
            dto.setUserWebShopView(true);
            dto.setAdInterests(true);
            final UserProductNotificationDTO interests = new UserProductNotificationDTO();
            // Only the ad-interest notification type is enabled;
            // aMemberInterestedInAnotherCategoryIsNotNotifiedOfAnAd counts the notifications a
            // member receives of it.
            interests.setType(MarketplaceBuyerNotificationType.AD_INTEREST_NOTIFICATION);
            interests.setEnabled(true);
            dto.setNotifications(Collections.singletonList(interests));
            // The payment type created above is the only one allowed, so the tests take
            // paymentTypes.get(0) from the checkout data as the one to pay with.
            dto.setUserPayments(Collections.singleton(new TransferTypeVO(paymentType)));
            return bean(ProductServiceLocal.class).save(dto);
        });
        // The products belong to the network
        jdbc.update("update products set network_id = ? where network_id is null and id in (?, (select admin_product_id from groups g, networks n "
                + "where g.id = n.administrators_id and n.id = ?))", networkId, product, networkId);
        // SQL writes bypass JPA, so the shared second-level cache is emptied here; otherwise the
        // services would go on reading cached products without a network. The same eviction
        // follows the SQL writes elsewhere in this class.
        bean(EntityManagerFactory.class).getCache().evictAll();
        // Runs after the eviction, so the service loads the product with its network already set.
        inNetwork(() -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(group)));

        seller = "seller" + suffix;
        buyer = "buyer" + suffix;
        // Both members reach the members' group through member(), which registers them as network
        // administrators first and then moves them.
        sellerId = member(seller, group);
        buyerId = member(buyer, group);

        final Long category = inNetwork(() -> {
            final AdCategoryDTO dto = new AdCategoryDTO();
            dto.setName("Food " + suffix);
            return bean(AdCategoryServiceLocal.class).save(dto);
        });
        currencyId = currency;
        // The order tests multiply these prices by quantities: for example, two honey jars at 5
        // total 10.
        honey = product(seller, "Honey jar", "5", currency, category);
        jam = product(seller, "Apple jam", "4", currency, category);
    }

    @AfterAll
    static void stop() {
        // Null when start() failed before the server was up, so there is nothing to shut down.
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void sellerSearchesTheProductsOfTheirWebShopAndExportsOne() throws IOException {
        final String[] session = login(seller);
        // The query asks for the web shop ads owned by the seller; the answer is a page with
        // totalCount and pageItems.
        final JsonNode found = json(call("AdRpcService/search", "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdQuery\","
                + "\"type\":\"WEB_SHOP\",\"owner\":{\"@class\":\"org.alnovel.model.users.users.UserVO\",\"id\":" + sellerId + "}}", session));
        assertEquals(2, found.get("totalCount").asInt());
        assertEquals("Apple jam", found.get("pageItems").get(0).get("name").asText());
        // The "@class" of each item tells which concrete type the server returned.
        assertEquals("org.alnovel.model.marketplace.advertisements.AdWebShopVO", found.get("pageItems").get(0).get("@class").asText());

        // The export is a plain GET, so get() passes the session prefix in the query string
        // instead of a header.
        final HttpURLConnection export = get("/content/productsAndServices/export/" + honey + "/pdf", session);
        assertEquals(200, export.getResponseCode());
        // A PDF file begins with the "%PDF" signature, so the first characters of the body show
        // that a PDF was produced.
        assertTrue(body(export).startsWith("%PDF"));
    }

    @Test
    void buyerViewsAProductOfTheSeller() throws IOException {
        final String[] session = login(buyer);
        // The buyer views an ad of another member; the answer wraps the ad in its dto.
        final JsonNode view = json(call("AdRpcService/getViewData", "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdVO\",\"id\":"
                + honey + "}", session));
        assertEquals("Honey jar", view.get("dto").get("name").asText());
        // The buyer searches no sales of another
        assertEquals(403, call("OrderRpcService/search", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.OrderQuery\",\"sales\":true,"
                + "\"seller\":{\"@class\":\"org.alnovel.model.users.users.UserVO\",\"id\":" + sellerId + "}}", session).getResponseCode());
    }

    @Test
    void buyerChecksOutTheCartAndTheOrderShowsInThePurchasesAndTheSales() throws IOException {
        final String[] session = login(buyer);
        // The ad and the quantity are two entries of the JSON array that call() builds around
        // them.
        assertEquals(200, call("OrderRpcService/addToCart", "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdVO\",\"id\":"
                + honey + "},2", session).getResponseCode());
        // Checkout data is asked for per seller and currency. Its dto is the order to be checked
        // out, and paymentTypes lists the types the buyer may pay with.
        final JsonNode data = json(call("OrderRpcService/getCheckoutData", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":"
                + sellerId + "},{\"@class\":\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}", session));
        // The checkout object is left open; each call below closes it, either at once or after
        // adding payment and address.
        final String checkout = "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams\",\"order\":{\"@class\":"
                + "\"org.alnovel.model.marketplace.webshoporders.OrderVO\",\"id\":" + data.get("dto").get("id") + "}";
        // Without a payment type and a delivery address the checkout is refused with 422, the
        // status these services answer for invalid input.
        assertEquals(422, call("OrderRpcService/checkout", checkout + "}", session).getResponseCode());
        // The first payment type is sent back as the whole JSON object the server gave.
        final JsonNode result = json(call("OrderRpcService/checkout", checkout + ",\"paymentType\":" + data.get("paymentTypes").get(0)
                + ",\"deliveryAddress\":{\"@class\":\"org.alnovel.model.marketplace.webshoporders.OrderAddressDTO\",\"addressLine1\":\"Main street 1\","
                + "\"city\":\"Springfield\"}}", session));
        // No ads are left in the buyer's cart once this seller's order is checked out.
        assertEquals(0, result.get("totalAdsCount").asInt());

        // The purchases are searched by their buyer, and the sales by their seller
        final String query = "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.OrderQuery\",";
        final JsonNode purchases = json(call("OrderRpcService/search", query + "\"buyer\":" + USER + buyerId + "}}", session));
        // A checked-out order waits for the seller, hence PENDING_SELLER.
        assertEquals("PENDING_SELLER", purchases.get("pageItems").get(0).get("status").asText());
        // The sales search runs in a new seller session; the buyer gets 403 for it, as
        // buyerViewsAProductOfTheSeller checks.
        final JsonNode sales = json(call("OrderRpcService/search", query + "\"sales\":true,\"seller\":" + USER + sellerId + "}}", login(seller)));
        // Two honey jars at 5 each give 2 × 5 = 10. compareTo ignores the scale, so 10 and 10.00
        // count as equal here, where equals would not.
        assertEquals(0, new BigDecimal("10").compareTo(sales.get("pageItems").get(0).get("total").decimalValue()));
    }

    @Test
    void buyerChangesAQuantityInTheCartAndRemovesAProduct() throws IOException {
        final String[] session = login(buyer);
        final String ad = "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdVO\",\"id\":";
        // addToCart answers with the number of items the cart then holds, so adding jam after
        // honey gives 2.
        json(call("OrderRpcService/addToCart", ad + honey + "},1", session));
        assertEquals(2, json(call("OrderRpcService/addToCart", ad + jam + "},1", session)).asInt());
        // Sets the honey quantity to 3, replacing the 1 added above rather than adding to it, as
        // the assertion on the cart shows.
        json(call("OrderRpcService/modifyQuantityOnCart", ad + honey + "},3", session));
        // Removing jam leaves one item, which the call returns.
        assertEquals(1, json(call("OrderRpcService/removeCartItem", ad + jam + "}", session)).asInt());
        // The seller's cart in the currency holds three honey jars
        final JsonNode orders = json(call("OrderRpcService/adjustAndGetMyCart", "", session)).get("orders");
        assertEquals(1, orders.size());
        assertEquals("Honey jar", orders.get(0).get("products").get(0).get("product").get("name").asText());
        assertEquals(0, new BigDecimal("3").compareTo(orders.get(0).get("products").get(0).get("quantity").decimalValue()));
        // Removing this seller's cart in the currency leaves no items, so the call returns 0.
        assertEquals(0, json(call("OrderRpcService/removeCart", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":" + sellerId
                + "},{\"@class\":\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}", session)).asInt());
    }

    @Test
    void sellerSetsTheDeliveryOfAnOrderWhichTheBuyerAccepts() throws IOException {
        final String[] session = login(buyer);
        json(call("OrderRpcService/addToCart", "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdVO\",\"id\":" + honey + "},1", session));
        final JsonNode data = json(call("OrderRpcService/getCheckoutData", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":"
                + sellerId + "},{\"@class\":\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}", session));
        // The order fragment is reused in every later request of this test, with its "order" name
        // or cut down to the bare object.
        final String order = "\"order\":{\"@class\":\"org.alnovel.model.marketplace.webshoporders.OrderVO\",\"id\":" + data.get("dto").get("id") + "}";
        json(call("OrderRpcService/checkout", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams\"," + order
                + ",\"paymentType\":" + data.get("paymentTypes").get(0) + ",\"deliveryAddress\":{\"@class\":\"org.alnovel.model.marketplace.webshoporders."
                + "OrderAddressDTO\",\"addressLine1\":\"Main street 2\",\"city\":\"Springfield\"}}", session));

        // The seller names the delivery, its price and time, which hands the order to the buyer
        final String[] sellerSession = login(seller);
        final String delivery = "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams\"," + order;
        // A delivery without a name, price and time is refused.
        assertEquals(422, call("OrderRpcService/setDeliveryMethod", delivery + "}", sellerSession).getResponseCode());
        // A delivery price below zero, which would lower the total under the products' sum, is refused
        assertEquals(422, call("OrderRpcService/setDeliveryMethod", delivery + ",\"deliveryMethodName\":\"Post\",\"deliveryPrice\":-2,\"maxDeliveryTime\":{\"@class\":"
                + "\"org.alnovel.model.utils.TimeIntervalDTO\",\"amount\":5,\"field\":\"DAYS\"}}", sellerSession).getResponseCode());
        // Price 2 and at most five days.
        json(call("OrderRpcService/setDeliveryMethod", delivery + ",\"deliveryMethodName\":\"Post\",\"deliveryPrice\":2,\"maxDeliveryTime\":{\"@class\":"
                + "\"org.alnovel.model.utils.TimeIntervalDTO\",\"amount\":5,\"field\":\"DAYS\"}}", sellerSession));
        // The buyer, whose account has credit, accepts and pays it
        jdbc.update("update accounts set custom_credit_limit = 100, has_custom_credit_limit = true where user_id = ?", buyerId);
        // The credit limit was set with SQL, so the cache is emptied before the payment reads the
        // account.
        bean(EntityManagerFactory.class).getCache().evictAll();
        // The answer is a bare JSON string, hence the quotes in the expected value. The buyer pays
        // 5 for the honey plus 2 for delivery, which is 7 and within the credit of 100.
        assertEquals("\"COMPLETED\"", body(call("OrderRpcService/accept", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.AcceptOrderParams\","
                + order + "}", session)));
        // Cutting the text before its first brace turns the "order" property into the bare OrderVO
        // that getOrderData takes as its one argument.
        final JsonNode sale = json(call("OrderRpcService/getOrderData", order.substring(order.indexOf('{')), sellerSession));
        assertEquals("COMPLETED", sale.get("dto").get("status").asText());
        // The delivery price the seller set stays on the completed order.
        assertEquals(0, new BigDecimal("2").compareTo(sale.get("dto").get("deliveryPrice").decimalValue()));
    }

    @Test
    void sellerRejectsAnOrderWhosePaymentAwaitsAuthorization() throws IOException {
        final String[] sellerSession = login(seller);
        // Saving answers with the new method's id as a JSON value, read as text here and pasted
        // into the checkout below.
        final String van = json(call("AdDeliveryMethodRpcService/save", "{\"@class\":\"org.alnovel.model.marketplace.webshopdeliverymethods."
                + "AdDeliveryMethodDTO\",\"owner\":" + USER + sellerId + "},\"chargeType\":\"FIXED\",\"enabled\":true,\"name\":\"Van\","
                + "\"details\":\"By van\",\"maxDeliveryTime\":{\"@class\":\"org.alnovel.model.utils.TimeIntervalDTO\",\"amount\":3,\"field\":\"DAYS\"},"
                + "\"price\":{\"@class\":\"org.alnovel.model.utils.CurrencyAmountDTO\",\"amount\":1,\"currency\":{\"@class\":"
                + "\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}}}", sellerSession)).asText();
        // The buyer checks out with the fixed delivery, which reserves the amount
        final String[] session = login(buyer);
        // The credit lets the buyer's account cover the order; the eviction below makes the
        // services read the new limit.
        jdbc.update("update accounts set custom_credit_limit = 100, has_custom_credit_limit = true where user_id = ?", buyerId);
        bean(EntityManagerFactory.class).getCache().evictAll();
        // Jam at 4 plus the van's fixed price of 1 gives an order of 5.
        json(call("OrderRpcService/addToCart", "{\"@class\":\"org.alnovel.model.marketplace.advertisements.BasicAdVO\",\"id\":" + jam + "},1", session));
        final JsonNode data = json(call("OrderRpcService/getCheckoutData", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":"
                + sellerId + "},{\"@class\":\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}", session));
        final String order = "\"order\":{\"@class\":\"org.alnovel.model.marketplace.webshoporders.OrderVO\",\"id\":" + data.get("dto").get("id") + "}";
        // Unlike the other checkouts, this one names a delivery method, so the delivery price
        // comes from the van's fixed charge.
        json(call("OrderRpcService/checkout", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams\"," + order
                + ",\"paymentType\":" + data.get("paymentTypes").get(0) + ",\"deliveryMethod\":{\"@class\":\"org.alnovel.model.marketplace."
                + "webshopdeliverymethods.AdDeliveryMethodVO\",\"id\":" + van + "},\"deliveryAddress\":{\"@class\":\"org.alnovel.model.marketplace."
                + "webshoporders.OrderAddressDTO\",\"addressLine1\":\"Main street 3\",\"city\":\"Springfield\"}}", session));

        // The payment type asks for an authorization, which the order's payment awaits once the seller accepts it
        final long paymentType = data.get("paymentTypes").get(0).get("id").asLong();
        // One authorization level on the payment type, together with the flag below, makes its
        // payments wait for authorization.
        jdbc.update("insert into authorization_levels (level, transfer_type_id) values (1, ?)", paymentType);
        jdbc.update("update transfer_types set requires_authorization = true where id = ?", paymentType);
        bean(EntityManagerFactory.class).getCache().evictAll();
        // The finally block clears the flag even when the assertion fails, so later payments of
        // this type in other tests are not held for authorization.
        try {
            assertEquals("\"PAYMENT_PENDING\"", body(call("OrderRpcService/accept", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders."
                    + "AcceptOrderParams\"," + order + "}", sellerSession)));
        } finally {
            jdbc.update("update transfer_types set requires_authorization = false where id = ?", paymentType);
            bean(EntityManagerFactory.class).getCache().evictAll();
        }
        // Rejected, the order's payment is canceled, so that no later authorization pays it
        json(call("OrderRpcService/reject", "{\"@class\":\"org.alnovel.model.marketplace.webshoporders.RejectOrderParams\"," + order + "}",
                sellerSession));
        // Exactly one transaction row is expected for the order; Spring's queryForObject fails on
        // none or on several.
        assertEquals("AUTHORIZATION_CANCELED", jdbc.queryForObject("select authorization_status from transactions where order_id = ?", String.class,
                data.get("dto").get("id").asLong()));
    }

    @Test
    void sellerMakesTwoDeliveryMethodsAndRemovesOne() throws IOException {
        final String[] session = login(seller);
        // "null" is sent as the single argument, "[null]"; a new method defaults to a fixed
        // charge.
        assertEquals("FIXED", json(call("AdDeliveryMethodRpcService/getDataForNew", "null", session)).get("dto").get("chargeType").asText());
        // The JSON ends right after the name key, so each use appends a name and then either "}"
        // or the price text, which closes the price, currency and method objects.
        final String method = "{\"@class\":\"org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO\",\"owner\":" + USER + sellerId
                + "},\"chargeType\":\"FIXED\",\"enabled\":true,\"details\":\"To the door\",\"maxDeliveryTime\":{\"@class\":"
                + "\"org.alnovel.model.utils.TimeIntervalDTO\",\"amount\":3,\"field\":\"DAYS\"},\"name\":";
        final String price = ",\"price\":{\"@class\":\"org.alnovel.model.utils.CurrencyAmountDTO\",\"amount\":4,\"currency\":{\"@class\":"
                + "\"org.alnovel.model.banking.currencies.CurrencyVO\",\"id\":" + currencyId + "}}}";
        // A fixed charge has its price
        assertEquals(422, call("AdDeliveryMethodRpcService/save", method + "\"Courier\"}", session).getResponseCode());
        // And every method has its charge type
        assertEquals(422, call("AdDeliveryMethodRpcService/save", method.replace("\"chargeType\":\"FIXED\",", "") + "\"Courier\"" + price, session)
                .getResponseCode());
        // The body is the raw JSON id of the saved method, passed unchanged as the argument of
        // remove.
        final String courier = body(call("AdDeliveryMethodRpcService/save", method + "\"Courier\"" + price, session));
        json(call("AdDeliveryMethodRpcService/save", method + "\"Bicycle\"" + price, session));
        json(call("AdDeliveryMethodRpcService/remove", courier, session));
        // getListData also takes "null" and lists the seller's methods under adDeliveryMethods.
        final JsonNode list = json(call("AdDeliveryMethodRpcService/getListData", "null", session)).get("adDeliveryMethods");
        assertEquals(1, list.size());
        assertEquals("Bicycle", list.get(0).get("name").asText());
    }

    @Test
    void buyerSearchesTheSharedDocumentsOfTheCategoriesItsProductViews() throws IOException {
        // No page of the program gives a product document categories: the members' product views one category of the network
        final Long viewed = jdbc.queryForObject("insert into document_categories (name, network_id) values ('Papers', ?) returning id", Long.class, networkId);
        // The insert's returning clause yields each new category id in the same statement.
        final Long other = jdbc.queryForObject("insert into document_categories (name, network_id) values ('Board', ?) returning id", Long.class, networkId);
        // The product of the buyer's group, which is the product start() assigned to the members'
        // group.
        final Long product = jdbc.queryForObject("select product_id from groups_products where group_id = (select user_group_id from users where id = ?)",
                Long.class, buyerId);
        // Links the product to "Papers" only, so "Board" stays unviewed.
        jdbc.update("insert into products_document_categories_view values (?, ?)", product, viewed);
        // Grants the product the permission to view shared documents; the category link above then
        // limits which ones.
        jdbc.update("insert into products_permissions values (?, 'MY_SHARED_DOCUMENTS_VIEW')", product);
        // One dynamic, enabled document per category in the network, so only the category decides
        // which of them the search returns.
        jdbc.update("insert into documents (subclass, name, enabled, category_id, network_id, document_page) values ('DYNAMIC', 'Market rules', true, ?, ?, "
                + "'Be kind'), ('DYNAMIC', 'Board minutes', true, ?, ?, 'Closed')", viewed, networkId, other, networkId);
        // The rows above were written with SQL, so the cache is emptied before the buyer's
        // requests read them.
        bean(EntityManagerFactory.class).getCache().evictAll();
        final String[] session = login(buyer);
        final String me = "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":" + buyerId + "}";
        // Document services live under the "contentmanagement" part of the RPC path, so the
        // four-argument call is used.
        final JsonNode data = json(call("DocumentRpcService/getDocumentSearchData", me, session, "contentmanagement"));
        assertEquals("Papers", data.get("viewCategories").get(0).get("name").asText());
        // The query prepared by the search data is sent back unchanged.
        final JsonNode found = json(call("DocumentRpcService/search", data.get("query").toString(), session, "contentmanagement"));
        assertEquals(1, found.get("totalCount").asInt());
        assertEquals("Market rules", found.get("pageItems").get(0).get("name").asText());
    }

    @Test
    void buyerKeepsInterestsWithTheirKeywords() throws IOException {
        final String[] session = login(buyer);
        final String interest = "{\"@class\":\"org.alnovel.model.marketplace.interests.AdInterestDTO\",\"owner\":{\"@class\":"
                + "\"org.alnovel.model.users.users.UserVO\",\"id\":" + buyerId + "},\"adType\":\"WEB_SHOP\",\"keywords\":[\"honey\",\"jam\"]";
        // An interest without a name is refused, and the error body names the "name" property.
        final HttpURLConnection unnamed = call("AdInterestRpcService/save", interest + "}", session);
        assertEquals(422, unnamed.getResponseCode());
        assertTrue(body(unnamed).contains("\"name\""));

        assertEquals(200, call("AdInterestRpcService/save", interest + ",\"name\":\"Sweets\"}", session).getResponseCode());
        final JsonNode list = json(call("AdInterestRpcService/getListData", "null", session));
        // The keyword array comes back as one text, its words joined by a space.
        assertEquals("honey jam", list.get("adInterests").get(0).get("keywords").asText());
    }

    @Test
    void aMemberInterestedInAnotherCategoryIsNotNotifiedOfAnAd() throws IOException {
        // The seller is interested in the category of the honey, another member in another category
        final Long watcher = member("watcher" + System.nanoTime() % 100000000, jdbc.queryForObject("select user_group_id from users where id = ?",
                Long.class, buyerId));
        // A category that none of the seller's ads belongs to; its name carries the watcher's id
        // so it stays unique.
        final Long tools = inNetwork(() -> {
            final AdCategoryDTO dto = new AdCategoryDTO();
            dto.setName("Tools " + watcher);
            return bean(AdCategoryServiceLocal.class).save(dto);
        });
        // Honey's category is read from the join table, since start() kept only the ad's id.
        final Long food = jdbc.queryForObject("select ad_category_id from ads_categories where ad_id = ?", Long.class, honey);
        final String interest = "{\"@class\":\"org.alnovel.model.marketplace.interests.AdInterestDTO\",\"name\":\"Goods " + watcher
                + "\",\"category\":{\"@class\":\"org.alnovel.model.marketplace.categories.AdCategoryVO\",\"id\":";
        // Each interest is saved by its owner in that owner's own session; the seller's interest
        // is in honey's category.
        json(call("AdInterestRpcService/save", interest + food + "},\"owner\":" + USER + sellerId + "}}", login(seller)));
        // The watcher logs in with the username member() gave it, read back by id; the interest's
        // name changes from Goods to Tools.
        json(call("AdInterestRpcService/save", interest.replace("Goods", "Tools") + tools + "},\"owner\":" + USER + watcher + "}}", login(jdbc.queryForObject(
                "select username from users where id = ?", String.class, watcher))));
        inNetwork(() -> {
            // The notification run is called directly on the service for the honey ad, in the
            // network's system session. The lambda returns null because inNetwork takes a
            // Callable.
            bean(AdInterestServiceLocal.class).generateNotification(bean(RawEntityManagerHandler.class).find(BasicAd.class, honey));
            return null;
        });
        // The watcher's interest is in Tools and not in honey's category, so no notification row
        // may exist for it.
        assertEquals(0, jdbc.queryForObject("select count(*) from notifications where user_id = ?", Integer.class, watcher));
    }

    @Test
    void sellerSavesTheWebShopSettingsWithAProductNumberMask() throws IOException {
        final String[] session = login(seller);
        final String setting = "{\"@class\":\"org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO\",\"owner\":{\"@class\":"
                + "\"org.alnovel.model.users.users.UserVO\",\"id\":" + sellerId + "}";
        // A setting without a product number mask is refused.
        assertEquals(422, call("AdWebShopSettingRpcService/save", setting + "}", session).getResponseCode());
        assertEquals(200, call("AdWebShopSettingRpcService/save", setting + ",\"productNumberMask\":\"AA-####\"}", session).getResponseCode());
        final JsonNode data = json(call("AdWebShopSettingRpcService/getData", "{\"@class\":\"org.alnovel.model.users.users.UserLocatorVO\",\"id\":"
                + sellerId + "}", session));
        // The mask is stored as given and read back unchanged.
        assertEquals("AA-####", data.get("setting").get("productNumberMask").asText());
    }

    @Test
    void networkAdministratorsProductKeepsTheGlobalImageCategoriesAndRecordFieldsInTheNetwork() {
        // The network's administrators manage the global image categories, which their product's page in the network offers and saves
        // back (converting them), as their images are seen there
        inNetwork(() -> {
            // Loads the page data of the product of the network administrators' group; the casts
            // take its admin-product variant.
            final AdminProductData data = (AdminProductData) bean(ProductServiceLocal.class).getData(bean(RawEntityManagerHandler.class)
                    .find(Network.class, networkId).getAdministrators().getAdminProduct().getId());
            // The first image category the admin product manages is expected to be the global one.
            final SystemImageCategoryVO general = ((AdminProductDTO) data.getDto()).getSystemImageCategoriesManage().iterator().next();
            assertEquals("General system images", general.getName());
            // It is also among the categories the product page offers, so the page can show it and
            // save it back.
            assertTrue(data.getSystemImageCategories().contains(general));
            // Converting the VO back to the entity must succeed inside the network; a failure
            // surfaces as the IllegalStateException thrown by asSystem.
            return bean(ConversionHandler.class).convert(SystemImageCategory.class, general);
        });
        // So are the fields of a global record type, which the product's page lists as the type is seen there
        final Long type = asSystem(() -> {
            // The record type is created in the system session outside any network, which makes it
            // global.
            final SystemRecordTypeDTO dto = (SystemRecordTypeDTO) bean(RecordTypeServiceLocal.class).getDataForNew(RecordTypeNature.SYSTEM).getDto();
            dto.setName("Shared " + networkId);
            dto.setPluralName("Shared " + networkId);
            dto.setResultsLayout(RecordTypeResultsLayout.LIST);
            dto.setAdminMenu(AdminMainMenu.SYSTEM_MANAGEMENT);
            return bean(RecordTypeServiceLocal.class).save(dto);
        });
        final Long field = asSystem(() -> {
            // A string field of that global type, also created outside the network.
            final RecordCustomFieldDTO dto = bean(RecordCustomFieldServiceLocal.class).getDataForNew(new RecordTypeVO(type)).getDto();
            dto.setName("Subject " + networkId);
            dto.setType(CustomFieldType.STRING);
            return bean(RecordCustomFieldServiceLocal.class).save(dto);
        });
        // Converting the field's VO inside the network finds the same field, so the global field
        // can be used there.
        assertEquals(field, inNetwork(() -> bean(ConversionHandler.class).convert(RecordCustomField.class, new CustomFieldVO(field)).getId()));
    }

    /**
     * Registers a user in the network with a login password, moves it into the given group with
     * SQL, adjusts its accounts, and returns the user's id.
     */
    private static Long member(final String username, final Long group) {
        // Registration goes into the network administrators' group, whose id is read here with
        // SQL.
        final Long admins = jdbc.queryForObject("select administrators_id from networks where id = ?", Long.class, networkId);
        final Long id = inNetwork(() -> {
            final UserRegistrationDTO dto = new UserRegistrationDTO();
            dto.setGroup(new GroupVO(admins));
            dto.setName("User " + username);
            dto.setUsername(username);
            dto.setEmail(username + "@email.com");
            dto.setSkipActivationEmail(true);
            final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
            // The login password type is found by its internal name; with assign set, the user
            // gets the value below, given twice for confirmation.
            password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                    DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
            password.setAssign(true);
            password.setValue(PASSWORD);
            password.setConfirmationValue(PASSWORD);
            dto.setPasswords(Collections.singletonList(password));
            // register returns a result whose user carries the new id.
            return bean(UserServiceLocal.class).register(dto).getUser().getId();
        });
        // Behind the licence check, which refuses every member: the registered user joins the members' group
        jdbc.update("update users set user_group_id = ? where id = ?", group, id);
        bean(EntityManagerFactory.class).getCache().evictAll();
        // Runs after the move and the eviction, so the accounts are adjusted to the user's new
        // group.
        inNetwork(() -> bean(AccountServiceLocal.class).adjustAccounts(bean(UserServiceLocal.class).find(id)));
        return id;
    }

    /**
     * Saves a product of the owner's web shop as the owner, published since yesterday with ten in stock
     */
    private static Long product(final String owner, final String name, final String price, final Long currency, final Long category) {
        // Runs in a system transaction, then as the owner through a direct session for that
        // username, so the ad is saved as the owner's own.
        return asSystem(() -> bean(InvokerHandler.class).runAs(SessionDataFactory.direct(SimpleUserPrincipal.username(bean(RawEntityManagerHandler.class)
                .find(User.class, jdbc.queryForObject("select id from users where username = ?", Long.class, owner)))).build(), () -> {
                    final AdDataParams params = new AdDataParams();
                    params.setType(AdType.WEB_SHOP);
                    final AdWebShopDTO dto = (AdWebShopDTO) bean(AdServiceLocal.class).getDataForNew(params).getDto();
                    dto.setName(name);
                    dto.setDescription(name + " of the farm");
                    final CurrencyAmountDTO amount = new CurrencyAmountDTO();
                    amount.setAmount(new BigDecimal(price));
                    amount.setCurrency(new CurrencyVO(currency));
                    dto.setPrice(amount);
                    final DatePeriodDTO publication = new DatePeriodDTO();
                    final ConversionHandler conversionHandler = bean(ConversionHandler.class);
                    // 86400000 ms is one day, so the period starts a day ago and the ad is already
                    // published.
                    publication.setBegin(conversionHandler.toDateTime(new Date(System.currentTimeMillis() - 86400000L)));
                    // The period ends thirty days ahead: 30 * 86400000L is computed as a long,
                    // 2592000000, which is beyond the int range.
                    publication.setEnd(conversionHandler.toDateTime(new Date(System.currentTimeMillis() + 30 * 86400000L)));
                    dto.setPublicationPeriod(publication);
                    dto.setCategories(Collections.singleton(new AdCategoryVO(category)));
                    dto.setStockType(AdWebShopStockType.QUANTITY);
                    // Ten in stock, more than any test puts in a cart at once (at most three).
                    dto.setStockQuantity(BigDecimal.TEN);
                    // Product numbers follow the price: "P5" for honey and "P4" for jam.
                    dto.setProductNumber("P" + price);
                    return bean(AdServiceLocal.class).save((BasicAdDTO) dto);
                }));
    }

    private static String[] login(final String username) throws IOException {
        final HttpURLConnection login = post("/content/login", "application/x-www-form-urlencoded", "principal=" + username + "&password=" + PASSWORD,
                null);
        // The body of the login answer is sent back as the Session-Prefix. The first part of
        // Set-Cookie, up to its first semicolon, is the cookie's name and value. Both go into
        // every later request of that session.
        return new String[] { body(login), login.getHeaderField("Set-Cookie").split(";")[0] };
    }

    /**
     * Calls a service of the part (marketplace unless named) as the client does, with the given JSON arguments, in the given session
     */
    private static HttpURLConnection call(final String method, final String arguments, final String[] session) throws IOException {
        return call(method, arguments, session, "marketplace");
    }

    private static HttpURLConnection call(final String method, final String arguments, final String[] session, final String part) throws IOException {
        // The arguments are wrapped in brackets to form the JSON array of positional arguments, so
        // "{…},2" is sent as "[{…},2]".
        return post("/rpc/" + part + "/" + method, "application/json", "[" + arguments + "]", session);
    }

    private static HttpURLConnection get(final String path, final String[] session) throws IOException {
        // GET requests carry the session prefix in the query string and only the cookie as a
        // header.
        final HttpURLConnection connection = (HttpURLConnection) new URL(root() + path + "?Session-Prefix=" + session[0]).openConnection();
        connection.setRequestProperty("Cookie", session[1]);
        return connection;
    }

    private static HttpURLConnection post(final String path, final String contentType, final String content, final String[] session)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(root() + path).openConnection();
        connection.setRequestMethod("POST");
        // Output must be enabled before getOutputStream can be used to write the body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Only login() posts without a session.
        if (session != null) {
            connection.setRequestProperty("Session-Prefix", session[0]);
            connection.setRequestProperty("Cookie", session[1]);
        }
        // Closing the stream ends the body; the response is read later through body() or
        // getResponseCode().
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /**
     * The members' requests go under their network's segment, as the program builds its URLs
     */
    private static String root() {
        // The bound port of the connector and then the network's internal name as the first path
        // segment.
        return "http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + network;
    }

    private static String body(final HttpURLConnection connection) throws IOException {
        // HttpURLConnection's getInputStream throws for status 400 and above, so those bodies are
        // read from the error stream.
        final InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonNode json(final HttpURLConnection connection) throws IOException {
        final String body = body(connection);
        // The body is the assertion's message, so a refused call shows the server's answer.
        assertEquals(200, connection.getResponseCode(), body);
        return new ObjectMapper().readTree(body);
    }

    private static <T> T bean(final Class<T> type) {
        return context.getBean(type);
    }

    private static <T> T inNetwork(final Callable<T> callable) {
        // Opens a system transaction through asSystem, then switches to the system session of the
        // test network, loaded by its id.
        return asSystem(() -> bean(InvokerHandler.class).runAs(SessionDataFactory.system(bean(RawEntityManagerHandler.class).find(Network.class,
                networkId)), callable));
    }

    private static <T> T asSystem(final Callable<T> callable) {
        // Runs the callable in a read-write transaction under the system session; checked
        // exceptions can't pass through the callback.
        return bean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            try {
                return callable.call();
            } catch (final Exception e) {
                // The original exception is kept as the cause, so a failing test shows what the
                // service threw.
                throw new IllegalStateException(e);
            }
        });
    }
}
