package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class TextField extends Field<String> implements HasInstantChangeHandlers {
}
