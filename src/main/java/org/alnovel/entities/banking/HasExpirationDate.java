package org.alnovel.entities.banking;

import java.util.Date;

/**
 * Interface for entities that support having an expiration date
 */
public interface HasExpirationDate {
    /**
     * ExternalPayment keeps this value in its inherited expirationDate field.
     */
    Date getExpirationDate();

    void setExpirationDate(Date date);
}
