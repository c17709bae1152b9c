package contract;

/** Set-up hooks that bankpay's BaseFragment.onCreateView calls in this order. */
public interface ViewContract {
    int getLayoutId();

    void initArguments();

    /** Not initState: androidx Fragment has a package-private initState() that call would bind to. */
    void initViewState();

    void initViews();

    void bindListeners();

    void onViewsBound();
}
