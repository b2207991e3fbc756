package org.alnovel.model.system.extensionpoints;

public class AgreementExtensionPointDTO {
}
