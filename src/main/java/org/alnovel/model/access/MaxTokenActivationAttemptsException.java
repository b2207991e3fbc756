package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Too many wrong token activation attempts were made.
 */
public class MaxTokenActivationAttemptsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public MaxTokenActivationAttemptsException() {
    }

}
