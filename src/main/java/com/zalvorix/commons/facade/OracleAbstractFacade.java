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
	 * Rows first+1 to first+pageSize through nested ROWNUM. With first=20 and pageSize=10, rownum
	 * <= 30 and rnum > 20 give rows 21 to 30.
	 */
	private String nativeQueryPagination(String sql, int first, int pageSize) {
		return "select * from ( select rownum rnum, a.*    from ( " + sql + ") a " + "  where rownum <= "
				+ (first + pageSize) + " )" + "WHERE rnum > " + first;

	};

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltar, List filtro) {

		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), columnaFiltar, filtro, null);
		List<Object[]> re = q.getResultList();
		
		// drop the leading rownum column
		List<Object[]> newRe = new ArrayList<>();
		// Each row shrinks by one element; the result columns shift left by one.
		for (Object[] object : re) {
			Object[] newObj = new Object[object.length - 1];
			for (int i = 1; i < object.length ; i++) {
				newObj[i -1] = object[i];
			}
			newRe.add(newObj);
		}

		return newRe;
	}
	
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativoPagination(int first, int pageSize, String sql, List<String> columnaFiltar, List filtro) {

		Query q = buildNativeQueryPagination(sql, columnaFiltar, filtro, null,first, pageSize);
		List<Object[]> re = q.getResultList();
		
		// Drops the first column of each row, as filtroNativo does.
		List<Object[]> newRe = new ArrayList<>();
		for (Object[] object : re) {
			Object[] newObj = new Object[object.length - 1];
			for (int i = 1; i < object.length ; i++) {
				newObj[i -1] = object[i];
			}
			newRe.add(newObj);
		}

		return newRe;
	}
	

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Object[]> filtroNativo(int first, int pageSize, String sql, BdStatementAdvanceSearch statements) {

		Query q = buildNativeQuery(nativeQueryPagination(sql, first, pageSize), statements, null);
		List<Object[]> re = q.getResultList();

		// drop the leading rownum column
		List<Object[]> newRe = new ArrayList<>();
		for (Object[] object : re) {
			Object[] newObj = new Object[object.length - 1];
			for (int i = 1; i < object.length ; i++) {
				newObj[i -1] = object[i];
			}
			newRe.add(newObj);
		}

		return newRe;
	}

        
}
