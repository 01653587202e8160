/*
 * The PostgreSQL variant of the facade appends LIMIT and OFFSET to the caller's SQL and returns
 * rows as the query gives them. The five-argument filtroNativo delegates with a null class.
 */
package com.zalvorix.commons.facade;

import java.util.List;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.Query;

public abstract class PostgresAbstractFacade<T> extends AbstractFacade<T> {

	public PostgresAbstractFacade(Class<T> entityClass) {
		super(entityClass);
	}

	private String nativeQueryPagination(String sql, int first, int pageSize) {
		// With first 20 and pageSize 10, this appends LIMIT 10 OFFSET 20, giving rows 21 to 30.
		return sql + " LIMIT " + pageSize + " OFFSET " + first;
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro,
			Class clazz) {

		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), columnaFiltrar, filtro, clazz);
		return q.getResultList();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro) {
		return filtroNativo(first, pageSize, sql, columnaFiltrar, filtro, null);
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Deprecated
	public Long contarFiltroNativo(String sql, List<String> columnaFiltrar, List filtro) {
		// Counts the rows of the whole query, as a derived table.
		sql = "select count(1) from (" + withoutOrderBy(sql) + ") c";
		Query q = buildNativeQuery(sql, columnaFiltrar, filtro, null);
		return (Long) q.getResultList().get(0);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, BdStatementAdvanceSearch statements) {
		// Paging matches the list-based variant; the parameters come from statements.
		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), statements, null);
		return q.getResultList();
	}

}
