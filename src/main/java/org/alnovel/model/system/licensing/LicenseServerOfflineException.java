package org.alnovel.model.system.licensing;

public class LicenseServerOfflineException extends Exception {
}
