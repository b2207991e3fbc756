package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.DecimalRangeDTO;
import java.lang.reflect.Field;

// SKELETON
public class DecimalRangeField extends Field<DecimalRangeDTO> {
}
