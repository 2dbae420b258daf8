package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.InstallPiece;

/**
 * A server the product installs onto; what it installs stands below it.
 */
public class ServerHost extends InstallPiece {
}
