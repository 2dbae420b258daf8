package unnamed;

import java.util.EventObject;

/**
 * What the uninstaller tells its listeners: a percentage done, a text to show, or how it exits
 * (the exit code and whether the machine restarts).
 */
public class ProgressEvent extends EventObject {

	private int percentDone;
	private String displayText;
	private int exitCode;
	private boolean restart;

	public ProgressEvent(Object source) {
		super(source);
	}

	public ProgressEvent(Object source, int percentDone) {
		super(source);
		this.percentDone = percentDone;
	}

	public ProgressEvent(Object source, String displayText) {
		super(source);
		this.displayText = displayText;
	}

	public int getPercentDone() {
		return percentDone;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}

	public boolean getRestart() {
		return restart;
	}
}
