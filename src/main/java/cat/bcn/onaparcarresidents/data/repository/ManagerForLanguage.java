package cat.bcn.onaparcarresidents.data.repository;

import android.content.Context;

import cat.bcn.onaparcarresidents.core.repository.ManagerLanguage;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;

/**
 *  Manager to save the selected language
 */
@SuppressWarnings("unused")
public class ManagerForLanguage implements ManagerLanguage {

	private final Context context;

	/**
	 * Constructor
	 * @param context Default context of application
	 */
	public ManagerForLanguage(Context context) {
		this.context = context;
	}

	@Override
	public void save(String code) {
		// Storage of the code is left to UtilsForLanguage. This class keeps no state besides the
		// context.
		UtilsForLanguage.currentLanguage(context, code);
	}
}
