/*
 * Reports the send medium that was used and the list of destinations the code went to.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the code to change a forgotten password was sent
 */
public class ForgottenPasswordResponse implements RestModel {

    private SendMediumEnum sendMedium;
    /**
     * Starts as an empty list rather than null, and the setter keeps the caller's list object.
     */
    private List<String> sentTo = new ArrayList<>();

    public SendMediumEnum getSendMedium() {
        return sendMedium;
    }

    public void setSendMedium(final SendMediumEnum sendMedium) {
        this.sendMedium = sendMedium;
    }

    public List<String> getSentTo() {
        return sentTo;
    }

    public void setSentTo(final List<String> sentTo) {
        this.sentTo = sentTo;
    }
}
