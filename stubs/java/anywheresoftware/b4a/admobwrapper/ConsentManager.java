// Stand-in for AdMob's consent wrapper (anywheresoftware.b4a.admobwrapper.ConsentManager).
// The update always succeeds, with the state unknown and the user's location outside the EEA.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class ConsentManager {
    public static final String STATE_UNKNOWN = "UNKNOWN", STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
    BA ba;
    String eventName;

    public void Initialize(BA ba, String eventName) { this.ba = ba; this.eventName = eventName.toLowerCase(BA.cul); }

    // Raises <event>_InfoUpdated(True) on the main thread, after the caller's Wait For is in place.
    public void RequestInfoUpdate(List publisherIds) { ba.raiseEventFromUI(this, eventName + "_infoupdated", true); }

    public String getConsentState() { return STATE_UNKNOWN; }
    public boolean getIsRequestLocationInEeaOrUnknown() { return false; }
}
