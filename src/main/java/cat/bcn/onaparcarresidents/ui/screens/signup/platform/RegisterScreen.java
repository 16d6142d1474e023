/*
 * Collects platform sign-up data and hands it to a coordinator, which validates it, registers the
 * user and reports back through the Contract.View callbacks. onCreate binds the views, sets up the
 * toolbar and the input filter, and then builds the coordinator from session, error, register and
 * settings objects before calling onViewCreated. Three cascading yes/no consent questions each
 * reveal or hide the next one. Three flags record the answers, and at most one flag is true after
 * any yes is checked. register copies those flags and every input field into an ArgumentHolder.
 * The coordinator then calls back to show progress, errors, web pages or the activation screen.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.register.RegisterGeneral;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.data.workers.WorkerForRegisterPlatform;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.ui.entities.Document;
import cat.bcn.onaparcarresidents.ui.entities.Mobile;
import cat.bcn.onaparcarresidents.ui.entities.Password;
import cat.bcn.onaparcarresidents.ui.screens.signup.activate.ActivateAccountScreen;
import cat.bcn.onaparcarresidents.ui.screens.webview.GenericWebScreen;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.Utils;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

public class RegisterScreen extends AbstractActivity implements Contract.View {

    /**
     * Fragment tag passed to closeDialogIfOpened before each show, so a chooser already open under
     * this tag can be found and closed first.
     */
    private static final String DIALOG_OPTIONS = "dialog_options";

    /**
     * Assigned only in onCreate, and onDestroy dereferences it without a check.
     */
    private Contract.Coordinator coordinator;
    /**
     * Replaced on every showProgressDialog call, so hideProgressDialog dismisses only the most
     * recently shown dialog.
     */
    private ProgressDialog progress;
    @BindView(R.id.main_container)
    CoordinatorLayout container;
    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_email_confirmation)
    EditText inputEmailConfirmation;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.button_document_type)
    Button buttonDocumentType;
    @BindView(R.id.input_document_number)
    EditText inputDocumentNumber;
    @BindView(R.id.input_phone_prefix)
    EditText inputPhonePrefix;
    @BindView(R.id.input_phone_number)
    EditText inputPhoneNumber;
    @BindView(R.id.input_password)
    EditText inputPassword1;
    @BindView(R.id.input_password_repeat)
    EditText inputPassword2;
    @BindView(R.id.checkbox_conditions)
    CheckBox checkConditions;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView screenTitle;

    @BindView(R.id.text_conditions_level0)
    TextView conditionLevel0;
    @BindView(R.id.text_conditions_level1)
    TextView conditionLevel1;
    /**
     * The selector names run one level ahead of their ids: conditionSelectorLevel1 holds the
     * conditions_level0 group, Level2 holds conditions_level1 and Level3 holds conditions_level2.
     * The level-N handlers therefore show or hide the group stored as Level N+1.
     */
    @BindView(R.id.conditions_level0)
    RadioGroup conditionSelectorLevel1;

    @BindView(R.id.text_conditions_level2)
    TextView conditionLevel2;
    @BindView(R.id.conditions_level1)
    RadioGroup conditionSelectorLevel2;

    @BindView(R.id.conditions_level2)
    RadioGroup conditionSelectorLevel3;
    @BindView(R.id.open_use_conditions)
    TextView useConditions;

    /**
     * Loaded from the same array resource the chooser dialog lists, so a position picked in the
     * dialog indexes this array directly.
     */
    @BindArray(R.array.docuemnt_types)
    String[] documentTypes;

    /**
     * Stays null until the user picks a type, and createDocument passes it on as is, so a Document
     * can carry a null type.
     */
    private Integer indexDocumentType;

    /**
     * Consent flags: a checked yes sets its own flag and clears the other two, and an unchecked
     * yes clears only its own flag. Only register reads them.
     */
    private boolean acceptedLevel0 = false;
    private boolean acceptedLevel1 = false;
    private boolean acceptedLevel2 = false;

    public RegisterScreen() {
    }

    @Override
    protected void onResume() {
      super.onResume();
      // Sends the analytics event on every resume, not just the first display.
      sendEvent("SignUp-Platform");
    }

    @Override
    protected void onDestroy() {
        // The coordinator is notified before the superclass teardown runs.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; onBackPressed applies the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_register_platform);
        // Binding must come first because setHeader and setInputFilter read bound fields.
        ButterKnife.bind(this);
        setHeader();
        setInputFilter();
        // The coordinator must exist before onViewCreated hands it this activity as its view.
        setCoordinator();
        coordinator.onViewCreated(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the finishing activity leaves with the slide-out
        // animation instead of the default.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed, so it gets the same exit animation as
        // the hardware back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setCoordinator() {
        final WorkerForRegisterPlatform registrationWorker = new WorkerForRegisterPlatform();
        final RepositoryForSettings repositoryForSettings = new RepositoryForSettings();
        // Each activity creation builds a fresh worker and repository for the coordinator's
        // actions.
        coordinator = new RegisterCoordinator(
                ManagerForSession.get(this),
                new ErrorManager(this),
                new RegisterGeneral(registrationWorker),
                new GetSettings(repositoryForSettings)
        );
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_register);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so toolbar styling is skipped in that case.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setInputFilter() {
        // Replaces any existing filters with an upper-casing one, so typing "12345678z" stores
        // "12345678Z".
        inputDocumentNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @OnClick(R.id.button_document_type)
    public void openDialogChooser() {
        Utils.hideKeyboard(this);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Closes any chooser left open under the tag before a new one is shown, so two choosers
        // never stack.
        UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_OPTIONS);
        DialogSingleChoiceSelector dialogOptions = DialogSingleChoiceSelector.newInstance(R.string.title_identification_type, getResources().getStringArray(R.array.docuemnt_types));
        dialogOptions.setListener(dialogListenerAction);
        dialogOptions.show(fragmentManager, DIALOG_OPTIONS);
    }

    @OnClick(R.id.button_register)
    public void register() {
        // Takes a snapshot of every input at click time without checking anything here;
        // checkInputs on the coordinator decides what happens next.
        final ArgumentHolder argumentHolder = new ArgumentHolder.Builder()
                .conditions(acceptedLevel0, acceptedLevel1, acceptedLevel2)
                .setTerms(checkConditions.isChecked())
                .setEmailConfirmation(inputEmailConfirmation.getText().toString())
                .setEmail(inputEmail.getText().toString())
                .setName(inputName.getText().toString())
                .setDocument(createDocument())
                .setPassword(createPassword())
                .setMobile(createPhone())
                .build();
        coordinator.checkInputs(argumentHolder);
    }

    @OnClick(R.id.open_data_protection)
    public void openDataProtection() {
        coordinator.loadDataProtection();
    }

    @OnCheckedChanged(R.id.conditions_level0_no)
    public void setConditionLevel0NO(CompoundButton buttonView, boolean isChecked) {
        // A no at level 0 only reveals the level-1 question and changes no flag; acceptedLevel0 is
        // cleared only when the yes handler gets its unchecked callback.
        if (isChecked) {
            conditionLevel1.setVisibility(View.VISIBLE);
            conditionSelectorLevel2.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.conditions_level0_yes)
    public void conditionsLevel0YES(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            acceptedLevel0 = false;
        } else {
            // Example: a user who had reached level 2 and now answers yes at level 0 ends with
            // flags (true, false, false), and both deeper questions hidden and cleared. clearCheck
            // can fire unchecked callbacks on the deeper yes buttons, and those set their flags to
            // false, which they already are.
            acceptedLevel0 = true;
            acceptedLevel1 = false;
            acceptedLevel2 = false;
            conditionLevel1.setVisibility(View.GONE);
            conditionSelectorLevel2.setVisibility(View.GONE);
            conditionSelectorLevel2.clearCheck();
            conditionLevel2.setVisibility(View.GONE);
            conditionSelectorLevel3.setVisibility(View.GONE);
            conditionSelectorLevel3.clearCheck();
        }
    }

    @OnCheckedChanged(R.id.conditions_level1_no)
    public void conditionsLevel1NO(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the level-0 no: it reveals the level-2 question and leaves the flags alone.
        if (isChecked) {
            conditionLevel2.setVisibility(View.VISIBLE);
            conditionSelectorLevel3.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.conditions_level1_yes)
    public void conditionsLevel1YES(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            acceptedLevel1 = false;
        } else {
            // Keeps level 0 and level 1 mutually exclusive and hides and clears level 2, so no
            // stale level-2 answer stays selected.
            acceptedLevel1 = true;
            acceptedLevel0 = false;
            acceptedLevel2 = false;
            conditionLevel2.setVisibility(View.GONE);
            conditionSelectorLevel3.setVisibility(View.GONE);
            conditionSelectorLevel3.clearCheck();
        }
    }

    @OnCheckedChanged(R.id.conditions_level2_yes)
    public void conditionsLevel2(CompoundButton buttonView, boolean isChecked) {
        // Last level: nothing is bound to a level-2 no, so answering no here leaves all three
        // flags false.
        if (!isChecked) {
            acceptedLevel2 = false;
        } else {
            acceptedLevel2 = true;
            acceptedLevel0 = false;
            acceptedLevel1 = false;
        }
    }

    @OnClick(R.id.open_use_conditions)
    public void openUseConditions() {
        coordinator.loadConditions();
    }

    @NonNull
    private Password createPassword() {
        final String password1 = inputPassword1.getText().toString();
        final String password2 = inputPassword2.getText().toString();
        // Passes both raw entries along; whether they match is not checked in this method.
        return new Password(password1, password2);
    }

    @NonNull
    private Document createDocument() {
        final String documentNumber = inputDocumentNumber.getText().toString();
        return new Document(documentNumber, indexDocumentType);
    }

    @NonNull
    private Mobile createPhone() {
        final String prefix = inputPhonePrefix.getText().toString();
        final String phoneNumber = inputPhoneNumber.getText().toString();
        // The prefix and the number are kept as separate strings rather than joined.
        return new Mobile(prefix, phoneNumber);
    }

    @Override
    public void openLogin() {
        // Required by Contract.View but unused on this screen, so it only logs.
        Logger.print("NO NEED");
    }

    @Override
    public void openGDPR(int accountId) {
        Logger.print("NO NEED");
    }

    @Override
    public void showErrorMessage(String message) {
        // Anchored to the CoordinatorLayout container, so the Snackbar appears within this
        // screen's layout.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it; it closes only through
        // hideProgressDialog.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    public void userRegistered() {
        final Intent intent = new Intent(this, ActivateAccountScreen.class);
        // Reads the fields when the callback fires, so any edits made after tapping register are
        // the values sent to the activation screen.
        intent.putExtra("password", inputPassword1.getText().toString());
        intent.putExtra("email", inputEmail.getText().toString());
        startActivity(intent);
    }

    @Override
    public void openUseConditions(String url) {
        final Intent intent = new Intent(this, GenericWebScreen.class);
        // GenericWebScreen receives a title string resource id and a url; openDataPolicy uses the
        // same extras with a different title.
        intent.putExtra("title_resource", R.string.platform_use_conditions);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void openDataPolicy(String url) {
        final Intent intent = new Intent(this, GenericWebScreen.class);
        intent.putExtra("title_resource", R.string.platform_data_policy);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Reads documentTypes only when invoked, after binding has filled it. The position lies within
     * the array because the dialog lists the same resource.
     */
    private final DialogSingleChoiceSelector.DialogListener dialogListenerAction = position -> {
        indexDocumentType = position;
        buttonDocumentType.setText(documentTypes[position]);
    };

}
