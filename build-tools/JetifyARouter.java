import java.io.ByteArrayOutputStream;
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
 * navigation checks `instanceof` the support Fragment) name the support library's Fragment, which an AndroidX
 * project lacks; every class-file constant of that name, dotted or internal, becomes AndroidX's Fragment. With the
 * poms, the compiler copy is installed locally as local.jetified:arouter-compiler with the original's dependencies.
 */
public final class JetifyARouter {
    public static void main(String[] args) throws Exception {
        byte[] from = utf8Entry("android.support.v4.app.Fragment");
        byte[] to = utf8Entry("androidx.fragment.app.Fragment");
        byte[] fromInternal = utf8Entry("android/support/v4/app/Fragment");
        byte[] toInternal = utf8Entry("androidx/fragment/app/Fragment");
        try (JarFile in = new JarFile(args[0]); JarOutputStream out = new JarOutputStream(Files.newOutputStream(Path.of(args[1])))) {
            for (Enumeration<JarEntry> e = in.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    data = replace(replace(data, from, to), fromInternal, toInternal);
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

    /** A CONSTANT_Utf8 entry: tag 1, u2 length, the bytes. */
    private static byte[] utf8Entry(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        byte[] r = new byte[b.length + 3];
        r[0] = 1;
        r[1] = (byte) (b.length >> 8);
        r[2] = (byte) b.length;
        System.arraycopy(b, 0, r, 3, b.length);
        return r;
    }

    private static byte[] replace(byte[] data, byte[] from, byte[] to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        int i = 0;
        outer:
        while (i < data.length) {
            if (i + from.length <= data.length) {
                for (int k = 0; k < from.length; k++) {
                    if (data[i + k] != from[k]) {
                        out.write(data[i++]);
                        continue outer;
                    }
                }
                out.write(to, 0, to.length);
                i += from.length;
            } else {
                out.write(data[i++]);
            }
        }
        return out.toByteArray();
    }
}
