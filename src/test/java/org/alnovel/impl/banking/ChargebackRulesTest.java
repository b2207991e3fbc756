/*
 * Checks which payments the chargeback service lets be charged back, by calling canChargeback on
 * payments built in memory. The service's account checks go to a proxy that the constructor puts
 * in its private accountService field. That proxy throws only for accounts that a test has put in
 * the inactive set, so a test marks an account inactive simply by adding it there. The helper
 * payment builds every case from the same base: a payment type allowing 30 days, between two
 * system accounts.
 */
package org.alnovel.impl.banking;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.utils.TimeField;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Which payments can be charged back: only a payment's own transfer, once, within the type's time, between active accounts
 */
public class ChargebackRulesTest {

    /**
     * One day in milliseconds (86,400,000); the 24L makes the product a long, so daysAgo * DAY in
     * payment is also computed as a long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Accounts the proxy treats as inactive; it is read on each checkActive call, so additions
     * made during a test take effect at once.
     */
    private final Set<Account> inactive = new HashSet<>();
    private final ChargebackServiceImpl chargebackService = new ChargebackServiceImpl();

    public ChargebackRulesTest() {
        // Any call on the proxy returns null, except checkActive for an account held in inactive,
        // which throws IllegalActionException.
        ReflectionTestUtils.setField(chargebackService, "accountService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { AccountServiceLocal.class }, (proxy, method, args) -> {
                    if (method.getName().equals("checkActive") && inactive.contains(args[0])) {
                        throw new IllegalActionException();
                    }
                    return null;
                }));
    }

    /**
     * Builds a payment dated daysAgo days before now, whose type allows chargebacks for 30 days,
     * from system account 1 to system account 2.
     */
    private static PaymentTransfer payment(final int daysAgo) {
        final PaymentTransferType type = new PaymentTransferType();
        type.setMaxChargebackTime(new TimeInterval(30, TimeField.DAYS));
        final PaymentTransfer transfer = new PaymentTransfer();
        transfer.setType(type);
        transfer.setDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
        final SystemAccount from = new SystemAccount();
        from.setId(1L);
        final SystemAccount to = new SystemAccount();
        to.setId(2L);
        transfer.setFrom(from);
        transfer.setTo(to);
        return transfer;
    }

    @Test
    public void onlyRecentPaymentTransfersCanBeChargedBackOnce() {
        // 29 days is inside the 30-day limit and 31 days is past it.
        assertTrue(chargebackService.canChargeback(payment(29)));
        assertFalse(chargebackService.canChargeback(payment(31)));

        final PaymentTransfer chargedBack = payment(1);
        chargedBack.setChargedBackBy(new ChargebackTransfer());
        assertFalse(chargebackService.canChargeback(chargedBack));

        final PaymentTransfer fee = payment(1);
        // A payment that has a parent is refused.
        fee.setParent(payment(1));
        assertFalse(chargebackService.canChargeback(fee));

        final PaymentTransfer generated = payment(1);
        generated.setType(new GeneratedTransferType());
        assertFalse(chargebackService.canChargeback(generated));

        final PaymentTransfer toInactive = payment(1);
        // The proxy now throws on checkActive for the receiving account, and canChargeback must
        // answer false.
        inactive.add(toInactive.getTo());
        assertFalse(chargebackService.canChargeback(toInactive));
    }
}
