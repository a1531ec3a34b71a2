// Stand-in for the B4A runtime's SQL library (anywheresoftware.b4a.sql.SQL + ResultSetWrapper) on android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String fileName, boolean createIfNeeded) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags));
    }

    /** False before Initialize and after Close. */
    @Override
    public boolean IsInitialized() {
        SQLiteDatabase db = getObjectOrNull();
        return db != null && db.isOpen();
    }

    public void ExecNonQuery(String sql) { getObject().execSQL(sql); }
    /** Returns the cursor; callers wrap it: ConvertToWrapper(new ResultSetWrapper(), (Cursor) ExecQuery(..)). */
    public Cursor ExecQuery(String sql) { return getObject().rawQuery(sql, null); }
    public void Close() {
        SQLiteDatabase db = getObjectOrNull();
        if (db != null) db.close();
    }

    /** A query result; the row position starts before the first row. */
    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
        public boolean NextRow() { return getObject().moveToNext(); }
        public String GetString(String column) { return getObject().getString(col(column)); }
        public long GetLong(String column) { return getObject().getLong(col(column)); }
        public int GetInt2(int index) { return getObject().getInt(index); }
        public void Close() { getObject().close(); }
        private int col(String name) { return getObject().getColumnIndexOrThrow(name); }
    }
}
