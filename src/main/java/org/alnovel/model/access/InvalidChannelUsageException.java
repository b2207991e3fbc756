package org.alnovel.model.access;

/**
 * The channel can't be used the way it was used, as with a login in a stateless channel or a guest in a channel for users only.
 */
public class InvalidChannelUsageException extends InvalidSessionDataException {

    private static final long serialVersionUID = 1L;

    public InvalidChannelUsageException() {
    }

}
