package com.zerog.ia.installer.dim;

import com.zerog.ia.installer.InstallPiece;

/**
 * A reference to a shared module (DIM) that the project uses; its visual children are what the
 * module installs.
 */
public class DIMReference extends InstallPiece {
}
