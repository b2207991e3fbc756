package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.entities.utils.TimeInterval;

// SKELETON
public class TimeIntervalField extends Field<TimeInterval> {
}
