/*
 * Reacts to a Firebase Instance ID token change by reading the new token and handing it to Logger;
 * nothing else is done with it here.
 */
package cat.bcn.onaparcarresidents.ui.services;

import cat.bcn.onaparcarresidents.utils.Logger;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class ServiceForFirebaseInstanceID extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.print("Refreshed token: " + refreshedToken);
    }
}
