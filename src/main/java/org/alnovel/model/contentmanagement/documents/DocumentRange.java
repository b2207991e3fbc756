package org.alnovel.model.contentmanagement.documents;

/**
 * Which documents a search returns: the shared ones, of document categories, or the individual ones, of users
 */
public enum DocumentRange {

    SHARED,
    INDIVIDUAL;
}
