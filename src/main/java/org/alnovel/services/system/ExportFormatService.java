package org.alnovel.services.system;

public interface ExportFormatService {
}
