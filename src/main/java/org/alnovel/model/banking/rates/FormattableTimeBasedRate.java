package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.MessageKey;

/**
 * A rate in days, such as an a-rate or d-rate, which the formatter shows as a time
 */
public class FormattableTimeBasedRate extends Bean {

    private static final long serialVersionUID = 362005841L;

    public static final BasicProperty<MessageKey, FormattableTimeBasedRate> MOMENT_KEY = new BasicProperty<>(FormattableTimeBasedRate.class, "momentKey", MessageKey.class, FormattableTimeBasedRate::getMomentKey, FormattableTimeBasedRate::setMomentKey);
    public static final BasicProperty<BigDecimal, FormattableTimeBasedRate> RATE = new BasicProperty<>(FormattableTimeBasedRate.class, "rate", BigDecimal.class, FormattableTimeBasedRate::getRate, FormattableTimeBasedRate::setRate);

    private MessageKey momentKey;
    private BigDecimal rate;

    public FormattableTimeBasedRate() {
    }

    public FormattableTimeBasedRate(final BigDecimal rate) {
        this.rate = rate;
    }

    /**
     * A rate at a moment, such as the rate of a transfer, told by the given key
     */
    public FormattableTimeBasedRate(final BigDecimal rate, final MessageKey momentKey) {
        this.rate = rate;
        this.momentKey = momentKey;
    }

    public MessageKey getMomentKey() {
        return momentKey;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setMomentKey(final MessageKey momentKey) {
        this.momentKey = momentKey;
    }

    public void setRate(final BigDecimal rate) {
        this.rate = rate;
    }
}
