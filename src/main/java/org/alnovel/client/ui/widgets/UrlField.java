package org.alnovel.client.ui.widgets;



// SKELETON
public class UrlField extends Field<String> {
}
