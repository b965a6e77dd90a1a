import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Run with the JDK's source launcher: java JetifyARouter.java IN.jar OUT.jar [IN.pom OUT.pom]
 * Does for ARouter what Android's jetifier did in a Gradle build: the processor and the runtime (arouter-api's
 * navigation checks `instanceof` the support Fragment and starts activities through ActivityCompat) name support
 * library classes, which an AndroidX project lacks; every class-file constant naming them (class names, descriptors,
 * strings, dotted or internal) is rewritten to the AndroidX class. With the
 * poms, the compiler copy is installed locally as local.jetified:arouter-compiler with the original's dependencies.
 */
public final class JetifyARouter {
    /** Support-library class names and their AndroidX names, internal form (the dotted form is derived). */
    private static final String[][] NAMES = {
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
    };

    public static void main(String[] args) throws Exception {
        try (JarFile in = new JarFile(args[0]); JarOutputStream out = new JarOutputStream(Files.newOutputStream(Path.of(args[1])))) {
            for (Enumeration<JarEntry> e = in.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    data = rewriteConstants(data);
                }
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        if (args.length < 4) {
            return;
        }
        String pom = Files.readString(Path.of(args[2]), StandardCharsets.UTF_8)
                .replaceFirst("<groupId>com.alibaba</groupId>\\s*<artifactId>arouter-compiler</artifactId>",
                        "<groupId>local.jetified</groupId><artifactId>arouter-compiler</artifactId>");
        Files.writeString(Path.of(args[3]), pom, StandardCharsets.UTF_8);
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file's constant pool (names, descriptors, strings). */
    private static byte[] rewriteConstants(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 64);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt()); // magic
        out.writeInt(in.readInt()); // minor, major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(rename(in.readUTF())); break;
                case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
                case 15: out.write(in.readNBytes(3)); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    private static String rename(String s) {
        for (String[] name : NAMES) {
            s = s.replace(name[0], name[1]).replace(name[0].replace('/', '.'), name[1].replace('/', '.'));
        }
        return s;
    }
}
