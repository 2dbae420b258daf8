package com.zerog.ia.installer;

/**
 * A piece whose image is either the default (option 1) or its own (option 2).
 */
public interface ImageResourceUser extends SimpleImageResourceUser {

	int getImageOption();

	void setImageOption(int option);
}
