/*
 * Validates the sign-up form and, when every check passes, registers the user through
 * RegisterGeneral; it also serves the use-conditions and data-policy links. checkInputs runs the
 * field checks, each reporting its own error through createErrorMessage, then reads the policy ids
 * from settings fetched by GetSettings and hands them to signUpPlatform. signUpPlatform shows the
 * view's progress dialog around the registration call. The view reference is set in onViewCreated
 * and cleared in onViewDestroy, which also disposes both actions; the asynchronous callbacks all
 * read that shared field.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.register.RegisterGeneral;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;
import cat.bcn.onaparcarresidents.ui.entities.Password;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionAcceptConditions;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionAcceptPrivacy;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidDocument;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidEmail;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPassword;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPhone;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionMatchingEmails;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionShortPassword;

import com.aeat.valida.Validador;

import java.util.Locale;
import java.util.regex.Pattern;

class RegisterCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final RegisterGeneral registerGeneral;
    private final GetSettings getSettings;

    RegisterCoordinator(ManagerSession manageSession, BaseError manageError, RegisterGeneral registerGeneral, GetSettings getSettings) {
        super(manageError, manageSession);
        this.registerGeneral = registerGeneral;
        this.getSettings = getSettings;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        registerGeneral.dispose();
        getSettings.dispose();
        this.view = null;
    }

    @Override
    public void checkInputs(ArgumentHolder args) {

        // Only the name and both emails are checked for emptiness here; empty phone, password and
        // document fields are reported by their own checks below.
        if (checkIfEmpty(args.getName(), args.getEmail1(), args.getEmail2())) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        // All six checks run before any result is tested, so several errors can be reported in one
        // pass, e.g. an invalid phone and mismatched emails each raise their own message.
        boolean email1IsValid = checkIfEmailIsValid(args.getEmail1());
        boolean email2IsValid = checkIfEmailIsValid(args.getEmail2());
        boolean telefIsValid = checkIfPhoneIsValid(args.getMobile());
        boolean passwordIsValid = checkIfPasswordIsValid(args.getPassword());
        boolean documentIsValid=checkIfDocumentIsValid(args.getDocument());
        boolean emailMatch = checkIfEmailMatches(args.getEmail1(), args.getEmail2());

        // Each failing check has already reported its error, so this exit adds no message of its
        // own.
        if (!email1IsValid || !email2IsValid || !emailMatch || !telefIsValid ||
                !passwordIsValid ||
                !documentIsValid) {
            return;
        }

        if(!args.isTermsAccepted()){
            createErrorMessage(new ExceptionAcceptConditions());
            return;
        }
        // At least one privacy level must be chosen; accepting the terms alone is not enough.
        if(!args.isConditionsLevel0() && !args.isConditionsLevel1() && !args.isConditionsLevel2() ) {
            createErrorMessage(new ExceptionAcceptPrivacy());
            return;
        }

        // Settings are fetched only after every local check passes, so an invalid form never
        // triggers a request.
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings response) {
                String condition = response.getPreferences().get("GDPRId");
                String terms = response.getPreferences().get("UseConditionsId");

                // A missing preference falls back to the id "0" so parseInt gets a number; the
                // level sent is the first true flag, e.g. levels 1 and 2 both true send 1.
                if(condition==null)
                    condition="0";
                if(terms==null)
                    terms="0";

                if (args.isConditionsLevel0()) {
                    signUpPlatform(args, Integer.parseInt(terms), Integer.parseInt(condition), 0);
                } else if (args.isConditionsLevel1()) {
                    signUpPlatform(args, Integer.parseInt(terms), Integer.parseInt(condition), 1);
                } else if (args.isConditionsLevel2()) {
                    signUpPlatform(args, Integer.parseInt(terms), Integer.parseInt(condition), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }

    @Override
    public void loadConditions() {
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {

                // The key joins the base name with the default locale's language code, e.g.
                // "UseConditionsURL.ca" for a Catalan locale, and the value found under it is
                // passed to the view unchanged.
                String url = "UseConditionsURL" + "." + Locale.getDefault().getLanguage();
                String urlString= settings.getPreferences().get(url);
                view.openUseConditions(urlString);
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }

    @Override
    public void loadDataProtection() {
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                // Same lookup as loadConditions but with the "GDPRURL" base key, e.g. "GDPRURL.es"
                // for a Spanish locale.
                String url = "GDPRURL" + "." + Locale.getDefault().getLanguage();
                String urlString= settings.getPreferences().get(url);
                view.openDataPolicy(urlString);
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }

    /**
     * Builds the registration request from the holder and the policy ids, then shows the progress
     * dialog for the duration of the RegisterGeneral call; both completion paths hide it before
     * signalling success or reporting the error.
     */
    private void signUpPlatform(ArgumentHolder args,int condition,int terms,int conditionTipo) {
        RegisterGeneral.Params params;


        params = RegisterGeneral.Params.Builder.create()
                    .setCredentials(args.getName(),args.getEmail1(),args.getPassword().getPassword1())
                    .setDocument(args.getDocument().getNumber(),args.getDocument().getType())
                    .setMobile(args.getMobile().getPrefix(),args.getMobile().getNumber())
                    .setConditionsId(condition)
                    .setPolicyType(conditionTipo)
                    .setPolicyId(terms)
                    .build();

        // If the view was destroyed while settings were loading, the request is dropped rather
        // than started with no screen to report to.
        if (view == null)
            return;

        view.showProgressDialog();
        registerGeneral.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.userRegistered();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });

    }


    /**
     * Returns true at the first empty string; an empty argument list gives false.
     */
    private boolean checkIfEmpty(String... inputs) {
        boolean check = false;
        for (String input : inputs)
            if (input.isEmpty()) {
                check = true;
                break;
            }
        return check;
    }

    private boolean checkIfEmailIsValid(String email) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9]" + "[a-zA-Z0-9\\-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", Pattern.CASE_INSENSITIVE);
        if (!pattern.matcher(email).matches()) {
            createErrorMessage(new ExceptionInvalidEmail());
            return false;
        } else
            return true;
    }

    /**
     * Checks run in order: both fields present, then the first at least 4 characters long, then
     * both equal; e.g. "abc"/"abc" fails as too short before equality is tested.
     */
    private boolean checkIfPasswordIsValid(Password password) {
        if (!password.getPassword1().isEmpty() && !password.getPassword2().isEmpty()) {
            if (password.getPassword1().length() >= 4) {
                if (!password.getPassword1().equals(password.getPassword2())) {
                    createErrorMessage(new ExceptionInvalidPassword());
                    return false;
                } else
                    return true;
            } else {
                createErrorMessage(new ExceptionShortPassword());
                return false;
            }
        } else {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        }
    }

    private boolean checkIfEmailMatches(String email1, String email2) {
        if (!email1.equals(email2)) {
            createErrorMessage(new ExceptionMatchingEmails());
            return false;
        } else
            return true;
    }

    /**
     * A null type or an empty number counts as an empty field.
     */
    private boolean checkIfDocumentIsValid(Document document) {

        if (document.getType() != null && !document.getNumber().isEmpty()) {

            // Types 0 and 1 both go through Validador.checkNif but accept different result codes:
            // 0 or 1 for type 0, and 2 or 4 for type 1. Any other type is accepted without a
            // check.
            if(document.getType()==0) {
                Validador validador = new Validador();
                int response = validador.checkNif(document.getNumber());
                if (response == 0 || response == 1) {
                    return true;
                } else {
                    createErrorMessage(new ExceptionInvalidDocument());
                    return false;
                }
            }else if(document.getType()==1) {
                Validador validador = new Validador();
                int response = validador.checkNif(document.getNumber());
                if (response == 2 || response == 4) {
                    return true;
                } else {
                    createErrorMessage(new ExceptionInvalidDocument());
                    return false;
                }
            }else {
                return true;
            }
        }else {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        }
    }

    /**
     * Both prefix and number must be non-empty, but only the number's length is tested, so any 9
     * characters pass, e.g. "612345678", while an 8-character number raises ExceptionInvalidPhone.
     */
    private boolean checkIfPhoneIsValid(Mobile mobile) {

        if (!mobile.getPrefix().isEmpty() && !mobile.getNumber().isEmpty()) {

            if(mobile.getNumber().length()==9)
                return true;
            else {
                createErrorMessage(new ExceptionInvalidPhone());
                return false;
            }

        }else {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        }

    }



}
