package org.alnovel.server.rest.model;

/**
 * A model with phones also given in their normalized (international) form
 */
public interface INormalizedPhones {

    String getNormalizedLandLinePhone();

    String getNormalizedMobilePhone();

    void setNormalizedLandLinePhone(String normalizedLandLinePhone);

    void setNormalizedMobilePhone(String normalizedMobilePhone);
}
