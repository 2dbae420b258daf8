package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.SaveFile;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The builder of an i5/OS piece: on the IBM i host the i5/OS actions' service signed on to, it
 * makes a save file, runs the builder's commands (which save into that save file), copies the save file
 * to the builder's local file and deletes it from the host again. The host is reached through
 * jt400.
 */
public abstract class I5BuilderAbstract {

	private static final String SAVF_LIB = "QGPL";

	private SaveFile saveFile;

	/**
	 * The commands run on the host.
	 */
	public abstract String[] b();

	/**
	 * The local file the save file is copied to.
	 */
	public abstract String d();

	/**
	 * The save file on the host, as LIBRARY/FILE.
	 */
	public String i() {
		return SAVF_LIB + "/" + saveFile.getName();
	}

	public long n() {
		return new java.io.File(d()).length();
	}

	public void g() throws Exception {
		AS400 system = i5OSActionServiceImpl.j.getSystem();
		saveFile = new SaveFile(system, SAVF_LIB, "IA" + (System.currentTimeMillis() % 100000000L));
		saveFile.create();
		try {
			String[] commands = b();
			CommandCall call = new CommandCall(system);
			for (int k = 0; k < commands.length; k++) {
				if (!call.run(commands[k])) {
					StringBuffer messages = new StringBuffer(commands[k]);
					AS400Message[] list = call.getMessageList();
					for (int m = 0; m < list.length; m++) {
						messages.append(": ").append(list[m].getID()).append(" ").append(list[m].getText());
					}
					throw new IOException(messages.toString());
				}
			}
			InputStream in = new IFSFileInputStream(system, saveFile.getPath());
			OutputStream out = new FileOutputStream(d());
			try {
				in.transferTo(out);
			} finally {
				in.close();
				out.close();
			}
		} finally {
			saveFile.delete();
		}
	}
}
