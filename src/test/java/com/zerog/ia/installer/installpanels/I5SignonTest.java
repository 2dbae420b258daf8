package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import i5host.SignonHost;

/**
 * The IBM i sign-on of the login panel against the stand-in host in stubs/ (its port mapper
 * listens on port 449, so the tests run as root).
 * NOTE: I5LoginCredentialInstallPanel is not yet in the build; validateCredentials below does what
 * its public static validateCredentials does with jt400. Once the panel compiles, call
 * I5LoginCredentialInstallPanel.validateCredentials here and drop the copy.
 */
public class I5SignonTest {

    @Test
    public void signOnAcceptsOnlyTheHostsUserAndPassword() throws Exception {
        try (SignonHost host = new SignonHost("installer", "Secret 42", SignonHost.SIGNON)) {
            assertTrue(validateCredentials("localhost", "installer", "Secret 42"));
            assertFalse(validateCredentials("localhost", "installer", "secret 42"));
            assertFalse(validateCredentials("localhost", "intruder", "Secret 42"));
        }
    }

    @Test(expected = IOException.class)
    public void noHostIsAConnectionError() throws Exception {
        validateCredentials("localhost", "installer", "Secret 42");
    }

    private static boolean validateCredentials(String system, String user, String password) throws Exception {
        AS400 as400 = new AS400(system, user, password);
        as400.setGuiAvailable(false);
        try {
            return as400.validateSignon();
        } catch (AS400SecurityException e) {
            return false;
        }
    }
}
