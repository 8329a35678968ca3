/*
 * Opens each archive in the input directory as a zip, finds its nested jars, and streams every
 * entry of those jars into one output tree. The output path is made absolute and normalized up
 * front so that extract can check each target against it.
 */
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Extracts the classes of every *.aar in a directory (its classes.jar and libs/*.jar) into one
 * class directory. Maven puts no AAR on a class path, and plexus-archiver has no 'aar' unarchiver.
 * Usage: java AarClasses.java AAR_DIR OUT_DIR
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path out = Paths.get(args[1]).toAbsolutePath().normalize();
        Files.createDirectories(out);
        // The output directory exists even when the AAR directory does not, and a missing input
        // directory ends the run without error.
        if (!Files.isDirectory(aarDir)) {
            return;
        }
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarDir, "*.aar")) {
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry e = entries.nextElement();
                        String n = e.getName();
                        // Jars in subfolders of libs/ match too, since only the prefix and suffix
                        // are checked.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                                extract(jar, out);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void extract(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Each jar's manifest is left out of the merged tree.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            Path target = out.resolve(e.getName()).normalize();
            // An entry name such as ../x normalizes outside out and aborts the whole run.
            if (!target.startsWith(out)) {
                throw new IOException("bad entry " + e.getName());
            }
            Files.createDirectories(target.getParent());
            // Copy reads only the current entry; a file of the same path from an earlier jar is
            // overwritten.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
