package unnamed;

import com.zerog.ia.installer.util.BidiUtil;

/**
 * Gives the one BidiUtil of the program.
 */
public class BidiSupport {

	private static final BidiUtil bidiUtil = new BidiUtil();

	public static BidiUtil getBidiUtil() {
		return bidiUtil;
	}
}
