/*
 * Carries a request for an activation code for a trusted device: the medium the code should go by
 * and the mobile phone it targets. Both stay null until set.
 */
package org.alnovel.server.rest.model;

/**
 * A request of an activation code of a trusted device
 */
public class BaseActivationCodeRequest implements RestModel {

    private SendMediumEnum medium;
    private String mobilePhoneId;

    public SendMediumEnum getMedium() {
        return medium;
    }

    public void setMedium(final SendMediumEnum medium) {
        this.medium = medium;
    }

    public String getMobilePhoneId() {
        return mobilePhoneId;
    }

    public void setMobilePhoneId(final String mobilePhoneId) {
        this.mobilePhoneId = mobilePhoneId;
    }
}
