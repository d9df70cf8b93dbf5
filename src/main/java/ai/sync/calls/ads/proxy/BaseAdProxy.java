package ai.sync.calls.ads.proxy;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

/**
 * One ad of a waterfall: loads itself, publishes its state and hands out its view.
 */
public abstract class BaseAdProxy {

    public enum AdState { Idle, Loading, Loaded, Error, Clicked }

    protected final Context context;

    public BaseAdProxy(Context context) {
        this.context = context;
    }

    public abstract View getView();

    public abstract boolean isReady();

    public abstract void pause();

    public abstract void resume();

    public abstract Observable<AdState> getStateObservable();

    public abstract void destroy();

    public abstract void loadAd();
}
