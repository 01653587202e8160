/*
 * Writes one field of an object by reflection. set finds the declared field whose JPA Column
 * annotation has the given name, converts the string arguments to that field's type, then forces
 * access so private fields can be written.
 */
package com.zalvorix.commons.utils;

import com.zalvorix.commons.entities.gen.IseEntidadRevert;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

public class ObjectMod {
	
	public static void set(Object object, String column, String ...valor) throws NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException, NoSuchMethodException, InstantiationException, InvocationTargetException {

		Class<?> clazz = object.getClass();
		Field field = getFieldByDeclaredColumn(column, clazz);
		Object valueToSet = formatToObject(field, valor);
		field.setAccessible(true);
		field.set(object, valueToSet);
	}
	
	private static Field getFieldByDeclaredColumn(String columnName, Class<?> clazz) throws NoSuchFieldException{
		// Only fields declared on the object's own class are searched, not inherited ones, and the
		// first exact name match wins.
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			Column column = field.getAnnotation(Column.class);
			if (column!=null && column.name().equals(columnName)){
				return field;
			}
		}
		throw new NoSuchFieldException("columna:"+columnName+" no existe en "+clazz.getName());
	}
	
	private static Object formatToObject(Field field, String ...valor) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException{
		Class clazz = field.getType();
		// A null or empty value list yields null, which set then stores.
		if (valor==null || valor.length == 0) return null;
		// Scalar types read only the first string, so "12.50" becomes BigDecimal 12.50.
		if (clazz.equals(String.class)) return String.valueOf(valor[0]);
		if (clazz.equals(BigDecimal.class)) return new BigDecimal(valor[0]);
		if (clazz.equals(Character.class)) return valor[0].charAt(0);
		if (clazz.equals(BigInteger.class)) return new BigInteger(valor[0]);
		if (clazz.equals(Long.class)) return new Long(valor[0]);
		if (clazz.equals(Integer.class)) return new Integer(valor[0]);
		if (clazz.equals(Boolean.class)) return Boolean.valueOf(valor[0]);
		// The string must be a millisecond count, not a formatted date.
		if (clazz.equals(Date.class)) return new Date(Long.parseLong(valor[0]));
		// These types need a public no-argument constructor and receive every string through
		// configure.
		if (IseEntidadRevert.class.isAssignableFrom(clazz)){
			Constructor<?> ctor = clazz.getConstructor();
			IseEntidadRevert object = (IseEntidadRevert)ctor.newInstance();
			object.configure(valor);
			return object;
		}
		// Primitive field types such as int match no branch and end here.
		throw new RuntimeException("tipo de dato no declarado:"+clazz.getName());
	}
	
}
