/*
 * Holds two strings, a challenge and a session key, stored and returned as given; nothing here
 * checks or interprets the content of either one.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;

public class ExternalNFCTagAuthenticateData extends Bean {

    private static final long serialVersionUID = 1L;

    private String alnovelChallenge;
    private String sessionKey;

    public String getAlnovelChallenge() {
        return alnovelChallenge;
    }

    public void setAlnovelChallenge(final String alnovelChallenge) {
        this.alnovelChallenge = alnovelChallenge;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(final String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
