package org.alnovel.model.access;

/**
 * Something that grants access to a page: a {@link Permission}, or a custom check made by the client
 */
public interface SecurityElement {

}
