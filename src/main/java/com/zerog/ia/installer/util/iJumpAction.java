package com.zerog.ia.installer.util;

import unnamed.JumpLabel;

/**
 * An action that sends the wizard back to a label.
 */
public interface iJumpAction {

	JumpLabel getPreviousJumpLabel();
}
