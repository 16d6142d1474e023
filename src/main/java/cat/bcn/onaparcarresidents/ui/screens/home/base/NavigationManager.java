package cat.bcn.onaparcarresidents.ui.screens.home.base;

// Interface that allows a {@link BaseFragment} to communicate with its host

public interface NavigationManager {

    // Notifies that the drawer should be closed
    // Used by {@link BaseFragment} when an entering animation is created
    void shouldCloseDrawer();
}
