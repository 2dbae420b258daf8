/*
 * Keeps static, process-wide state: a step counter capped at a set total, and two byte identifiers
 * read back as comma-separated text.
 */
package com.zerog.ia.installer.util;

/**
 * Counts the steps of reading the installer's script, and holds the script's identifiers.
 */
public class ProgressMonitor {

	private static int numberOfScriptIncrements;
	private static int scriptIncrement;
	private static byte[] scriptIdentifier = new byte[0];
	private static byte[] buildIdentifier = new byte[0];

	public static void setNumberOfScriptIncrements(int n) {
		numberOfScriptIncrements = n;
		scriptIncrement = 0;
	}

	public static void updateScriptIncrement() {
		// At the total the count stops rising; setNumberOfScriptIncrements restarts it at zero.
		if (scriptIncrement < numberOfScriptIncrements) {
			scriptIncrement++;
		}
	}

	public static void setScriptIdentifier(byte[] id) {
		scriptIdentifier = id;
	}

	public static void setBuildIdentifier(byte[] id) {
		buildIdentifier = id;
	}

	public static String getScriptIdentifier() {
		return toString(scriptIdentifier);
	}

	public static String getBuildIdentifier() {
		return toString(buildIdentifier);
	}

	private static String toString(byte[] id) {
		// Bytes print as signed decimals, so {1, -2, 3} gives "1,-2,3", and an empty array gives
		// no text.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < id.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(id[i]);
		}
		return sb.toString();
	}
}
