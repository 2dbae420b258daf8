package com.zerog.ia.installer;

/**
 * Builds a piece whose part of the installer is made at build time rather than taken from the
 * project's files: the build hands the piece to its builder together with the build's services.
 */
public interface Builder {

	void a(BuildServices buildServices, InstallPiece piece);
}
