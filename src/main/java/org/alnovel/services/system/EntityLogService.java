package org.alnovel.services.system;

public interface EntityLogService {
}
