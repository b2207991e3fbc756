/*
 * Adds two search variants to TransferFilterService: one pages a caller-chosen TransferFilterVO
 * subclass, and one pages TransferFilterVO itself.
 */
package org.alnovel.impl.banking;

import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.services.banking.TransferFilterService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link TransferFilterService}
 */
public interface TransferFilterServiceLocal extends TransferFilterService {

    <VO extends TransferFilterVO> Page<VO> search(Class<VO> resultType, TransferFilterQuery params);

    Page<TransferFilterVO> search(TransferFilterQuery params);
}
