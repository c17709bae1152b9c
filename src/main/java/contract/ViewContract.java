package contract;

/** Set-up hooks that bankpay's BaseFragment.onCreateView calls in this order. */
public interface ViewContract {
    int getLayoutId();

    void initArguments();

    void initState();

    void initViews();

    void bindListeners();

    void onViewsBound();
}
