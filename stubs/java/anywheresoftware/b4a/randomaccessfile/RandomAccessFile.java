// Stand-in for the B4A RandomAccessFile library (anywheresoftware.b4a.randomaccessfile.RandomAccessFile), own format.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** A file with a position; B4X objects (numbers, strings, byte arrays, the app's own types) in a private format. */
public class RandomAccessFile {
    /** Position of the next Read/WriteB4XObject; each call moves it past the object. */
    public long CurrentPosition;
    private java.io.RandomAccessFile raf;

    /** Read-only false opens for writing and creates a missing file; existing content is kept. */
    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        raf = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public long getSize() throws IOException { return raf.length(); }
    public void Flush() throws IOException { raf.getFD().sync(); }
    public void Close() throws IOException { raf.close(); }

    /** Writes [int length][tagged value] at position. */
    public void WriteB4XObject(Object obj, long position) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        write(out, obj);
        raf.seek(position);
        raf.writeInt(bytes.size());
        raf.write(bytes.toByteArray());
        CurrentPosition = position + 4 + bytes.size();
    }

    public Object ReadB4XObject(long position) throws IOException {
        raf.seek(position);
        byte[] b = new byte[raf.readInt()];
        raf.readFully(b);
        CurrentPosition = position + 4 + b.length;
        return read(new DataInputStream(new ByteArrayInputStream(b)));
    }

    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOL = 6,
            BYTES = 7, SHORT = 8, BYTE = 9, CHAR = 10, TYPE = 11;

    private static void write(DataOutputStream out, Object o) throws IOException {
        if (o == null) out.writeByte(NULL);
        else if (o instanceof String) { out.writeByte(STRING); writeBytes(out, ((String) o).getBytes(StandardCharsets.UTF_8)); }
        else if (o instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) o); }
        else if (o instanceof Long) { out.writeByte(LONG); out.writeLong((Long) o); }
        else if (o instanceof Double) { out.writeByte(DOUBLE); out.writeDouble((Double) o); }
        else if (o instanceof Float) { out.writeByte(FLOAT); out.writeFloat((Float) o); }
        else if (o instanceof Boolean) { out.writeByte(BOOL); out.writeBoolean((Boolean) o); }
        else if (o instanceof byte[]) { out.writeByte(BYTES); writeBytes(out, (byte[]) o); }
        else if (o instanceof Short) { out.writeByte(SHORT); out.writeShort((Short) o); }
        else if (o instanceof Byte) { out.writeByte(BYTE); out.writeByte((Byte) o); }
        else if (o instanceof Character) { out.writeByte(CHAR); out.writeChar((Character) o); }
        else {
            // The app's own types: class name, then each public instance field (name, value) in declaration order.
            java.util.List<Field> fields = typeFields(o.getClass());
            // A java.util.ArrayList or LinkedHashMap also lands in this branch and has no public
            // instance fields, so only its class name is written and it reads back empty, unlike
            // B4A, whose B4XSerializator keeps the contents of Lists and Maps.
            out.writeByte(TYPE); out.writeUTF(o.getClass().getName()); out.writeInt(fields.size());
            try {
                for (Field f : fields) { out.writeUTF(f.getName()); write(out, f.get(o)); }
            } catch (IllegalAccessException e) { throw new IOException(e); }
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: return new String(readBytes(in), StandardCharsets.UTF_8);
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case BOOL: return in.readBoolean();
            case BYTES: return readBytes(in);
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case CHAR: return in.readChar();
            case TYPE: {
                String cls = in.readUTF();
                int n = in.readInt();
                try {
                    Class<?> c = Class.forName(cls, true, RandomAccessFile.class.getClassLoader());
                    java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                    k.setAccessible(true);
                    Object o = k.newInstance();
                    for (int i = 0; i < n; i++) {
                        String name = in.readUTF();
                        Object v = read(in);
                        try { c.getField(name).set(o, v); } catch (NoSuchFieldException e) { /* field no longer in the type */ }
                    }
                    return o;
                } catch (ReflectiveOperationException e) { throw new IOException("cannot read " + cls, e); }
            }
            default: throw new IOException("bad B4X object tag " + tag);
        }
    }

    private static java.util.List<Field> typeFields(Class<?> c) {
        java.util.List<Field> r = new ArrayList<Field>();
        for (Field f : c.getDeclaredFields())
            if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) r.add(f);
        return r;
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException { out.writeInt(b.length); out.write(b); }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }
}
