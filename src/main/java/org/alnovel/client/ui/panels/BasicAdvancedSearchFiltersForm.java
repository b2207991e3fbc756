package org.alnovel.client.ui.panels;

import org.alnovel.model.QueryParameters;

// SKELETON
public abstract class BasicAdvancedSearchFiltersForm<Q extends QueryParameters> extends SearchFiltersForm<Q> {
}
