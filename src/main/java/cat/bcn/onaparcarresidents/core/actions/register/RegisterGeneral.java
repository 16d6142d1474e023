/*
 * Registers a user on the platform side. Callers fill Params through its fluent Builder and then
 * call build(). createAction hands the six values to ServiceForSignUp.Platform.makeRegister and
 * returns its Completable. Params is immutable once built. Because its constructor is private, the
 * Builder is the only way to get one.
 */
package cat.bcn.onaparcarresidents.core.actions.register;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;
import cat.bcn.onaparcarresidents.core.entities.User;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignUp;

import io.reactivex.Completable;

public class RegisterGeneral extends BaseTask<RegisterGeneral.Params> {

    private final ServiceForSignUp.Platform service;

    public RegisterGeneral(ServiceForSignUp.Platform service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The private Params fields can be read here because Params is nested in this class.
        return this.service.makeRegister(params.user, params.mobile, params.document, params.useConditionsId,params.policyId, params.policyType);
    }

    public static final class Params extends BaseParams {

        private final User user;
        private final Mobile mobile;
        private final Document document;
        private final int useConditionsId;
        private final int policyId;
        private final int policyType;

        /**
         * Copies the builder's state once, mapping builder.conditionsId to useConditionsId.
         * Setters left uncalled leave user, mobile or document null and the ids 0. For example,
         * create().setPolicyId(3).build() gives policyId 3, policyType 0 and useConditionsId 0.
         */
        private Params(Builder builder) {
            this.user = builder.user;
            this.mobile = builder.mobile;
            this.document = builder.document;
            this.policyId = builder.policyId;
            this.policyType = builder.policyType;
            this.useConditionsId = builder.conditionsId;
        }

        /**
         * Each setter returns this so calls chain. A setter called twice keeps its last value.
         * Changes made after build() do not reach a Params already built, because build copies the
         * fields.
         */
        public static class Builder {

            private User user;
            private Mobile mobile;
            private Document document;
            private int policyId;
            private int policyType;
            private int conditionsId;

            public static Builder create() {
                return new Builder();
            }

            public Builder setCredentials(String name, String surname, String email) {
                this.user = new User(name,surname,email);
                return this;
            }

            public Builder setMobile(String prefix, String number) {
                this.mobile = new Mobile(prefix,number);
                return this;
            }

            /**
             * Wraps the type and number in a new Document; the number is held as an int.
             */
            public Builder setDocument(String documentType,int documentNumber) {
                this.document =  new Document(documentType,documentNumber);
                return this;
            }

            public Builder setPolicyId(int privacyConditions) {
                this.policyId = privacyConditions;
                return this;
            }

            public Builder setPolicyType (int typePolicy) {
                this.policyType = typePolicy;
                return this;
            }

            public Builder setConditionsId(int useConditions) {
                this.conditionsId = useConditions;
                return this;
            }

            /**
             * Each call makes a new Params from the builder's current values, so one builder can
             * produce several.
             */
            public Params build() {
                return new Params(this);
            }
        }
    }
}
