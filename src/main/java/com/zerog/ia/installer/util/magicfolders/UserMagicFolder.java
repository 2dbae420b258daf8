package com.zerog.ia.installer.util.magicfolders;

/**
 * A folder the project's author defined by a path of their own.
 */
public class UserMagicFolder extends MagicFolder {
}
