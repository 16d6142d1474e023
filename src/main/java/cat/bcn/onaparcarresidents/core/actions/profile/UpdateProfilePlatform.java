/*
 * Updates a profile through the platform profile service with a name, image, mobile, document and
 * conditions type collected by a fluent Builder. Each setter stores one value and returns the same
 * builder, build copies the current values into a new Params, and createAction forwards those five
 * values to update. Values never set reach the service as null, or 0 for the conditions type.
 */
package cat.bcn.onaparcarresidents.core.actions.profile;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;
import cat.bcn.onaparcarresidents.core.services.ServiceForProfile;

import io.reactivex.Completable;

public class UpdateProfilePlatform extends BaseTask<UpdateProfilePlatform.Params> {

    private final ServiceForProfile.Platform service;

    public UpdateProfilePlatform(ServiceForProfile.Platform service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        return service.update(
                params.name,
                params.image,
                params.mobile,
                params.document,
                params.conditionsType);
    }

    public static final class Params extends BaseParams {

        private final String name;
        private final String image;
        private final Mobile mobile;
        private final Document document;
        /**
         * The only non-final field and a primitive int, so an unset conditions type is sent as 0
         * rather than null.
         */
        private int conditionsType;

        private Params(Builder builder) {
            name = builder.name;
            image = builder.image;
            mobile = builder.mobile;
            document = builder.document;
            conditionsType = builder.conditionsType;
        }

        public static class Builder {

            private String name;
            private String image;
            private Mobile mobile;
            private Document document;
            private int conditionsType;

            public static Builder create() {
                return new Builder();
            }

            /**
             * Stores only the name field.
             */
            public Builder setCredentials(String name) {
                this.name = name;
                return this;
            }

            public Builder setConditionsType(int conditionsType) {
                this.conditionsType = conditionsType;
                return this;
            }

            public Builder setImage(String image) {
                this.image = image;
                return this;
            }

            /**
             * Wraps the two strings in a new Mobile at call time, and setDocument does the same
             * with a Document, so a repeated call replaces the earlier object.
             */
            public Builder setMobile(String prefix, String number) {
                this.mobile = new Mobile(prefix, number);
                return this;
            }

            public Builder setDocument(String number, int type) {
                this.document = new Document(number, type);
                return this;
            }

            /**
             * Each call returns a new Params, so setter calls made afterwards do not change Params
             * already built.
             */
            public Params build() {
                return new Params(this);
            }
        }
    }
}
