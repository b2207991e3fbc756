/*
 * Pairs a captcha challenge with the answer given to it, both plain strings left null until set.
 * Nothing here checks the answer.
 */
package org.alnovel.server.rest.model;

/**
 * The answer to a captcha challenge
 */
public class CaptchaResponse implements RestModel {

    private String challenge;
    private String response;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(final String challenge) {
        this.challenge = challenge;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(final String response) {
        this.response = response;
    }
}
