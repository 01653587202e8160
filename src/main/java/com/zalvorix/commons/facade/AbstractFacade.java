package com.zalvorix.commons.facade;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Base of the native-query facades. The caller's session bean subclasses a facade and hands in its
 * EntityManager through getEntityManager.
 */
public abstract class AbstractFacade<T> {

	private Class<T> entityClass;

	public AbstractFacade(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	protected abstract EntityManager getEntityManager();

	public abstract List<Object[]> filtroNativo(int first, int pageSize, String sql, List<String> columnaFiltrar, List filtro);

	public abstract List<Object[]> filtroNativo(int first, int pageSize, String sql, BdStatementAdvanceSearch statements);

	/**
	 * The sql already holds its filter: each value of filtro is bound to the named parameter
	 * (?name) that columnaFiltrar names at the same index. With clazz, rows map to that class.
	 */
	protected Query buildNativeQuery(String sql, List<String> columnaFiltrar, List filtro, Class clazz) {
		Query q = clazz == null ? getEntityManager().createNativeQuery(sql) : getEntityManager().createNativeQuery(sql, clazz);
		for (int i = 0; i < columnaFiltrar.size(); i++) {
			q.setParameter(columnaFiltrar.get(i), filtro.get(i));
		}
		return q;
	}

	/**
	 * Binds each value of statements.getInfo() to the positional parameter (?1) of its key.
	 */
	protected Query buildNativeQuery(String sql, BdStatementAdvanceSearch statements, Class clazz) {
		Query q = clazz == null ? getEntityManager().createNativeQuery(sql) : getEntityManager().createNativeQuery(sql, clazz);
		for (Map.Entry<Integer, Object> parameter : statements.getInfo().entrySet()) {
			q.setParameter(parameter.getKey(), parameter.getValue());
		}
		return q;
	}

	/**
	 * The sql without an "order by" outside parentheses, which a count of its rows as a derived
	 * table does not need (and SQL Server refuses there).
	 */
	protected static String withoutOrderBy(String sql) {
		return sql.split("(?i)\\border by\\b(?![^()]*\\))")[0];
	}

	/**
	 * As buildNativeQuery, with each row led by its Oracle ROWNUM (rnum), as the Oracle facade's
	 * filtroNativo rows are, paged through the query's first result and max results.
	 */
	protected Query buildNativeQueryPagination(String sql, List<String> columnaFiltrar, List filtro, Class clazz, int first, int pageSize) {
		return buildNativeQuery("select rownum rnum, a.* from ( " + sql + ") a", columnaFiltrar, filtro, clazz)
				.setFirstResult(first).setMaxResults(pageSize);
	}

}
