package org.alnovel.utils;

/**
 * A date that travels between the server and the browser client: a {@link DateTime}, or a wrapped date
 */
public interface IDate {
}
