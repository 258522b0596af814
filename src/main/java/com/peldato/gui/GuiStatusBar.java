/*
 * A status bar with a message label that stretches horizontally and a bold clock label at its
 * right. The clock runs its own thread, which loops while running is non-null and formats the
 * current time once per second. setClockVisible either starts a new thread or sets running to
 * null; the loop then ends after its current sleep and resets the label.
 */
package com.peldato.gui;

import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.swing.EWSwingComponentConstants;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GuiStatusBar extends GuiGridBagPanel {

	private static final long serialVersionUID = -2469071983691531033L;

	GuiLabel      status = new GuiLabel(4711);
	GuiClock      clock  = new GuiClock();

	public GuiStatusBar() {
		setBackground(EWSwingComponentConstants.COLOR_WHITE);

		add(status, weight(1.0, 0.0));
		add(clock, next());
	}

	public void setMessage(String message) {
		setMessage(message, null);
	}
	
	public void setMessage(String message, String tooltip) {
		status.setText(message);
		status.setToolTipText(tooltip);
	}

	public boolean isClockVisible() {
		return clock.isClockVisible();
	}

	public void setClockVisible(boolean visible) {
		clock.setClockVisible(visible);
	}

	class GuiClock extends GuiLabel implements Runnable {
		
		private static final long serialVersionUID = -4361086140364303766L;

		SimpleDateFormat timeFormat = resPool.getDateFormat(66491);

        Thread running;

		GuiClock() {
			super(0);

			setFont(getFont().deriveFont(Font.BOLD));
			setClockVisible(true);
		}

		boolean isClockVisible() {
			return running != null;
		}

		void setClockVisible(boolean visible) {
			// Returning early when nothing changes means a second call with true does not start a
			// second thread.
			if (visible == isClockVisible()) {
                return;
            }

			if (visible) {
                running = new Thread(this, "Status_Bar_Clock");

				running.start();
			} else {
                running = null;
            }
		}

        @Override
		public void run() {
			long date;
			long offset = 0;
			while (running != null) {
				try {
					date   = System.currentTimeMillis();
					// Example: at a time ending in 1234 ms, offset is 234 and the thread sleeps
					// 766 ms, waking at the next whole second.
					offset = date % 1000;  // cut milli seconds

					// While the clock is hidden the loop keeps running but does not change the
					// text.
					if (isVisible()) {
						setText(timeFormat.format(new Date(date)));
						repaint();
					}

					Thread.sleep(1000 - offset); // wait until next full second
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			setText(0);
		}
	}
}
