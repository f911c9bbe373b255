/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working ORM over
 * Android's SQLite, with only the members this app calls.
 * Builds a SELECT for one bean class: a WHERE clause whose values are bound as parameters, an
 * ORDER BY and a LIMIT.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> clazz;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    private final List<Object> limitArgs = new ArrayList<>();

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    /**
     * Replaces the WHERE clause; each ? in it takes the next of args.
     */
    public QueryBuilder<T> where(String where, Object... args) {
        this.where.setLength(0);
        this.where.append(where);
        whereArgs.clear();
        if (args != null) {
            Collections.addAll(whereArgs, args);
        }
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return appendCondition(column, "=", value);
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        return appendCondition(column, "!=", value);
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return appendCondition(column, "<", value);
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    private QueryBuilder<T> appendCondition(String column, String operator, Object value) {
        where.append(quote(column)).append(operator).append('?');
        whereArgs.add(value);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column, " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column, " DESC");
    }

    private QueryBuilder<T> appendOrder(String column, String direction) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(quote(column)).append(direction);
        return this;
    }

    /**
     * "count" or "offset,count", as in SQL.
     */
    public QueryBuilder<T> limit(String limit) {
        limitArgs.clear();
        if (limit != null) {
            for (String part : limit.split(",")) {
                limitArgs.add(Long.parseLong(part.trim()));
            }
            if (limitArgs.size() > 2) {
                throw new IllegalArgumentException("bad limit: " + limit);
            }
        }
        return this;
    }

    /**
     * The statement after "SELECT * FROM table": WHERE, ORDER BY and LIMIT.
     */
    public String createClause() {
        StringBuilder sql = new StringBuilder();
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limitArgs.size() == 1) {
            sql.append(" LIMIT ?");
        } else if (limitArgs.size() == 2) {
            sql.append(" LIMIT ?, ?");
        }
        return sql.toString();
    }

    /**
     * The values for the clause's placeholders, in order.
     */
    public List<Object> getArgs() {
        List<Object> args = new ArrayList<>(whereArgs);
        args.addAll(limitArgs);
        return args;
    }

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
