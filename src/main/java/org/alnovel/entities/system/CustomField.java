package org.alnovel.entities.system;

public class CustomField<CF, C, PV> {
}
