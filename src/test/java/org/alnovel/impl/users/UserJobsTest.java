package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.sql.DataSource;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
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
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The users jobs through the started program, over the database of alnovel.properties, as the system, as the program's
 * populator runs them: an administrator registers, the license refuses members, and a group gets a product and loses it.
 */
class UserJobsTest {

    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void registersAdministratorsButNoMembersWithoutLicense() {
        final String username = "adm" + System.currentTimeMillis() % 100000000;
        final Long admins = jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class);
        final UserRegistrationResult result = asSystem(status -> bean(UserServiceLocal.class).register(registration(admins, username)));
        assertEquals("ACTIVE", jdbc.queryForObject("select status from users where id = ?", String.class, result.getUser().getId()));
        assertEquals(1, count("select count(*) from passwords where user_id = ?", result.getUser().getId()));

        // Member groups need the license, which is never had here
        final Long members = newMemberGroup();
        final String member = username.replace("adm", "mbr");
        assertThrows(LicenseServerOfflineException.class, () -> asSystem(status -> bean(UserServiceLocal.class).register(registration(members, member))));
        assertEquals(0, count("select count(*) from users where username = ?", member));
    }

    @Test
    void assignsProductsToGroupsAndTakesThemBack() {
        final Long group = newMemberGroup();
        final Long product = asSystem(status -> {
            final ProductServiceLocal productService = bean(ProductServiceLocal.class);
            final ProductDTO dto = productService.getDataForNew(ProductNature.MEMBER).getDto();
            dto.setName("Product " + group);
            return productService.save(dto);
        });
        final ProductsGroupServiceLocal groupProducts = bean(ProductsGroupServiceLocal.class);
        final boolean assigned = asSystem(status -> groupProducts.assign(new ProductVO(product), new BasicGroupVO(group)));
        assertTrue(assigned);
        assertEquals(1, count("select count(*) from groups_products where group_id = ? and product_id = ?", group, product));
        // A product is assigned once
        assertThrows(FrameworkException.class, () -> asSystem(status -> groupProducts.assign(new ProductVO(product), new BasicGroupVO(group))));

        final boolean unassigned = asSystem(status -> groupProducts.unassign(new ProductVO(product), new BasicGroupVO(group)));
        assertTrue(unassigned);
        assertEquals(0, count("select count(*) from groups_products where group_id = ?", group));
        // Each change is in the history of the group
        assertEquals(2, count("select count(*) from groups_products_logs where basic_group_id = ?", group));
    }

    private static Long newMemberGroup() {
        return asSystem(status -> {
            final GroupServiceLocal groupService = bean(GroupServiceLocal.class);
            final GroupDTO dto = (GroupDTO) groupService.getDataForNew(BasicGroupNature.MEMBER_GROUP).getDto();
            dto.setName("Members " + System.nanoTime());
            dto.setInitialUserStatus(UserStatus.ACTIVE);
            return groupService.save(dto);
        });
    }

    private static UserRegistrationDTO registration(final Long group, final String username) {
        final UserRegistrationDTO dto = new UserRegistrationDTO();
        dto.setGroup(new GroupVO(group));
        dto.setName("User " + username);
        dto.setUsername(username);
        dto.setEmail(username + "@email.com");
        dto.setSkipActivationEmail(true);
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
        password.setAssign(true);
        password.setValue("abcd1234");
        password.setConfirmationValue("abcd1234");
        dto.setPasswords(Arrays.asList(password));
        return dto;
    }

    private static int count(final String sql, final Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    private static <T> T bean(final Class<T> type) {
        return context.getBean(type);
    }

    private static <T> T asSystem(final TransactionCallback<T> callback) {
        return bean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, callback);
    }
}
