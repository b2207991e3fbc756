package org.alnovel.security.system;

public class EntityLogServiceSecurity {
}
