package com.zerog.ia.installer;

import java.util.Vector;

/**
 * The result of running an action: a status code (95 success, 96 fatal error, 97 non-fatal
 * error, 98 warning) and the messages that go with it.
 */
public class IAStatus {

	public static final int SUCCESS = 95;
	public static final int FATAL_ERROR = 96;
	public static final int NONFATAL_ERROR = 97;
	public static final int WARNING = 98;

	private Object source;
	private int status;
	private int reportLevel = -3;
	private Vector messages = new Vector();

	public IAStatus(Object source, int status) {
		this.source = source;
		this.status = status;
	}

	public IAStatus(String message) {
		this(null, SUCCESS);
		if (message != null && message.length() > 0) {
			messages.addElement(message);
		}
	}

	public int getStatus() {
		return status;
	}

	public Vector getMessages() {
		return messages;
	}

	/**
	 * Adds a message; the status becomes the worse of the two.
	 */
	public void addMessage(String message, int messageStatus) {
		messages.addElement(message);
		status = worse(status, messageStatus);
	}

	/**
	 * Takes over the other status's messages and its status when that is worse.
	 */
	public void merge(IAStatus other) {
		if (other != null) {
			messages.addAll(other.messages);
			status = worse(status, other.status);
		}
	}

	public int getReportLevel() {
		return reportLevel;
	}

	public void setReportLevel(int reportLevel) {
		this.reportLevel = reportLevel;
	}

	private static int rank(int s) {
		switch (s) {
			case FATAL_ERROR: return 3;
			case NONFATAL_ERROR: return 2;
			case WARNING: return 1;
			default: return 0;
		}
	}

	static int worse(int a, int b) {
		return rank(b) > rank(a) ? b : a;
	}

	public String toString() {
		return (source != null ? source + ": " : "") + messages;
	}
}
