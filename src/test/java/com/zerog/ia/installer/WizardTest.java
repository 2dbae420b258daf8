package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.util.ExitDialog;

import testutil.Program;

/**
 * The swing wizard of the example project, driven through the installer's start under a display
 * (.ci/run gives it Xvfb).
 */
public class WizardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File installer;

	@Before
	public void buildTheExample() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		installer = Program.buildInstaller(new File("examples/Example.iap_xml"), tmp.newFolder("build"));
	}

	@Test
	public void theWizardWalksItsPanelsAndInstallsIntoTheFolderTyped() throws Exception {
		File target = new File(tmp.getRoot(), "Product Folder");
		File response = new File(tmp.getRoot(), "response.properties");
		Program run = Program.run(installer, null, WizardDriver.class.getName(), "install", target.getPath(),
				"-i", "swing", "-r", response.getPath());
		String out = run.output;
		assertEquals(out, 0, run.exitCode);
		assertTrue(out, out.contains("| Your Details |"));
		assertTrue(out, out.contains("| Name: | \"\" |"));
		assertTrue(out, out.contains("[ ] Start Example Product when the system starts"));
		assertTrue(out, out.contains("| Where would you like to install? | \"/opt/ExampleProduct\""));
		assertTrue(out, out.contains("restored: /opt/ExampleProduct"));
		assertTrue(out, out.contains("| Are you sure you want to quit? | \"The installation is not finished."));
		assertTrue("Previous keeps the values", out.contains("| Name: | \"Ada Lovelace\" | Options | [x] Start"));
		assertTrue(out, out.contains("| Install Complete | \"Example Product has been installed to:\n" + target.getPath()));
		assertTrue(new File(target, "readme.txt").isFile());
		assertTrue(new File(target, "doc/guide.txt").isFile());
		Properties p = new Properties();
		p.load(new FileInputStream(response));
		assertEquals("Ada Lovelace", p.getProperty("USER_NAME"));
		assertEquals("1", p.getProperty("START_ON_BOOT"));
		assertEquals(target.getPath(), p.getProperty("USER_INSTALL_DIR"));
		assertEquals("SUCCESS", p.getProperty("INSTALL_SUCCESS"));
	}

	@Test
	public void cancelAsksAndQuitEndsTheInstallerWithoutInstalling() throws Exception {
		File target = new File(tmp.getRoot(), "never");
		Program run = Program.run(installer, null, WizardDriver.class.getName(), "quit", target.getPath(), "-i", "swing");
		// the system keeps the exit code's low eight bits
		assertEquals(run.output, ExitDialog.EXIT_CODE & 0xFF, run.exitCode);
		assertTrue(run.output, run.output.contains("| Are you sure you want to quit?"));
		assertFalse(target.exists());
	}
}
