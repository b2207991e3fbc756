package org.alnovel.services.access;

public class GuestInvocationData {

}
