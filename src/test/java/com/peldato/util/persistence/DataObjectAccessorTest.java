/*
 * Checks how DataObjectAccessor maps the constants of a data object's nested Column enum to its
 * instance fields. This covers fields of a superclass and a subclass field that hides one. Values
 * are read and written through those constants.
 */
package com.peldato.util.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The field of a column constant is found by name without '_', ignoring case. */
class DataObjectAccessorTest {

	static class Base implements DO {
		String article = "base";
		Integer qtyTotal;
	}

	static class Order extends Base {
		enum Column implements ColumnInfo {
			/**
			 * ORDER_NO matches orderNo and QTY_TOTAL matches the inherited qtyTotal; NOTE matches
			 * only a static field, so it has no column field.
			 */
			ORDER_NO, ARTICLE, QTY_TOTAL, NOTE;

			public int getResourceId() {
				return 0;
			}

			public int getMaxLength() {
				return 0;
			}

			public boolean isNullable() {
				return true;
			}
		}

		static String note = "static fields are no columns";
		String orderNo = "A-1";
		String article = "own";
	}

	static class NoColumns implements DO {
		String name;
	}

	@Test
	void columnsAreReadAndWrittenBackByConstant() throws Exception {
		DataObjectAccessor accessor = new DataObjectAccessor(Order.class);
		// The column list holds the enum constants in declaration order.
		assertEquals(List.of(Order.Column.values()), accessor.getColumnEnum());

		Order order = new Order();
		assertEquals("A-1", accessor.getValue(order, Order.Column.ORDER_NO));
		// the subclass field hides the superclass field of the same name
		assertEquals("own", accessor.getValue(order, Order.Column.ARTICLE));

		// The int 7 is boxed into the Integer field inherited from Base.
		accessor.setValue(order, Order.Column.QTY_TOTAL, 7);
		accessor.setValue(order, Order.Column.ARTICLE, "changed");
		assertEquals(7, order.qtyTotal);
		assertEquals("changed", order.article);
		// Only the subclass field was written; the hidden Base field keeps its start value.
		assertEquals("base", ((Base) order).article);
	}

	@Test
	void missingFieldOrColumnEnumIsRefused() {
		DataObjectAccessor accessor = new DataObjectAccessor(Order.class);
		assertThrows(NoSuchFieldException.class, () -> accessor.getValue(new Order(), Order.Column.NOTE));
		// A class without a Column enum is refused as soon as the accessor is built.
		assertThrows(IllegalArgumentException.class, () -> new DataObjectAccessor(NoColumns.class));
	}
}
