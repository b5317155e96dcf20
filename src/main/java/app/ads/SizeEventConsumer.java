/*
 * Forwards each event-bus item, cast to Token, to the presenter's onSizeUpdate. It also passes the
 * one-element size array the presenter created, so both work on the same array.
 */
package app.ads;

import io.reactivex.functions.Consumer;

class SizeEventConsumer implements Consumer {

    private final long[] sizes;
    private final CleanPresenter presenter;

    public SizeEventConsumer(CleanPresenter presenter, long[] sizes) {
        this.sizes = sizes;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object event) throws Exception {
        presenter.onSizeUpdate(sizes, (Token) event);
    }
}
