/*
 * Integration tests that start the full program once in an embedded Tomcat and call its services
 * the way the program's own code does. start finds the Spring web application context of the root
 * web context and a JdbcTemplate over the program's DataSource; all tests share these static
 * fields until stop runs. Each service call goes through asSystem, asUser or asGuest, which run a
 * callback inside a read-write transaction under a system, user or guest session. SQL is used to
 * check stored rows and to set up what the services refuse, such as moving a registered user into
 * a member group or granting product rights. After such direct changes the tests evict the JPA
 * second-level cache or clear the PRODUCTS_ACCESSOR cache, so later service calls see the new
 * rows. The tests share one database, so names and usernames carry timestamps or generated ids,
 * and each test creates the users, groups and products it needs.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductNotificationDTO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.security.users.ContactInfoServiceSecurity;
import org.alnovel.security.users.ContactServiceSecurity;
import org.alnovel.security.users.GeneralReferenceServiceSecurity;
import org.alnovel.security.users.GroupServiceSecurity;
import org.alnovel.security.users.OperatorServiceSecurity;
import org.alnovel.security.users.PhoneServiceSecurity;
import org.alnovel.security.users.ProductsUserServiceSecurity;
import org.alnovel.security.users.RecordServiceSecurity;
import org.alnovel.security.users.UserAddressServiceSecurity;
import org.alnovel.security.users.UserCustomFieldServiceSecurity;
import org.alnovel.security.users.UserServiceSecurity;
import org.alnovel.security.users.UserStatusServiceSecurity;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.security.access.InitializationServiceSecurity;
import org.alnovel.security.users.BrokeringServiceSecurity;
import org.alnovel.security.users.ConnectedUserServiceSecurity;
import org.alnovel.security.users.OperatorGroupServiceSecurity;
import org.alnovel.security.users.TransactionFeedbackServiceSecurity;
import org.alnovel.server.AlnovelServer;
import org.alnovel.services.users.ProductsGroupService;
import org.alnovel.services.users.ProductsUserService;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The users jobs through the started program, over the database of alnovel.properties, as the system, as the program's
 * populator runs them, or as an administrator through the checked services: an administrator registers, the license refuses
 * members, products of each nature are created, a group gets a product and loses it, an administrator finds, edits and
 * blocks another and sees his active configuration, addresses and phones are kept, system records are kept, found, edited and
 * removed and their types get sections, a bulk action runs over the users found and the administrators' group is edited; a
 * member's home lists his dashboard actions, his operators and their groups are kept and found, an operator changes group and
 * status, an administrator manages his brokers, a broker finds his members by the agreements they accepted, product
 * assignments are logged, connected users are disconnected and a payment awaits feedback, which is given and replied, and a
 * reference, which its giver changes and its receiver reads.
 */
class UserJobsTest {

    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        // Starts the program with the argument 0 and returns the running Tomcat, which stop
        // releases after all tests.
        tomcat = AlnovelServer.start(0);
        // The root context is the host's child named ""; its ServletContext holds the Spring web
        // application context, and getRequiredWebApplicationContext throws IllegalStateException
        // when there is none.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        // Uses the same DataSource bean as the services, so the SQL checks and setups work on the
        // database the services use.
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void registersAdministratorsButNoMembersWithoutLicense() {
        // System time in milliseconds modulo 100000000 keeps up to eight digits, e.g.
        // 1700000012345 gives "adm12345", so the name changes between runs.
        final String username = "adm" + System.currentTimeMillis() % 100000000;
        // The global administrators' group is found by its internal name, not by an id, since ids
        // differ between databases.
        final Long admins = jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class);
        // The administrator registers in the groups that his product reaches
        final Long admin = jdbc.queryForObject("select id from users where username = 'admin'", Long.class);
        // Runs as the user named 'admin', who must already exist; the argument false is passed to
        // getUserRegistrationGroups unchanged.
        assertTrue(asUser(admin, () -> bean(UserServiceSecurity.class).getUserRegistrationGroups(false)).stream().anyMatch(g -> admins.equals(g.getId())));
        final UserRegistrationResult result = asUser(admin, () -> bean(UserServiceSecurity.class).register(registration(admins, username)));
        // The status column holds the enum constant's name, so an ACTIVE registration reads back
        // as "ACTIVE".
        assertEquals("ACTIVE", jdbc.queryForObject("select status from users where id = ?", String.class, result.getUser().getId()));
        // The registration helper assigns exactly one login password, so exactly one password row
        // belongs to the new user.
        assertEquals(1, count("select count(*) from passwords where user_id = ?", result.getUser().getId()));

        // Member groups need the license, which is never had here
        final Long members = newMemberGroup();
        // The groups' search finds it by its name
        final BasicGroupQuery query = asSystem(status -> bean(GroupServiceLocal.class).getSearchData().getQuery());
        query.setName(jdbc.queryForObject("select name from groups where id = ?", String.class, members));
        // EntityVO.getIds turns the page items into their ids; the generated name matches only the
        // new group.
        assertEquals(Arrays.asList(members), EntityVO.getIds(asSystem(status -> bean(GroupServiceLocal.class).search(query).getPageItems())));
        // Replaces the prefix while keeping the digits, e.g. "adm12345" becomes "mbr12345".
        final String member = username.replace("adm", "mbr");
        assertThrows(LicenseServerOfflineException.class, () -> asSystem(status -> bean(UserServiceLocal.class).register(registration(members, member))));
        // The refused registration stored no user under that name.
        assertEquals(0, count("select count(*) from users where username = ?", member));

