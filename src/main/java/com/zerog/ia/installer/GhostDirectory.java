package com.zerog.ia.installer;

/**
 * A folder of the visual tree that stands for a destination (a magic folder) and holds what is
 * installed there; it has no source of its own.
 */
public class GhostDirectory extends FileAction {
}
