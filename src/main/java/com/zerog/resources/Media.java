package com.zerog.resources;

/**
 * A disk of an installer, with its name and size.
 */
public class Media {

	private String name;
	private long size;

	public Media(String name, long size) {
		this.name = name;
		this.size = size;
	}
}
