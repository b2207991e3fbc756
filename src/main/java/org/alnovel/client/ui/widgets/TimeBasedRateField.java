package org.alnovel.client.ui.widgets;

import java.math.BigDecimal;
import java.lang.reflect.Field;

// SKELETON
public class TimeBasedRateField extends Field<BigDecimal> {
}
