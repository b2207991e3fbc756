package org.alnovel.model.system.imports;

public class UserPaymentImportedFileDTO {
}
