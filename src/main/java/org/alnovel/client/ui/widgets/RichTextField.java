package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class RichTextField extends Field<String> {
}
