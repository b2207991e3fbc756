/*
 * Holds a channel's PIN settings as a JPA embeddable value: the PIN length, the allowed number of
 * tries and how long a PIN stays valid. Each setting maps to its own column in the owning entity's
 * table and is read and written through plain getters and setters.
 */
package org.alnovel.entities.system;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;

import org.alnovel.entities.utils.TimeInterval;

@Embeddable
public class PinChannelConfiguration {

    /**
     * The settings are boxed Integers, so each one can be null when its column holds no value.
     */
    @Basic
    @Column(name = "pin_length")
    private Integer pinLength;
    @Basic
    @Column(name = "max_pin_Tries")
    private Integer maxPinTries;
    /**
     * The embedded interval's amount and field attributes are renamed to the
     * pin_expires_after_time_ columns, so they don't share column names with other TimeInterval
     * values embedded in the same owning table.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "pin_expires_after_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "pin_expires_after_time_field"))})
    private TimeInterval pinExpiresAfter;

    public Integer getMaxPinTries() {
        return maxPinTries;
    }

    public TimeInterval getPinExpiresAfter() {
        return pinExpiresAfter;
    }

    public Integer getPinLength() {
        return pinLength;
    }

    public void setMaxPinTries(final Integer maxPinTries) {
        this.maxPinTries = maxPinTries;
    }

    public void setPinExpiresAfter(final TimeInterval pinExpiresAfter) {
        this.pinExpiresAfter = pinExpiresAfter;
    }

    public void setPinLength(final Integer pinLength) {
        this.pinLength = pinLength;
    }

}
