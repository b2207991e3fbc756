package org.alnovel.entities.system;

public class ImportedFile {
}
