// Stand-in for Fast Android Networking's ANError (com.amitshekhar.android:android-networking),
// under the name the game's handlers use: why a request failed.
package app.network.error;

public class RequestError extends Exception {
    public RequestError(Throwable cause) {
        super(cause);
    }
}
