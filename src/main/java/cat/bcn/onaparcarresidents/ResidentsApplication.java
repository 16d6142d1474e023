package cat.bcn.onaparcarresidents;

import android.app.Application;

import io.paperdb.Paper;

/**
 * The app's Application: it sets up the disk store that every repository reads through
 * {@code Paper.book(..)}.
 */
public class ResidentsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
    }
}
