/*
 * Tests the rules of Token and NFCToken: isInUse holds for three statuses, a plain token acts as
 * principal through its value and type, an NFC token has no principal and takes only NFC principal
 * types, and its challenge is handed back once when reset.
 */
package org.alnovel.entities.access;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.alnovel.model.access.tokens.TokenStatus;
import org.junit.jupiter.api.Test;

/**
 * The rules of tokens: which ones are in use, which types an NFC token takes, and that a challenge is answered only once
 */
public class TokenRulesTest {

    @Test
    public void onlyLiveTokensAreInUse() {
        final Token token = new Token();
        // Loops over every status, so any status added to TokenStatus is checked too; the status
        // name labels a failing assertion.
        for (final TokenStatus status : TokenStatus.values()) {
            token.setStatus(status);
            final boolean live = status == TokenStatus.ACTIVE || status == TokenStatus.BLOCKED || status == TokenStatus.PENDING_ACTIVATION;
            assertEquals(live, token.isInUse(), status.name());
        }
    }

    @Test
    public void tokensArePrincipalsByTheirValueButNfcTokensAreNot() {
        final TokenPrincipalType type = new TokenPrincipalType();
        final Token token = new Token();
        token.setType(type);
        token.setValue("1234");
        assertEquals("1234", token.getPrincipal());
        assertSame(type, token.getPrincipalType());
        // A token is its own token when acting as a principal.
        assertSame(token, token.getToken());

        final NFCToken nfcToken = new NFCToken();
        nfcToken.setValue("04A1B2C3");
        // Even with a value set, an NFC token has no principal.
        assertNull(nfcToken.getPrincipal());
    }

    @Test
    public void nfcTokensOnlyTakeNfcTypes() {
        final NFCToken token = new NFCToken();
        // A plain principal type is rejected with IllegalArgumentException, so an NFC token keeps
        // an NFC type.
        assertThrows(IllegalArgumentException.class, () -> token.setType(new TokenPrincipalType()));
        final NFCTokenPrincipalType type = new NFCTokenPrincipalType();
        token.setType(type);
        assertSame(type, token.getType());
    }

    @Test
    public void resettingTheChallengeClearsItAndItsExpiration() {
        final NFCToken token = new NFCToken();
        final byte[] challenge = { 1, 2, 3 };
        token.setChallenge(challenge);
        token.setChallengeExpiration(new Date());
        // resetChallenge returns the previous challenge and clears both fields, so a second call
        // returns null and the same challenge can't be used twice.
        assertArrayEquals(challenge, token.resetChallenge());
        assertNull(token.getChallenge());
        assertNull(token.getChallengeExpiration());
        assertNull(token.resetChallenge());
    }
}
