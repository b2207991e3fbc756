package org.alnovel.client.ui.widgets;

/**
 * Resolves the style name of the cells of a column
 */
@FunctionalInterface
public interface StyleColumnResolver {

    String resolveColumnStyle();
}
