package org.alnovel.model.system.exportformats;

public class ExportFormatVO {
}
