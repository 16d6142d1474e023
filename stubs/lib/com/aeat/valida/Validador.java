// Stand-in for the Spanish tax agency's document validator (com.aeat.valida.Validador), a local jar
// that no registry reachable here serves. Written from the app's calls: new Validador() and
// checkNif(String) returning an int code. The check letters are computed for real; the codes are
// chosen to fit the callers, which accept 0 or 1 as a valid NIF and 2 or 4 as a valid NIE.
package com.aeat.valida;

import java.util.Locale;

public class Validador {

    /** Valid NIF (DNI number and check letter). */
    private static final int NIF_VALIDO = 1;
    /** Valid NIE (X, Y or Z, number and check letter). */
    private static final int NIE_VALIDO = 2;
    /** Right shape, wrong check letter. */
    private static final int LETRA_ERRONEA = -1;
    /** Not shaped like a NIF or a NIE. */
    private static final int FORMATO_ERRONEO = -2;

    private static final String LETTERS = "TRWAGMYFPDXBNJZSQVHLCKE";

    public Validador() {}

    /**
     * Checks a NIF ("12345678Z") or a NIE ("X1234567L"). Spaces and hyphens are ignored and the
     * letters may be lowercase. Returns 1 for a valid NIF, 2 for a valid NIE,
     * -1 for a wrong check letter and -2 for a bad format.
     */
    public int checkNif(String nif) {
        if (nif == null) {
            return FORMATO_ERRONEO;
        }
        String value = nif.replace(" ", "").replace("-", "").toUpperCase(Locale.ROOT);

        if (value.matches("[0-9]{8}[A-Z]")) {
            return letterMatches(value.substring(0, 8), value.charAt(8)) ? NIF_VALIDO : LETRA_ERRONEA;
        }
        if (value.matches("[XYZ][0-9]{7}[A-Z]")) {
            // X, Y and Z stand for the leading digit 0, 1 and 2.
            String number = "XYZ".indexOf(value.charAt(0)) + value.substring(1, 8);
            return letterMatches(number, value.charAt(8)) ? NIE_VALIDO : LETRA_ERRONEA;
        }
        return FORMATO_ERRONEO;
    }

    private static boolean letterMatches(String digits, char letter) {
        int number = Integer.parseInt(digits);
        return LETTERS.charAt(number % 23) == letter;
    }
}
