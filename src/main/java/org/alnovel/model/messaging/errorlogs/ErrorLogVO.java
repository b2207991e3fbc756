package org.alnovel.model.messaging.errorlogs;

public class ErrorLogVO {
}
