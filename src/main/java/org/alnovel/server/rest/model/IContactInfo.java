/*
 * Declares getters and setters for one e-mail address and three phone strings, so models that
 * carry contact data can be read and filled through one shared type.
 */
package org.alnovel.server.rest.model;

/**
 * A model with contact information: e-mail and phones
 */
public interface IContactInfo {

    String getEmail();

    String getLandLineExtension();

    String getLandLinePhone();

    String getMobilePhone();

    void setEmail(String email);

    void setLandLineExtension(String landLineExtension);

    void setLandLinePhone(String landLinePhone);

    void setMobilePhone(String mobilePhone);
}
