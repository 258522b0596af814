/*
 * Checks that the container, through GuiCdiProducer, fills fields marked @Gui with components set
 * up from their annotations. Resource ids supply text, tooltip and icon. A table model class and a
 * tree renderer class are created and attached. Screen declares one field for each case, including
 * fields the producer cannot fill, which stay null. Creating and showing run on the event thread.
 * The renderer check asks the tree's own cell renderer for row 0, so it sees the text the renderer
 * class builds.
 */
package com.peldato.gui.cdi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GridLayout;

import javax.inject.Inject;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.Gui;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.gui.tree.GuiTreeRenderer;
import com.peldato.resource.ResourcePool;
import com.peldato.util.cdi.CdiContainer;

class GuiCdiProducerTest {

	/**
	 * A plain value placed in the tree; its name is what the renderer shows.
	 */
	static class City {
		final String name;

		City(String name) {
			this.name = name;
		}
	}

	/**
	 * Typed on City, so the producer can tell which values it renders. getLabel puts "City "
	 * before the name.
	 */
	public static class CityRenderer extends GuiTreeRenderer<City> {
		@Override
		public String getLabel(City value) {
			return "City " + value.name;
		}
	}

	/**
	 * The id orders given to the superclass is checked later through getTableId.
	 */
	static class OrdersModel extends GuiDefaultTableModel {
		OrdersModel() {
			super("orders");
		}
	}

	/** Not generic: its renderer type cannot be told. */
	public static class RawRenderer extends GuiTreeRenderer {
	}

	static class Screen {
		@Inject @Gui @Gui.Resource(value = 57075, toolTipId = 56333, iconId = 66435)
		GuiButton save;

		@Inject @Gui @Gui.Resource(value = 57911, toolTipId = 57935) @Gui.Table.Model(OrdersModel.class)
		GuiTable table;

		@Inject @Gui @Gui.Tree.Renderer(CityRenderer.class)
		GuiTree tree;

		/**
		 * Both value and resourceId are given; the second test shows the label text comes from
		 * resourceId.
		 */
		@Inject @Gui @Gui.Resource(value = 57911, resourceId = 57075)
		GuiLabel label;

		@Inject @Gui @Gui.Tree.Renderer(RawRenderer.class)
		GuiTree rawTree;

		/**
		 * A String is not a GUI component, so this field is expected to stay null.
		 */
		@Inject @Gui
		String notAComponent;
	}

	@AfterEach
	void dispose() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void injectsComponentsWithTextsIconsModelAndRenderers() throws Exception {
		ResourcePool res = ResourcePool.getInstance();
		Screen s = SwingTestSupport.onEdt(() -> CdiContainer.create(Screen.class));
		JFrame frame = SwingTestSupport.onEdt(() -> {
			// The tree gets its single node before the frame is packed, so row 0 exists when the
			// renderer is queried.
			s.tree.setValues(new GuiTreeNode[] { new GuiTreeNode(new City("Rome")) });
			JFrame f = new JFrame();
			f.getContentPane().setLayout(new GridLayout(0, 1));
			f.getContentPane().add(s.save);
			f.getContentPane().add(s.table);
			f.getContentPane().add(s.tree);
			f.pack();
			f.setVisible(true);
			return f;
		});
		assertTrue(frame.isShowing());
		assertEquals(res.getString(57075), s.save.getText());
		assertEquals(res.getString(56333), s.save.getToolTip());
		assertNotNull(s.save.getWrappedComponent().getIcon());
		// a table takes the model and the tooltip; it has no resource text
		assertTrue(s.table.getModel() instanceof OrdersModel);
		assertEquals("orders", s.table.getModel().getTableId());
		assertEquals(res.getString(57935), s.table.getToolTip());
		// Asks for row 0 as an expanded leaf, not selected and without focus. The cast expects the
		// renderer to return a JLabel.
		String row0 = SwingTestSupport.onEdt(() -> {
			JTree jt = s.tree.getWrappedComponent();
			return ((JLabel) jt.getCellRenderer().getTreeCellRendererComponent(jt,
					jt.getPathForRow(0).getLastPathComponent(), false, false, true, 0, false)).getText();
		});
		assertEquals("City Rome", row0);
	}

	@Test
	void resourceIdWinsAndUnusableFieldsStayEmpty() throws Exception {
		Screen s = SwingTestSupport.onEdt(() -> CdiContainer.create(Screen.class));
		assertEquals(ResourcePool.getInstance().getString(57075), s.label.getText());
		// a renderer without a type argument makes the producer give up on the field
		assertNull(s.rawTree);
		assertNull(s.notAComponent);
		// createComponent is also called directly. It must return null both for a non-component
		// field and for a field with no @Gui at all.
		GuiCdiProducer producer = new GuiCdiProducer();
		assertNull(producer.createComponent(Screen.class.getDeclaredField("notAComponent")));
		assertSame(null, producer.createComponent(City.class.getDeclaredField("name")));
	}
}
