/*
 * Routes every level method to one static log method that builds a LogRecord, so callers never
 * hold a Logger. The convenience methods all use the logger named after this class; log(String,
 * ...) lets a caller pick another logger by name.
 */
package com.peldato.util.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Static logging facade over java.util.logging. Messages use MessageFormat placeholders
 * ({0}, {1}); they are formatted only when arguments are given, so a message without arguments
 * is logged as it is.
 */
public class LogHandler {

	public static final Level INFO = Level.INFO;
	public static final Level WARN = Level.WARNING;
	public static final Level ERROR = Level.SEVERE;

	/**
	 * All overloads without a name parameter log to the logger with this class's name, so its
	 * level and handlers govern them.
	 */
	private static final String DEFAULT_LOGGER = LogHandler.class.getName();

	public static void debug(String message, Object... args) {
		log(DEFAULT_LOGGER, Level.FINE, message, null, args);
	}

	public static void info(String message, Object... args) {
		log(DEFAULT_LOGGER, INFO, message, null, args);
	}

	public static void warn(String message, Object... args) {
		log(DEFAULT_LOGGER, WARN, message, null, args);
	}

	public static void warn(String message, Throwable thrown, Object... args) {
		log(DEFAULT_LOGGER, WARN, message, thrown, args);
	}

	public static void error(String message, Object... args) {
		log(DEFAULT_LOGGER, ERROR, message, null, args);
	}

	public static void error(String message, Throwable thrown, Object... args) {
		log(DEFAULT_LOGGER, ERROR, message, thrown, args);
	}

	public static void fatal(String message) {
		// fatal passes no arguments, so the varargs array is empty and the message is never
		// formatted, even if it contains braces.
		log(DEFAULT_LOGGER, Level.SEVERE, message, null);
	}

	public static void log(Level level, String message, Object... args) {
		log(DEFAULT_LOGGER, level, message, null, args);
	}

	public static void log(Level level, String message, Throwable thrown, Object... args) {
		log(DEFAULT_LOGGER, level, message, thrown, args);
	}

	/**
	 * Logs to the named logger. An empty or null args array leaves the message unformatted.
	 */
	public static void log(String name, Level level, String message, Throwable thrown, Object... args) {
		Logger logger = Logger.getLogger(name);
		// Checked first so disabled levels skip building the record and walking the stack.
		if(!logger.isLoggable(level))
			return;
		LogRecord record = new LogRecord(level, message);
		record.setLoggerName(logger.getName());
		if(args!=null && args.length>0)
			record.setParameters(args);
		record.setThrown(thrown);
		// the source is the first caller outside this facade
		StackWalker.getInstance().walk(frames -> frames.filter(f -> !f.getClassName().equals(LogHandler.class.getName())).findFirst())
			.ifPresent(f -> { record.setSourceClassName(f.getClassName()); record.setSourceMethodName(f.getMethodName()); });
		logger.log(record);
	}
}
