package org.alnovel.client.ui.widgets;



// SKELETON
public class AlnovelFontIconField extends Field<String> {
}
