package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.DatePeriodDTO;
import java.lang.reflect.Field;

// SKELETON
public class DatePeriodField extends Field<DatePeriodDTO> {
}
