package org.alnovel.entities.access;

public abstract class UserFailedActionLog {

}
