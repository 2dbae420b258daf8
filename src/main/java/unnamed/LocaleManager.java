package unnamed;

import java.util.Locale;

/**
 * The locale the installer's texts are shown in.
 */
public class LocaleManager {

	private static final LocaleManager instance = new LocaleManager();

	private Locale locale = Locale.ENGLISH;

	public static LocaleManager getInstance() {
		return instance;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
