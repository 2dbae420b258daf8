package unnamed;

/**
 * The designer's window as the resource manager sees it: after a missing resource is dropped
 * from the project, the window shows the project anew.
 */
public interface DesignerFrame {

	void refreshProject();
}
