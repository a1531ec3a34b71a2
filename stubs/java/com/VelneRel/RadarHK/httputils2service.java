// Stand-in for the B4X library module HttpUtils2Service (httputils2service): named by the modules as a type only.
package com.VelneRel.RadarHK;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}
}
