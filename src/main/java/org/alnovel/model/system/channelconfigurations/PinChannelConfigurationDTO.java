/*
 * Holds the PIN limits of a channel: the maximum number of tries, the PIN length and how long a
 * PIN lasts, each reachable through a BasicProperty constant as well as its accessors.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The PIN settings of a channel
 */
public class PinChannelConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The constants use Integer rather than int to match the boxed fields, so values passed
     * through them may be null.
     */
    public static final BasicProperty<Integer, PinChannelConfigurationDTO> MAX_PIN_TRIES = new BasicProperty<>(PinChannelConfigurationDTO.class, "maxPinTries", Integer.class, PinChannelConfigurationDTO::getMaxPinTries, PinChannelConfigurationDTO::setMaxPinTries);
    public static final BasicProperty<TimeIntervalDTO, PinChannelConfigurationDTO> PIN_EXPIRES_AFTER = new BasicProperty<>(PinChannelConfigurationDTO.class, "pinExpiresAfter", TimeIntervalDTO.class, PinChannelConfigurationDTO::getPinExpiresAfter, PinChannelConfigurationDTO::setPinExpiresAfter);
    public static final BasicProperty<Integer, PinChannelConfigurationDTO> PIN_LENGTH = new BasicProperty<>(PinChannelConfigurationDTO.class, "pinLength", Integer.class, PinChannelConfigurationDTO::getPinLength, PinChannelConfigurationDTO::setPinLength);

    /**
     * Boxed so each setting can be left null, meaning no value was given, instead of defaulting to
     * zero; callers that unbox these values must check for null first.
     */
    private Integer maxPinTries;
    /**
     * Stored by reference, so later changes to the given TimeIntervalDTO show up here.
     */
    private TimeIntervalDTO pinExpiresAfter;
    private Integer pinLength;

    public Integer getMaxPinTries() {
        return maxPinTries;
    }

    public TimeIntervalDTO getPinExpiresAfter() {
        return pinExpiresAfter;
    }

    public Integer getPinLength() {
        return pinLength;
    }

    public void setMaxPinTries(final Integer maxPinTries) {
        this.maxPinTries = maxPinTries;
    }

    public void setPinExpiresAfter(final TimeIntervalDTO pinExpiresAfter) {
        this.pinExpiresAfter = pinExpiresAfter;
    }

    public void setPinLength(final Integer pinLength) {
        this.pinLength = pinLength;
    }
}
