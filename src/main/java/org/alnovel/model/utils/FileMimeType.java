package org.alnovel.model.utils;

/**
 * The kinds of files that a custom field of type file accepts. OTHERS stands for the content types given one by one.
 */
public enum FileMimeType {

    IMAGE, PDF, TEXT, OTHERS;
}
