package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.springframework.stereotype.Component;

/**
 * Converts transactions to VOs, adding the text which displays them
 */
@Component
public class TransactionVOConverter<VO extends TransactionVO> extends EntityVOConverter<VO> {

    @SuppressWarnings("unchecked")
    public TransactionVOConverter() {
        // A class literal can't carry the type parameter, hence the double cast
        this((Class<VO>) (Class<?>) TransactionVO.class);
    }

    public TransactionVOConverter(final Class<VO> clazz) {
        super(clazz);
    }

    @Override
    protected void fill(final Object source, final VO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof Transaction) {
            vo.setDisplay(getFormatter().format(source));
        }
    }
}
