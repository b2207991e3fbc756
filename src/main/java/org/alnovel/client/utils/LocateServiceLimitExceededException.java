package org.alnovel.client.utils;



// SKELETON
public class LocateServiceLimitExceededException extends AddressLocateException {
}
