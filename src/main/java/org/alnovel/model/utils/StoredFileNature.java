package org.alnovel.model.utils;

/**
 * The natures of stored files, the values of the stored files' nature column that queries filter by
 */
public enum StoredFileNature {

    USER_IMAGE;
}
