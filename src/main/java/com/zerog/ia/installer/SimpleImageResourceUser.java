package com.zerog.ia.installer;

/**
 * A piece that shows an image of the project (imagePath, imageName).
 */
public interface SimpleImageResourceUser {

	String getImagePath();

	String getImageName();
}
