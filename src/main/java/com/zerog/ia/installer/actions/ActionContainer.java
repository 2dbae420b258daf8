package com.zerog.ia.installer.actions;

/**
 * An action that holds other actions as its visual children, which run in its place.
 */
public interface ActionContainer {
}
