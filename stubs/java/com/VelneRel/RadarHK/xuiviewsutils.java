// Stand-in for the B4X library module XUIViewsUtils (xuiviewsutils): named by the modules as a type only.
package com.VelneRel.RadarHK;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
