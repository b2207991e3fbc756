package org.alnovel.model.system.fields;

public class CustomFieldValueVO {
}
