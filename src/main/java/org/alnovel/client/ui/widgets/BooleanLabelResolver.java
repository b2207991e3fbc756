package org.alnovel.client.ui.widgets;



// SKELETON
public class BooleanLabelResolver implements LabelResolver<Boolean> {
}
