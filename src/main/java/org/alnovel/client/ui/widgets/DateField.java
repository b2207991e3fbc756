package org.alnovel.client.ui.widgets;

import org.alnovel.utils.DateTime;
import java.lang.reflect.Field;

// SKELETON
public class DateField extends Field<DateTime> {
}
