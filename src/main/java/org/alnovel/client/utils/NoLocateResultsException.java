package org.alnovel.client.utils;



// SKELETON
public class NoLocateResultsException extends AddressLocateException {
}
