package org.alnovel.model.utils;

/**
 * The ways a message, such as a verification code, is sent to a user
 */
public enum SendMedium {

    EMAIL, SMS;
}
