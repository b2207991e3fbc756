/*
 * Builds the database query behind transfer searches and account history, on top of the shared
 * transaction query logic of TransQueryHandlerImpl. The constructor points the inherited
 * transaction, id, number, date and amount paths at the transfer entity. initQuery creates the
 * joined query, build adds status, nature and chargeback filters, applyOwned narrows the query to
 * one account and its custom field filters, and applyVisibility limits what the logged user may
 * see. Joined paths for list columns, status flows and images are stored back on
 * BuildTransferQueryParams so callers can select them.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Predicate;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferTransferStatusFlow;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.BaseTransferQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransferQueryHandlerImpl extends TransQueryHandlerImpl<BaseTransferQuery, BuildTransferQueryParams>
		implements TransferQueryHandler {

	/**
	 * Query aliases shared by every query this handler builds; cb, fui and tui are joined only
	 * when initQuery decides so, and the filters and getters below reuse these same instances.
	 */
	private QTransfer t = QTransfer.transfer;
	private QChargebackTransfer cb = new QChargebackTransfer("cb");
	private QUserImage fui = new QUserImage("fui");
	private QUserImage tui = new QUserImage("tui");
	@Autowired
	private CustomFieldValueHandler customFieldValueHandler;
	@Autowired
	private TransactionCustomFieldServiceLocal transactionCustomFieldService;
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private OperatorServiceLocal operatorService;

	/**
	 * Rebinds the generic paths inherited from TransQueryHandlerImpl so the shared filtering code
	 * addresses transfer columns and the transfer's transaction.
	 */
	public TransferQueryHandlerImpl() {
		tx = QTransaction.transaction1;
		id = t.id;
		transactionNumber = t.transactionNumber;
		date = t.date;
		amount = t.amount;
	}

	@Override
	public DBQuery<?> build(final BuildTransferQueryParams buildParams) {
		final DBQuery<?> query = super.build(buildParams);
		final BaseTransferQuery params = buildParams.getParams();
		final Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class,
				params.getStatuses());
		// A transfer matches when any of its status-flow rows holds one of the requested statuses;
		// the EXISTS subquery avoids a join, so a transfer matching in several flows still yields
		// one row.
		if (!statuses.isEmpty()) {
			final QTransferTransferStatusFlow ttsf = QTransferTransferStatusFlow.transferTransferStatusFlow;
			query.where(rawEntityManagerHandler.subQuery(ttsf)
					.where(ttsf.transfer().eq(t), ttsf.status().in(statuses)).exists());
		}
		if (CollectionHelper.isNotEmpty(params.getNatures())) {
			query.where(t.nature.in(params.getNatures()));
		}
		// cb is left-joined in initQuery only under this same non-null condition; true keeps
		// transfers that have a chargeback row, false keeps those without one.
		if (params.getChargedBack() != null) {
			if (params.getChargedBack()) {
				query.where(cb.id.isNotNull());
			} else {
				query.where(cb.id.isNull());
			}
		}
		return query;
	}

	@Override
	public QUserImage getFromUserImagePath() {
		return fui;
	}

	@Override
	public QUserImage getToUserImagePath() {
		return tui;
	}

	@Override
	public QTransfer getTransferPath() {
		return t;
	}

	@Override
	protected void applyOwned(final DBQuery<?> query, final BuildTransferQueryParams buildParams) {
		// Owned searches carry an AccountHistoryQuery, whose direction and custom values drive the
		// filters below.
		final AccountHistoryQuery params = (AccountHistoryQuery) buildParams.getParams();
		final Account account = buildParams.getAccount();

		// DEBIT keeps transfers leaving the account, CREDIT keeps those arriving, and any other
		// direction, including null, keeps both.
		final TransferDirection direction = params.getDirection();
		if (direction == TransferDirection.DEBIT) {
			query.where(fa.eq(account));
		} else if (direction == TransferDirection.CREDIT) {
			query.where(ta.eq(account));
		} else {
			query.where(fa.eq(account).or(ta.eq(account)));
		}

		// Apply the custom fields filters
		final List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
		// Narrows the visible field list in place to the fields the account type allows for
		// search, so a field that is visible but not searchable, or searchable but not visible, is
		// ignored.
		customFields.retainAll(account.getType().getCustomFieldsForSearch());
		final Set<CustomFieldValueForSearchDTO> customValues = params.getCustomValues();
		if (CollectionHelper.isEmpty(customFields) || CollectionHelper.isEmpty(customValues)) {
			// No custom fields to filter
			return;
		}
		for (final TransactionCustomField customField : customFields) {
			CustomFieldValueForSearchDTO fieldValue = null;
			// Picks the first search value whose field converts to the current custom field;
			// values for fields outside the retained list are never looked at.
			for (final CustomFieldValueForSearchDTO current : customValues) {
				final TransactionCustomField currentField = conversionHandler.convert(TransactionCustomField.class,
						current.getField());
				if (customField.equals(currentField)) {
					fieldValue = current;
					break;
				}
			}
			if (fieldValue == null) {
				// No filter for this field
				continue;
			}
			// Each filtered field gets its own alias, with a prefix distinct from the fv_ list
			// joins of initQuery, so several filters and list columns can coexist; from() adds an
			// inner source, so a transfer matches only if its transaction has a value row for this
			// field satisfying the predicate.
			final QTransactionCustomFieldValue fv = new QTransactionCustomFieldValue("fvs_" + customField.getId());
			final Predicate predicate = customFieldValueHandler.queryFilter(fv, customField, fieldValue);
			// A null predicate means the handler produced no condition for this value, so the
			// field adds no restriction.
			if (predicate != null) {
				query.from(fv).where(fv.field().eq(customField), fv.owner().eq(tx), predicate);
			}
		}
	}

	@Override
	protected void applyVisibility(final SessionData sessionData, final DBQuery<?> query,
			final BuildTransferQueryParams buildParams) {
		if (buildParams.getParams() instanceof AccountHistoryQuery) {
			AccountHistoryQuery accountHistory = (AccountHistoryQuery) buildParams.getParams();
			Account account = conversionHandler.convert(Account.class, accountHistory.getAccount());
			// If it's not visible, match nothing
			if (!accountService.hasVisibility(account)) {
				// The null-id condition empties the result while keeping the query valid.
				query.where(t.id.isNull());
			}
			// Restricted operators viewing their owner's account only see the payments their access allows
			User loggedUser = sessionData.getLoggedUser();
			// For restricted operators on their owner's account, INCOMING_PAYMENTS keeps transfers
			// received by the owner, OUTGOING_PAYMENTS those sent by the owner, OWN_PAYMENTS those
			// the operator performed or received; any other access level adds no filter here.
			if (sessionData.isRestrictedOperator()
					&& account.getOwner().equals(loggedUser)) {
				final Operator operator = sessionData.getLoggedOperator();
				OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(account);
				if (operatorAccess == OperatorGroupAccountAccess.INCOMING_PAYMENTS) {
					query.where(tu.eq(loggedUser));
				} else if (operatorAccess == OperatorGroupAccountAccess.OUTGOING_PAYMENTS) {
					query.where(fu.eq(loggedUser));
				} else if (operatorAccess == OperatorGroupAccountAccess.OWN_PAYMENTS) {
					query.where(tx.by().eq(operator).or(tx.receivedBy().eq(operator)));
				}
			}
		} else {
			// Queries that are not account history fall back to the generic visibility rules.
			super.applyVisibility(sessionData, query, buildParams);
		}
	}

	@Override
	protected DBQuery<?> initQuery(final BuildTransferQueryParams buildParams) {
		// Left joins keep transfers even when an optional relation such as an account user or the
		// transaction is missing; the inherited aliases joined here are the ones the filters refer
		// to.
		final DBQuery<?> query = rawEntityManagerHandler.from(t)
				.leftJoin(t.type(), tt)
				.leftJoin(t.from(), fa)
				.leftJoin(fa.type(), fat)
				.leftJoin(t.to(), ta)
				.leftJoin(ta.type(), tat)
				.leftJoin(t.transaction(), tx)
				.leftJoin(fat.currency(), c)
				.leftJoin(fa.user(), fu)
				.leftJoin(ta.user(), tu)
				.leftJoin(fu.group(), fg)
				.leftJoin(tu.group(), tg);
		if (buildParams.getParams().getChargedBack() != null) {
			query.leftJoin(t.chargedBackBy(), cb);
		}
		// Add the custom fields in list
		if (CollectionHelper.isNotEmpty(buildParams.getCustomFieldsInList())) {
			for (final TransactionCustomField field : buildParams.getCustomFieldsInList()) {
				// One left join per listed field, with an alias keyed by field id, leaves the
				// column null when a transaction has no value; the path is registered on
				// buildParams so the caller can select it.
				final QTransactionCustomFieldValue fv = new QTransactionCustomFieldValue("fv_" + field.getId());
				query.leftJoin(fv).on(fv.owner().eq(tx), fv.field().eq(field));
				buildParams.setCustomValuePath(field, fv);
			}
		}
		if (CollectionHelper.isNotEmpty(buildParams.getStatusFlows())) {
			for (final TransferStatusFlow statusFlow : buildParams.getStatusFlows()) {
				// For each status flow, the transfer's status in that flow is joined under aliases
				// built from the flow id, e.g. flow 7 gives tsf_7 and s_7, and stored as that
				// flow's status path.
				final QTransferTransferStatusFlow tsf = new QTransferTransferStatusFlow("tsf_" + statusFlow.getId());
				final QTransferStatus s = new QTransferStatus("s_" + statusFlow.getId());
				query.leftJoin(tsf).on(tsf.transfer().eq(t), tsf.flow().eq(statusFlow));
				query.leftJoin(s).on(tsf.status().eq(s));
				buildParams.setStatusPath(statusFlow, s);
			}
		}

		// Image joins are added only on request, so the paths returned by getFromUserImagePath and
		// getToUserImagePath are bound in the query only in that case.
		if (buildParams.isIncludeImage()) {
			query.leftJoin(fu.image(), fui).leftJoin(tu.image(), tui);
		}
		return query;
	}
}
