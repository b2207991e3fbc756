package org.alnovel.model.system.licensing;

public class LicenseVO {
}
