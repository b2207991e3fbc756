package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;

// SKELETON
public class UrlField extends Field<String> {
}
