package org.alnovel.entities.system;

public class ServiceInterceptor {
}
