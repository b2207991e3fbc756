package org.alnovel.model.messaging.errorlogs;

public class ErrorLogQuery {
}
