package org.alnovel.client.ui.widgets;

import java.math.BigDecimal;

// SKELETON
public class TimeBasedRateField extends Field<BigDecimal> {
}
