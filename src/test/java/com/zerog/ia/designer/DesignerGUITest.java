package com.zerog.ia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import testutil.Program;

public class DesignerGUITest {

	@Test
	public void questionMarkPrintsTheUsage() throws Exception {
		Program p = Program.run(new File("."), null, "com.zerog.ia.designer.DesignerGUI", "-?");
		assertEquals(p.output, 0, p.exitCode);
		assertTrue(p.output, p.output.startsWith("Usage: InstallAnywhere [ flags ] [ file | [ options ] ]"));
	}
}
