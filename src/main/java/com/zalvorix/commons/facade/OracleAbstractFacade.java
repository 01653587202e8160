/*
 * The Oracle variant of the facade pages native queries by wrapping them in a ROWNUM subquery. It
 * then strips the added rownum column from each row before returning. Each query method runs with
 * NOT_SUPPORTED, so it runs outside any container transaction.
 */
package com.zalvorix.commons.facade;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.Query;

public abstract class OracleAbstractFacade<T> extends AbstractFacade<T> {

	public OracleAbstractFacade(Class<T> entityClass) {
		super(entityClass);
	}

	/**
	 * With first 20 and pageSize 10, the inner query keeps rows with rownum up to 30 and the outer
	 * one keeps rnum above 20, that is rows 21 to 30.
	 */
	private String nativeQueryPagination(String sql, int first, int pageSize) {
		return "select * from ( select rownum rnum, a.*    from ( " + sql + ") a " + "  where rownum <= "
				+ (first + pageSize) + " )" + "WHERE rnum > " + first;

	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro) {

		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), columnaFiltrar, filtro, null);
		List<Object[]> rows = q.getResultList();
		
		// drop the leading rownum column
		List<Object[]> newRows = new ArrayList<>();
		// rnum is the first selected column, so each row is copied from index 1, and a row of n
		// values becomes n minus 1.
		for (Object[] row : rows) {
			Object[] newRow = new Object[row.length - 1];
			for (int i = 1; i < row.length ; i++) {
				newRow[i -1] = row[i];
			}
			newRows.add(newRow);
		}

		return newRows;
	}
	
	/**
	 * Paging is left to buildNativeQueryPagination, yet column 0 is still dropped from each row,
	 * so that query must return a leading column to discard.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativoPagination(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro) {

		Query q = buildNativeQueryPagination(sql, columnaFiltrar, filtro, null,first, pageSize);
		List<Object[]> rows = q.getResultList();
		
		List<Object[]> newRows = new ArrayList<>();
		for (Object[] row : rows) {
			Object[] newRow = new Object[row.length - 1];
			for (int i = 1; i < row.length ; i++) {
				newRow[i -1] = row[i];
			}
			newRows.add(newRow);
		}

		return newRows;
	}
	

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, BdStatementAdvanceSearch statements) {

		// Same paging and column stripping as the list-based variant, with parameters taken from
		// statements.
		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), statements, null);
		List<Object[]> rows = q.getResultList();

		// drop the leading rownum column
		List<Object[]> newRows = new ArrayList<>();
		for (Object[] row : rows) {
			Object[] newRow = new Object[row.length - 1];
			for (int i = 1; i < row.length ; i++) {
				newRow[i -1] = row[i];
			}
			newRows.add(newRow);
		}

		return newRows;
	}

        
}
