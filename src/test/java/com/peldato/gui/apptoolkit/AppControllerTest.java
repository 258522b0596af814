/*
 * Checks the application controller with a view and a controller written as a program would write
 * them. OrderController.start locks the views, installs a new data model holding a mode, fires the
 * model update and unlocks the views. ModeView records, in arrival order, the property changes and
 * update calls it receives. Start parameters are checked for name/value pairing, trimming,
 * undeclared and missing names. The last test covers command-line flags copied into the system
 * properties, and the resolution of OS, IP, HOST and GROUP prefixed properties with {name}
 * placeholders.
 */
package com.peldato.gui.apptoolkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.peldato.gui.SwingTestSupport;
import com.peldato.gui.apptoolkit.control.AppController;
import com.peldato.gui.apptoolkit.control.AppMessage;
import com.peldato.gui.apptoolkit.data.AppDataModel;
import com.peldato.gui.apptoolkit.data.AppParameters;
import com.peldato.gui.apptoolkit.exceptions.AppParameterError;
import com.peldato.gui.apptoolkit.gui.AppView;
import com.peldato.gui.util.text.Helper;
import com.peldato.util.system.SysParameter;

class AppControllerTest {

	/** A view showing the application mode in a label. */
	static class ModeView extends JLabel implements AppView {
		/**
		 * name is the key under which the controller hands this view back from getAppView; events
		 * keeps property names and update calls in the order they arrive.
		 */
		String name;
		boolean locked;
		AppController controller;
		final List<String> events = new ArrayList<>();

		public void setViewName(String n) { name = n; }
		public String getViewName() { return name; }
		/**
		 * Reads the mode from the controller's current data model, so the label shows the mode
		 * only after both setAppDataModel and fireDataModelUpdate.
		 */
		public void updateDataModel() { events.add("update"); setText(controller.getAppDataModel().getAppMode()); }
		/**
		 * Locking disables the label, so isEnabled tells whether start unlocked the views at its
		 * end.
		 */
		public void setLocked(boolean s) { locked = s; setEnabled(!s); }
		public boolean isLocked() { return locked; }
		public Component getViewComponent() { return this; }
		public void setController(AppController c) { controller = c; }
		public AppController getController() { return controller; }
		public void setUserIOView(AppView v) { }
		public AppView getUserIOView() { return null; }
		public void showMessage(AppMessage msg) { }
		public void dispose() { }
		public void propertyChange(PropertyChangeEvent e) {
			// Property changes must arrive on the event dispatch thread even though start is
			// called from the test thread.
			assertTrue(javax.swing.SwingUtilities.isEventDispatchThread());
			events.add(e.getPropertyName());
		}
	}

	/** An application controller as a program writes it. */
	static class OrderController extends AppController {
		/**
		 * The order is what the assertions check: lock, set the model (seen by the view as an
		 * appDataModel change), fire the update (seen as update), then unlock.
		 */
		void start(String mode) {
			fireViewsLocked(true);
			AppDataModel m = new AppDataModel();
			m.setAppMode(mode);
			setAppDataModel(m);
			fireDataModelUpdate();
			fireViewsLocked(false);
		}
	}

	@AfterEach
	void dispose() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void controllerDrivesNamedViewsWithStartParameters() throws Exception {
		OrderController c = new OrderController();
		// Values come as name/value pairs: user  with trailing space is matched to user and bob is
		// trimmed; extra is not a declared name and is left out; the trailing odd without a value
		// causes no error.
		c.setAppParameters(new AppParameters(new String[] { "user", "station" },
				new String[] { "user ", " bob", "station", "S1", "extra", "x", "odd" }));
		ModeView view = new ModeView();
		view.setViewName("main");
		view.setController(c);
		c.addView(view);
		JFrame f = SwingTestSupport.onEdt(() -> {
			JFrame fr = new JFrame();
			fr.add(view);
			fr.pack();
			fr.setVisible(true);
			return fr;
		});
		c.start("edit");
		SwingTestSupport.flush();
		assertTrue(view.isShowing());
		assertEquals("edit", view.getText());
		assertTrue(view.isEnabled());
		// The data model change arrives before the update call, matching the order of the steps in
		// start.
		assertEquals(List.of("appDataModel", "update"), view.events);
		assertEquals("bob", c.getAppParameters().get("user"));
		assertNull(c.getAppParameters().get("extra"));
		assertSame(view, c.getAppView("main"));
		c.removeView(view);
		assertNull(c.getAppView("main"));
	}

	@Test
	void missingParametersAreAllListed() {
		AppParameterError e = assertThrows(AppParameterError.class,
				() -> new AppParameters(new String[] { "user", "station", "line" }, new String[] { "station", "S1", "user" }));
		assertArrayEquals(new String[] { "user", "line" }, e.getMissingPars());
	}

	@Test
	void startParametersAndKeyFilters() throws Exception {
		// Keys start with - or /; a key followed by another key, or at the end, gets an empty
		// value. Leading words not in that form (*skip, gone) are not stored, and the result is
		// the system properties object itself.
		Properties p = Helper.getStartParameter(new String[] { "*skip", "gone", "-tstUser", "bob", "/tstDebug", "-tstX" });
		assertEquals("bob", p.getProperty("tstUser"));
		assertEquals("", p.getProperty("tstDebug"));
		assertEquals("", p.getProperty("tstX"));
		assertNull(p.getProperty("gone"));
		assertSame(System.getProperties(), p);
		// Both keys are present, so checkKeys is expected not to throw.
		Helper.checkKeys(p, new String[] { "tstUser", "tstDebug" });

		SysParameter sys = new SysParameter();
		// The first word of the OS name, upper-cased, picks the OS. entry; the IP and HOST entries
		// use this machine's own address and name, so exactly one entry of each pair applies.
		String os = System.getProperty("os.name").split("\\s+")[0];
		Properties props = new Properties();
		props.setProperty("OS." + os.toUpperCase() + ".dir", "/opt");
		props.setProperty("OS.Other.dir", "C:");
		props.setProperty("IP." + sys.getJavaIPAddress() + ".port", "81");
		props.setProperty("IP.10.255.255.254.port", "99");
		props.setProperty("HOST." + sys.getJavaHostName() + ".home", "{group}/home");
		props.setProperty("HOST.nohost.home", "x");
		// group A picks GROUP.A.line, whose {port} placeholder resolves to 81 from the IP entry;
		// {group} in home resolves to A.
		props.setProperty("group", "A");
		props.setProperty("GROUP.A.line", "L{port}");
		props.setProperty("GROUP.B.line", "LB");
		Helper.resolveProperties(props);
		assertEquals("/opt", props.getProperty("dir"));
		assertEquals("81", props.getProperty("port"));
		assertEquals("L81", props.getProperty("line"));
		// Five keys remain (dir, port, line, home and group); every prefixed entry is gone after
		// resolving.
		assertEquals(5, props.size(), props.toString());
		assertEquals("A/home", props.getProperty("home"));
	}
}
