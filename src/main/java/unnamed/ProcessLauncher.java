/*
 * Setters configure the arguments, folder and mode before run builds a ProcessBuilder from the
 * program followed by its arguments. A detached launch reads from the null device and discards
 * both output streams, so the child never stalls on pipes no one drains. Otherwise the child
 * shares this process's console. Blocking and detached are separate flags.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a program. A blocking launch waits for it to end; a detached one lets it outlive this
 * program, its output discarded.
 */
public class ProcessLauncher {

	private final String program;
	private String[] arguments = new String[0];
	private String directory;
	private boolean blocking = true;
	private boolean detached;

	public ProcessLauncher(String program) {
		this.program = program;
	}

	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	public void run() throws Exception {
		List command = new ArrayList();
		command.add(program);
		command.addAll(Arrays.asList(arguments));
		ProcessBuilder builder = new ProcessBuilder(command);
		if (directory != null) {
			builder.directory(new File(directory));
		}
		if (detached) {
			builder.redirectInput(ProcessBuilder.Redirect.from(new File(PlatformUtil.isWindows ? "NUL" : "/dev/null")));
			builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD);
		} else {
			builder.inheritIO();
		}
		Process process = builder.start();
		// A non-blocking launch returns once the process starts; in either mode the exit status is
		// not returned.
		if (blocking) {
			process.waitFor();
		}
	}
}
