package org.alnovel.client.ui.widgets;



// SKELETON
public class TruncatingLabelResolver implements LabelResolver<Object> {
}
