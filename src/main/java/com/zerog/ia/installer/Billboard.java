package com.zerog.ia.installer;

/**
 * A picture the installer shows while it installs.
 */
public class Billboard extends InstallPiece {
}
