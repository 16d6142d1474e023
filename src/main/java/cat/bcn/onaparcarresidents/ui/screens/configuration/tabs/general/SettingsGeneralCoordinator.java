/*
 * Drives the general settings tab. initialize() loads the current profile and pushes its fields,
 * avatar and privacy level into the view. checkInputs() validates the edited form and, if it
 * passes, fetches settings and then sends the profile update. The view reference is set by
 * onViewCreated and cleared by onViewDestroy, so callbacks that reach the view expect
 * onViewCreated to have run first. Failures at every step are reported through the inherited
 * createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.profile.GetProfile;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfilePlatform;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionAcceptPrivacy;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidDocument;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPhone;

import com.aeat.valida.Validador;

class SettingsGeneralCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {


    private final GetProfile getProfile;
    private final GetSettings getSettings;
    private final UpdateProfilePlatform updateProfile;

    SettingsGeneralCoordinator(
            ManagerSession session,
            BaseError handleError,
            GetProfile getProfile,
            GetSettings getSettings,
            UpdateProfilePlatform updateProfile
    ) {
        super(handleError,session);
        this.getProfile = getProfile;
        this.getSettings = getSettings;
        this.updateProfile = updateProfile;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Each of the three actions is disposed before the view is dropped.
        updateProfile.dispose();
        getProfile.dispose();
        getSettings.dispose();
        view = null;

    }

    @Override
    public void initialize() {

        // GetProfile takes no input, so an empty params object is passed, and the profile comes
        // back through the callback.
        BaseParams params = GetProfile.Params.empty();
        getProfile.execute(params, new CallbacksForAction<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                view.showInformation(profile.getEmail(), profile.getName());

                // Phone, document and avatar are optional on the profile, and each is shown only
                // when present; the avatar must also be a non-empty string.
                if (profile.getPhone() != null) {
                    String prefix = profile.getPhone().getPrefix();
                    String number = profile.getPhone().getNumber();
                    view.showPhone(prefix, number);
                }

                if (profile.getDocument() != null) {
                    int type = profile.getDocument().getType();
                    String number = profile.getDocument().getNumber();
                    view.showDocument(type, number);
                }

                if (profile.getAvatarURL() != null && !profile.getAvatarURL().isEmpty()) {
                    view.showAvatar(profile.getAvatarURL());
                }

                // Only GDPR types 0, 1 and 2 tick a level, and the switch has no default, so any
                // other value leaves all three unticked.
                switch (profile.getGDPRType()){
                    case 0: {
                        view.checkLevel0();
                        break;
                    }
                    case 1: {
                        view.checkLevel1();
                        break;
                    }
                    case 2: {
                        view.checkLevel2();
                        break;
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }



    @Override
    public void checkInputs(ArgumentHolder params) {

        // Only the name gets the plain emptiness check, and an empty name stops validation before
        // the phone and document are examined.
        if (checkIfEmpty(params.getName())) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        // Both checks run before the combined test, so an invalid phone and an invalid document
        // each report their own error.
        boolean isValidPhone = checkIfPhoneIsValid(params.getMobile());
        boolean isValidDocument = checkIfDocumentIsValid(params.getDocument());

        if (!isValidPhone || !isValidDocument) {
            return;
        }

        // At least one privacy level must be ticked, because the holder itself does not enforce
        // this.
        boolean areChecked = params.isConditionsLevel0() || params.isConditionsLevel1() || params.isConditionsLevel2();

        if (!areChecked) {
            createErrorMessage(new ExceptionAcceptPrivacy());
            return;
        }


        // Settings are fetched with create(false) before the update. The update is sent only from
        // the success callback, so a settings failure reports an error and sends nothing.
        GetSettings.Params paramSettings = GetSettings.Params.create(false);

        getSettings.execute(paramSettings, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {

                // If several flags are true, the lowest level wins; for example, flags (false,
                // true, true) send conditions type 1.
                if (params.isConditionsLevel0()) {
                    updateProfile(params, 0);
                } else if (params.isConditionsLevel1()) {
                    updateProfile(params, 1);
                } else if (params.isConditionsLevel2()) {
                    updateProfile(params, 2);
                }

            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }


    /**
     * Maps the holder onto update params, passing the name as credentials and splitting the
     * document into number and type and the mobile into prefix and number. The progress dialog is
     * shown before execution and hidden on both completion and error, so it closes whichever way
     * the call reports back.
     */
    private void updateProfile(ArgumentHolder holder, int conditionsType) {
        UpdateProfilePlatform.Params params = UpdateProfilePlatform.Params.Builder.create()
                .setImage(holder.getImage())
                .setConditionsType(conditionsType)
                .setCredentials(holder.getName())
                .setDocument(holder.getDocument().getNumber(), holder.getDocument().getType())
                .setMobile(holder.getMobile().getPrefix(), holder.getMobile().getNumber())
                .build();

        view.showProgressDialog();
        updateProfile.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.updatedProfile();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }


    /**
     * Returns true at the first empty string, so ("x", "") gives true; with no arguments it
     * returns false.
     */
    private boolean checkIfEmpty(String... values) {
        for (String value : values) {
            if (value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean checkIfDocumentIsValid(Document document) {
        // A missing type or an empty number is reported as empty fields, not as an invalid
        // document.
        if (document.getType() == null || document.getNumber().isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        }

        Validador v = new Validador();

        // Both types go through the same checkNif call and differ only in which return codes they
        // accept: 0 or 1 for type 0, and 2 or 4 for type 1.
        if (document.getType() == 0) {
            int codeResponse = v.checkNif(document.getNumber());
            if (codeResponse == 0 || codeResponse == 1) {
                return true;
            } else {
                createErrorMessage(new ExceptionInvalidDocument());
                return false;
            }

        } else if (document.getType() == 1) {
            int codeResponse = v.checkNif(document.getNumber());

            if (codeResponse == 2 || codeResponse == 4) {
                return true;
            } else {
                createErrorMessage(new ExceptionInvalidDocument());
                return false;
            }

        }
        // Any type other than 0 or 1 passes without running the validator.
        return true;
    }

    private boolean checkIfPhoneIsValid(Mobile mobile) {
        if (mobile.getPrefix().isEmpty() || mobile.getNumber().isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        }

        // Only the number's length is checked, and it must be exactly 9 characters, so an
        // 8-character number such as "61234567" is rejected as an invalid phone. The prefix only
        // has to be non-empty.
        if (mobile.getNumber().length() != 9) {
            createErrorMessage(new ExceptionInvalidPhone());
            return false;
        }
        return true;
    }
}
