package h2;

import java.sql.Types;

import org.h2.api.AggregateFunction;

/**
 * Stand-in, for the tests only: SQL Server's COUNT_BIG as an H2 aggregate, for the H2 database in
 * MODE=MSSQLServer that stands in for SQL Server. It counts the non-null values as a BIGINT.
 * Created there by: CREATE AGGREGATE COUNT_BIG FOR 'h2.CountBig'
 */
public class CountBig implements AggregateFunction {

    private long count;

    @Override
    public int getType(int[] inputTypes) {
        return Types.BIGINT;
    }

    @Override
    public void add(Object value) {
        if (value != null) {
            count++;
        }
    }

    @Override
    public Object getResult() {
        return count;
    }
}
