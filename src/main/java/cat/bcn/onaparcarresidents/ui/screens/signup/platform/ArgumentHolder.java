/*
 * Carries the sign-up form values from the screen into RegisterCoordinator.checkInputs as one
 * immutable object. Values are collected on the nested Builder through chained setters, each
 * returning the same builder, and build() copies them into the final fields of a new holder.
 * Fields never set stay null for references and false for flags. The holder performs no checks of
 * its own; validation is left entirely to the coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;
import cat.bcn.onaparcarresidents.ui.entities.Password;

class ArgumentHolder {

    private final String name;
    private final String email1;
    private final String email2;
    private final Mobile mobile;
    private final Document document;
    private final Password password;
    private final boolean termsAccepted;
    /**
     * Three independent privacy-level flags, set together through Builder.conditions; the
     * coordinator requires at least one of them and uses the first true one, in order 0, 1, 2, as
     * the policy type.
     */
    private final boolean conditionsLevel0;
    private final boolean conditionsLevel1;
    private final boolean conditionsLevel2;


    /**
     * Reads the builder's fields once, when build() runs, so later setter calls on the builder do
     * not alter an already built holder; email becomes email1 and emailConfirmation becomes
     * email2.
     */
    private ArgumentHolder(Builder builder) {
        name = builder.name;
        email1 = builder.email;
        email2= builder.emailConfirmation;
        mobile = builder.mobile;
        document=builder.document;
        password=builder.password;
        termsAccepted = builder.termsAccepted;
        conditionsLevel0 = builder.conditionsLevel0;
        conditionsLevel1 = builder.conditionsLevel1;
        conditionsLevel2 = builder.conditionsLevel2;

    }

    public String getEmail1() { return email1; }

    public String getEmail2() { return email2; }

    public String getName() {
        return name;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public Document getDocument() {
        return document;
    }

    public Password getPassword() {
        return password;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public boolean isConditionsLevel0() {
        return conditionsLevel0;
    }

    public boolean isConditionsLevel1() {
        return conditionsLevel1;
    }

    public boolean isConditionsLevel2() {
        return conditionsLevel2;
    }

    static class Builder {

        private String name;
        private String emailConfirmation;
        private String email;
        private Mobile mobile;
        private Document document;
        private Password password;
        private boolean termsAccepted;
        private boolean conditionsLevel0;
        private boolean conditionsLevel1;
        private boolean conditionsLevel2;

        Builder setName(String nameSurname) {
            this.name = nameSurname;
            return this;
        }

        Builder setEmailConfirmation(String emailConfirmation) {
            this.emailConfirmation = emailConfirmation;
            return this;
        }

        Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        Builder setDocument(Document document) {
            this.document = document;
            return this;
        }

        Builder setMobile(Mobile mobile) {
            this.mobile = mobile;
            return this;
        }

        Builder setPassword(Password password) {
            this.password = password;
            return this;
        }

        Builder setTerms(boolean termsAccepted) {
            this.termsAccepted = termsAccepted;
            return this;
        }

        /**
         * Sets all three level flags at once; its first argument, though named termsAccepted,
         * feeds conditionsLevel0 and is separate from the flag set by setTerms.
         */
        Builder conditions(boolean termsAccepted,boolean conditionsLevel1,boolean conditionsLevel2) {
            this.conditionsLevel0 = termsAccepted;
            this.conditionsLevel1 = conditionsLevel1;
            this.conditionsLevel2 = conditionsLevel2;
            return this;
        }

        ArgumentHolder build() {
            return new ArgumentHolder(this);
        }

    }
}