        // The group is offered by its name; a guest gets its public registration form, and the license refuses him too
        assertTrue(asSystem(status -> bean(UserServiceLocal.class).getUserRegistrationGroups(false)).stream()
                .anyMatch(g -> members.equals(g.getId()) && g.getName().startsWith("Members ")));
        // A guest session on the main channel, built from an empty RequestData, the way an
        // anonymous visitor's request would be.
        final SessionData guest = SessionDataFactory.guest(new RequestData(), BuiltInChannel.MAIN.getInternalName());
        final UserDataParams params = new UserDataParams();
        params.setGroup(new GroupVO(members));
        // For a member group, a guest gets public registration data instead of the plain user
        // data.
        assertTrue(asGuest(guest, status -> bean(UserServiceLocal.class).getDataForNew(params)) instanceof PublicRegistrationData);
        // The generic helper fills the public DTO; only the UserRegistrationDTO overload sets
        // skipActivationEmail.
        final PublicRegistrationDTO publicRegistration = registration(members, member, new PublicRegistrationDTO());
        assertThrows(LicenseServerOfflineException.class, () -> asGuest(guest, status -> bean(UserServiceLocal.class).publicRegister(publicRegistration)));
    }

    @Test
    void assignsProductsToGroupsAndTakesThemBack() {
        // The product name includes the group id, which is new for each run, so the name is
        // unique.
        final Long group = newMemberGroup();
        final Long product = asSystem(status -> {
            final ProductServiceLocal productService = bean(ProductServiceLocal.class);
            final ProductDTO dto = productService.getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Product " + group);
            return productService.save(dto);
        });
        // The service bean is fetched once outside any transaction; only its calls run inside
        // asSystem transactions.
        final ProductsGroupServiceLocal groupProducts = bean(ProductsGroupServiceLocal.class);
        // assign returns true when it creates the assignment; the repeated call below expects
        // false.
        final boolean assigned = asSystem(status -> groupProducts.assign(new ProductVO(product), new BasicGroupVO(group)));
        assertTrue(assigned);
        assertEquals(1, count("select count(*) from groups_products where group_id = ? and product_id = ?", group, product));
        // The group's active products show it, as do the combined permissions of the administrators' group
        final ProductsGroupService activeProducts = groupProducts;
        // The two further arguments are passed as null.
        final ActiveProductsData active = asSystem(status -> activeProducts.getActiveProducts(new BasicGroupVO(group), null, null));
        // The group has only this product at its own level, so it is the first of this level's
        // assigned products.
        assertEquals(product, active.getProducts().getAssigned().getThisLevelsProducts().get(0).getId());
        final Long admins = jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class);
        // The administrators' group gets the admin subtype of active products data.
        assertTrue(asSystem(status -> activeProducts.getActiveProducts(new BasicGroupVO(admins), null, null)) instanceof ActiveAdminProductsData);
        // A product is assigned once: assigning it again changes nothing
        final boolean assignedAgain = asSystem(status -> groupProducts.assign(new ProductVO(product), new BasicGroupVO(group)));
        assertFalse(assignedAgain);

        // unassign returns true when it removed the assignment, and no row is left for the group.
        final boolean unassigned = asSystem(status -> groupProducts.unassign(new ProductVO(product), new BasicGroupVO(group)));
        assertTrue(unassigned);
        assertEquals(0, count("select count(*) from groups_products where group_id = ?", group));
        // Each change is in the history of the group
        assertEquals(2, count("select count(*) from groups_products_logs where basic_group_id = ?", group));
    }

    @Test
    void createsProductsOfEachNature() {
        // Each nature gets its own product, each saved in its own transaction.
        for (final ProductNature nature : ProductNature.values()) {
            final Long product = asSystem(status -> {
                final ProductServiceLocal productService = bean(ProductServiceLocal.class);
                final ProductData data = productService.getDataForNew(nature);
                // Data for a new product must be editable, or the save below could be refused.
                assertTrue(data.isEditable());
                final ProductDTO dto = data.getDto();
                // The nature's name plus System.nanoTime keeps product names from clashing across
                // natures and runs.
                dto.setName(nature + " " + System.nanoTime());
                return productService.save(dto);
            });
            // The products table stores the nature's constant name in its subclass column.
            assertEquals(nature.name(), jdbc.queryForObject("select subclass from products where id = ?", String.class, product));
        }
    }

    @Test
    void changesOfTheDefaultNotificationsOfAnAdminProductAreLogged() {
        // The unique name is what the log query below filters by.
        final String name = "Notified " + System.nanoTime();
        final Long product = asSystem(status -> {
            final ProductDTO dto = bean(ProductServiceLocal.class).getDataForNew(ProductNature.ADMIN).getDto();
            dto.setName(name);
            return bean(ProductServiceLocal.class).save(dto);
        });
        asSystem(status -> {
            // Loaded as AdminProductDTO, since the product was created with the ADMIN nature.
            final AdminProductDTO dto = (AdminProductDTO) bean(ProductServiceLocal.class).load(product);
            final AdminProductNotificationDTO notification = new AdminProductNotificationDTO();
            notification.setType(AdminNotificationType.NETWORK_CREATED);
            // Turns notifications on and sets one default notification, NETWORK_CREATED.
            dto.setNotifications(true);
            dto.setDefaultNotifications(Arrays.asList(notification));
            return bean(ProductServiceLocal.class).save(dto);
        });
        // Counts property log rows under an UPDATE entity log of this product; the creation in the
        // first transaction is not an UPDATE, so exactly the one change from the second save is
        // expected, with its property named 'Network created'.
        assertEquals(1, count("select count(*) from entity_property_logs p join entity_logs l on l.id = p.entity_log_id where l.event = 'UPDATE'"
                + " and l.name = ? and p.name = 'Network created'", name));
    }

    @Test
    void administratorFindsAndBlocksAnother() {
        // nanoTime modulo 100000000 keeps the number short, e.g. 1234567890123 gives
        // "adm67890123".
        final Long admin = newAdministrator("adm" + System.nanoTime() % 100000000);
        final String username = "src" + System.nanoTime() % 100000000;
        final Long other = newAdministrator(username);
        final UserQuery query = new UserQuery();
        // Searching by the other administrator's username, whose prefix differs from the searching
        // admin's, finds him alone.
        query.setKeywords(username);
        final List<Long> found = asUser(admin, () -> bean(UserServiceSecurity.class).search(query).getPageItems().stream().map(u -> u.getId())
                .collect(Collectors.toList()));
        assertEquals(Arrays.asList(other), found);
        // His profile offers blocking him
        final ViewProfileData profile = asUser(admin, () -> bean(UserServiceSecurity.class).getViewProfileData(new UserLocatorVO(other)));
        assertEquals(username, profile.getUsername());
        assertTrue(profile.getActions().getPossibleNewStatuses().contains(UserStatus.BLOCKED));
        // And its active configuration, the one that it links
        assertEquals(EntityVO.getIds(profile.getConfigurationHierarchy()), EntityVO.getIds(asUser(admin,
                () -> bean(UserServiceSecurity.class).getActiveConfiguration(new UserLocatorVO(other))).getConfigurationTreePath()));
        // Reading the DTO and saving it run in one asUser transaction; the Callable returns the
        // save's result.
        asUser(admin, () -> {
            final UserServiceSecurity userService = bean(UserServiceSecurity.class);
            final UserDTO dto = userService.getData(other).getDto();
            dto.setName("Renamed " + username);
            return userService.save(dto);
        });
        // The renamed value is read back with SQL, so this checks the stored row and not an entity
        // held in memory.
        assertEquals("Renamed " + username, jdbc.queryForObject("select name from users where id = ?", String.class, other));
        // The name is required
        assertThrows(ValidationException.class, () -> asUser(admin, () -> {
            final UserServiceSecurity userService = bean(UserServiceSecurity.class);
            final UserDTO dto = userService.getData(other).getDto();
            dto.setName(" ");
            return userService.save(dto);
        }));

        // changeStatus returns nothing, so the Callable returns null to satisfy its type.
        asUser(admin, () -> {
            bean(UserStatusServiceSecurity.class).changeStatus(statusChange(other, UserStatus.BLOCKED));
            return null;
        });
        assertEquals("BLOCKED", jdbc.queryForObject("select status from users where id = ?", String.class, other));
        // The active period is closed and the blocked one is open
        assertEquals("BLOCKED", jdbc.queryForObject("select status from user_status_logs where user_id = ? and end_date is null", String.class, other));
        // Exactly one ACTIVE period exists and it has an end date, since blocking closed it.
        assertEquals(1, count("select count(*) from user_status_logs where user_id = ? and status = 'ACTIVE' and end_date is not null", other));

        // Nobody changes the status of himself
        assertThrows(IllegalActionException.class, () -> asUser(admin, () -> {
            // The target is the acting admin himself, which is refused even though his product
            // lets him block others.
            bean(UserStatusServiceSecurity.class).changeStatus(statusChange(admin, UserStatus.DISABLED));
            return null;
        }));
        // The refused change left the admin ACTIVE.
        assertEquals("ACTIVE", jdbc.queryForObject("select status from users where id = ?", String.class, admin));
    }

    @Test
    void userSearchOffersTheNeighborhoodOfAddresses() {
        final Long admin = newAdministrator("nbh" + System.nanoTime() % 100000000);
        // The administrators' product filters users by address, whose neighborhood the configuration enables
        final String addressFilter = "update products_user_profile_fields set user_filter = ? where basic_field = 'ADDRESS' and product_id = "
                + "(select admin_product_id from groups where internal_name = 'globalAdmins')";
        jdbc.update(addressFilter, true);
        // Clears the product accessors' cache so the next service call reads the updated products
        // row and not a cached copy.
        asSystem(status -> {
            bean(CacheHandler.class).scheduleClear(CacheType.PRODUCTS_ACCESSOR);
            return null;
        });
        // The address fields are read while the filter is on, using the regular search context;
        // the second argument is passed as null.
        final List<AddressQueryField> fields = asUser(admin, () -> bean(UserServiceSecurity.class).getSearchData(UserSearchContext.REGULAR, null))
                .getAddressFields();
        // The filter is turned off before the assertion, so a failing assertion doesn't leave it
        // on for other tests.
        jdbc.update(addressFilter, false);
        asSystem(status -> {
            bean(CacheHandler.class).scheduleClear(CacheType.PRODUCTS_ACCESSOR);
            return null;
        });
        // The list of fields is the assertion's message, so a failure shows what was offered.
        assertTrue(fields.contains(AddressQueryField.NEIGHBORHOOD) && fields.contains(AddressQueryField.ADDRESS), fields.toString());
    }

    @Test
    void keepsAddressesAndPhonesOfUsers() {
        final Long admin = newAdministrator("adr" + System.nanoTime() % 100000000);
        // An address is named
        assertThrows(ValidationException.class, () -> newAddress(admin, "", false));
        final Long address = newAddress(admin, "Home", false);
        assertEquals(admin, jdbc.queryForObject("select user_id from addresses where id = ?", Long.class, address));
        // The only address is the default one
        assertTrue(jdbc.queryForObject("select default_address from addresses where id = ?", Boolean.class, address));
        // Whoever manages him marks another of his addresses as default; a user who doesn't, not
        final Long work = jdbc.queryForObject("insert into addresses (subclass, name, city, default_address, hidden, user_id) values "
                + "('USER', 'Work', 'Springfield', false, false, ?) returning id", Long.class, admin);
        // Evicts the JPA second-level cache so the services see the row inserted with SQL.
        bean(EntityManagerFactory.class).getCache().evictAll();
        // The stranger is a member of another new group, with no management over the admin.
        final Long stranger = newMember("ads" + System.nanoTime() % 100000000, newMemberGroup());
        assertThrows(PermissionDeniedException.class, () -> asUser(stranger, () -> {
            bean(UserAddressServiceSecurity.class).markAsDefault(work);
            return null;
        }));
        // The refused call left Home as the default.
        assertTrue(jdbc.queryForObject("select default_address from addresses where id = ?", Boolean.class, address));
        asUser(admin, () -> {
            bean(UserAddressServiceSecurity.class).markAsDefault(work);
            return null;
        });
        assertTrue(jdbc.queryForObject("select default_address from addresses where id = ?", Boolean.class, work));
        // Work is removed with SQL and the cache evicted again, so the limit check below starts
        // from Home alone.
        jdbc.update("delete from addresses where id = ?", work);
        bean(EntityManagerFactory.class).getCache().evictAll();
        // The administrators' product limits the addresses
        final int max = jdbc.queryForObject("select p.max_addresses from products p join groups g on g.admin_product_id = p.id"
                + " where g.internal_name = 'globalAdmins'", Integer.class);
        // Home already counts, so the loop adds max - 1 more; e.g. with max 3 it adds "Other 1"
        // and "Other 2", three addresses in all.
        for (int i = 1; i < max; i++) {
            newAddress(admin, "Other " + i, false);
        }
        // One more address over the maximum is refused with MaxItemsException, even when it asks
        // to be the default.
        assertThrows(MaxItemsException.class, () -> newAddress(admin, "Work", true));
        // The refused address was not stored, so the count stays at the maximum.
        assertEquals(max, count("select count(*) from addresses where user_id = ?", admin));

        // A land line given with spaces between its digit groups.
        final Long phone = newLandLine(admin, "+1 202 555 0143");
        assertEquals(admin, jdbc.queryForObject("select user_id from phones where id = ?", Long.class, phone));
        // The normalized number keeps the leading plus and the digits only: "+1 202 555 0143"
        // becomes "+12025550143".
        assertEquals("+12025550143", jdbc.queryForObject("select normalized_number from phones where id = ?", String.class, phone));
        // A user has a land-line number once, however it is written, and a phone has a number
        assertThrows(ValidationException.class, () -> newLandLine(admin, "+1 (202) 555-0143"));
        assertThrows(ValidationException.class, () -> newLandLine(admin, " "));
    }

    @Test
    void keepsSystemRecords() {
        final String name = "Records " + System.nanoTime();
        // A system record type listed in results and shown under the system management menu.
        final Long type = asSystem(status -> {
            final RecordTypeServiceLocal typeService = bean(RecordTypeServiceLocal.class);
            final SystemRecordTypeDTO dto = (SystemRecordTypeDTO) typeService.getDataForNew(RecordTypeNature.SYSTEM).getDto();
            dto.setName(name);
            dto.setPluralName(name);
            dto.setResultsLayout(RecordTypeResultsLayout.LIST);
            dto.setAdminMenu(AdminMainMenu.SYSTEM_MANAGEMENT);
            return typeService.save(dto);
        });
        assertTrue(EntityVO.getIds(asSystem(status -> bean(RecordTypeServiceLocal.class).list())).contains(type));
        // A required string field of the new type; the record below has to fill it.
        final Long field = asSystem(status -> {
            final RecordCustomFieldDTO dto = bean(RecordCustomFieldServiceLocal.class).getDataForNew(new RecordTypeVO(type)).getDto();
            dto.setName("Subject of " + name);
            dto.setType(CustomFieldType.STRING);
            dto.setRequired(true);
            return bean(RecordCustomFieldServiceLocal.class).save(dto);
        });
        // A record is saved with the value of its type's required field, and refused without it
        final RecordDataParams params = new RecordDataParams();
        params.setRecordType(new RecordTypeVO(type));
        // Data for a new record, saved with no custom values, is refused.
        assertThrows(ValidationException.class, () -> asSystem(status -> bean(RecordServiceLocal.class).save(bean(RecordServiceLocal.class)
                .getDataForNew(params).getDto())));
        final Long record = asSystem(status -> {
            final RecordServiceLocal recordService = bean(RecordServiceLocal.class);
            final RecordDTO dto = recordService.getDataForNew(params).getDto();
            // The value points at the required field by id and holds the text stored below.
            final CustomFieldValueDTO value = new CustomFieldValueDTO();
            value.setField(new CustomFieldVO(field));
            value.setStringValue("Annual report");
            dto.setCustomValues(Arrays.asList(value));
            return recordService.save(dto);
        });
        // Field values are stored with owner_id set to the record's id.
        assertEquals("Annual report", jdbc.queryForObject("select string_value from record_custom_field_values where owner_id = ?", String.class, record));
        // A system record query limited to the new type finds only the one record.
        final RecordQuery query = new SystemRecordQuery();
        query.setType(new RecordTypeVO(type));
        final List<Long> found = asSystem(status -> bean(RecordServiceLocal.class).search(query).getPageItems().stream().map(r -> r.getId())
                .collect(Collectors.toList()));
        assertEquals(Arrays.asList(record), found);

        // An administrator whose product grants the type is offered new records and their removal, edits the record and removes it
        // with the values of its fields
        jdbc.update("insert into products_record_types (subclass, enabled, view, can_create, edit, remove, product_id, record_type_id) select "
                + "'SYSTEM', true, true, true, true, true, admin_product_id, ? from groups where internal_name = 'globalAdmins'", type);
        // Grants the same rights over the field, linked through the product record type row just
        // inserted for this type.
        jdbc.update("insert into products_record_fields (view, can_create, edit, remove, custom_field_id, product_record_type_id) select true, true, "
                + "true, true, ?, id from products_record_types where record_type_id = ?", field, type);
        // Clears the product accessors' cache so the new grants take effect.
        asSystem(status -> {
            bean(CacheHandler.class).scheduleClear(CacheType.PRODUCTS_ACCESSOR);
            return null;
        });
        // Registered after the grants, in the global administrators' group whose product now holds
        // them.
        final Long admin = newAdministrator("rec" + System.nanoTime() % 100000000);
        // The security bean doesn't hold the user; each call acts as the user of the session
        // asUser opens.
        final RecordServiceSecurity records = bean(RecordServiceSecurity.class);
        final RecordSearchData searchData = asUser(admin, () -> records.getSearchData(new RecordTypeVO(type), null));
        // The search data for the type must offer both creating and removing.
        assertTrue(searchData.isCanCreateNew() && searchData.isCanRemove());
        // He sees the record, which a member doesn't
        assertEquals(record, asUser(admin, () -> records.loadVO(record)).getId());
        // A member of a new group, whose product grants nothing on this type.
        final Long member = newMember("rcm" + System.nanoTime() % 100000000, newMemberGroup());
        assertThrows(PermissionDeniedException.class, () -> asUser(member, () -> records.loadVO(record)));
        // Nor does he search, export or list the records of the type, which the administrator lists
        assertThrows(PermissionDeniedException.class, () -> asUser(member, () -> records.search(query)));
        // The first argument of exportRecords is passed as null.
        assertThrows(PermissionDeniedException.class, () -> asUser(member, () -> records.exportRecords(null, query)));
        assertThrows(PermissionDeniedException.class, () -> asUser(member, () -> records.getTiledRecordsData(new RecordTypeVO(type),
                new UserLocatorVO(member))));
        // With a null user, the administrator lists the type's records as a single-item list of
        // the one record.
        assertEquals(Arrays.asList(record), EntityVO.getIds(asUser(admin, () -> records.getTiledRecordsData(new RecordTypeVO(type), null))
                .getResults()));
        // Changes the one custom value of the record and saves it through the security service.
        asUser(admin, () -> {
            final RecordDTO dto = records.getData(record).getDto();
            dto.getCustomValues().get(0).setStringValue("Budget");
            return records.save(dto);
        });
        assertEquals("Budget", jdbc.queryForObject("select string_value from record_custom_field_values where owner_id = ?", String.class, record));
        asUser(admin, () -> {
            records.remove(record);
            return null;
        });
        // The grant rows are removed again so the global administrators' product is left as
        // before.
        jdbc.update("delete from products_record_fields where custom_field_id = ?", field);
        jdbc.update("delete from products_record_types where record_type_id = ?", type);
        // Removing the record removed its field values too.
        assertEquals(0, count("select count(*) from record_custom_field_values where owner_id = ?", record));

        // A section is added to the type
        final Long section = asSystem(status -> {
            final RecordSectionDTO dto = bean(RecordSectionServiceLocal.class).getDataForNew(new RecordTypeVO(type)).getDto();
            dto.setName("Terms");
            return bean(RecordSectionServiceLocal.class).save(dto);
        });
        // The type's sections list holds just the new one.
        assertEquals(Arrays.asList(section), EntityVO.getIds(asSystem(status -> bean(RecordSectionServiceLocal.class).list(new RecordTypeVO(type)))));
    }

    @Test
    void bulkActionRunsOverTheUsersFound() throws Exception {
        final Long admin = newAdministrator("blk" + System.nanoTime() % 100000000);
        final UserQuery query = new UserQuery();
        // The query is limited to the new administrator, so the bulk action covers exactly one
        // user.
        query.setUsersToInclude(Collections.singleton(new UserVO(admin)));
        final AdjustAccountsBulkActionDTO dto = new AdjustAccountsBulkActionDTO();
        dto.setQuery(query);
        // Saving runs in a system transaction and links the action to each user the query finds,
        // one here.
        final Long bulkAction = asSystem(status -> bean(BulkActionServiceLocal.class).save(dto));
        assertEquals(1, count("select count(*) from bulk_actions_users where bulk_action_id = ?", bulkAction));

        // The background task processes it once the transaction is committed
        for (int i = 0; i < 100 && count("select count(*) from bulk_actions where id = ? and finish_date is not null", bulkAction) == 0; i++) {
            Thread.sleep(100);
        }
        // The single user's row ends with status SUCCESS.
        assertEquals("SUCCESS", jdbc.queryForObject("select status from bulk_actions_users where bulk_action_id = ? and user_id = ?", String.class,
                bulkAction, admin));
        // Run again, it finds nothing left
        assertEquals(0, bean(BeanHandler.class).autowire(new BulkActionProcessingBackgroundTask()).doExecute(bulkAction.toString()));
    }

    @Test
    void membersKeepContactInfosAndOperators() {
        final Long group = newMemberGroup();
        final Long field = asSystem(status -> {
            // The argument of getDataForNew is passed as null.
            final ContactInfoFieldDTO dto = bean(ContactInfoFieldServiceLocal.class).getDataForNew(null).getDto();
            dto.setName("Office hours " + group);
            dto.setType(CustomFieldType.STRING);
            return bean(ContactInfoFieldServiceLocal.class).save(dto);
        });
        assertTrue(EntityVO.getIds(asSystem(status -> bean(ContactInfoFieldServiceLocal.class).list())).contains(field));
        // A member product offering the new field, allowing one contact information and one
        // operator, and letting the member enable and manage operators.
        final Long product = asSystem(status -> {
            final ProductServiceLocal productService = bean(ProductServiceLocal.class);
            final MemberProductDTO dto = (MemberProductDTO) productService.getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Contacts " + group);
            dto.setContactInfoFields(Collections.singleton(new CustomFieldVO(field)));
            dto.setMaxContactInfos(1);
            dto.setMaxOperators(1);
            dto.setMyOperators(EnumSet.of(MyOperatorsOperation.ENABLE, MyOperatorsOperation.MANAGE_OPERATORS));
            return productService.save(dto);
        });
        // Assigned to the group before the member joins it, so he gets the product at once.
        asSystem(status -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(group)));
        final Long member = newMember("cti" + System.nanoTime() % 100000000, group);

        final ContactInfoDTO contactInfo = asUser(member, () -> bean(ContactInfoServiceSecurity.class).getDataForNew(new UserLocatorVO(member)).getDto());
        // The DTO straight from getDataForNew has no name and is refused.
        assertThrows(ValidationException.class, () -> asUser(member, () -> bean(ContactInfoServiceSecurity.class).save(contactInfo)));
        contactInfo.setName("Sales desk");
        final CustomFieldValueDTO hours = new CustomFieldValueDTO();
        hours.setField(new CustomFieldVO(field));
        hours.setStringValue("9 to 5");
        contactInfo.setCustomValues(Arrays.asList(hours));
        // Saved with a name and a value for the product's field.
        final Long saved = asUser(member, () -> bean(ContactInfoServiceSecurity.class).save(contactInfo));
        assertEquals("Sales desk", jdbc.queryForObject("select name from contact_infos where id = ? and user_id = ?", String.class, saved, member));
        // With the value of the contact information field of his product
        assertEquals("9 to 5", jdbc.queryForObject("select string_value from contact_info_field_values where owner_id = ?", String.class, saved));
        // His product allows one
        contactInfo.setName("Support desk");
        // Saving the renamed DTO again is refused with MaxItemsException, since the product allows
        // only one contact information.
        assertThrows(MaxItemsException.class, () -> asUser(member, () -> bean(ContactInfoServiceSecurity.class).save(contactInfo)));

        // His operators have a name and a login name
        final OperatorDataParams params = new OperatorDataParams();
        params.setUser(new UserLocatorVO(member));
        // Cast to the registration DTO, the type register takes.
        final OperatorRegistrationDTO operator = asUser(member, () -> (OperatorRegistrationDTO) bean(OperatorServiceSecurity.class).getDataForNew(params).getDto());
        // Registering without name and username is refused.
        assertThrows(ValidationException.class, () -> asUser(member, () -> bean(OperatorServiceSecurity.class).register(operator)));
        operator.setName("Clerk");
        // The member's id makes the operator's username unique.
        operator.setUsername("op" + member);
        // In an operator group of his, which he edits
        final OperatorGroupDTO operatorGroup = asUser(member, () -> bean(OperatorGroupServiceSecurity.class).getDataForNew(new UserLocatorVO(member)).getDto());
        // A nameless operator group is refused.
        assertThrows(ValidationException.class, () -> asUser(member, () -> bean(OperatorGroupServiceSecurity.class).save(operatorGroup)));
        operatorGroup.setName("Sales");
        final Long groupId = asUser(member, () -> bean(OperatorGroupServiceSecurity.class).save(operatorGroup));
        // The member may edit the group he created.
        assertTrue(asUser(member, () -> bean(OperatorGroupServiceSecurity.class).getData(groupId)).isEditable());
        // The operator joins the new group before registering, so his profile below names "Sales".
        operator.setGroup(new OperatorGroupVO(groupId));
        asUser(member, () -> bean(OperatorServiceSecurity.class).register(operator));
        // Operators are users whose operator_user_id is their member's id.
        assertEquals("Clerk", jdbc.queryForObject("select name from users where operator_user_id = ?", String.class, member));

        // He finds his operator, whose profile he manages
        final Long operatorId = jdbc.queryForObject("select id from users where operator_user_id = ?", Long.class, member);
        // The search query comes from the member's own search data.
        final OperatorQuery operators = asUser(member, () -> bean(OperatorServiceSecurity.class).getSearchData(new UserLocatorVO(member)).getQuery());
        assertEquals(operatorId, asUser(member, () -> bean(OperatorServiceSecurity.class).search(operators)).getPageItems().get(0).getId());
        final ViewOperatorProfileData profile = asUser(member, () -> bean(OperatorServiceSecurity.class).getViewProfileData(new UserLocatorVO(operatorId)));
        // The member sees the operator as his own and may manage him.
        assertTrue(profile.isOwnOperator() && profile.isCanManage());
        assertEquals("Sales", profile.getGroup().getName());

        // He moves his operator to another of his groups, and blocks him
        final OperatorGroupDTO support = asUser(member, () -> bean(OperatorGroupServiceSecurity.class).getDataForNew(new UserLocatorVO(member)).getDto());
        support.setName("Support");
        final Long supportId = asUser(member, () -> bean(OperatorGroupServiceSecurity.class).save(support));
        final ChangeOperatorGroupDTO change = new ChangeOperatorGroupDTO();
        // The operator reference comes from the change-group data, not from a new value object.
        change.setOperator(asUser(member, () -> bean(OperatorGroupServiceSecurity.class).getChangeGroupData(new UserLocatorVO(operatorId))).getOperator());
        change.setGroup(new OperatorGroupVO(supportId));
        asUser(member, () -> bean(OperatorGroupServiceSecurity.class).changeGroup(change));
        // The operator's group column now points at the new group.
        assertEquals(supportId, jdbc.queryForObject("select operator_group_id from users where id = ?", Long.class, operatorId));
        // This profile was read before the move, yet already offered blocking.
        assertTrue(profile.getActions().getPossibleNewStatuses().contains(UserStatus.BLOCKED));
        asUser(member, () -> {
            // The member blocks his operator through the same status service the administrators
            // use.
            bean(UserStatusServiceSecurity.class).changeStatus(statusChange(operatorId, UserStatus.BLOCKED));
            return null;
        });
        assertEquals("BLOCKED", jdbc.queryForObject("select status from users where id = ?", String.class, operatorId));
    }

    @Test
    void contactsAreSeenByWhoRelatesToTheirOwnerAndRemovedByWhoManagesHim() {
        // Owner, contact and stranger share one new member group, so only the contact relation
        // differs between them.
        final Long group = newMemberGroup();
        final Long owner = newMember("cto" + System.nanoTime() % 100000000, group);
        final Long contact = newMember("ctc" + System.nanoTime() % 100000000, group);
        final Long stranger = newMember("cts" + System.nanoTime() % 100000000, group);
        // The contact is added with SQL, and the searches below have to find it.
        jdbc.update("insert into contacts (owner_id, contact_id) values (?, ?)", owner, contact);
        final ContactServiceSecurity contacts = bean(ContactServiceSecurity.class);
        final ContactQuery query = new ContactQuery();
        query.setOwner(new UserLocatorVO(owner));
        // The stranger may neither search the owner's contacts nor remove them.
        assertThrows(PermissionDeniedException.class, () -> asUser(stranger, () -> contacts.search(query)));
        assertThrows(PermissionDeniedException.class, () -> asUser(stranger, () -> contacts.removeByOwnerAndContact(new UserLocatorVO(owner),
                new UserLocatorVO(contact))));
        // The refused removal left the row in place.
        assertEquals(1, count("select count(*) from contacts where owner_id = ?", owner));
        assertEquals(1, asUser(owner, () -> contacts.search(query)).getPageItems().size());
        // Without an owner, the logged user's own contacts are searched
        assertEquals(1, asUser(owner, () -> contacts.search(new ContactQuery())).getPageItems().size());
        // removeByOwnerAndContact returns true when it removed the contact.
        assertTrue(asUser(owner, () -> contacts.removeByOwnerAndContact(new UserLocatorVO(owner), new UserLocatorVO(contact))));
        assertEquals(0, count("select count(*) from contacts where owner_id = ?", owner));
    }

    @Test
    void homeListsTheDashboardActionsOfTheProduct() {
        final Long group = newMemberGroup();
        final Long product = asSystem(status -> {
            final ProductServiceLocal productService = bean(ProductServiceLocal.class);
            final ProductDTO dto = productService.getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Home " + group);
            // Only the UPDATE_PROFILE action is enabled, and enabled by default; the other actions
            // are left as the new product data has them.
            dto.getDashboardActions().stream().filter(a -> a.getDashboardAction() == DashboardAction.UPDATE_PROFILE).forEach(a -> {
                a.setEnabled(true);
                a.setEnabledByDefault(true);
            });
            return productService.save(dto);
        });
        // The product is assigned before the member joins the group.
        asSystem(status -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(group)));
        final Long member = newMember("hom" + System.nanoTime() % 100000000, group);
        // The home data lists exactly that one action.
        assertEquals(Arrays.asList(DashboardAction.UPDATE_PROFILE), asUser(member, () -> bean(InitializationServiceSecurity.class).getHomeData())
                .getDashboardActions());
    }

    @Test
    void administratorManagesTheBrokersOfAMember() {
        // One suffix names every user and group of the test, so they can be told apart from other
        // runs.
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        final Long brokers = newBrokerGroup(suffix);
        // The member belongs to a new member group; both brokers are moved by SQL into the broker
        // group.
        final UserLocatorVO member = new UserLocatorVO(newMember("bkm" + suffix, newMemberGroup()));
        final UserLocatorVO first = new UserLocatorVO(newMember("bk1" + suffix, brokers));
        final UserLocatorVO second = new UserLocatorVO(newMember("bk2" + suffix, brokers));
        final Long admin = newAdministrator("bka" + suffix);
        final BrokeringServiceSecurity brokering = bean(BrokeringServiceSecurity.class);
        // The third argument marks the first broker as main and the second as not.
        asUser(admin, () -> brokering.addBroker(member, first, true));
        asUser(admin, () -> brokering.addBroker(member, second, false));
        assertEquals(first.getId(), mainBroker(admin, member));
        // Moving the main flag and removing the first broker run in one transaction.
        asUser(admin, () -> {
            brokering.setMainBroker(member, second);
            brokering.removeBroker(member, first);
            return null;
        });
        // One brokering is left, and it is the second broker's, now main.
        assertEquals(1, asUser(admin, () -> brokering.getData(member)).getBrokerings().size());
        assertEquals(second.getId(), mainBroker(admin, member));
    }

    @Test
    void brokerFindsHisMembersByTheAgreementsTheyAccepted() {
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        final Long brokers = newBrokerGroup(suffix);
        // A broker product reaching users of all groups and logging user agreements.
        final Long product = asSystem(status -> {
            final BrokerProductDTO dto = (BrokerProductDTO) bean(ProductServiceLocal.class).getDataForNew(ProductNature.BROKER).getDto();
            dto.setName("Broker " + suffix);
            dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
            dto.setUserAgreementLog(true);
            return bean(ProductServiceLocal.class).save(dto);
        });
        asSystem(status -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(brokers)));
        final Long broker = newMember("bag" + suffix, brokers);
        final UserLocatorVO member = new UserLocatorVO(newMember("bam" + suffix, newMemberGroup()));
        // An administrator makes the broker the member's main broker, since only he is shown doing
        // this here.
        asUser(newAdministrator("baa" + suffix), () -> bean(BrokeringServiceSecurity.class).addBroker(member, new UserLocatorVO(broker), true));
        final AgreementVO agreement = new AgreementVO();
        // The agreement's id comes from a system save; the argument of getDataForNew is passed as
        // null.
        agreement.setId(asSystem(status -> {
            final AgreementDTO dto = bean(AgreementServiceLocal.class).getDataForNew(null).getDto();
            dto.setName("Terms " + suffix);
            dto.setContent("The terms");
            return bean(AgreementServiceLocal.class).save(dto);
        }));
        // His member has not accepted the agreement
        final UserQuery query = new UserQuery();
        // Limits the search to the broker's members who have not accepted the agreement; the
        // member, who hasn't, is found.
        query.setBrokers(Collections.singleton(new UserVO(broker)));
        query.setNotAcceptedAgreements(Collections.singleton(agreement));
        assertEquals(Arrays.asList(member.getId()), brokeredUsers(broker, query));
        // Switching to accepted agreements finds nobody, as the member accepted none.
        query.setNotAcceptedAgreements(null);
        query.setAcceptedAgreements(Collections.singleton(agreement));
        assertEquals(Collections.emptyList(), brokeredUsers(broker, query));
    }

    @Test
    void restrictedOperatorOfABrokerGetsNoPaymentsOfHisMembersWithoutBrokering() {
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        final Long brokers = newBrokerGroup(suffix);
        // A broker product with one operator allowed and operators enabled and manageable.
        final Long product = asSystem(status -> {
            final BrokerProductDTO dto = (BrokerProductDTO) bean(ProductServiceLocal.class).getDataForNew(ProductNature.BROKER).getDto();
            dto.setName("Broker " + suffix);
            dto.setMaxOperators(1);
            dto.setMyOperators(EnumSet.of(MyOperatorsOperation.ENABLE, MyOperatorsOperation.MANAGE_OPERATORS));
            return bean(ProductServiceLocal.class).save(dto);
        });
        asSystem(status -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(brokers)));
        final Long broker = newMember("bop" + suffix, brokers);
        final Long member = newMember("bom" + suffix, newMemberGroup());
        // An administrator makes the broker the member's main broker.
        asUser(newAdministrator("boa" + suffix), () -> bean(BrokeringServiceSecurity.class).addBroker(new UserLocatorVO(member), new UserLocatorVO(broker), true));
        // The broker's operator is in a group without brokering
        final OperatorGroupDTO clerks = asUser(broker, () -> bean(OperatorGroupServiceSecurity.class).getDataForNew(new UserLocatorVO(broker)).getDto());
        clerks.setName("Clerks");
        // A new operator group, saved with only its name set.
        final Long clerksId = asUser(broker, () -> bean(OperatorGroupServiceSecurity.class).save(clerks));
        final OperatorDataParams params = new OperatorDataParams();
        params.setUser(new UserLocatorVO(broker));
        final OperatorRegistrationDTO operator = asUser(broker, () -> (OperatorRegistrationDTO) bean(OperatorServiceSecurity.class).getDataForNew(params).getDto());
        operator.setName("Clerk");
        operator.setUsername("op" + broker);
        operator.setGroup(new OperatorGroupVO(clerksId));
        asUser(broker, () -> bean(OperatorServiceSecurity.class).register(operator));
        // The operator is found through the broker id in operator_user_id.
        final Long operatorId = jdbc.queryForObject("select id from users where operator_user_id = ?", Long.class, broker);
        // Runs as the operator inside the system transaction; the account is an unsaved
        // UserAccount whose user is the member, and the access it gets is NONE.
        assertEquals(OperatorGroupAccountAccess.NONE, asSystem(status -> bean(InvokerHandler.class).runAs(SessionDataFactory.direct(
                SimpleUserPrincipal.username(bean(OperatorServiceLocal.class).find(operatorId))).build(), () -> {
                    final UserAccount account = new UserAccount();
                    account.setUser(bean(UserServiceLocal.class).find(member));
                    return bean(OperatorServiceLocal.class).accountAccess(account);
                })));
    }

    @Test
    void productAssignmentsOfAUserAreLogged() {
        final Long product = asSystem(status -> {
            // A member product named with System.nanoTime, assigned to and taken from one user.
            final ProductDTO dto = bean(ProductServiceLocal.class).getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Logged " + System.nanoTime());
            return bean(ProductServiceLocal.class).save(dto);
        });
        final UserLocatorVO member = new UserLocatorVO(newMember("plg" + System.nanoTime() % 100000000, newMemberGroup()));
        // The local bean seen through the ProductsUserService interface.
        final ProductsUserService products = bean(ProductsUserServiceLocal.class);
        asSystem(status -> products.assign(new ProductVO(product), member));
        asSystem(status -> products.unassign(new ProductVO(product), member));
        final List<ProductAssignmentLogVO> logs = asSystem(status -> products.getLogs(member));
        // The log comes newest first: the removal, then the assignment.
        assertEquals(Arrays.asList("UNASSIGN", "ASSIGN"), logs.stream().map(l -> l.getAction().name()).collect(Collectors.toList()));
    }

    @Test
    void administratorAssignsProductsOnlyToTheUsersHeManages() {
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        final Long product = asSystem(status -> {
            final ProductDTO dto = bean(ProductServiceLocal.class).getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Assigned " + suffix);
            return bean(ProductServiceLocal.class).save(dto);
        });
        // The only user group the new administrators will reach.
        final Long managedGroup = newMemberGroup();
        // The administrators of a group assign the product to the users of the one group their product reaches
        final Long admins = asSystem(status -> {
            final AdminGroupDTO dto = (AdminGroupDTO) bean(GroupServiceLocal.class).getDataForNew(BasicGroupNature.ADMIN_GROUP).getDto();
            dto.setName("Assigners " + suffix);
            return bean(GroupServiceLocal.class).save(dto);
        });
        asSystem(status -> {
            // The admin product is found through the group's admin_product_id column, then limited
            // to managing this one product for users of the managed group.
            final AdminProductDTO dto = (AdminProductDTO) bean(ProductServiceLocal.class).load(jdbc.queryForObject(
                    "select admin_product_id from groups where id = ?", Long.class, admins));
            dto.setManageIndividualProducts(Collections.singleton(new ProductVO(product)));
            dto.setUserGroupAccessibility(UserGroupAccessibility.SPECIFIC);
            dto.setAccessibleUserGroups(Collections.singleton(new BasicGroupVO(managedGroup)));
            return bean(ProductServiceLocal.class).save(dto);
        });
        // Registered in the new administrators' group by the system.
        final Long admin = asSystem(status -> bean(UserServiceLocal.class).register(registration(admins, "asa" + suffix))).getUser().getId();
        final UserLocatorVO managed = new UserLocatorVO(newMember("asm" + suffix, managedGroup));
        final UserLocatorVO other = new UserLocatorVO(newMember("aso" + suffix, newMemberGroup()));
        final ProductsUserServiceSecurity products = bean(ProductsUserServiceSecurity.class);
        // The administrator assigns the product to a user of the group he reaches.
        assertTrue(asUser(admin, () -> products.assign(new ProductVO(product), managed)));
        // He views the products of the users he manages, and neither he those of another user, nor a member their history
        assertEquals(managed.getId(), asUser(admin, () -> products.getActiveProducts(managed, null, null)).getUser().getId());
        // He may not see the products of a user outside that group.
        assertThrows(PermissionDeniedException.class, () -> asUser(admin, () -> products.getActiveProducts(other, null, null)));
        // A member may not read another user's product history.
        assertThrows(PermissionDeniedException.class, () -> asUser(managed.getId(), () -> products.getLogs(other)));
        // Nor may he assign the product to that user; no row was stored for the user.
        assertThrows(PermissionDeniedException.class, () -> asUser(admin, () -> products.assign(new ProductVO(product), other)));
        assertEquals(0, count("select count(*) from users_products where user_id = ?", other.getId()));
        // Nor does he take it from another's user
        asSystem(status -> ((ProductsUserService) bean(ProductsUserServiceLocal.class)).assign(new ProductVO(product), other));
        assertThrows(PermissionDeniedException.class, () -> asUser(admin, () -> products.unassign(new ProductVO(product), other)));
        // The refused removal left the row.
        assertEquals(1, count("select count(*) from users_products where user_id = ?", other.getId()));
        // Removing it from the user he manages works and leaves no row.
        assertTrue(asUser(admin, () -> products.unassign(new ProductVO(product), managed)));
        assertEquals(0, count("select count(*) from users_products where user_id = ?", managed.getId()));
    }

    @Test
    void connectedUsersAreFoundAndDisconnected() {
        final String username = "cnu" + System.nanoTime() % 100000000;
        final Long user = newAdministrator(username);
        final String token = asSystem(status -> bean(SessionHandler.class).login(BuiltInChannel.MAIN.getInternalName(), "127.0.0.1", null,
                new UserLocatorVO(UserLocatorVO.PRINCIPAL, username), "abcd1234", null).getSessionToken());
        // The second administrator's username swaps "cnu" for "cna" and keeps the digits.
        final Long admin = newAdministrator(username.replace("cnu", "cna"));
        final ConnectedUserQuery query = new ConnectedUserQuery();
        query.setUser(new BasicUserVO(user));
        // Only the logged user matches, so he is the first page item.
        final ConnectedUserVO connected = asUser(admin, () -> bean(ConnectedUserServiceSecurity.class).search(query)).getPageItems().get(0);
        assertEquals(user, connected.getBasicUser().getId());
        assertEquals(token, connected.getSessionToken());
        // The cast to int picks the int overload of assertEquals; one session was disconnected.
        assertEquals(1, (int) asUser(admin, () -> bean(ConnectedUserServiceSecurity.class).disconnectBySessionTokens(new HashSet<>(Arrays.asList(token)))));
        // The session row is gone once disconnected.
        assertEquals(0, count("select count(*) from sessions where session_token = ?", token));
    }

    @Test
    void membersGiveFeedbackOnPaymentsAndReferences() {
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        // A new currency and a user account type in it, both saved in the same system transaction.
        final Long accountType = asSystem(status -> {
            final CurrencyDTO currency = bean(CurrencyServiceLocal.class).getDataForNew(null).getDto();
            currency.setName("Units " + suffix);
            currency.setSymbol("U" + suffix);
            final UserAccountTypeDTO dto = (UserAccountTypeDTO) bean(AccountTypeServiceLocal.class).getDataForNew(AccountTypeNature.USER).getDto();
            dto.setName("Member account " + suffix);
            dto.setCurrency(new CurrencyVO(bean(CurrencyServiceLocal.class).save(currency)));
            return bean(AccountTypeServiceLocal.class).save(dto);
        });
        // A payment type from and to the new account type, enabled, with optional feedback and the
        // feedback periods given in days.
        final Long paymentType = asSystem(status -> {
            final TransferTypeDataParams params = new TransferTypeDataParams();
            params.setFromAccountType(new AccountTypeVO(accountType));
            params.setNature(TransferTypeNature.PAYMENT);
            final PaymentTransferTypeDTO dto = (PaymentTransferTypeDTO) bean(TransferTypeServiceLocal.class).getDataForNew(params).getDto();
            dto.setName("Trade " + suffix);
            dto.setTo(new AccountTypeVO(accountType));
            dto.setEnabled(true);
            dto.setRequiresFeedback(true);
            dto.setFeedbackSetting(TransactionFeedbackSetting.OPTIONAL);
            dto.setFeedbackExpirationDays(30);
            dto.setFeedbackReminderDays(5);
            dto.setFeedbackExpirationReminderDays(5);
            dto.setMaxDaysToChangeFeedback(10);
            return bean(TransferTypeServiceLocal.class).save(dto);
        });
        final Long group = newMemberGroup();
        // The member product gives the new account, a default credit limit of 100, the payment
        // type, and every reference and feedback operation.
        final Long product = asSystem(status -> {
            final MemberProductDTO dto = (MemberProductDTO) bean(ProductServiceLocal.class).getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Trading " + suffix);
            final AccountTypeWithCurrencyVO account = new AccountTypeWithCurrencyVO();
            account.setId(accountType);
            dto.setUserAccount(account);
            dto.setDefaultCreditLimit(new BigDecimal("100"));
            dto.setUserGroupAccessibility(UserGroupAccessibility.ALL);
            dto.setUserPayments(Collections.singleton(new TransferTypeVO(paymentType)));
            dto.setMyReferences(EnumSet.allOf(MyReferencesOperation.class));
            // Transaction feedbacks take the same operation enum as references.
            dto.setMyTransactionFeedbacks(EnumSet.allOf(MyReferencesOperation.class));
            return bean(ProductServiceLocal.class).save(dto);
        });
        asSystem(status -> bean(ProductsGroupServiceLocal.class).assign(new ProductVO(product), new BasicGroupVO(group)));
        final Long buyer = newMember("buy" + suffix, group);
        final Long seller = newMember("sel" + suffix, group);
        // Runs the account adjustment for both users after they joined the group with the product.
        asSystem(status -> {
            bean(AccountServiceLocal.class).adjustAccounts(bean(UserServiceLocal.class).find(buyer));
            return bean(AccountServiceLocal.class).adjustAccounts(bean(UserServiceLocal.class).find(seller));
        });

        // The buyer pays the seller and gives feedback on the payment, which the seller finds with the payment's users
        final Long payment = asUser(buyer, () -> {
            final PerformPaymentDTO dto = new PerformPaymentDTO();
            dto.setOwner(new UserLocatorVO(buyer));
            dto.setSubject(new UserLocatorVO(seller));
            dto.setType(new TransferTypeVO(paymentType));
            dto.setAmount(new BigDecimal("10"));
            dto.setDescription("Apples");
            return bean(PaymentServiceLocal.class).perform(dto).getId();
        });
        // The payment awaits the feedback of the buyer, who may give it
        assertTrue(asUser(buyer, () -> bean(TransactionFeedbackServiceSecurity.class).getSearchData(null)).isCanComment());
        // The new payment is the first one awaiting the buyer's feedback.
        assertEquals(payment, awaitingFeedback(buyer).get(0).getId());
        // Feedback with empty comments is refused.
        assertThrows(ValidationException.class, () -> asUser(buyer, () -> bean(TransactionFeedbackServiceLocal.class).comment(payment,
                ReferenceLevel.GOOD, "")));
        asUser(buyer, () -> bean(TransactionFeedbackServiceLocal.class).comment(payment, ReferenceLevel.GOOD, "Fresh apples"));
        // Once commented, the payment no longer awaits feedback.
        assertTrue(awaitingFeedback(buyer).isEmpty());
        // The seller replies to it
        final Long feedback = jdbc.queryForObject("select feedback_id from transactions where id = ?", Long.class, payment);
        // The seller may reply to feedback on a payment he received.
        assertTrue(asUser(seller, () -> bean(TransactionFeedbackServiceSecurity.class).getData(feedback)).isCanReply());
        asUser(seller, () -> bean(TransactionFeedbackServiceSecurity.class).reply(payment, "Thanks"));
        // The reply is stored on the refs row of the feedback.
        assertEquals("Thanks", jdbc.queryForObject("select reply_comments from refs where id = ?", String.class, feedback));
        // The seller's default search query finds the buyer's comments.
        final TransactionFeedbackQuery feedbacks = asUser(seller, () -> bean(TransactionFeedbackServiceLocal.class).getSearchData(null).getQuery());
        final List<TransactionFeedbackEntryVO> found = asUser(seller, () -> bean(TransactionFeedbackServiceLocal.class).search(feedbacks).getPageItems());
        assertEquals("Fresh apples", found.get(0).getComments());
        // The accounts of the payment are owned by the users' value objects, as the client reads them
        assertEquals(buyer, ((UserVO) found.get(0).getTransaction().getFrom().getOwner()).getId());

        // The buyer gives the seller a reference, which the seller finds
        final GeneralReferenceDataParams params = new GeneralReferenceDataParams();
        params.setToUser(new UserLocatorVO(seller));
        final GeneralReferenceDTO reference = asUser(buyer, () -> bean(GeneralReferenceServiceLocal.class).getDataForNew(params).getDto());
        reference.setLevel(ReferenceLevel.VERY_GOOD);
        // A level with no comments is refused.
        assertThrows(ValidationException.class, () -> asUser(buyer, () -> bean(GeneralReferenceServiceLocal.class).save(reference)));
        reference.setComments("Reliable");
        // The buyer may give the seller a reference.
        assertTrue(asUser(buyer, () -> bean(GeneralReferenceServiceSecurity.class).getSearchData(new UserLocatorVO(seller))).isCanSetReference());
        final Long referenceId = asUser(buyer, () -> bean(GeneralReferenceServiceLocal.class).save(reference));
        // The giver changes it, the receiver reads it
        assertTrue(asUser(buyer, () -> bean(GeneralReferenceServiceSecurity.class).getData(referenceId)).isEditable());
        assertFalse(asUser(seller, () -> bean(GeneralReferenceServiceSecurity.class).getData(referenceId)).isEditable());
        final GeneralReferenceQuery references = asUser(seller, () -> bean(GeneralReferenceServiceLocal.class).getSearchData(null).getQuery());
        final List<GeneralReferenceEntryVO> received = asUser(seller, () -> bean(GeneralReferenceServiceLocal.class).search(references).getPageItems());
        // The receiver's entry names the buyer as the related user and keeps the VERY_GOOD level.
        assertEquals(buyer, received.get(0).getRelatedUser().getId());
        assertEquals(ReferenceLevel.VERY_GOOD, received.get(0).getLevel());
        // Without an owner, the search is of the logged user's references
        references.setOwner(null);
        // With no owner the search still finds the same entry first.
        assertEquals(received.get(0).getId(), asUser(seller, () -> bean(GeneralReferenceServiceLocal.class).search(references)).getPageItems().get(0).getId());
        // The buyer received none, and scores nothing
        final ReferenceStatisticsParams statistics = new ReferenceStatisticsParams();
        statistics.setOwner(new UserLocatorVO(buyer));
        // The buyer's first statistics period scores 0, as he received no references.
        assertEquals(0F, asUser(buyer, () -> bean(GeneralReferenceServiceLocal.class).getStatistics(statistics)).getPeriods().get(0).getScore());
    }

    @Test
    void profileFieldOfTheAdministratorsIsEditedInTheirProfile() {
        final Long admin = newAdministrator("pfd" + System.nanoTime() % 100000000);
        final UserCustomFieldServiceSecurity fields = bean(UserCustomFieldServiceSecurity.class);
        final UserCustomFieldDTO dto = asUser(admin, () -> fields.getDataForNew(null).getDto());
        // The admin's id keeps the internal name unique.
        dto.setInternalName("nickname" + admin);
        dto.setType(CustomFieldType.STRING);
        // A field needs a name
        assertThrows(ValidationException.class, () -> asUser(admin, () -> fields.save(dto)));
        dto.setName("Nickname " + admin);
        // Once named, the field saves and shows in the list.
        final Long field = asUser(admin, () -> fields.save(dto));
        assertTrue(asUser(admin, fields::list).stream().anyMatch(f -> f.getId().equals(field)));

        // The administrators' product, which no page edits outside a network, lets them edit it, which has no value yet
        jdbc.update("insert into products_my_profile_fields (enabled, visible, editable, custom_field_id, product_id) select true, true, true, ?, "
                + "admin_product_id from groups where internal_name = 'globalAdmins'", field);
        // Clears the product accessors' cache so the grant takes effect.
        asSystem(status -> {
            bean(CacheHandler.class).scheduleClear(CacheType.PRODUCTS_ACCESSOR);
            return null;
        });
        asUser(admin, () -> {
            final UserDTO profile = bean(UserServiceSecurity.class).getData(admin).getDto();
            // Finds the profile value of the new field; get throws NoSuchElementException if the
            // grant didn't make the field part of the profile.
            profile.getCustomValues().stream().filter(value -> field.equals(value.getField().getId())).findFirst().get().setStringValue("Ace");
            return bean(UserServiceSecurity.class).save(profile);
        });
        // The grant is removed again before checking the stored value.
        jdbc.update("delete from products_my_profile_fields where custom_field_id = ?", field);
        assertEquals("Ace", jdbc.queryForObject("select string_value from user_custom_field_values where owner_id = ? and field_id = ?", String.class,
                admin, field));
        // A field whose values are stored stays
        assertThrows(ConstraintViolatedOnRemoveException.class, () -> asUser(admin, () -> {
            // Removing the field is refused with ConstraintViolatedOnRemoveException once a value
            // is stored for it.
            fields.remove(field);
            return null;
        }));
    }

    @Test
    void editsTheGlobalAdministratorsGroup() {
        // System.nanoTime makes the description differ from any earlier run, so reading it back
        // proves this save.
        final String description = "Edited " + System.nanoTime();
        asSystem(status -> {
            final GroupServiceLocal groupService = bean(GroupServiceLocal.class);
            final BasicGroupDTO dto = groupService.load(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class));
            dto.setDescription(description);
            return groupService.save(dto);
        });
        assertEquals(description, jdbc.queryForObject("select description from groups where internal_name = 'globalAdmins'", String.class));
    }

    @Test
    void memberGroupOffersTheOtherMemberGroupsToMoveItsUsersTo() {
        final Long group = newMemberGroup();
        final Long other = newMemberGroup();
        final Long admin = newAdministrator("mvg" + System.nanoTime() % 100000000);
        // The cast to UserGroupData holds for a member group's data.
        final List<Long> offered = EntityVO.getIds(asUser(admin, () -> (UserGroupData) bean(GroupServiceSecurity.class).getData(group))
                .getPossibleGroupsToMoveUsers());
        // The other member group is offered, and the group itself is not.
        assertTrue(offered.contains(other));
        assertFalse(offered.contains(group));
    }

    @Test
    void adminGroupWithoutTheLimitKeepsNoMaximumOfManagedNetworks() {
        final Long group = asSystem(status -> {
            final GroupServiceLocal groupService = bean(GroupServiceLocal.class);
            final AdminGroupDTO dto = (AdminGroupDTO) groupService.getDataForNew(BasicGroupNature.ADMIN_GROUP).getDto();
            dto.setName("Admins " + System.nanoTime());
            // A maximum given while the limit is off
            dto.setMaxManagedNetworks(3);
            return groupService.save(dto);
        });
        // The column is stored as null.
        assertNull(jdbc.queryForObject("select max_managed_networks from groups where id = ?", Integer.class, group));
    }

    /**
     * Creates an address for the user as himself, with the given name and default flag and fixed
     * street, city, zip and country.
     */
    private static Long newAddress(final Long user, final String name, final boolean defaultAddress) {
        return asUser(user, () -> {
            final UserAddressServiceSecurity addressService = bean(UserAddressServiceSecurity.class);
            final UserAddressDataParams params = new UserAddressDataParams();
            params.setUser(new UserLocatorVO(user));
            final UserAddressDTO dto = addressService.getDataForNew(params).getDto();
            dto.setName(name);
            dto.setAddressLine1("Main street 10");
            dto.setCity("Springfield");
            dto.setZip("12345");
            dto.setCountry("US");
            dto.setDefaultAddress(defaultAddress);
            return addressService.save(dto);
        });
    }

    /**
     * The transactions awaiting the user's feedback, searched as him with a default query.
     */
    private static List<TransactionVO> awaitingFeedback(final Long user) {
        return asUser(user, () -> bean(TransactionFeedbackServiceSecurity.class).searchTransactionsAwaitingFeedback(new TransactionsAwaitingFeedbackQuery()))
                .getPageItems();
    }

    /**
     * Ids of the users the broker finds with the query, in the order of the page.
     */
    private static List<Long> brokeredUsers(final Long broker, final UserQuery query) {
        return asUser(broker, () -> bean(UserServiceSecurity.class).search(query)).getPageItems().stream().map(u -> u.getId())
                .collect(Collectors.toList());
    }

    /**
     * The broker of the member's main brokering; get throws NoSuchElementException when none is
     * main.
     */
    private static Long mainBroker(final Long admin, final UserLocatorVO member) {
        return asUser(admin, () -> bean(BrokeringServiceSecurity.class).getData(member)).getBrokerings().stream().filter(b -> b.isMain())
                .findFirst().get().getBroker().getId();
    }

    /**
     * A member of the given group, put into it behind the license, as its registration refuses members
     */
    private static Long newMember(final String username, final Long group) {
        // Registered first in the global administrators' group, then moved to the member group
        // with SQL.
        final Long member = newAdministrator(username);
        jdbc.update("update users set user_group_id = ? where id = ?", group, member);
        // Evicts the JPA second-level cache so the user isn't read with his old group.
        bean(EntityManagerFactory.class).getCache().evictAll();
        return member;
    }

    /**
     * Creates a land line named "Office" for the user as himself; the raw number is kept as given.
     */
    private static Long newLandLine(final Long user, final String number) {
        return asUser(user, () -> {
            final PhoneServiceSecurity phoneService = bean(PhoneServiceSecurity.class);
            final PhoneDataParams params = new PhoneDataParams();
            params.setUser(new UserLocatorVO(user));
            params.setNature(PhoneNature.LANDLINE);
            final PhoneDTO dto = phoneService.getDataForNew(params).getDto();
            dto.setName("Office");
            dto.setRawNumber(number);
            return phoneService.save(dto);
        });
    }

    /**
     * Status change parameters for one user.
     */
    private static ChangeUserStatusParams statusChange(final Long user, final UserStatus status) {
        final ChangeUserStatusParams params = new ChangeUserStatusParams();
        params.setUser(new BasicUserVO(user));
        params.setStatus(status);
        return params;
    }

    /**
     * Registered by the system in the global administrators' group, with the registration helper's
     * fixed password.
     */
    private static Long newAdministrator(final String username) {
        final Long admins = jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class);
        return asSystem(status -> bean(UserServiceLocal.class).register(registration(admins, username))).getUser().getId();
    }

    /**
     * A member group named with System.nanoTime, whose new users start ACTIVE.
     */
    private static Long newMemberGroup() {
        return asSystem(status -> {
            final GroupServiceLocal groupService = bean(GroupServiceLocal.class);
            final GroupDTO dto = (GroupDTO) groupService.getDataForNew(BasicGroupNature.MEMBER_GROUP).getDto();
            dto.setName("Members " + System.nanoTime());
            dto.setInitialUserStatus(UserStatus.ACTIVE);
            return groupService.save(dto);
        });
    }

    /**
     * A broker group named with the test's suffix.
     */
    private static Long newBrokerGroup(final String suffix) {
        return asSystem(status -> {
            final GroupDTO dto = (GroupDTO) bean(GroupServiceLocal.class).getDataForNew(BasicGroupNature.BROKER_GROUP).getDto();
            dto.setName("Brokers " + suffix);
            return bean(GroupServiceLocal.class).save(dto);
        });
    }

    /**
     * A user registration that skips the activation email.
     */
    private static UserRegistrationDTO registration(final Long group, final String username) {
        final UserRegistrationDTO dto = registration(group, username, new UserRegistrationDTO());
        dto.setSkipActivationEmail(true);
        return dto;
    }

    private static <D extends AbstractUserRegistrationDTO> D registration(final Long group, final String username, final D dto) {
        dto.setGroup(new GroupVO(group));
        dto.setName("User " + username);
        dto.setUsername(username);
        dto.setEmail(username + "@email.com");
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        // The login password type is looked up by its internal name.
        password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
        password.setAssign(true);
        password.setValue("abcd1234");
        password.setConfirmationValue("abcd1234");
        dto.setPasswords(Arrays.asList(password));
        return dto;
    }

    /**
     * Counts as an int; count(*) always returns a row, so the Integer result is never null when
     * unboxed.
     */
    private static int count(final String sql, final Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private static <T> T bean(final Class<T> type) {
        return context.getBean(type);
    }

    /**
     * Finds the user in a system transaction, builds a direct session for his username and runs
     * the job inside that same transaction; the assertThrows checks rely on the job's exceptions
     * reaching the caller.
     */
    private static <T> T asUser(final Long user, final Callable<T> job) {
        return asSystem(status -> bean(InvokerHandler.class).runAs(
                SessionDataFactory.direct(SimpleUserPrincipal.username(bean(UserServiceLocal.class).find(user))).build(), job));
    }

    /**
     * Runs under the system session.
     */
    private static <T> T asSystem(final TransactionCallback<T> callback) {
        return asGuest(SessionDataFactory.system(), callback);
    }

    /**
     * Runs the callback in a read-write transaction under the given session; the name is used for
     * any session, not only guests.
     */
    private static <T> T asGuest(final SessionData session, final TransactionCallback<T> callback) {
        return bean(InvokerHandler.class).runAsInTransaction(session, TransactionLevel.READ_WRITE, callback);
    }
}
