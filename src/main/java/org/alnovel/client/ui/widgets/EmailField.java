package org.alnovel.client.ui.widgets;



// SKELETON
public class EmailField extends Field<String> {
}
