package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * A note in the project's trees; it does nothing when the installer runs.
 */
public class Comment extends Action {

	private String comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getVisualNameSelf() {
		return "Comment: " + comment;
	}
}
