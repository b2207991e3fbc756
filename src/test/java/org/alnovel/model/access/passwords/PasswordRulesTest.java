/*
 * Checks two rule tables by calling the enum methods directly. The first is which PasswordAction
 * values PasswordAction.allowed accepts for a PasswordMode and PasswordStatus. The second is which
 * statuses PasswordStatus.allowForgotPassword accepts for a boolean flag. No state is shared, so
 * the tests run in any order.
 */
package org.alnovel.model.access.passwords;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.junit.jupiter.api.Test;

/**
 * The rules on which actions a password offers, and on when a forgotten password may be recovered
 */
public class PasswordRulesTest {

    @Test
    public void passwordsThatAreNotStoredOfferNoAction() {
        // Looping over every constant holds any action added to PasswordAction to the same rule.
        // The action's name is the assertion message, so a failure names the constant.
        for (final PasswordAction action : PasswordAction.values()) {
            assertFalse(action.allowed(PasswordMode.OTP, PasswordStatus.ACTIVE), action.name());
            assertFalse(action.allowed(PasswordMode.SCRIPT, PasswordStatus.ACTIVE), action.name());
            // A null mode must be accepted and answered with false, not with an exception.
            assertFalse(action.allowed(null, PasswordStatus.ACTIVE), action.name());
        }
    }

    @Test
    public void onlyGeneratedPasswordsAreActivatedOrReset() {
        assertTrue(PasswordAction.ACTIVATE.allowed(PasswordMode.GENERATED, PasswordStatus.PENDING));
        // For the same ACTIVE password, RESET is refused for MANUAL while RESET_AND_SEND is
        // accepted, so the two reset actions differ in the modes they take.
        assertTrue(PasswordAction.RESET.allowed(PasswordMode.GENERATED, PasswordStatus.ACTIVE));
        assertFalse(PasswordAction.ACTIVATE.allowed(PasswordMode.MANUAL, PasswordStatus.PENDING));
        assertFalse(PasswordAction.ALLOW_ACTIVATION.allowed(PasswordMode.MANUAL, PasswordStatus.NEVER_CREATED));
        assertFalse(PasswordAction.RESET.allowed(PasswordMode.MANUAL, PasswordStatus.ACTIVE));
        assertTrue(PasswordAction.RESET_AND_SEND.allowed(PasswordMode.MANUAL, PasswordStatus.ACTIVE));
    }

    @Test
    public void enableAndUnblockFollowTheStatus() {
        assertTrue(PasswordAction.ENABLE.allowed(PasswordMode.MANUAL, PasswordStatus.DISABLED));
        assertFalse(PasswordAction.ENABLE.allowed(PasswordMode.MANUAL, PasswordStatus.ACTIVE));
        // Both blocked states are unblocked, while EXPIRED is not, so UNBLOCK depends on the
        // status alone.
        assertTrue(PasswordAction.UNBLOCK.allowed(PasswordMode.MANUAL, PasswordStatus.TEMPORARILY_BLOCKED));
        assertTrue(PasswordAction.UNBLOCK.allowed(PasswordMode.MANUAL, PasswordStatus.INDEFINITELY_BLOCKED));
        assertFalse(PasswordAction.UNBLOCK.allowed(PasswordMode.MANUAL, PasswordStatus.EXPIRED));
    }

    @Test
    public void forgottenPasswordsAreRecoveredUnlessDisabledOrAwaitingAnAdministrator() {
        // The flag flips the answer for PENDING: true with false, false with true. ACTIVE and
        // EXPIRED are only checked with true, and the disabled and blocked states only with false.
        assertTrue(PasswordStatus.ACTIVE.allowForgotPassword(true));
        assertTrue(PasswordStatus.EXPIRED.allowForgotPassword(true));
        assertTrue(PasswordStatus.TEMPORARILY_BLOCKED.allowForgotPassword(false));
        assertFalse(PasswordStatus.DISABLED.allowForgotPassword(false));
        assertFalse(PasswordStatus.INDEFINITELY_BLOCKED.allowForgotPassword(false));
        assertTrue(PasswordStatus.PENDING.allowForgotPassword(false));
        assertFalse(PasswordStatus.PENDING.allowForgotPassword(true));
        assertFalse(PasswordStatus.NEVER_CREATED.allowForgotPassword(true));
    }
}
