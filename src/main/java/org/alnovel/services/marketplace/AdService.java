/*
 * Extends the generic CRUD service for advertisements, bound to BasicAdDTO, AdDetailsData and
 * AdDataParams, and adds status writes, export, view data and searches. Each of the writes
 * (approve, reject, setAsDraft, setHidden and submitForAuthorization) takes a BasicAdVO and is
 * marked READ_WRITE. reject and setAsDraft also take a comments String. Search data comes from two
 * methods: one takes an AdType and the overBrokeredUsers flag, and the other takes a user locator
 * and an AdType.
 */
package org.alnovel.services.marketplace;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for advertisements and web shop products
 */
public interface AdService extends CRUDService<BasicAdDTO, AdDetailsData, AdDataParams> {

    /**
     * Of the writes, only approve and reject declare FrameworkException. The other three declare
     * no checked exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void approve(BasicAdVO ad) throws FrameworkException;

    /**
     * Exports one ad in a chosen ExportFormatVO and returns the result as a FileInfo.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportAd(ExportFormatVO format, BasicAdVO ad) throws FrameworkException;

    /**
     * Takes an AdType and the overBrokeredUsers flag, whereas getUserAdsSearchData below takes a
     * locator in place of the flag.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdSearchData getAdSearchData(AdType type, boolean overBrokeredUsers);

    @Transaction(TransactionLevel.READ_ONLY)
    UserAdsSearchData getUserAdsSearchData(UserLocatorVO locator, AdType type);

    /**
     * Declares EntityNotFoundException rather than FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdViewData getViewData(BasicAdVO ad) throws EntityNotFoundException;

    /**
     * Takes a BasicAdVO and returns a BasicAdVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicAdVO loadVO(BasicAdVO ad) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void reject(BasicAdVO ad, String comments) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<BasicAdVO> search(BasicAdQuery params);

    @Transaction(TransactionLevel.READ_WRITE)
    void setAsDraft(BasicAdVO ad, String comments);

    /**
     * A single boolean both sets and clears the hidden state, so one method covers both
     * directions.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setHidden(BasicAdVO ad, boolean hidden);

    /**
     * Takes no comments, unlike reject and setAsDraft, and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void submitForAuthorization(BasicAdVO ad);
}
