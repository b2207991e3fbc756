/*
 * Starts the whole server in an embedded Tomcat once for the class and uses the beans of its
 * Spring context to check how a group's account settings reach the REST view. The entities are
 * built by hand and are never saved. Inside a read-only system transaction, the ConversionHandler
 * turns them into DTOs, and the helper turns the group data into a view. `start` must run before
 * the test, because it fills the shared static fields, and `stop` shuts the server down after all
 * tests.
 */
package org.alnovel.server.rest.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.OperatorGroupAccountNotificationSettings;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.rest.model.OperatorGroupAccountAccessEnum;
import org.alnovel.server.rest.model.OperatorGroupAccountView;
import org.alnovel.server.rest.model.OperatorGroupView;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The operator groups of the REST API, in the started program. Operator groups belong to members, whom the licence refuses, so
 * a group's data is converted from its entities as the operator group service converts them.
 */
class OperatorGroupsApiHelperTest {

    /**
     * Static because it is set once in `start` and used again in `stop`.
     */
    private static Tomcat tomcat;
    /**
     * The server's Spring web context, from which every bean in the test is fetched.
     */
    private static ApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        // The web application is the Tomcat context mapped at the empty path, and its servlet
        // context holds the Spring context.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    /**
     * Each account type of the group shows its access and the payment amounts that notify the operators
     */
    @Test
    void accountsShowTheirAccessAndNotificationAmount() {
        final UserAccountType accountType = new UserAccountType();
        // The same account type object is given to both the access entry and the notification
        // settings, which ties the two to one account.
        accountType.setId(1L);
        final OperatorGroupAccountType groupAccountType = new OperatorGroupAccountType();
        groupAccountType.setAccountType(accountType);
        // This is the access that the view must show as FULL.
        groupAccountType.setAccess(OperatorGroupAccountAccess.ALL_PAYMENTS);
        final OperatorGroupAccountNotificationSettings notificationSettings = new OperatorGroupAccountNotificationSettings();
        notificationSettings.setAccountType(accountType);
        // A range with a minimum of 10 and no maximum; only the minimum is checked below.
        notificationSettings.setPaymentAmount(new DecimalRange(BigDecimal.TEN, null));
        // The conversion runs inside a system session and a read-only transaction, and the view
        // built by the lambda is returned from the call.
        final OperatorGroupView view = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(),
                TransactionLevel.READ_ONLY, status -> {
                    final ConversionHandler conversionHandler = context.getBean(ConversionHandler.class);
                    final OperatorGroupDTO dto = new OperatorGroupDTO();
                    dto.setAccountTypes(Arrays.asList(conversionHandler.convert(OperatorGroupAccountTypeDTO.class, groupAccountType)));
                    dto.setAccountNotificationSettings(Arrays.asList(conversionHandler.convert(AccountNotificationSettingsDTO.class,
                            notificationSettings)));
                    // Only the DTO is set on the data; the helper reads the account types and
                    // notification settings from it.
                    final OperatorGroupData data = new OperatorGroupData();
                    data.setDto(dto);
                    return context.getBean(OperatorGroupsApiHelper.class).toOperatorGroupView(data);
                });
        // Only one account type was given, so the first account is the one for account type 1.
        final OperatorGroupAccountView account = view.getAccounts().get(0);
        assertEquals(OperatorGroupAccountAccessEnum.FULL, account.getAccess());
        assertEquals(BigDecimal.TEN, account.getNotificationAmount().getMin());
    }
}
