/*
 * Drives the residents settings tab: it shows the app version, a language picker, a credit card
 * status box and a delete-account button. onCreate builds a SettingsResidentsCoordinator from
 * workers and actions that all share one ManagerSession. onCreateView then binds the views, fills
 * in the version and language, attaches itself to the coordinator and asks it for the card. The
 * coordinator answers through the Contract.View methods below, which show progress or errors, swap
 * the card box content or move to another activity. Because onDestroyView detaches the coordinator
 * before unbinding, callbacks are tied to the lifetime of the bound views.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfileResidents;
import cat.bcn.onaparcarresidents.core.actions.register.DeleteAccount;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForCreditCard;
import cat.bcn.onaparcarresidents.data.workers.WorkerForDelete;
import cat.bcn.onaparcarresidents.data.workers.WorkerForProfileResidents;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogSingleChoiceSelector;
import cat.bcn.onaparcarresidents.ui.screens.creditcard.CreditCardScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import cat.bcn.onaparcarresidents.utils.FirebaseNotificationHelper;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;

public class SettingsResidentsFragment extends AbstractFragment implements Contract.View{

    /**
     * Both the language dialog and the delete dialog are shown under this tag, and it is passed to
     * closeDialogIfOpened before each show.
     */
    private static final String DIALOG_OPTIONS = "dialog_pdf";

    @BindView(R.id.label_version) TextView labelVersion;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.dropdown_language) Button buttonLanguage;
    @BindView(R.id.box_credit_card) LinearLayout boxCreditCard;
    /**
     * The dialog position indexes this array and is also mapped to a code (0 to "ca", 1 to "es"),
     * so the array order must match that mapping.
     */
    @BindArray(R.array.languages) String[] languages;

    private Contract.Coordinator coordinator;
    private Unbinder unbinder;
    private ProgressDialog progress;
    /**
     * Code of the language now in use, filled by setLanguage and replaced by updatedProfile; a
     * pick equal to it sends no update.
     */
    private String selectedLanguage;

    private class Request {
        /**
         * Request code for CreditCardScreen, checked again in onActivityResult.
         */
        private static final int MANAGE_CREDIT_CARD = 1000;
    }

    // Interface methods
    //--------------------------------------------------------------------------------------------
    @OnClick(R.id.dropdown_language)
    public void openDialogLanguage(){
        FragmentManager fm = getChildFragmentManager();
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);

        DialogSingleChoiceSelector dialog = DialogSingleChoiceSelector.newInstance(R.string.title_language_default,
                getResources().getStringArray(R.array.languages));
        // Maps the chosen position to a language code; any position other than 0 or 1 keeps the
        // "ca" default, while the label still comes from languages[position]. Example: position 1
        // gives "es", and if selectedLanguage is "ca" the coordinator gets checkInputs("es").
        dialog.setListener(position -> {
            String language = "ca";
            switch(position){
                case 0: language = "ca"; break;
                case 1: language = "es"; break;
            }
            buttonLanguage.setText(languages[position]);
            if(!language.equals(selectedLanguage)){
                coordinator.checkInputs(language);
            }
        });
        dialog.show(fm, DIALOG_OPTIONS);
    }

    @OnClick(R.id.button_delete_account)
    public void deleteAccount(){
        FragmentManager fm = getChildFragmentManager();
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);

        DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_delete_account);
        // Only the confirm choice reaches the coordinator, and setCancelable(false) keeps the
        // dialog from closing on back or an outside tap.
        dialog.setListenerSingle(() -> coordinator.deleteAccount());
        dialog.setCancelable(false);
        dialog.show(fm, DIALOG_OPTIONS);
    }

    // Constructor
    //--------------------------------------------------------------------------------------------
    public static SettingsResidentsFragment newInstance() {
        final SettingsResidentsFragment fragment = new SettingsResidentsFragment();
        final Bundle args = new Bundle();
        // No arguments are stored; the bundle is empty.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinator is built here, so it already exists when onCreateView calls
        // onViewCreated and getCreditCard on it.
        setCoordinator();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_residents, container, false);
        unbinder = ButterKnife.bind(this, view);
        setVersion();
        setLanguage();
        // Attaching comes after ButterKnife.bind because the view callbacks write to the bound
        // fields.
        coordinator.onViewCreated(this);
        coordinator.getCreditCard();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator is detached before unbind clears the bound fields.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    // ActivityResult
    //--------------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if(requestCode == Request.MANAGE_CREDIT_CARD && resultCode == -1 && data != null){
            String pan = data.getStringExtra("pan");
            String exp = data.getStringExtra("date");
            // Shows the card returned by the card screen with state 1, the normal icon, without
            // asking the coordinator to reload it.
            showCreditCard(exp, pan, 1);
        }
    }

    // Privates
    //--------------------------------------------------------------------------------------------
    private void setVersion(){
        try {
            String format = getString(R.string.version);
            String packageName = getActivity().getPackageName();
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // The installed versionName is put into the R.string.version format; if the package
            // lookup fails the label keeps its layout text.
            labelVersion.setText(String.format(format, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setLanguage(){
        selectedLanguage = UtilsForLanguage.currentLanguage(getActivity());
        // Only "ca" and "es" set a label; any other code leaves the button text as it is in the
        // layout.
        switch(selectedLanguage){
            case "ca":
                buttonLanguage.setText(R.string.catalan);
                break;
            case "es":
                buttonLanguage.setText(R.string.spanish);
                break;
        }
    }

    private void setCoordinator(){
        // One session is shared by every worker and repository built below, and by the coordinator
        // itself.
        ManagerSession session = ManagerForSession.get(getActivity());
        WorkerForCreditCard cardWorker = new WorkerForCreditCard(session);
        WorkerForProfileResidents profileWorker = new WorkerForProfileResidents(session);
        RepositoryForProfile repoProfile = new RepositoryForProfile();
        RepositoryForVehicle repoVehicle = new RepositoryForVehicle(session);
        WorkerForDelete deleteWorker = new WorkerForDelete(session, repoVehicle, repoProfile);

        coordinator = new SettingsResidentsCoordinator(
                session,
                new ErrorManager(getActivity()),
                new UpdateProfileResidents(profileWorker),
                new DeleteAccount(deleteWorker),
                new GetCreditCard(cardWorker));
    }

    @Override
    public void showErrorMessage(String message) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog() {
        // A new non-cancelable, indeterminate dialog is made on each call, and the field keeps
        // only the latest one.
        this.progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog made by the most recent showProgressDialog.
        progress.dismiss();
    }

    @Override
    public void updatedProfile(String language) {
        // Stores the new code, saves it, updates resources and subscribes to the upper-cased topic
        // (for example "es" becomes "ES") before restarting the activity.
        selectedLanguage = language;
        Snackbar.make(container, R.string.message_profile_updated, Snackbar.LENGTH_LONG).show();
        UtilsForLanguage.currentLanguage(getActivity(), language);
        UtilsForLanguage.updateResources(getActivity(), language);
        FirebaseNotificationHelper.subscribeToLanguage(selectedLanguage.toUpperCase());

        Intent intent = getActivity().getIntent();
        // The activity is finished and relaunched with its own intent plus the LOCALE_CHANGE
        // extra, so the screen is rebuilt with the new resources.
        getActivity().finish();
        intent.putExtra("LOCALE_CHANGE", true);
        startActivity(intent);
    }

    @Override
    public void goToHome() {
        Intent in = new Intent(getActivity(), WizardScreen.class);
        // NEW_TASK with CLEAR_TASK leaves WizardScreen as the only activity in the task, so back
        // cannot return to these settings.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(in);
        getActivity().finish();
    }

    @Override
    public void showCreditCard(String expire, String pan, int state) {
        View view = View.inflate(getActivity(), R.layout.view_credit_card, null);
        ImageView iconState = view.findViewById(R.id.image_icon_state);
        TextView labelInfo = view.findViewById(R.id.label_info_card);
        Button buttonManage = view.findViewById(R.id.button_modify_card);
        // The pan and expiry date are both formatted into one info line.
        labelInfo.setText(getString(R.string.info_current_payment, pan, expire));
        buttonManage.setOnClickListener(v -> openCreditCardManager());
        // State 1 shows the normal payment icon and state 2 the issue icon; any other value keeps
        // the icon from the layout.
        switch(state){
            case 1:iconState.setImageResource(R.drawable.icon_pay_big);
                break;
            case 2:iconState.setImageResource(R.drawable.icon_pay_issue);
                break;
        }
        // The box holds one child at a time: the card view, the no-card view or the retry view,
        // each replacing the previous one.
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(view);
    }

    @Override
    public void noCreditCard() {
        View view = View.inflate(getActivity(), R.layout.view_no_credit_card, null);
        Button buttonNewCard = view.findViewById(R.id.button_add_card);
        buttonNewCard.setOnClickListener(v -> openCreditCardManager());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(view);
    }

    @Override
    public void retryLoad() {
        View view =
                View.inflate(getActivity(), R.layout.view_unable_to_load_card, null);
        TextView retryLabel = view.findViewById(R.id.label_error_loading);
        // A tap reloads through getCreditCardWithLoader rather than the plain getCreditCard used
        // on the first load.
        retryLabel.setOnClickListener(v -> coordinator.getCreditCardWithLoader());
        boxCreditCard.removeAllViews();
        boxCreditCard.addView(view);
    }

    private void openCreditCardManager(){
        Intent in = new Intent(getActivity(), CreditCardScreen.class);
        // The result comes back to onActivityResult under MANAGE_CREDIT_CARD.
        startActivityForResult(in, Request.MANAGE_CREDIT_CARD);
    }
}
