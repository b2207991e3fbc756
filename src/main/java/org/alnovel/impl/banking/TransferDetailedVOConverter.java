/*
 * Converts transfer entities into detailed value objects. The base converter copies the ordinary
 * properties, and this class then adds a display text and two rate values, each set only when its
 * handler reports it visible for the transfer's currency. It also adds the parent and the
 * children, which are sorted by date and filtered through the transfer service's visibility check.
 * Installment and chargeback transfers are registered to map to their own detailed subtypes.
 */
package org.alnovel.impl.banking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.transfers.ChargebackTransferVO;
import org.alnovel.model.banking.transfers.InstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransferDetailedVOConverter extends EntityVOConverter<TransferDetailedVO> {

    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private ARateTypeHandler aRateHandler;

    /**
     * Each registerMapping call pairs a transfer subclass with the value object class it should
     * become, so those transfers convert into their subtype rather than the plain detailed type.
     */
    public TransferDetailedVOConverter() {
        super(TransferDetailedVO.class);
        registerMapping(InstallmentTransfer.class, InstallmentTransferVO.class);
        registerMapping(ChargebackTransfer.class, ChargebackTransferVO.class);
    }

    @Override
    protected void fill(final Object source, final TransferDetailedVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        // The caller's exclusions are merged into one set so the parent and children exclusions
        // can be added on top before the base fill runs.
        final Set<Object> excluded = CollectionHelper.asSet(excludingProperties);
        // The parent and children are properly handled further below
        excluded.add(TransferDetailedVO.PARENT);
        excluded.add(TransferDetailedVO.CHILDREN);
        super.fill(source, vo, excluded.toArray(), context);
        if (source instanceof Transfer) {
            final Transfer transfer = (Transfer) source;
            vo.setDisplay(getFormatter().format(transfer));
            // A transfer without a date, such as one not yet stored, uses the current time for
            // both the visibility checks and the rate conversions.
            final Date date = transfer.getDate() == null ? DateHelper.now() : transfer.getDate();
            // When a handler reports its rate as not visible, that rate is left unset on the value
            // object rather than being cleared.
            final boolean dVisible = dRateHandler.isVisibleToUser(transfer.getCurrency().getId(), date);
            if (dVisible) {
                vo.setDRate(dRateHandler.convert(transfer.getExpirationDate(), date));
            }
            final boolean aVisible = aRateHandler.isVisibleToUser(transfer.getCurrency().getId(), date);
            if (aVisible) {
                vo.setARate(aRateHandler.convert(transfer.getEmissionDate(), date));
            }

            // Resolve the parent transfer
            final Transfer parent = transfer.getParent();
            // The parent is attached only when it is visible to the current context, otherwise the
            // parent stays unset.
            if (parent != null && transferService.isVisible(parent)) {
                vo.setParent(conversionHandler.convert(TransferDetailedVO.class, parent));
            }
            // Resolve the children transfers
            final List<Transfer> childTransfers = new ArrayList<>(transfer.getChildren());
            // Sorting by date and then by id keeps the order stable when two children share the
            // same date.
            childTransfers.sort(Comparator.comparing(Transfer::getDate).thenComparing(t -> t.getId()));
            final List<TransferVO> children = new ArrayList<>(CollectionHelper.size(childTransfers));
            if (childTransfers != null) {
                for (final Transfer child : childTransfers) {
                    // Hidden children are dropped, and visible ones are converted to the plain
                    // transfer value object, not the detailed one.
                    if (transferService.isVisible(child)) {
                        children.add(conversionHandler.convert(TransferVO.class, child));
                    }
                }
            }
            // The children list is always set, even when it is empty.
            vo.setChildren(children);
        }
    }
}
