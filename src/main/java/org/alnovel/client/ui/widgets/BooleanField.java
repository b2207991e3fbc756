package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class BooleanField extends Field<Boolean> {
}
