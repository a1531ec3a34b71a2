// Stand-in for the B4A runtime's File object and stream wrappers (anywheresoftware.b4a.objects.streams.File).
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** All members are static, so both Common.File.X and File.X work; the folder DirAssets reads the APK's assets. */
public class File {
    /** Marker folder name for the APK's assets. */
    public static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(fileName)) { return true; }
            catch (IOException e) { return false; }
        }
        return new java.io.File(dir, fileName).exists();
    }
    public static boolean Delete(String dir, String fileName) { return new java.io.File(dir, fileName).delete(); }
    public static long Size(String dir, String fileName) { return new java.io.File(dir, fileName).length(); }

    private static InputStream in(String dir, String fileName) throws IOException {
        return ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(in(dir, fileName));
        return w;
    }
    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    /** Copies the rest of in to out; closes neither. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        // Neither stream is closed after the copy, unlike B4A's File.Copy2, which closes the input
        // stream at the end, so callers here must close in themselves.
        out.flush();
    }
    public static void Copy(String dirFrom, String fileFrom, String dirTo, String fileTo) throws IOException {
        try (InputStream in = in(dirFrom, fileFrom);
             OutputStream out = new FileOutputStream(new java.io.File(dirTo, fileTo))) {
            Copy2(in, out);
        }
    }
    /** Copies now and raises complete(success) on ba later (posted), with the returned object as sender (for WaitFor). */
    public static Object CopyAsync(BA ba, String dirFrom, String fileFrom, String dirTo, String fileTo) {
        Object sender = new Object();
        boolean success;
        try {
            // The copy blocks the calling thread until it ends, unlike B4A's CopyAsync, which
            // copies in the background; here only the complete event is deferred.
            Copy(dirFrom, fileFrom, dirTo, fileTo);
            success = true;
        } catch (IOException e) {
            ba.setLastException(e);
            success = false;
        }
        ba.raiseEventFromDifferentThread(sender, null, 0, "complete", true, new Object[]{success});
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException { getObject().write(buffer, start, length); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        /** Reads with the given charset (e.g. "BIG5"). */
        public void Initialize2(InputStream in, String charset) {
            setObject(new BufferedReader(new InputStreamReader(in, java.nio.charset.Charset.forName(charset))));
        }
        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = getObject().read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        }
        public void Close() throws IOException { getObject().close(); }
    }
}
