package org.alnovel.client.ui.panels;

import org.alnovel.model.Bean;

// SKELETON
public class Form<B extends Bean> extends FieldsPanel {
}
