package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class MaskedField extends Field<String> implements HasTextField {
}
