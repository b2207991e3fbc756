package org.alnovel.security.access;

public class TokenServiceSecurity {

}
