package org.alnovel.client.ui.widgets;



// SKELETON
public class RichTextField extends Field<String> {
}
