package com.zerog.ia.installer.actions;

public class ExpandFile extends com.zerog.ia.installer.FileAction {
}
