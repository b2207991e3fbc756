package org.alnovel.entities.system;

public class CustomFieldValue<CF, C, PV, O> {
}
