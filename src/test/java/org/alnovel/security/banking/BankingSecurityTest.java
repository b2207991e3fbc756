/*
 * Tests three security wrappers of banking services against in-memory fakes:
 * ScheduledPaymentServiceSecurity, AccountServiceSecurity and VoucherServiceSecurity. Each wrapper
 * is an anonymous subclass whose permission hooks answer from the shared Fakes.Session. Each test
 * sets the session's logged user and granted permissions before calling. The collaborators the
 * wrappers keep in private fields are replaced through ReflectionTestUtils with Fakes.stub proxies
 * that answer by method name. Helper methods build entities with ids, user accounts, and scheduled
 * payments whose transfer type joins the two accounts' types.
 */
package org.alnovel.security.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.PermissionCheck;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.banking.VoucherServiceLocal;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.users.users.UserVO;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The checks of the banking jobs: who acts on the installments of scheduled payments, who handles account limits, and which
 * vouchers a search reaches
 */
public class BankingSecurityTest {

    /**
     * JUnit makes a new test instance per method by default, so each test starts with no logged
     * user and no permissions.
     */
    private final Fakes.Session session = new Fakes.Session();

    /**
     * Sets the id and returns the same entity, so creating it and giving it an id fit in one
     * expression.
     */
    private static <E extends org.alnovel.entities.SimpleEntity> E withId(final E entity, final long id) {
        entity.setId(id);
        return entity;
    }

    private static UserAccount account(final User user, final long id) {
        final UserAccount account = withId(new UserAccount(), id);
        account.setUser(user);
        return account;
    }

    /**
     * The transfer type's ends are the accounts' own types, so the payment's accounts and its type
     * agree.
     */
    private static ScheduledPayment payment(final Account from, final Account to) {
        final PaymentTransferType type = new PaymentTransferType();
        type.setFrom(from.getType());
        type.setTo(to.getType());
        final ScheduledPayment payment = new ScheduledPayment();
        payment.setFrom(from);
        payment.setTo(to);
        payment.setType(type);
        return payment;
    }

    /**
     * Both permissions are granted, so only the logged user's side decides. The payee (user 2,
     * owner of account 20) may settle but not cancel. The payer may cancel but not settle.
     */
    @Test
    public void installmentsAreSettledByThePayeeWhileThePayerCancels() {
        final ScheduledPaymentServiceSecurity security = scheduledPaymentSecurity(false);
        final User payer = withId(new User(), 1L);
        final User payee = withId(new User(), 2L);
        final ScheduledPayment payment = payment(account(payer, 10L), account(payee, 20L));
        session.granted.add(Permission.MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT);
        session.granted.add(Permission.MY_SCHEDULED_PAYMENTS_CANCEL);

        session.logged = payee;
        assertTrue(security.canSettleInstallments(payment));
        assertFalse(security.canCancel(payment));

        session.logged = payer;
        assertFalse(security.canSettleInstallments(payment));
        assertTrue(security.canCancel(payment));
    }

    @Test
    public void systemInstallmentsNeedTheSystemPermissionAndTheAccount() {
        // The system account gets a SystemAccountType, so the payment's type starts from a system
        // account type.
        final SystemAccount systemAccount = withId(new SystemAccount(), 30L);
        systemAccount.setType(new SystemAccountType());
        final ScheduledPayment payment = payment(systemAccount, account(withId(new User(), 2L), 20L));
        // User 9 owns neither account, so only the system permissions and access to the account
        // can allow the actions.
        session.logged = withId(new User(), 9L);
        session.granted.add(Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL);
        session.granted.add(Permission.SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT);

        // Each call builds a new wrapper. While the account is not accessible, both actions are
        // refused despite the permissions; once it is accessible, both are allowed.
        assertFalse(scheduledPaymentSecurity(false).canCancel(payment));
        assertFalse(scheduledPaymentSecurity(false).canProcessInstallments(payment));
        assertTrue(scheduledPaymentSecurity(true).canCancel(payment));
        assertTrue(scheduledPaymentSecurity(true).canProcessInstallments(payment));

        // With access still given, dropping the cancel permission refuses cancelling, so both
        // conditions are needed.
        session.granted.remove(Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL);
        assertFalse(scheduledPaymentSecurity(true).canCancel(payment));
    }

    @Test
    public void accountLimitsAreHandledByTheManagersOfUserAccounts() {
        final User member = withId(new User(), 1L);
        final Map<Long, Account> accounts = new HashMap<>();
        accounts.put(10L, account(member, 10L));
        accounts.put(30L, withId(new SystemAccount(), 30L));
        final UserAccountBalanceLimitData data = new UserAccountBalanceLimitData();
        // Only the user hook is overridden, so checks about the account's owner go through the
        // session's my and user rules.
        final AccountServiceSecurity security = new AccountServiceSecurity() {
            @Override
            protected UserPermissionCheck permission(final BasicUser user) {
                return session.check(user);
            }
        };
        // The stub answers true to hasAccess and the same data object to every other method, which
        // lets assertSame check that the wrapper passes the service's result through.
        ReflectionTestUtils.setField(security, "accountService", Fakes.stub(AccountServiceLocal.class,
                (name, args) -> name.equals("hasAccess") ? Boolean.TRUE : data));
        // Converts the AccountVO given as second argument into the map's entity with that id; an
        // id missing from the map would give null.
        ReflectionTestUtils.setField(security, "conversionHandler", Fakes.stub(ConversionHandler.class,
                (name, args) -> accounts.get(((AccountVO) args[1]).getId())));

        // User 9 is not account 10's owner. The request is refused until USER_ACCOUNT_LIMIT_VIEW
        // is granted, then returns the stubbed data.
        session.logged = withId(new User(), 9L);
        assertThrows(PermissionDeniedException.class, () -> security.getUserAccountBalanceLimitData(new AccountVO(10L)));
        session.granted.add(Permission.USER_ACCOUNT_LIMIT_VIEW);
        assertSame(data, security.getUserAccountBalanceLimitData(new AccountVO(10L)));
        // System accounts have no limits to handle, and members don't handle their own
        assertThrows(PermissionDeniedException.class, () -> security.getUserAccountBalanceLimitData(new AccountVO(30L)));
        // As the owner of account 10, the request is refused even though the permission is still
        // granted.
        session.logged = member;
        assertThrows(PermissionDeniedException.class, () -> security.getUserAccountBalanceLimitData(new AccountVO(10L)));
    }

