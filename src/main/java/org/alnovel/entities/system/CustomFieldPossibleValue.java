package org.alnovel.entities.system;

public class CustomFieldPossibleValue<CF, C, PV> {
}
