/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working ORM over
 * Android's SQLite, with only the members this app calls.
 *
 * One table per bean class, named by @Table (else the class name), created on first use and
 * given any column it lacks. Every non-static, non-transient field of the class and its
 * superclasses is a column (named by @Column, else the field name) unless marked @Ignore;
 * @Unique, @NotNull and @Default become column constraints. A field named "id" is the primary
 * key, assigned by SQLite when it is numeric. Fields that are not primitives, strings, dates or
 * enums (nested beans, lists) are stored as Gson JSON, in both the single and cascade view.
 * Values always go to SQLite as bound parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.UnsafeAllocator;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    /**
     * State shared by the single and the cascade view of one database.
     */
    private final Shared shared;

    private LiteOrm(Shared shared) {
        this.shared = shared;
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        Shared shared = new Shared(config);
        shared.single = new LiteOrm(shared);
        shared.cascade = new LiteOrm(shared);
        shared.open();
        return shared.single;
    }

    /**
     * The view that stores related objects with their owner.
     */
    public LiteOrm cascade() {
        return shared.cascade;
    }

    public LiteOrm single() {
        return shared.single;
    }

    // ---------------------------------------------------------------- database

    public SQLiteDatabase openOrCreateDatabase() {
        synchronized (shared) {
            return shared.open();
        }
    }

    /**
     * Closes and deletes the database file; openOrCreateDatabase makes a new empty one.
     */
    public boolean deleteDatabase() {
        synchronized (shared) {
            shared.close();
            return shared.config.context.deleteDatabase(shared.config.dbName);
        }
    }

    public void close() {
        synchronized (shared) {
            shared.close();
        }
    }

    // ---------------------------------------------------------------- writing

    /**
     * Inserts the bean, or replaces the row with the same id or unique value. Returns the row id,
     * or -1 on failure.
     */
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    /**
     * Saves each bean in one transaction; returns how many were written.
     */
    public int save(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            int count = 0;
            db.beginTransaction();
            try {
                for (Object entity : collection) {
                    if (insertLocked(db, entity, ConflictAlgorithm.Replace) != -1) {
                        count++;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }

    public long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        synchronized (shared) {
            return insertLocked(shared.open(), entity, conflictAlgorithm);
        }
    }

    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    private long insertLocked(SQLiteDatabase db, Object entity, ConflictAlgorithm conflictAlgorithm) {
        EntityTable table = shared.table(db, entity.getClass());
        ContentValues values = table.toValues(entity, false);
        if (shared.config.debugged) {
            Log.d(TAG, "insert into " + table.name + ": " + values);
        }
        // A bean with every value null still makes a row, through one explicit NULL column.
        String nullColumnHack = values.size() == 0 && !table.properties.isEmpty()
                ? quote(table.properties.get(0).column) : null;
        long rowId = db.insertWithOnConflict(quote(table.name), nullColumnHack, values, conflictAlgorithm.getSqliteAlgorithm());
        if (rowId != -1 && table.key != null && table.key.isAutoKey() && !table.hasKeyValue(entity)) {
            table.key.setNumber(entity, rowId);
        }
        return rowId;
    }

    /**
     * Writes the bean over its row, found by id (else by its unique columns). Returns the number
     * of rows changed.
     */
    public int update(Object entity) {
        if (entity == null) {
            return 0;
        }
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            EntityTable table = shared.table(db, entity.getClass());
            List<String> args = new ArrayList<>();
            String where = table.rowSelection(entity, args);
            if (where == null) {
                return 0;
            }
            ContentValues values = table.toValues(entity, true);
            if (shared.config.debugged) {
                Log.d(TAG, "update " + table.name + " where " + where + " " + args + ": " + values);
            }
            return db.update(quote(table.name), values, where, args.toArray(new String[0]));
        }
    }

    /**
     * Deletes the bean's row (found by id, else by its unique columns).
     */
    public int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        if (entity instanceof Class) {
            return deleteAll((Class<?>) entity);
        }
        if (entity instanceof Collection) {
            return delete((Collection<?>) entity);
        }
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            return deleteLocked(db, entity);
        }
    }

    public int delete(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            int count = 0;
            db.beginTransaction();
            try {
                for (Object entity : collection) {
                    count += deleteLocked(db, entity);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }

    /**
     * Deletes every row of the class's table.
     */
    public int delete(Class<?> claxx) {
        return deleteAll(claxx);
    }

    public int deleteAll(Class<?> claxx) {
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            EntityTable table = shared.table(db, claxx);
            if (shared.config.debugged) {
                Log.d(TAG, "delete all from " + table.name);
            }
            return db.delete(quote(table.name), "1", null);
        }
    }

    private int deleteLocked(SQLiteDatabase db, Object entity) {
        EntityTable table = shared.table(db, entity.getClass());
        List<String> args = new ArrayList<>();
        String where = table.rowSelection(entity, args);
        if (where == null) {
            return 0;
        }
        if (shared.config.debugged) {
            Log.d(TAG, "delete from " + table.name + " where " + where + " " + args);
        }
        return db.delete(quote(table.name), where, args.toArray(new String[0]));
    }

    // ---------------------------------------------------------------- reading

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            EntityTable table = shared.table(db, qb.getQueryClass());
            String sql = "SELECT * FROM " + quote(table.name) + qb.createClause();
            String[] args = toArgs(qb.getArgs());
            if (shared.config.debugged) {
                Log.d(TAG, sql + " " + java.util.Arrays.toString(args));
            }
            ArrayList<T> list = new ArrayList<>();
            Cursor cursor = db.rawQuery(sql, args);
            try {
                while (cursor.moveToNext()) {
                    list.add(table.<T>fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    public long queryCount(Class<?> claxx) {
        synchronized (shared) {
            SQLiteDatabase db = shared.open();
            EntityTable table = shared.table(db, claxx);
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + quote(table.name), null);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    /**
     * Query arguments as SQLite sees them; column affinity turns numeric text back to numbers.
     */
    private static String[] toArgs(List<Object> values) {
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = argString(values.get(i));
        }
        return args;
    }

    static String argString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    /**
     * The open database and the tables known in it.
     */
    private static final class Shared {
        final DataBaseConfig config;
        final Map<Class<?>, EntityTable> tables = new HashMap<>();
        final Set<String> checkedTables = new HashSet<>();
        LiteOrm single;
        LiteOrm cascade;
        SQLiteHelper helper;

        Shared(DataBaseConfig config) {
            this.config = config;
        }

        SQLiteDatabase open() {
            if (helper == null) {
                helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
                checkedTables.clear();
            }
            return helper.getWritableDatabase();
        }

        void close() {
            if (helper != null) {
                helper.close();
                helper = null;
            }
            checkedTables.clear();
        }

        /**
         * The class's table, created or widened in this database when first met.
         */
        EntityTable table(SQLiteDatabase db, Class<?> claxx) {
            EntityTable table = tables.get(claxx);
            if (table == null) {
                table = new EntityTable(claxx);
                tables.put(claxx, table);
            }
            if (checkedTables.add(table.name)) {
                table.createOrAlter(db, config.debugged);
            }
            return table;
        }
    }

    /**
     * How one bean class maps to its table.
     */
    private static final class EntityTable {
        private static final Gson GSON = new Gson();

        final Class<?> claxx;
        final String name;
        final List<Property> properties = new ArrayList<>();
        Property key;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table table = claxx.getAnnotation(Table.class);
            this.name = table != null ? table.value() : claxx.getName().replace('.', '_').replace('$', '_');
            Set<String> columns = new HashSet<>();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                Set<String> own = new HashSet<>();
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Property property = new Property(field);
                    // A subclass field hides a superclass one of the same column; within one
                    // class the later field of a column replaces the earlier, as in LiteOrm.
                    if (own.contains(property.column)) {
                        for (int i = 0; i < properties.size(); i++) {
                            if (properties.get(i).column.equals(property.column)) {
                                properties.set(i, property);
                            }
                        }
                        continue;
                    }
                    if (!columns.add(property.column)) {
                        continue;
                    }
                    own.add(property.column);
                    if (key == null && "id".equals(field.getName())) {
                        key = property;
                    }
                    properties.add(property);
                }
            }
        }

        void createOrAlter(SQLiteDatabase db, boolean debugged) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < properties.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(columnDefinition(properties.get(i)));
            }
            sql.append(')');
            if (debugged) {
                Log.d(TAG, sql.toString());
            }
            db.execSQL(sql.toString());

            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (Property property : properties) {
                if (!existing.contains(property.column) && property != key) {
                    // Added columns may not be UNIQUE or NOT NULL without a default in SQLite.
                    String alter = "ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(property.column)
                            + " " + property.sqlType() + defaultClause(property);
                    if (debugged) {
                        Log.d(TAG, alter);
                    }
                    db.execSQL(alter);
                }
            }
        }

        private String columnDefinition(Property property) {
            StringBuilder def = new StringBuilder(quote(property.column)).append(' ').append(property.sqlType());
            if (property == key) {
                def.append(" PRIMARY KEY");
                if (property.isAutoKey()) {
                    def.append(" AUTOINCREMENT");
                }
                return def.toString();
            }
            if (property.field.isAnnotationPresent(NotNull.class)) {
                def.append(" NOT NULL");
            }
            if (property.field.isAnnotationPresent(Unique.class)) {
                def.append(" UNIQUE");
            }
            def.append(defaultClause(property));
            return def.toString();
        }

        /**
         * The @Default value as a literal of the column's type (a schema constant, not data).
         */
        private static String defaultClause(Property property) {
            Default annotation = property.field.getAnnotation(Default.class);
            if (annotation == null) {
                return "";
            }
            String value = annotation.value();
            switch (property.kind) {
                case Property.BOOLEAN:
                    return " DEFAULT " + (Boolean.parseBoolean(value) ? 1 : 0);
                case Property.INTEGER:
                    return " DEFAULT " + Long.parseLong(value.trim());
                case Property.REAL:
                    return " DEFAULT " + Double.parseDouble(value.trim());
                default:
                    return " DEFAULT '" + value.replace("'", "''") + "'";
            }
        }

        boolean hasKeyValue(Object entity) {
            if (key == null) {
                return false;
            }
            Object value = key.get(entity);
            if (value == null) {
                return false;
            }
            return !(key.isAutoKey() && ((Number) value).longValue() <= 0);
        }

        /**
         * Column values of the bean. Null values are left out of an insert so column defaults
         * apply; an auto id is left out while the bean has none.
         */
        ContentValues toValues(Object entity, boolean forUpdate) {
            ContentValues values = new ContentValues();
            for (Property property : properties) {
                if (property == key && (forUpdate || !hasKeyValue(entity))) {
                    continue;
                }
                Object value = property.get(entity);
                if (value == null && !forUpdate) {
                    continue;
                }
                property.put(values, quote(property.column), value);
            }
            return values;
        }

        /**
         * WHERE clause naming the bean's row: by id, else by its non-null unique columns. Null
         * when the row cannot be told.
         */
        String rowSelection(Object entity, List<String> args) {
            if (hasKeyValue(entity)) {
                args.add(argString(key.get(entity)));
                return quote(key.column) + "=?";
            }
            StringBuilder where = new StringBuilder();
            for (Property property : properties) {
                if (!property.field.isAnnotationPresent(Unique.class)) {
                    continue;
                }
                Object value = property.get(entity);
                if (value == null) {
                    continue;
                }
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(quote(property.column)).append("=?");
                args.add(property.kind == Property.JSON ? GSON.toJson(value) : argString(value));
            }
            return where.length() > 0 ? where.toString() : null;
        }

        @SuppressWarnings("unchecked")
        <T> T fromCursor(Cursor cursor) {
            T entity = (T) newInstance(claxx);
            for (Property property : properties) {
                int index = cursor.getColumnIndex(property.column);
                if (index >= 0) {
                    property.read(entity, cursor, index);
                }
            }
            return entity;
        }

        /**
         * Uses the no-argument constructor when there is one; beans without one are allocated
         * without running a constructor.
         */
        private static Object newInstance(Class<?> claxx) {
            try {
                Constructor<?> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                try {
                    return UnsafeAllocator.create().newInstance(claxx);
                } catch (Exception ex) {
                    throw new RuntimeException("cannot create " + claxx, ex);
                }
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + claxx, e);
            }
        }

        private static final class Property {
            static final int BOOLEAN = 1;
            static final int INTEGER = 2;
            static final int REAL = 3;
            static final int TEXT = 4;
            static final int CHAR = 5;
            static final int BLOB = 6;
            static final int DATE = 7;
            static final int ENUM = 8;
            static final int JSON = 9;

            final Field field;
            final String column;
            final int kind;

            Property(Field field) {
                this.field = field;
                field.setAccessible(true);
                Column annotation = field.getAnnotation(Column.class);
                this.column = annotation != null ? annotation.value() : field.getName();
                Class<?> type = field.getType();
                if (type == boolean.class || type == Boolean.class) {
                    kind = BOOLEAN;
                } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                        || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
                    kind = INTEGER;
                } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                    kind = REAL;
                } else if (type == String.class) {
                    kind = TEXT;
                } else if (type == char.class || type == Character.class) {
                    kind = CHAR;
                } else if (type == byte[].class) {
                    kind = BLOB;
                } else if (Date.class.isAssignableFrom(type)) {
                    kind = DATE;
                } else if (type.isEnum()) {
                    kind = ENUM;
                } else {
                    kind = JSON;
                }
            }

            boolean isAutoKey() {
                return kind == INTEGER;
            }

            String sqlType() {
                switch (kind) {
                    case BOOLEAN:
                    case INTEGER:
                    case DATE:
                        return "INTEGER";
                    case REAL:
                        return "REAL";
                    case BLOB:
                        return "BLOB";
                    default:
                        return "TEXT";
                }
            }

            Object get(Object entity) {
                try {
                    return field.get(entity);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }

            void set(Object entity, Object value) {
                try {
                    field.set(entity, value);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }

            void setNumber(Object entity, long value) {
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    set(entity, (int) value);
                } else if (type == short.class || type == Short.class) {
                    set(entity, (short) value);
                } else if (type == byte.class || type == Byte.class) {
                    set(entity, (byte) value);
                } else {
                    set(entity, value);
                }
            }

            void put(ContentValues values, String key, Object value) {
                if (value == null) {
                    values.putNull(key);
                    return;
                }
                switch (kind) {
                    case BOOLEAN:
                        values.put(key, (Boolean) value ? 1 : 0);
                        break;
                    case INTEGER:
                        values.put(key, ((Number) value).longValue());
                        break;
                    case REAL:
                        values.put(key, ((Number) value).doubleValue());
                        break;
                    case TEXT:
                        values.put(key, (String) value);
                        break;
                    case CHAR:
                        values.put(key, String.valueOf(value));
                        break;
                    case BLOB:
                        values.put(key, (byte[]) value);
                        break;
                    case DATE:
                        values.put(key, ((Date) value).getTime());
                        break;
                    case ENUM:
                        values.put(key, ((Enum<?>) value).name());
                        break;
                    default:
                        values.put(key, GSON.toJson(value, field.getGenericType()));
                        break;
                }
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            void read(Object entity, Cursor cursor, int index) {
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        set(entity, null);
                    }
                    return;
                }
                switch (kind) {
                    case BOOLEAN:
                        set(entity, cursor.getLong(index) != 0);
                        break;
                    case INTEGER:
                        setNumber(entity, cursor.getLong(index));
                        break;
                    case REAL:
                        if (type == float.class || type == Float.class) {
                            set(entity, cursor.getFloat(index));
                        } else {
                            set(entity, cursor.getDouble(index));
                        }
                        break;
                    case TEXT:
                        set(entity, cursor.getString(index));
                        break;
                    case CHAR:
                        String s = cursor.getString(index);
                        if (!s.isEmpty()) {
                            set(entity, s.charAt(0));
                        }
                        break;
                    case BLOB:
                        set(entity, cursor.getBlob(index));
                        break;
                    case DATE:
                        set(entity, new Date(cursor.getLong(index)));
                        break;
                    case ENUM:
                        set(entity, Enum.valueOf((Class<Enum>) type, cursor.getString(index)));
                        break;
                    default:
                        set(entity, GSON.fromJson(cursor.getString(index), field.getGenericType()));
                        break;
                }
            }
        }
    }
}
