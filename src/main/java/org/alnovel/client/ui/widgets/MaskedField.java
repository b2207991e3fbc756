package org.alnovel.client.ui.widgets;



// SKELETON
public class MaskedField extends Field<String> implements HasTextField {
}
