// Stand-in for the B4A runtime's Notification (anywheresoftware.b4a.objects.NotificationWrapper): a status bar notification on a channel.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;
	private String channelId;
	private int importance;

	// The Notification object holds icon, defaults and flags until SetInfoNew builds the final one.
	public void Initialize2(int importance) {
		this.importance = importance;
		channelId = "b4a_" + importance;
		setObject(new Notification());
		getObject().icon = iconId("icon");
	}

	public void setIcon(String drawableName) { getObject().icon = iconId(drawableName); }
	public void setSound(boolean v) { defaults(Notification.DEFAULT_SOUND, v); }
	public void setVibrate(boolean v) { defaults(Notification.DEFAULT_VIBRATE, v); }
	public void setLight(boolean v) { defaults(Notification.DEFAULT_LIGHTS, v); flags(Notification.FLAG_SHOW_LIGHTS, v); }
	public void setAutoCancel(boolean v) { flags(Notification.FLAG_AUTO_CANCEL, v); }

	// Title, body and the activity (module class or its name) that a tap opens.
	@SuppressWarnings("deprecation")
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
		Context ctx = BA.applicationContext;
		NotificationManager nm = ctx.getSystemService(NotificationManager.class);
		if (nm.getNotificationChannel(channelId) == null)
			nm.createNotificationChannel(new NotificationChannel(channelId, ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()), importance));
		Class<?> cls = activity instanceof Class ? (Class<?>) activity
				: Class.forName(ctx.getPackageName() + "." + String.valueOf(activity).toLowerCase(java.util.Locale.ROOT));
		Intent in = new Intent(ctx, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification old = getObject();
		Notification n = new Notification.Builder(ctx, channelId).setSmallIcon(old.icon).setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(ctx, 0, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setDefaults(old.defaults).build();
		n.flags |= old.flags;
		setObject(n);
	}

	public void Notify(int id) {
		BA.applicationContext.getSystemService(NotificationManager.class).notify(id, getObject());
	}

	private void defaults(int bit, boolean on) { getObject().defaults = on ? getObject().defaults | bit : getObject().defaults & ~bit; }
	private void flags(int bit, boolean on) { getObject().flags = on ? getObject().flags | bit : getObject().flags & ~bit; }

	// A drawable of the app by name, else the app's icon, else a system icon.
	private static int iconId(String name) {
		Context ctx = BA.applicationContext;
		int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		if (id == 0) id = ctx.getApplicationInfo().icon;
		return id != 0 ? id : android.R.drawable.ic_dialog_info;
	}
}
