/*
 * Adds to the agreement service CRUD over Agreement entities, which take no data parameters, plus
 * a lookup of an agreement's current version number.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.Agreement;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.services.access.AgreementService;

/**
 * Local interface of the agreement service
 */
public interface AgreementServiceLocal extends AgreementService, CRUDServiceLocal<Agreement, AgreementDTO, AgreementData, Void> {

    int getCurrentVersion(Agreement agreement);
}
