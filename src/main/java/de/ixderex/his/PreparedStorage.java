package de.ixderex.his;

import de.ixderex.tools.StringFormat;

/**
 * Pairs SQL text with its parameter values. The array is stored as given.
 */
public class PreparedStorage {
	
	private String sql;
	/**
	 * Starts empty so hasData() is false instead of failing; setting null makes hasData() throw
	 * NullPointerException.
	 */
	private Object[] preparedData = new String[0];
	
	public PreparedStorage() {
		this.sql = "";
	}
	
	public PreparedStorage(String sql, Object[] data) {
		this.sql = sql;
		this.preparedData = data;
	}

	/**
	 * @return Returns the preparedData.
	 */
	public Object[] getData() {
		return preparedData;
	}
	/**
	 * @return Returns the sql.
	 */
	public String getSql() {
		return sql;
	}

	public boolean hasData() {
		return preparedData.length > 0;
	}

	public boolean hasQuery(){
		return StringFormat.isNotBlank(sql);
	}
	
	/**
	 * @param sql The sql to set.
	 */
	public PreparedStorage setSql(String sql) {
		this.sql = sql;
		return this;
	}
	
	/**
	 * @param preparedData The preparedData to set.
	 */
	public PreparedStorage setPreparedData(Object[] preparedData) {
		this.preparedData = preparedData;
		return this;
	}
}
