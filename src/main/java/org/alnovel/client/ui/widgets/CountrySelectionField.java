package org.alnovel.client.ui.widgets;



// SKELETON
public class CountrySelectionField extends SingleSelectionField<String> {
}
