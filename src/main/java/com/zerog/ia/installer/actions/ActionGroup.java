package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * A group of actions shown as one node; the installer runs its visual children in turn.
 */
public class ActionGroup extends Action implements ActionContainer {
}
