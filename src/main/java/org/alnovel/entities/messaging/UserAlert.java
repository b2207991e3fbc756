package org.alnovel.entities.messaging;

public class UserAlert {
}
