/*
 * Holds one logged product assignment event: which product, whether it was assigned or unassigned,
 * which user did it, and when. The four fields are plain references with getters and setters, and
 * each is also exposed through a BasicProperty constant.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of product assignment log
 */
public class ProductAssignmentLogVO extends EntityVO {

    private static final long serialVersionUID = 1342085518L;

    public static final BasicProperty<ProductVO, ProductAssignmentLogVO> PRODUCT = new BasicProperty<>(ProductAssignmentLogVO.class, "product", ProductVO.class, ProductAssignmentLogVO::getProduct, ProductAssignmentLogVO::setProduct);
    public static final BasicProperty<ProductAssignmentAction, ProductAssignmentLogVO> ACTION = new BasicProperty<>(ProductAssignmentLogVO.class, "action", ProductAssignmentAction.class, ProductAssignmentLogVO::getAction, ProductAssignmentLogVO::setAction);
    public static final BasicProperty<BasicUserVO, ProductAssignmentLogVO> BY = new BasicProperty<>(ProductAssignmentLogVO.class, "by", BasicUserVO.class, ProductAssignmentLogVO::getBy, ProductAssignmentLogVO::setBy);
    public static final BasicProperty<DateTime, ProductAssignmentLogVO> DATE = new BasicProperty<>(ProductAssignmentLogVO.class, "date", DateTime.class, ProductAssignmentLogVO::getDate, ProductAssignmentLogVO::setDate);

    private ProductVO product;
    /**
     * Holds ASSIGN or UNASSIGN, which are the only enum values, or null until it is set.
     */
    private ProductAssignmentAction action;
    /**
     * Null until set; the setter takes any BasicUserVO without checking it.
     */
    private BasicUserVO by;
    /**
     * Stored as given; the class neither defaults it to the current time nor checks it against
     * anything.
     */
    private DateTime date;

    public ProductAssignmentAction getAction() {
        return action;
    }

    public void setAction(final ProductAssignmentAction action) {
        this.action = action;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public ProductVO getProduct() {
        return product;
    }

    public void setProduct(final ProductVO product) {
        this.product = product;
    }

}
