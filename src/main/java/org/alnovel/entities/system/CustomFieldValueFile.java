package org.alnovel.entities.system;

public class CustomFieldValueFile {
}
