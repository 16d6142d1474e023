/*
 * Carries the values gathered from the general settings form as one immutable bundle: name, image,
 * mobile, document and three separate condition flags. A nested Builder collects them through
 * chained setters, and build() copies every field into a new holder, so later changes to the
 * builder do not reach holders already built.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general;

import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;

class ArgumentHolder {

    private final String name;
    private final String image;
    private final Mobile mobile;
    private final Document document;
    /**
     * The three condition flags are independent, and nothing here stops more than one from being
     * true; the coordinator acts on the first true one in the order 0, 1, 2.
     */
    private final boolean conditionsLevel0;
    private final boolean conditionsLevel1;
    private final boolean conditionsLevel2;

    private ArgumentHolder(Builder builder) {
        this.name = builder.name;
        this.image = builder.image;
        this.mobile = builder.mobile;
        this.document = builder.document;
        this.conditionsLevel0 = builder.conditionsLevel0;
        this.conditionsLevel1 = builder.conditionsLevel1;
        this.conditionsLevel2 = builder.conditionsLevel2;
    }


    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public Document getDocument() {
        return document;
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

    /**
     * Fields left unset stay null, or false for the flags, and build() does no checking, so all
     * validation happens where the holder is consumed.
     */
    static class Builder {
        private String name;
        private String image;
        private Mobile mobile;
        private Document document;
        private boolean conditionsLevel0;
        private boolean conditionsLevel1;
        private boolean conditionsLevel2;

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setImage(String image) {
            this.image = image;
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

        /**
         * All three flags are set in one call, so a caller cannot set one level without also
         * stating the other two.
         */
        Builder conditions(boolean conditionsLevel0, boolean conditionsLevel1, boolean conditionsLevel2) {
            this.conditionsLevel0 = conditionsLevel0;
            this.conditionsLevel1 = conditionsLevel1;
            this.conditionsLevel2 = conditionsLevel2;
            return this;
        }

        ArgumentHolder build() {
            return new ArgumentHolder(this);
        }

    }
}
