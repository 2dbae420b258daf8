package unnamed;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

/**
 * A file a project names that is not there: its owner, the owner's properties that hold its
 * folder and file name (set by the resource manager when the file is found elsewhere), the
 * defaults to reset them to, and the other entries that share it. Two entries for the same
 * folder and file name are equal.
 */
public class MissingResource {

	private Object owner;
	private Object parent;
	private String path;
	private String pathProperty;
	private String fileName;
	private String fileNameProperty;
	private String defaultPath;
	private String defaultFileName;
	private Class resourceClass;
	private Vector shares = new Vector();

	public MissingResource(Object owner, String path, String pathProperty, String fileName, String fileNameProperty) {
		this.owner = owner;
		this.path = path;
		this.pathProperty = pathProperty;
		this.fileName = fileName;
		this.fileNameProperty = fileNameProperty;
	}

	public Object getOwner() {
		return owner;
	}

	/**
	 * The piece the owner belongs to, when the owner is not a piece (the icons of a shortcut).
	 */
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public String getPath() {
		return path;
	}

	public String getPathProperty() {
		return pathProperty;
	}

	/**
	 * The file's name; null when the resource is a folder.
	 */
	public String getFileName() {
		return fileName;
	}

	public String getFileNameProperty() {
		return fileNameProperty;
	}

	public String getFullPath() {
		return fileName != null ? path + fileName : path;
	}

	public String getDefaultPath() {
		return defaultPath;
	}

	public void setDefaultPath(String path) {
		defaultPath = path;
	}

	public String getDefaultFileName() {
		return defaultFileName;
	}

	public void setDefaultFileName(String name) {
		defaultFileName = name;
	}

	/**
	 * The type the owner was checked as, which decides how the resource manager drops it.
	 */
	public Class getResourceClass() {
		return resourceClass;
	}

	public void setResourceClass(Class c) {
		resourceClass = c;
	}

	/**
	 * The name of the owner's type, as the designer shows it.
	 */
	public String getTypeName() {
		return DisplayNames.getName(owner.getClass());
	}

	/**
	 * Adds an entry for the same file, once.
	 */
	public void addShare(MissingResource share) {
		for (int i = 0; i < shares.size(); i++) {
			if (shares.elementAt(i) == share) {
				return;
			}
		}
		shares.addElement(share);
	}

	/**
	 * Links another resource of the same owner, resolved or dropped with this one.
	 */
	public void linkShare(MissingResource share) {
		addShare(share);
	}

	public boolean hasShares() {
		return !shares.isEmpty();
	}

	public Enumeration getShares() {
		return shares.elements();
	}

	public static Comparator getComparator() {
		return new Comparator() {
			public int compare(Object a, Object b) {
				return ((MissingResource)a).getFullPath().compareTo(((MissingResource)b).getFullPath());
			}
		};
	}

	public boolean equals(Object o) {
		return o instanceof MissingResource && getFullPath().equals(((MissingResource)o).getFullPath());
	}

	public int hashCode() {
		return getFullPath().hashCode();
	}

	public String toString() {
		return getFullPath() + " (" + (owner instanceof InstallPiece ? ((InstallPiece)owner).getVisualName() : Util.getClassName(owner)) + ")";
	}
}
