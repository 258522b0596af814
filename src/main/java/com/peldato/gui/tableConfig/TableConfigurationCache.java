/*
 * Holds three table row-count limits (max 50000, default 100, warn 5000) in one shared instance.
 * Callers reach it through getInstance(), so a value changed by a setter is what every later
 * reader sees.
 */
package com.peldato.gui.tableConfig;

/**
 * Die Konfiguration der {@link GuiTable} wird in dieser Klasse
 * abgelegt.
 *
 */
public class TableConfigurationCache {
	
	private static TableConfigurationCache instance;
	
	private int tableMaxLimit = 50000;
	private int tableDefaultLimit = 100;
	private int tableWarnLimit = 5000;
	
	
	private TableConfigurationCache() {
		super();
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TableConfigurationCache getInstance() {
		if(instance == null) {
			instance = new TableConfigurationCache();
		}
		return instance;
	}

	public int getTableMaxLimit() {
		return tableMaxLimit;
	}

	/**
	 * The setters store any int as given and do not check that default, warn and max stay in
	 * order.
	 */
	public void setTableMaxLimit(int tableMaxLimit) {
		this.tableMaxLimit = tableMaxLimit;
	}

	public int getTableDefaultLimit() {
		return tableDefaultLimit;
	}

	public void setTableDefaultLimit(int tableDefaultLimit) {
		this.tableDefaultLimit = tableDefaultLimit;
	}

	public int getTableWarnLimit() {
		return tableWarnLimit;
	}

	public void setTableWarnLimit(int tableWarnLimit) {
		this.tableWarnLimit = tableWarnLimit;
	}

}
