/*
 * Holds an immutable locale string that is filled through the nested Builder; the locale stays
 * null if setLocale is never called before build.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents;

class ArgumentHolder {

    private final String locale;

    private ArgumentHolder(Builder builder) {
        locale = builder.locale;
    }

    public String getLocale() {
        return locale;
    }

    static class Builder {
        private String locale;

        Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        ArgumentHolder build() {
            return new ArgumentHolder(this);
        }
    }
}
