package org.alnovel.model.banking.rates;

import org.alnovel.model.Bean;

/**
 * A rate which is a number of days, formatted as a time
 */
public class FormattableTimeBasedRate extends Bean {

    private static final long serialVersionUID = 3534349185L;
}
