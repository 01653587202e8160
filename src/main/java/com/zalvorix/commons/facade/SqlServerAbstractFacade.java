/*
 * The SQL Server variant of the facade appends OFFSET and FETCH NEXT to the caller's SQL and
 * returns rows unchanged. The five-argument filtroNativo delegates with a null class.
 */
package com.zalvorix.commons.facade;

import java.util.List;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.Query;

public abstract class SqlServerAbstractFacade<T> extends AbstractFacade<T> {
	
	public SqlServerAbstractFacade(Class<T> entityClass) {
		super(entityClass);
	}
	
	/**
	 * SQL Server accepts OFFSET only after ORDER BY, so the caller's SQL must end with one. With
	 * first 0 and pageSize 25, this gives OFFSET 0 ROWS FETCH NEXT 25 ROWS ONLY.
	 */
	private String nativeQueryPagination(String sql, int first, int pageSize) {
		return sql + " OFFSET "+first+" ROWS"
				  + "\n FETCH NEXT "+pageSize+" ROWS ONLY";
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro, Class clazz) {
		
		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), columnaFiltrar, filtro,clazz);
		return q.getResultList();
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro) {
		return filtroNativo(first, pageSize, sql, columnaFiltrar, filtro,null);
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	@Deprecated
	public Long contarFiltroNativo(String sql, List<String> columnaFiltrar, List filtro) {
		// Counts the rows of the whole query, as a derived table.
		// COUNT_BIG returns bigint rather than int.
		sql = "select COUNT_BIG(1) from (" + withoutOrderBy(sql) + ") c";
		Query q = buildNativeQuery(sql, columnaFiltrar, filtro,null);
		return (Long) q.getResultList().get(0);
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, BdStatementAdvanceSearch statements) {
		// Paging matches the list-based variant, so the ORDER BY rule applies here too.
		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), statements,null);
		return q.getResultList();
	}
}
