package k.h.a.m.f;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the toolbox items of the presenter once, then completes (or emits the error of the load).
 */
public class ToolboxSource implements ObservableOnSubscribe<List<ToolboxItem>> {
    public final ToolboxPresenter presenter;

    public ToolboxSource(ToolboxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ToolboxItem>> emitter) throws Exception {
        // Runs on the subscribing thread; a thrown load error becomes onError, so onComplete is
        // never reached.
        emitter.onNext(presenter.loadItems());
        emitter.onComplete();
    }
}
