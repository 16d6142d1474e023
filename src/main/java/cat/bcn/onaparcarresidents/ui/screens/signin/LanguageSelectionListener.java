/*
 * Callback through which the language picker reports the chosen language index.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

public interface LanguageSelectionListener {
    public void onLanguageSelected(int languageIndex);
}
