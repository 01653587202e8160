/*
 * Holds a SQL fragment being built and a map of values keyed by integer, which the facades pass
 * with the SQL to buildNativeQuery; toString yields the SQL text alone.
 */
package com.zalvorix.commons.facade;

import java.util.HashMap;

public class BdStatementAdvanceSearch {

	private StringBuilder sqlParameters;

	private HashMap<Integer, Object> info;
	{
		sqlParameters = new StringBuilder();
		info = new HashMap<>();
	}

	public HashMap<Integer, Object> getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return sqlParameters.toString();
	}

	public StringBuilder getSqlParameters() {
		return sqlParameters;
	}

	public void setSqlParameters(StringBuilder sqlParameters) {
		this.sqlParameters = sqlParameters;
	}

}
