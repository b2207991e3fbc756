/*
 * Reports the result of a password recovery request: the send medium and the list of destinations
 * the message was sent to.
 */
package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.SendMedium;

public class ForgotPasswordRequestResponse extends Bean {

    private static final long serialVersionUID = 1L;

    private SendMedium sendMedium;
    /**
     * Starts empty, not null, and is returned and stored by reference.
     */
    private List<String> sentTo = new ArrayList<>();

    public SendMedium getSendMedium() {
        return sendMedium;
    }

    public void setSendMedium(final SendMedium sendMedium) {
        this.sendMedium = sendMedium;
    }

    public List<String> getSentTo() {
        return sentTo;
    }

    public void setSentTo(final List<String> sentTo) {
        this.sentTo = sentTo;
    }

}
