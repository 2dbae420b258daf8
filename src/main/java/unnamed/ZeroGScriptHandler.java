package unnamed;

import java.io.InputStream;

/**
 * Hands a project stream to the code that reads it, and to a caller's handler after that.
 */
public class ZeroGScriptHandler {

	/**
	 * Reads an installer from a stream; returns whether one was read.
	 */
	public interface ZeroGReadCallback {
		boolean read(InputStream is);
	}

	private InputStream stream;
	private boolean read;

	private ZeroGScriptHandler(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * Creates the handler for the stream and reads it through the callback at once.
	 */
	public static ZeroGScriptHandler create(InputStream is, ZeroGReadCallback callback) {
		ZeroGScriptHandler handler = new ZeroGScriptHandler(is);
		handler.read = callback.read(is);
		return handler;
	}

	/**
	 * Lets this handler take over a stream that has been read.
	 */
	public void process(ZeroGScriptHandler streamHandler) {
		this.stream = streamHandler.stream;
		this.read = streamHandler.read;
	}

	public boolean wasRead() {
		return read;
	}
}
