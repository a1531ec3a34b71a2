// Stand-in for the B4X library module DateUtils (b4a.example.dateutils): named by the modules as a type only.
package b4a.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
