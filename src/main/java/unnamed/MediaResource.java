package unnamed;

import com.zerog.resources.Media;

/**
 * One resource file of an installer, on the disk (media) that holds it.
 */
public class MediaResource {

	private Media media;
	private String name;
	private String directory;
	private long diskNumber;
	private long partNumber;

	public MediaResource(Media media, String name, String directory, long diskNumber, long partNumber) {
		this.media = media;
		this.name = name;
		this.directory = directory;
		this.diskNumber = diskNumber;
		this.partNumber = partNumber;
	}
}
