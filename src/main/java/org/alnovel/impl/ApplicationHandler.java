package org.alnovel.impl;

import org.alnovel.impl.utils.IdMask;

/**
 * Gives access to the secrets of this installation: the mask applied to identifiers shown to clients and the key used to encrypt stored
 * values
 */
public interface ApplicationHandler {

    /**
     * Decrypts a value encrypted by {@link #encrypt(String, byte[])} with the same key mask
     */
    String decrypt(byte[] encrypted, byte[] keyMask);

    /**
     * Decrypts a value encrypted by {@link #encryptAsString(String, byte[])} with the same key mask
     */
    String decrypt(String encrypted, byte[] keyMask);

    /**
     * Encrypts the given value with the application key combined with the given key mask, which may be null
     */
    byte[] encrypt(String value, byte[] keyMask);

    /**
     * Encrypts the given value like {@link #encrypt(String, byte[])}, returning it in Base64
     */
    String encryptAsString(String value, byte[] keyMask);

    /**
     * Returns the mask applied to identifiers shown to clients
     */
    IdMask getIdMask();

}
