package base;

/** Set-up hooks that BsBaseFragmentActivity.onCreate calls in this order. */
public interface IBaseView {
    int getLayoutId();

    default void initParams() {
    }

    void initExtraData();

    void initViews();

    void initListeners();

    void initData();
}
