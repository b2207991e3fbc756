package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.model.utils.IntegerRangeDTO;

// SKELETON
public class IntegerRangeField extends Field<IntegerRangeDTO> {
}
