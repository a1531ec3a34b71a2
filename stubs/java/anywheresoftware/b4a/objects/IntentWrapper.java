// Stand-in for the B4A runtime's Intent (anywheresoftware.b4a.objects.IntentWrapper): wraps android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	// An empty uri leaves the intent without data.
	public void Initialize(String action, String uri) {
		setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void PutExtra(String name, Object value) {
		if (value instanceof android.os.Parcelable) getObject().putExtra(name, (android.os.Parcelable) value);
		else if (value instanceof java.io.Serializable) getObject().putExtra(name, (java.io.Serializable) value);
		else getObject().putExtra(name, String.valueOf(value));
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}
}
