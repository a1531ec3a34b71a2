// Stand-in for the B4X library class KeyValueStore (com.VelneRel.RadarHK.keyvaluestore): a key/value store in an SQLite file.
package com.VelneRel.RadarHK;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.keyvaluestore");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	private SQLiteDatabase sql;

	public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
		innerInitialize(_ba);
		if (sql != null) sql.close();
		sql = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir, _filename), null);
		sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
		return "";
	}

	public List _listkeys() throws Exception {
		List l = new List();
		l.Initialize();
		try (Cursor c = sql.rawQuery("SELECT key FROM main", null)) {
			while (c.moveToNext()) l.Add(c.getString(0));
		}
		return l;
	}

	public String _close() throws Exception {
		if (sql != null) sql.close();
		return "";
	}

	// Open until closed, so a service created again after _close opens the file again.
	@Override
	public boolean IsInitialized() {
		// A B4X class normally reports initialized once Initialize has run, even after Close; this
		// stub reports false once _close has run, and also before _initialize.
		return sql != null && sql.isOpen();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
