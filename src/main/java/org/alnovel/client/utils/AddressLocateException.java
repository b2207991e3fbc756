package org.alnovel.client.utils;



// SKELETON
public class AddressLocateException extends Exception {
}
