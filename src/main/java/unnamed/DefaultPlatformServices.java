/*
 * Gives the platform services through the Java VM: the temporary folder comes from java.io.tmpdir,
 * and a program is started through a ProcessLauncher built from its absolute path.
 */
package unnamed;

import java.io.File;

import com.zerog.ia.platform.PlatformServices;

/**
 * The platform services through the Java VM.
 */
public class DefaultPlatformServices implements PlatformServices {

	public String getTemporaryDirectoryPath() {
		return System.getProperty("java.io.tmpdir");
	}

	public void startProcess(File program, String[] args, String directory, boolean wait) throws Exception {
		ProcessLauncher launcher = new ProcessLauncher(program.getAbsolutePath());
		launcher.setArguments(args);
		launcher.setDirectory(directory);
		// Blocking and detached are set as opposites, so wait gives a blocking, attached launch
		// and no wait a detached one.
		launcher.setBlocking(wait);
		launcher.setDetached(!wait);
		launcher.run();
	}
}
