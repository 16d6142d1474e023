/*
 * Carries the car name, plate and image from the sign-up screen to the coordinator as one
 * immutable value, filled through the nested builder.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

class ArgumentHolder {

    private final String name, plate, image;

    private ArgumentHolder(Builder builder) {
        this.name = builder.name;
        this.plate = builder.plate;
        this.image = builder.image;
    }

    public String getName() {
        return name;
    }

    public String getPlate() {
        return plate;
    }

    public String getImage() {
        return image;
    }

    /**
     * Fields left unset stay null, and build copies whatever is set, so the coordinator's empty
     * check is what rejects a missing name or plate.
     */
    static class Builder {

        private String name, plate, image;

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setPlate(String plate) {
            this.plate = plate;
            return this;
        }

        Builder setImage(String image) {
            this.image = image;
            return this;
        }

        ArgumentHolder build() {
            return new ArgumentHolder(this);
        }
    }
}
