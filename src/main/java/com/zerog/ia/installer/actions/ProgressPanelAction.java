package com.zerog.ia.installer.actions;

/**
 * A panel action that shows the progress of a phase while it runs.
 */
public class ProgressPanelAction extends InstallPanelAction {
}
