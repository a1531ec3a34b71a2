// Stand-in for the B4A GPS library's GPS object (anywheresoftware.b4a.gps.GPS); the app only initializes it (positions come from the fused provider).
package anywheresoftware.b4a.gps;

public class GPS {
	String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(java.util.Locale.ROOT);
	}
}
