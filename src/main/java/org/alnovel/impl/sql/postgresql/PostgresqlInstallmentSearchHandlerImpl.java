/*
 * Pages and iterates installments for the PostgreSQL search backend, with query building and
 * paging left to the installment query handler. Both search entry points go through doSearch and
 * then convert each row with toResult. toResult hands the nested transaction to the sibling
 * transaction handler, which it reaches through the shared search handler, so a transaction inside
 * an installment is converted the same way as in a transaction search. When an owner is known, the
 * installment amount takes the sign of the owner-relative transaction amount.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.banking.Installment;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.BuildInstallmentQueryParams;
import org.alnovel.impl.banking.InstallmentQueryHandler;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.search.InstallmentSearchHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class PostgresqlInstallmentSearchHandlerImpl extends
		BasePostgresqlEntitySearchHandlerImpl<Installment, InstallmentOverviewQuery, InstallmentResultVO> implements
		InstallmentSearchHandler {

	@Autowired
	@Lazy
	private InstallmentQueryHandler installmentQueryHandler;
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

	public PostgresqlInstallmentSearchHandlerImpl(final PostgresqlSeachHandlerImpl searchHandler) {
		super(searchHandler);
	}

	@Override
	public CloseableIterator<Installment> iterateEntities(final InstallmentOverviewQuery params) {
		// Builds the same query as a search but streams whole installment entities instead of
		// paging them. The caller must close the iterator.
		return installmentQueryHandler.build(new BuildInstallmentQueryParams(params))
				.iterate(installmentQueryHandler.getInstallmentPath());
	}

	@Override
	public CloseableIterator<Long> iterateIds(final InstallmentOverviewQuery params) {
		// Iterates only the id column of the installment path, so no entities are loaded.
		return installmentQueryHandler.build(new BuildInstallmentQueryParams(params))
				.iterate(installmentQueryHandler.getInstallmentPath().id);
	}

	@Override
	public long reindex() {
		// Reports zero rows reindexed, so this handler adds nothing to the total in the root
		// handler's reindex.
		return 0;
	}

	@Override
	public Page<InstallmentResultVO> search(final InstallmentOverviewQuery params) {
		// Read once here, so every row converted by the lambda below uses the same session.
		final SessionData sessionData = InvocationContext.getSessionData();
		final Page<Installment> page = doSearch(params);
		// A null owner makes the transaction conversion keep both from and to sides and apply the
		// member operator rules instead of owner-relative fields.
		return PageImpl.transformed(page, (tx) -> toResult(sessionData, null, tx));
	}

	@Override
	public Page<InstallmentResultVO> searchInstallments(final InstallmentQuery params) {
		final SessionData sessionData = InvocationContext.getSessionData();
		// The owner is resolved before the query runs. It is then passed to every row, so each
		// related account and amount is seen from that owner's side.
		final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
		final Page<Installment> page = doSearch(params);
		return PageImpl.transformed(page, (tx) -> toResult(sessionData, owner, tx));
	}

	/**
	 * Accepts the common base type because both overview queries and owner queries reach this
	 * method.
	 */
	private Page<Installment> doSearch(final BaseInstallmentQuery params) {
		final DBQuery<?> query = installmentQueryHandler.build(new BuildInstallmentQueryParams(params));
		return query.page(params, installmentQueryHandler.getInstallmentPath());
	}

	private InstallmentResultVO toResult(final SessionData sessionData, final InternalAccountOwner owner, final Installment installment) {
		// The transaction property is left out of the generic conversion because it is filled just
		// below by the transaction handler.
		final InstallmentResultVO vo = conversionHandler.convertExcluding(InstallmentResultVO.class, installment,
				InstallmentResultVO.TRANSACTION);
		final TransactionResultVO transaction = searchHandler.transaction().toResult(sessionData, owner,
				installment.getTransaction());
		vo.setTransaction(transaction);

		// The installment amount is stored unsigned. It is negated when the owner-relative
		// transaction amount is negative. For example, a transaction of -50 with an installment of
		// 25 yields -25.
		if (BigDecimalHelper.isNegative(transaction.getAmount())) {
			vo.setAmount(vo.getAmount().negate());
		}

		return vo;
	}
}
