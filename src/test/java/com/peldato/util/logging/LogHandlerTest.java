/*
 * Captures what LogHandler.warn logs by adding a collecting Handler to the logger named after
 * LogHandler. It then formats the records to check how placeholders are filled and which source
 * class is recorded.
 */
package com.peldato.util.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.junit.jupiter.api.Test;

/** {0} placeholders are filled only when arguments are given; the source is the caller. */
class LogHandlerTest {

	@Test
	void placeholdersAreFilledOnlyWithArguments() {
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// The test relies on LogHandler logging through the logger that carries its own class
		// name.
		Logger logger = Logger.getLogger(LogHandler.class.getName());
		logger.addHandler(handler);
		try {
			LogHandler.warn("Saved {0} of {1} rows", 3, 5);
			// Without arguments the record gets no parameters, and Formatter.formatMessage then
			// returns the pattern as it is, so {0} stays in the text.
			LogHandler.warn("Kept {0} as it is");
		} finally {
			// Removed in finally so the handler does not stay on the shared logger for other
			// tests.
			logger.removeHandler(handler);
		}
		SimpleFormatter formatter = new SimpleFormatter();
		assertEquals("Saved 3 of 5 rows", formatter.formatMessage(records.get(0)));
		assertEquals("Kept {0} as it is", formatter.formatMessage(records.get(1)));
		// The source is the class calling warn, not LogHandler itself.
		assertEquals(LogHandlerTest.class.getName(), records.get(0).getSourceClassName());
	}
}
