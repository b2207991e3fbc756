package org.alnovel.utils;

import java.math.BigDecimal;

/**
 * Something that has an amount
 */
public interface HasAmount {

    BigDecimal getAmount();
}
