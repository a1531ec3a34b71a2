// Stand-in for the B4X library class FileProvider (com.VelneRel.RadarHK.fileprovider): a shared folder and Uris of its files.
package com.VelneRel.RadarHK;

import android.content.Context;
import android.net.Uri;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.fileprovider");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	public String _sharedfolder = "";

	// The app's external files folder "shared" (one another app, the camera, may write to), else internal.
	public String _initialize(BA _ba) throws Exception {
		innerInitialize(_ba);
		Context ctx = _ba.context;
		File f = ctx.getExternalFilesDir("shared");
		if (f == null) f = new File(ctx.getFilesDir(), "shared");
		f.mkdirs();
		_sharedfolder = f.getAbsolutePath();
		return "";
	}

	public Object _getfileuri(String _filename) throws Exception {
		return Uri.fromFile(new File(_sharedfolder, _filename));
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
