/*
 * Starts a main class in a child JVM that uses this JVM's java binary and class path, sends it
 * optional input, and returns its exit code and its combined output. buildInstaller calls the
 * build tool through run and works out the folder it writes.
 */
package testutil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs one of the project's programs from its start in a JVM of its own, as its users do. */
public class Program {
    public final int exitCode;
    public final String output;

    private Program(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /**
     * Builds the project with the build tool into dir and returns the installer folder.
     */
    public static File buildInstaller(File project, File dir) throws IOException, InterruptedException {
        // The project path is made absolute because the child's working folder is dir.
        Program p = run(dir, null, "unnamed.BuildManager", project.getAbsolutePath(), "-d", dir.getAbsolutePath());
        if (p.exitCode != 0) {
            throw new IOException("build failed: " + p.output);
        }
        String name = project.getName();
        // Example.iap_xml gives Example_Build_Output; a name with no dot makes lastIndexOf return
        // -1 and substring throw.
        return new File(dir, name.substring(0, name.lastIndexOf('.')) + "_Build_Output");
    }

    public static Program run(File dir, String input, String mainClass, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(mainClass);
        for (String a : args) {
            cmd.add(a);
        }
        // stderr is merged into stdout, so one string holds all the output in the order written.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        Process p = pb.start();
        if (input != null) {
            p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        }
        // stdin is closed even without input, so a program reading it gets end of input and does
        // not wait.
        p.getOutputStream().close();
        InputStream in = p.getInputStream();
        // Reading to the end before waitFor keeps a child from blocking on a full pipe; this read
        // itself blocks until the child closes its output, so the timeout below counts only from
        // then on.
        String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException("timed out: " + cmd + "\n" + out);
        }
        return new Program(p.exitValue(), out);
    }
}
