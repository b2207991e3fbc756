package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class IntegerField extends Field<Integer> implements HasTextField, HasInstantChangeHandlers {
}
