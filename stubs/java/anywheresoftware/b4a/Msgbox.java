// Stand-in for the B4A runtime's Msgbox: the dismissing flag the activities reset around pause and resume.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean includeAsync) {
		isDismissing = true;
	}
}
