// Stand-in for the B4X library class NB6 (com.VelneRel.RadarHK.nb6): a notification builder on a channel.
package com.VelneRel.RadarHK;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.nb6");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	private NotificationChannel channel;
	private Notification.Builder builder;

	// Importance: "MIN", "LOW", "DEFAULT" or "HIGH".
	public String _initialize(BA _ba, String _channelid, Object _channelname, String _importance) throws Exception {
		innerInitialize(_ba);
		int imp = "HIGH".equals(_importance) ? NotificationManager.IMPORTANCE_HIGH : "LOW".equals(_importance) ? NotificationManager.IMPORTANCE_LOW
				: "MIN".equals(_importance) ? NotificationManager.IMPORTANCE_MIN : NotificationManager.IMPORTANCE_DEFAULT;
		channel = new NotificationChannel(_channelid, BA.ObjectToCharSequence(_channelname), imp);
		builder = new Notification.Builder(BA.applicationContext, _channelid)
				.setSmallIcon(BA.applicationContext.getApplicationInfo().icon);
		return "";
	}

	/** A bitmap (or a wrapper of one) as the small icon. */
	public String _smallicon(Object _icon) throws Exception {
		if (_icon instanceof AbsObjectWrapper) _icon = ((AbsObjectWrapper<?>) _icon).getObjectOrNull();
		if (_icon instanceof Bitmap) builder.setSmallIcon(Icon.createWithBitmap((Bitmap) _icon));
		return "";
	}

	public String _autocancel(boolean _b) throws Exception {
		builder.setAutoCancel(_b);
		return "";
	}

	public String _setdefaults(boolean _sound, boolean _light, boolean _vibrate) throws Exception {
		if (!_sound) channel.setSound(null, null);
		channel.enableLights(_light);
		channel.enableVibration(_vibrate);
		return "";
	}

	/** The notification; a tap opens the activity (module class or its name), with the tag as extra "Notification_Tag". */
	public NotificationWrapper _build(Object _title, Object _content, String _tag, Object _activity) throws Exception {
		Context ctx = BA.applicationContext;
		ctx.getSystemService(NotificationManager.class).createNotificationChannel(channel);
		Class<?> cls = _activity instanceof Class ? (Class<?>) _activity : Class.forName(getClass().getPackage().getName() + "." + String.valueOf(_activity).toLowerCase(BA.cul));
		Intent in = new Intent(ctx, cls).putExtra("Notification_Tag", _tag).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		builder.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content))
				.setContentIntent(PendingIntent.getActivity(ctx, 0, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		NotificationWrapper n = new NotificationWrapper();
		n.setObject(builder.build());
		return n;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
