/*
 * Help menu screen with six bound actions. Support and news start SupportScreen or NewsScreen
 * directly. The other four ask a HelpCoordinator for a settings URL, which is then shown in
 * GenericWebScreen once openWebFrom is called back. The coordinator is created in onCreate,
 * receives this view after ButterKnife binding in onCreateView, and is detached in onDestroyView
 * before the bindings are cleared. Every screen started here uses ID_SCREEN as its request code.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.help;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;
import cat.bcn.onaparcarresidents.ui.screens.information.news.NewsScreen;
import cat.bcn.onaparcarresidents.ui.screens.information.support.SupportScreen;
import cat.bcn.onaparcarresidents.ui.screens.webview.GenericWebScreen;

/**
 * A simple Fragment subclass.
 * Use the {@link HelpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HelpFragment extends BaseFragment implements Contract.View {

    /**
     * Identificador unic del fragment
     */
    public static final int ID_SCREEN = 155;

    // MVP
    private Contract.Coordinator coordinator;

    /**
     * Replaced on each showDialogProgress call; hideDialogProgress dismisses whichever dialog was
     * stored last.
     */
    private ProgressDialog progress;

    // Safe way to unbind views
    private Unbinder unbinder;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HelpFragment.
     */
    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();

        Bundle args = new Bundle();
        // The arguments hold nothing; onCreate only logs when they are present.
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Log.d("DEVTAG", "DATA");
        }

        // Created once per fragment instance, before onCreateView, which needs it.
        setCoordinator();
    }

    /**
     * Creates the {@link Contract.Coordinator}
     */
    private void setCoordinator() {
        ManagerSession sessionManager = ManagerForSession.get(getActivity());
        RepositoryForSettings settingsRepository = new RepositoryForSettings();
        coordinator = new HelpCoordinator(sessionManager,
                new ErrorManager(getActivity()),
                new GetSettings(settingsRepository));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        unbinder = ButterKnife.bind(this, view);
        coordinator.onViewCreated(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator disposes GetSettings and drops this view before unbind removes the click
        // listeners.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.action_how_it_works,
            R.id.action_what_is_it,
            R.id.action_terms_and_conditions,
            R.id.action_privacy_policy,
            R.id.action_support,
            R.id.action_news})
    public void onClick(android.view.View view) {
        // The four web actions pass a localized title and a key stem. The coordinator appends the
        // device language, so "Faq" becomes "Faq.en" on an English device, and that entry must
        // exist in the settings preferences.
        switch (view.getId()) {
            // Support and news open their screens at once, with no progress dialog and no
            // coordinator call.
            case R.id.action_support:
                Intent support = new Intent(getActivity(), SupportScreen.class);
                startActivityForResult(support, ID_SCREEN);
                break;
            case R.id.action_news:
                Intent news = new Intent(getActivity(), NewsScreen.class);
                startActivityForResult(news, ID_SCREEN);
                break;
            case R.id.action_terms_and_conditions:
                coordinator.getURL(getString(R.string.help_terms_and_conditions), "UseConditionsURL");
                break;
            case R.id.action_how_it_works:
                coordinator.getURL(getString(R.string.help_how_it_works), "Faq");
                break;
            case R.id.action_what_is_it:
                coordinator.getURL(getString(R.string.help_what_is_it), "About");
                break;
            case R.id.action_privacy_policy:
                coordinator.getURL(getString(R.string.help_privacy_policy), "GDPRURL");
                break;
        }
    }

    @Override
    public void openWebFrom(String title, String url) {
        // Opens a web screen to display the URL
        Intent intent = new Intent(getActivity(), GenericWebScreen.class);
        // The title and URL are passed to the web screen as the "title_text" and "url" extras.
        intent.putExtra("title_text", title);
        intent.putExtra("url", url);
        startActivityForResult(intent, ID_SCREEN);
    }


    @Override
    public void showDialogProgress() {
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Not cancelable, so it stays up until the coordinator calls hideDialogProgress from its
        // success or error callback.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideDialogProgress() {
        progress.dismiss();
    }

    @Override
    protected String getSectionName() {
        // Passed to the host's sendEvent each time the fragment resumes.
        return "Information";
    }
}
