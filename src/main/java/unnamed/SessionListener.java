package unnamed;

public final class SessionListener implements SessionCallback {
    public final SessionOwner owner;

    public SessionListener(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }

    @Override
    public final void onEvent(SheetHost sheet, Listener listener) {
    }
}
