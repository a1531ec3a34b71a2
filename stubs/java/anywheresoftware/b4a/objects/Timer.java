// Stand-in for the B4A runtime's Timer (anywheresoftware.b4a.objects.Timer): raises <event>_Tick every interval ms while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private Runnable tick;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(java.util.Locale.ROOT) + "_tick";
		this.interval = interval;
	}

	// Enabling a running timer keeps its schedule.
	public void setEnabled(boolean on) {
		if (on == (tick != null)) return;
		if (!on) {
			BA.handler.removeCallbacks(tick);
			tick = null;
			return;
		}
		tick = new Runnable() {
			public void run() {
				if (tick != this) return;
				BA.handler.postDelayed(this, interval);
				ba.raiseEvent(Timer.this, event);
			}
		};
		BA.handler.postDelayed(tick, interval);
	}
}
