package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import i5host.SignonHost;

/**
 * The IBM i sign-on of the login panel against the stand-in host in stubs/ (its port mapper
 * listens on port 449, so the tests run as root).
 */
public class I5SignonTest {

    @Test
    public void signOnAcceptsOnlyTheHostsUserAndPassword() throws Exception {
        try (SignonHost host = new SignonHost("installer", "Secret 42", SignonHost.SIGNON)) {
            assertTrue(I5LoginCredentialInstallPanel.validateCredentials("localhost", "installer", "Secret 42"));
            assertFalse(I5LoginCredentialInstallPanel.validateCredentials("localhost", "installer", "secret 42"));
            assertFalse(I5LoginCredentialInstallPanel.validateCredentials("localhost", "intruder", "Secret 42"));
        }
    }

    @Test(expected = IOException.class)
    public void noHostIsAConnectionError() throws Exception {
        I5LoginCredentialInstallPanel.validateCredentials("localhost", "installer", "Secret 42");
    }
}
