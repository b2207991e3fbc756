/*
 * Pages and iterates transactions for the PostgreSQL backend, with query building and paging left
 * to the transaction query handler. Both search methods use doSearch and convert each row with
 * toResult. toResult is also called by the installment handler. Its output depends on whether an
 * account owner is given. With an owner, the from and to sides are replaced by the related account
 * and an owner-relative amount. Without one, the full transaction is converted and member sessions
 * may see operator details. In both cases a blank description falls back to the transfer type's
 * text.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.BuildTransactionQueryParams;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransactionQueryHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class PostgresqlTransactionSearchHandlerImpl extends BasePostgresqlEntitySearchHandlerImpl<Transaction, TransactionOverviewQuery, TransactionResultVO>
		implements TransactionSearchHandler {

	@Autowired
	@Lazy
	private TransactionQueryHandler transactionQueryHandler;
	@Autowired
	@Lazy
	private CustomFieldValueHandler customFieldValueHandler;
	@Autowired
	@Lazy
	private UserServiceLocal userService;
	@Autowired
	@Lazy
	protected DataTranslationHandler dataTranslationHandler;
	@Autowired
	@Lazy
	private TransactionCustomFieldServiceLocal transactionCustomFieldService;
	@Autowired
	@Lazy
	private ImageHandler imageHandler;
	@Autowired
	@Lazy
	private AccountHandler accountHandler;
	@Autowired
	@Lazy
	private AccountServiceLocal accountService;

	public PostgresqlTransactionSearchHandlerImpl(final PostgresqlSeachHandlerImpl searchHandler) {
		super(searchHandler);
	}

	@Override
	public CloseableIterator<Transaction> iterateEntities(final TransactionOverviewQuery params) {
		// Streams the matching transaction entities without paging them; the caller must close the
		// iterator.
		return transactionQueryHandler.build(new BuildTransactionQueryParams(params))
			.iterate(transactionQueryHandler.getTransactionPath());
	}

	@Override
	public CloseableIterator<Long> iterateIds(final TransactionOverviewQuery params) {
		// Iterates only transaction ids, so no entities are loaded.
		return transactionQueryHandler.build(new BuildTransactionQueryParams(params))
			.iterate(transactionQueryHandler.getTransactionPath().id);
	}

	@Override
	public long reindex() {
		// Reports zero rows reindexed to the root handler's total.
		return 0;
	}

	@Override
	public Page<TransactionResultVO> search(final TransactionOverviewQuery params) {
		final SessionData sessionData = InvocationContext.getSessionData();
		final Page<Transaction> page = doSearch(params);
		// A null owner selects the branch of toResult that keeps both sides of each transaction.
		return PageImpl.transformed(page, tx -> toResult(sessionData, null, tx));
	}

	@Override
	public Page<TransactionResultVO> searchTransactions(final TransactionQuery params) {
		final SessionData sessionData = InvocationContext.getSessionData();
		// Resolved before the query runs, so every row is converted from this owner's point of
		// view.
		final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
		final Page<Transaction> page = doSearch(params);
		return PageImpl.transformed(page, tx -> toResult(sessionData, owner, tx));
	}

	public TransactionResultVO toResult(final SessionData sessionData, final InternalAccountOwner owner, final Transaction transaction) {
		final TransferType type = transaction.getType();
		// The concrete result class is picked from the transaction's nature, so different natures
		// produce different VO subclasses.
		final Class<? extends TransactionResultVO> resultType = TransactionSearchHandler.resultType(transaction.getNature());
		final TransactionResultVO vo;
		if (owner != null) {
			final QTransaction t = QTransaction.transaction1;
			// from, fromName, to and toName are excluded because the owner view shows only the
			// other party. The lines below fill that party in as the related account and name, and
			// set the amount as it applies to the owner.
			vo = conversionHandler.convertExcluding(resultType, transaction, t.from(), t.fromName, t.to(), t.toName);
			vo.setRelated(conversionHandler.convert(AccountVO.class, transaction.getRelatedAccount(owner)));
			vo.setRelatedName(transaction.getRelatedName(owner));
			vo.setAmount(transaction.getActualAmount(owner));
		} else {
			vo = conversionHandler.convert(resultType, transaction);
			// Operator details are added only for member sessions, and only for performers or
			// receivers the session owns. Every other session gets no operator fields.
			if (sessionData.isMember()) {
				final BasicUser performer = transaction.getPerformer();
				if (sessionData.isOwnerOf(performer)) {
					vo.setFromOperator(conversionHandler.convert(OperatorVO.class, performer));
				}
				// Only payments have a receiver, so other transaction kinds never get a receiving
				// operator.
				if (transaction instanceof BasePayment) {
					final BasePayment payment = (BasePayment) transaction;
					final BasicUser receiver = payment.getReceiver();
					if (sessionData.isOwnerOf(receiver)) {
						vo.setToOperator(conversionHandler.convert(OperatorVO.class, receiver));
					}
				}
			}
		}
		// Runs in both branches. A description that is null or only whitespace is replaced by the
		// transfer type's translated value for an empty description.
		if (StringHelper.isBlank(vo.getDescription())) {
			vo.setDescription(dataTranslationHandler.getValue(type, QTransferType.transferType.valueForEmptyDescription));
		}
		return vo;
	}

	private Page<Transaction> doSearch(final BaseTransactionQuery params) {
		// Shared by the overview and owner searches, which both pass a subtype of
		// BaseTransactionQuery.
		final DBQuery<?> query = transactionQueryHandler.build(new BuildTransactionQueryParams(params));
		return query.page(params, transactionQueryHandler.getTransactionPath());
	}
}
