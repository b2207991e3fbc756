/*
 * Lets a user move table rows one place up or down with two arrow icon columns. Each click goes
 * through move, which checks bounds and can reorder the backing list and refresh. It then tells
 * the registered listeners the old and new index. Rows marked as "other network" by otherNetwork
 * get no arrows and are never moved. addOrderColumns must be called before any arrows appear. The
 * visibility flag can be set before or after that call.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.contentmanagement.themes.Icon;

public class ReOrderableDataTable<T> extends DataTable<T> {

	/**
	 * Listeners run in registration order after every accepted move, even when affectListOnOrder
	 * is false and the list is left as it was.
	 */
	private List<OrderChangeListener<T>> orderChangeListeners = new ArrayList<OrderChangeListener<T>>();

	private IconColumn<T> moveUpColumn;
	private IconColumn<T> moveDownColumn;
	/**
	 * The last row that passed move's checks. It is never cleared, so subclasses reading it see
	 * the most recent move.
	 */
	private T currentMoved;
	
	/**
	 * When false, move only notifies listeners, and the caller must reorder the records itself.
	 */
	private boolean affectListOnOrder = true;
	
	/**
	 * Kept so that columns created later by addOrderColumns start with the visibility already
	 * chosen.
	 */
	private boolean visibleOrderColumns = true;

	public ReOrderableDataTable() {
		super();
	}
	
	/**
	 * Each call builds and adds a fresh pair of columns, so it should be called once per table.
	 */
	public void addOrderColumns() {
		moveUpColumn = new IconColumn<T>(Icon.UP) {
			@Override
			public boolean isWidgetVisible(T record, int index, boolean last) {
				return ReOrderableDataTable.this.isMoveUpVisible(record, index, last);
			}
		};
		moveUpColumn.addRecordSelectedListener(record -> move(record, true));
		moveUpColumn.setVisible(visibleOrderColumns);
		addColumn(moveUpColumn);
		moveDownColumn = new IconColumn<T>(Icon.DOWN) {
			@Override
			public boolean isWidgetVisible(T record, int index, boolean last) {
				return ReOrderableDataTable.this.isMoveDownVisible(record, index, last);
			}
		};
		moveDownColumn.addRecordSelectedListener(record -> move(record, false));
		moveDownColumn.setVisible(visibleOrderColumns);
		addColumn(moveDownColumn);
	}

	public void addOrderListener(OrderChangeListener<T> listener) {
		orderChangeListeners.add(listener);
	}

	public IconColumn<T> getMoveDownColumn() {
		return moveDownColumn;
	}
	
	public IconColumn<T> getMoveUpColumn() {
		return moveUpColumn;
	}
	
	public boolean isAffectListOnOrder() {
		return affectListOnOrder;
	}

	public void setAffectListOnOrder(boolean affectListOnOrder) {
		this.affectListOnOrder = affectListOnOrder;
	}
	
	/**
	 * May be called before addOrderColumns: the null checks skip the missing columns, and the
	 * stored flag is applied when they are built.
	 */
	public void setOrderableColumnVisibility(boolean visibility) {
		visibleOrderColumns = visibility;
		if (moveUpColumn != null) {
			moveUpColumn.setVisible(visibility);
		}
		if (moveDownColumn != null) {
			moveDownColumn.setVisible(visibility);
		}
	}

	protected T getCurrentMoved() {
		return currentMoved;
	}

	/**
	 * The down arrow shows on every local-network row except the last.
	 */
	protected boolean isMoveDownVisible(T record, int index, boolean last) {
		// Don't add it when it is other network entity or the last one
		if (!otherNetwork(record) && !last) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Example: at index 0 this returns false. At index 2, it returns false if the row at index 1
	 * belongs to the other network, so a local row can never jump over a row of the other network.
	 */
	protected boolean isMoveUpVisible(T record, int index, boolean last) {
		// Don't add it when it is other network entity or the first one (local to local ordering) because otherwise you
		// can move the entity 1 position above (in the global network)
		if (index == 0) {
			return false;
		} else if (!otherNetwork(record) && !otherNetwork(records.get(index - 1))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * XOR: true when the app is in global mode and the entity is not global, or the reverse.
	 * Records that are not ConfigurationEntityVO always count as local.
	 */
	protected boolean otherNetwork(T record) {
		if (record instanceof ConfigurationEntityVO) {
			ConfigurationEntityVO vo = (ConfigurationEntityVO)record;
			return Alnovel.getInitializationData().isGlobalMode() ^ vo.isGlobal();
		}
		return false;
	}
	
	private void move(T row, boolean up) {
		// Return when it is another network record
		if (otherNetwork(row)) {
			return;
		}
		
		// getRecords is changed in place below, so the table's own record list is what gets
		// reordered.
		final List<T> rows = getRecords();
		final int currentIndex = rows.indexOf(row);
		if (currentIndex < 0) {
			return;
		}
		// Example: the row at index 3 moving up gives 2. The last row moving down gives size(),
		// which the next check rejects.
		int newIndex = currentIndex + (up ? -1 : 1);
		if (newIndex < 0 || newIndex > rows.size() - 1) {
			return;
		}
		currentMoved = rows.get(currentIndex);
		
		
		if(isAffectListOnOrder()) {
			// The selection is read before the list changes and reapplied after refresh(), so the
			// selected rows stay selected after the move.
			List<T> savedSelection = null;
			if (getSelectedRecords() != null) {
				savedSelection = getSelectedRecords();
			}
			rows.remove(currentIndex);
			rows.add(newIndex, row);
			refresh();
			if (savedSelection != null) {
				setSelectedRecords(savedSelection);
			}
		}
		// Notify the listeners, whether or not the list itself was reordered
		for (OrderChangeListener<T> listener : orderChangeListeners) {
			listener.onOrderChanged(row, currentIndex, newIndex);
		}
		
	}

}
