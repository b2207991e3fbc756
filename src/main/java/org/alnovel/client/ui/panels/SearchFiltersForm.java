package org.alnovel.client.ui.panels;

import org.alnovel.model.QueryParameters;

// SKELETON
public class SearchFiltersForm<Q extends QueryParameters> extends Form<Q> {
}
