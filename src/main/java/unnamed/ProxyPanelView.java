/*
 * Wraps a panel proxy as a view the wizard can drive. The proxy's content fills the view inside a
 * 10-pixel margin, and setupUI, panelIsDisplayed and okToContinue pass straight to the proxy.
 * Titles and accessible descriptions are substituted at each call, so they show variables set
 * after construction.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.util.VariableManager;

/**
 * Shows an install panel (its proxy) in the wizard's frame.
 */
public class ProxyPanelView extends JPanel implements InstallPanelView {

	private final ZGInstallPanelProxy proxy;

	public ProxyPanelView(ZGInstallPanelProxy proxy) {
		super(new BorderLayout());
		this.proxy = proxy;
		// Pairs the proxy's class with its identity hash, so views of the same class usually get
		// distinct names.
		setName(proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy)));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(proxy.panelContent, BorderLayout.CENTER);
	}

	public ZGInstallPanelProxy getProxy() {
		return proxy;
	}

	public boolean setupUI(CustomCodePanelProxy customCodeProxy) {
		return proxy.prepareToShow(customCodeProxy);
	}

	public String getTitle() {
		return VariableManager.getInstance().substitute(proxy.getTitleProxy());
	}

	public String getAccessibleDescription() {
		return VariableManager.getInstance().substitute(proxy.getAccessibleDescriptionProxy());
	}

	public void panelIsDisplayed() {
		proxy.panelIsDisplayed();
	}

	public boolean okToContinue() {
		return proxy.canContinue();
	}

	public boolean okToGoPrevious() {
		return true;
	}
}
