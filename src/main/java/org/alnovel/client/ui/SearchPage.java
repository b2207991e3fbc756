package org.alnovel.client.ui;

import org.alnovel.utils.Page;
import org.alnovel.model.QueryParameters;

// SKELETON
public abstract class SearchPage<Q extends QueryParameters, T> extends Page {
}
