/*
 * Manages transfer statuses: creating and validating them per status flow, computing which
 * statuses a transfer may move to, and recording each status change of a transfer. changeStatus
 * converts the request, checks that the flow belongs to the transfer's type, checks the target
 * against getPossibleNext, fires the extension point before and after the change, writes a
 * TransferStatusLog and reindexes the transfer for search. setInitialStatuses applies a transfer
 * type's starting statuses with logs, while getData and resolveValidator restrict a status's
 * possibleNext to other statuses of the same flow.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferStatusLog;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.search.TransferSearchHandler;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for TransferStatus service
 */
@Service
public class TransferStatusServiceImpl
		extends
		CRUDServiceImpl<TransferStatus, QTransferStatus, TransferStatusDTO, TransferStatusData, TransferStatusFlowVO>
		implements TransferStatusServiceLocal {

	@Autowired
	private ExtensionPointServiceLocal extensionPointService;
	@Autowired
	private CustomScriptServiceLocal customScriptService;
	@Autowired
	private TransferSearchHandler transferSearchHandler;

	public TransferStatusServiceImpl() {
		super(TransferStatus.class, QTransferStatus.transferStatus, TransferStatusDTO.class);
	}

	@Override
	public void changeStatus(final ChangeTransferStatusDTO params) throws FrameworkException {
		final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
		final TransferStatus newStatus = conversionHandler.convert(TransferStatus.class, params.getNewStatus());
		// A null new status yields a null flow, which is rejected below together with flows not
		// configured for the transfer's type.
		final TransferStatusFlow flow = newStatus == null ? null : newStatus.getFlow();
		if (flow == null || !transfer.getType().getStatusFlows().contains(flow)) {
			throw new IllegalActionException();
		}

		// getPossibleNext returns null when the transfer has no status yet in this flow, so such
		// transfers cannot be moved here; the current status is also excluded, so setting the same
		// status again is rejected.
		final List<TransferStatus> possibleNext = getPossibleNext(transfer, flow);
		if (possibleNext == null || !possibleNext.contains(newStatus)) {
			throw new IllegalActionException();
		}

		// Fire before handler
		final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(
				TransferExtensionPointEvent.CHANGE_STATUS,
				new ExtensionPointFilter(transfer.getType()))
				.attribute("transfer", transfer)
				.attribute("flow", flow)
				.attribute("oldStatus", transfer.getStatus(flow))
				.attribute("newStatus", newStatus)
				.attribute("comments", params.getComments());
		// The attributes are read before setStatus, so oldStatus holds the status being replaced;
		// fireValidated runs before the status is set and logged, fireSaved only after both.
		extensionPoints.fireValidated();

		// The search index is updated last, after the log is persisted and the after-handlers run,
		// so it reflects the new status.
		transfer.setStatus(flow, newStatus);
		final TransferStatusLog log = new TransferStatusLog();
		log.setTransfer(transfer);
		log.setStatus(newStatus);
		log.setDate(new Date());
		log.setComments(params.getComments());
		log.setBy(getLoggedBasicUser());
		persist(log);

		// Fire after handler
		extensionPoints.fireSaved();

		// Update the index
		transferSearchHandler.index(transfer);
	}

	@Override
	public List<TransferStatusLog> getLog(final Transfer transfer, final TransferStatusFlow flow) {
		final QTransferStatusLog l = QTransferStatusLog.transferStatusLog;
		// Only log entries whose status belongs to the given flow, newest first.
		return from(l).where(l.transfer().eq(transfer), l.status().flow().eq(flow)).orderBy(l.date.desc()).list(l);
	}

	@Override
	public List<TransferStatus> getPossibleNext(final Transfer transfer, final TransferStatusFlow flow) {
		final TransferStatus status = transfer.getStatus(flow);
		if (status == null) {
			return null;
		}
		List<TransferStatus> possibleNext = null;
		// A flow script, when present, decides the candidates with the transfer, flow and current
		// status bound; a null result falls back to the status's configured possibleNext.
		final CustomScript script = flow.getScript();
		if (script != null) {
			possibleNext = customScriptService.newAccessor(script, flow.getScriptParameters())
					.bind("transfer", transfer)
					.bind("flow", flow)
					.bind("status", status)
					.runForList(TransferStatus.class);
		}
		if (possibleNext == null) {
			// Copied so the remove and sort below do not modify the status's own collection.
			possibleNext = new ArrayList<TransferStatus>(status.getPossibleNext());
		}
		// The current status is never offered; e.g. current A with candidates [C, A, B] returns
		// [B, C], in TransferStatus natural order.
		possibleNext.remove(status);
		Collections.sort(possibleNext);
		return possibleNext;
	}

	@Override
	public List<TransferStatusDetailedVO> list(final TransferStatusFlowVO transferStatusFlowVO)
			throws FrameworkException {
		final TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, transferStatusFlowVO);
		return conversionHandler.convertList(TransferStatusDetailedVO.class, listByFlow(flow));
	}

	@Override
	public TransferStatus newEntity(final TransferStatusFlowVO transferStatusFlowVO) {
		final TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, transferStatusFlowVO);
		final TransferStatus status = new TransferStatus();
		status.setFlow(flow);
		return status;
	}

	@Override
	public void setInitialStatuses(final Transfer transfer) {
		final TransferType type = transfer.getType();
		// Only flows whose status differs are updated and logged, so a repeated call adds no
		// duplicate log entries; flows without an initial status keep whatever they already hold.
		for (final TransferStatus status : type.getInitialStatuses()) {
			final TransferStatusFlow flow = status.getFlow();
			final TransferStatus current = transfer.getStatus(flow);
			if (!status.equals(current)) {
				transfer.setStatus(flow, status);
				createLog(transfer, status);
			}
		}
	}

	@Override
	protected TransferStatusData getData(final TransferStatus status) {
		final TransferStatusData data = new TransferStatusData();
		data.setDto(toDTO(status));
		// Candidates for a status are the other statuses of its own flow, ordered by name.
		final List<TransferStatus> possibleNext = listByFlow(status.getFlow());
		possibleNext.remove(status);
		data.setPossibleNext(conversionHandler.convertList(TransferStatusVO.class, possibleNext));
		return data;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Statuses are tied to a network through their flow.
		networkPathRegistry.register($.flow().network());
	}

	@Override
	protected Validator resolveValidator(final TransferStatusDTO dto) {
		final Validator validator = new Validator();

		// Flow
		validator.property(TransferStatusDTO.FLOW, BankingKeys.TransferStatus.FLOW).required();

		// Possible values for the possibleNext field
		final TransferStatusFlow flow = conversionHandler.convert(TransferStatusFlow.class, dto.getFlow());
		// Without a resolvable flow there is no candidate list, so only the flow requirement and
		// the self-reference rule below apply.
		if (flow != null) {
			final List<TransferStatusDetailedVO> possibleNext = list(dto.getFlow());
			// A stored status is removed from its own candidates; the noneOf rule below also
			// rejects it when no flow was given.
			if (dto.isPersistent()) {
				possibleNext.remove(new TransferStatusVO(dto.getId()));
			}
			validator.property(TransferStatusDTO.POSSIBLE_NEXT, BankingKeys.TransferStatus.POSSIBLE_NEXT)
					.anyOf(possibleNext);
		}
		validator.property(TransferStatusDTO.POSSIBLE_NEXT, BankingKeys.TransferStatus.POSSIBLE_NEXT)
				.noneOf(new TransferStatusVO(dto.getId()));

		return validator;
	}

	/**
	 * Log entry for initial statuses, without comments, dated now and attributed to the logged
	 * user.
	 */
	private TransferStatusLog createLog(final Transfer transfer, final TransferStatus status) {
		final TransferStatusLog log = new TransferStatusLog();
		log.setDate(new Date());
		log.setBy(getLoggedBasicUser());
		log.setTransfer(transfer);
		log.setStatus(status);
		entityManagerHandler.persist(log);
		return log;
	}

	private List<TransferStatus> listByFlow(final TransferStatusFlow flow) {
		// All statuses of the given flow, ordered by name ascending.
		return from().where($.flow().eq(flow)).orderBy($.name.asc()).list($);
	}

}
