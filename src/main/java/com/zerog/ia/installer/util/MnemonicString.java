package com.zerog.ia.installer.util;

/**
 * A label whose mnemonic is marked by '&' before its letter ("&Next"); "&&" stands for '&'.
 */
public class MnemonicString {

	private final String text;
	private char mnemonic;

	public MnemonicString(String s) {
		StringBuffer sb = new StringBuffer();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '&' && i + 1 < s.length()) {
					c = s.charAt(++i);
					if (c != '&' && mnemonic == 0) {
						mnemonic = c;
					}
				}
				sb.append(c);
			}
		}
		text = sb.toString();
	}

	public boolean isMnemonicSpecified() {
		return mnemonic != 0;
	}

	public char getMnemonicChar() {
		return mnemonic;
	}

	/**
	 * The label without its mark.
	 */
	public String toString() {
		return text;
	}
}
