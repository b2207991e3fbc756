package org.alnovel.model.system.extensionpoints;

public class ImportExtensionPointData {
}
