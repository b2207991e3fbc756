/*
 * Handles questions on advertisements. ask, answer and remove are marked READ_WRITE, while list,
 * load and search are READ_ONLY. list is scoped to one BasicAdVO, and search is paged through an
 * AdQuestionQuery.
 */
package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for the questions about advertisements
 */
public interface AdQuestionService extends Service {

    /**
     * Takes the question's Long id plus the answer text, and declares IllegalActionException
     * besides FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void answer(Long id, String answer) throws FrameworkException, IllegalActionException;

    /**
     * Returns a Long, the same id type that load, answer and remove take.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long ask(BasicAdVO ad, String question) throws FrameworkException;

    /**
     * Returns a plain List for one ad and declares no checked exception, unlike load and remove.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AdQuestionVO> list(BasicAdVO ad);

    @Transaction(TransactionLevel.READ_ONLY)
    AdQuestionVO load(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Paged search over an AdQuestionQuery that declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AdQuestionVO> search(AdQuestionQuery params);
}