    @Test
    public void voucherSearchesReachOnlyTheVisibleConfigurations() {
        // User 1 is the buyer; the conversion stub turns any non-null user VO into this entity.
        final User buyer = withId(new User(), 1L);
        final Map<Long, VoucherConfiguration> configurations = new HashMap<>();
        for (long id = 1; id <= 3; id++) {
            configurations.put(id, withId(new VoucherConfiguration(), id));
        }
        // Records, in call order, each query that reaches the voucher service, so the test sees
        // the configurations the wrapper left in it.
        final List<VoucherQuery> searched = new ArrayList<>();
        // Only the first permission is tested against the session; a missing one throws as the
        // real check would.
        final VoucherServiceSecurity security = new VoucherServiceSecurity() {
            @Override
            protected void checkPermission(final Permission permission, final Permission... others) {
                if (!session.granted.contains(permission)) {
                    throw new PermissionDeniedException();
                }
            }
        };
        // The stub records the query and returns null, since no result is examined.
        ReflectionTestUtils.setField(security, "voucherService", Fakes.stub(VoucherServiceLocal.class, (name, args) -> {
            searched.add((VoucherQuery) args[0]);
            return null;
        }));
        // The buyer sees the configurations 1 and 2 of its bought vouchers, in general all are visible
        ReflectionTestUtils.setField(security, "voucherConfigurationService", Fakes.stub(VoucherConfigurationServiceLocal.class,
                (name, args) -> args[0] == null ? new ArrayList<>(configurations.values())
                        : buyer.equals(args[0]) && (Boolean) args[2] ? Arrays.asList(configurations.get(1L), configurations.get(2L)) : new ArrayList<>()));
        // convert maps any non-null VO to the buyer. convertSet maps configuration VOs to the
        // entities with their ids, keeping order in a LinkedHashSet. Every other method turns a
        // collection of configurations back into VOs that carry only the id.
        ReflectionTestUtils.setField(security, "conversionHandler", Fakes.stub(ConversionHandler.class, (name, args) -> {
            switch (name) {
                case "convert":
                    return args[1] == null ? null : buyer;
                case "convertSet":
                    return args[1] == null ? new LinkedHashSet<>() : ((Collection<?>) args[1]).stream()
                            .map(vo -> configurations.get(((EntityVO) vo).getId())).collect(Collectors.toCollection(LinkedHashSet::new));
                default:
                    return ((Collection<?>) args[1]).stream().map(c -> {
                        final VoucherConfigurationVO vo = new VoucherConfigurationVO();
                        vo.setId(((VoucherConfiguration) c).getId());
                        return vo;
                    }).collect(Collectors.toList());
            }
        }));

        // Asks for configurations 2 and 3 of the buyer's vouchers. Only 1 and 2 are visible, so
        // the service gets a query with 2 alone.
        final VoucherQuery bought = new VoucherQuery();
        bought.setBuyer(new UserVO(1L));
        bought.setConfigurations(Arrays.asList(configuration(2L), configuration(3L)));
        security.search(bought);
        assertEquals(Arrays.asList(2L), ids(searched.get(0).getConfigurations()));

        // With none of the requested configurations visible, the search is refused. It never
        // reaches the service, since the next recorded query, at index 1, is the general one.
        bought.setConfigurations(Arrays.asList(configuration(3L)));
        assertThrows(PermissionDeniedException.class, () -> security.search(bought));

        // A query without a buyer needs VOUCHERS_VIEW. Once that is granted and no configurations
        // are asked for, the query is filled with all three that the stub returns for a null user.
        final VoucherQuery general = new VoucherQuery();
        assertThrows(PermissionDeniedException.class, () -> security.search(general));
        session.granted.add(Permission.VOUCHERS_VIEW);
        security.search(general);
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(searched.get(1).getConfigurations()));
    }

    private static VoucherConfigurationVO configuration(final long id) {
        final VoucherConfigurationVO vo = new VoucherConfigurationVO();
        vo.setId(id);
        return vo;
    }

    /**
     * Sorts the ids so the assertions don't depend on the order of the converted collection.
     */
    private static List<Long> ids(final Collection<? extends EntityVO> vos) {
        return vos.stream().map(vo -> vo.getId()).sorted().collect(Collectors.toList());
    }

    /**
     * Both permission hooks answer from the session. The account security says for any owner and
     * type whether the account is accessible, from the given flag, so one test can compare both
     * cases.
     */
    private ScheduledPaymentServiceSecurity scheduledPaymentSecurity(final boolean systemAccountAccessible) {
        final ScheduledPaymentServiceSecurity security = new ScheduledPaymentServiceSecurity() {
            @Override
            protected PermissionCheck permission(final Permission permission) {
                return session.check(permission);
            }

            @Override
            protected UserPermissionCheck permission(final BasicUser user) {
                return session.check(user);
            }
        };
        ReflectionTestUtils.setField(security, "accountServiceSecurity", new AccountServiceSecurity() {
            @Override
            public boolean isAccessible(final AccountOwner owner, final AccountType type) {
                return systemAccountAccessible;
            }
        });
        return security;
    }
}
