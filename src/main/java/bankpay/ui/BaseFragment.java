/*
 * Provides a base fragment that builds its view in a fixed sequence. onCreateView stores the host
 * as both context and BsBaseFragmentActivity, inflates getLayoutId, marks the fragment attached,
 * and then runs initArguments, initViewState, initViews, bindListeners and onViewsBound in that
 * order. onCreate registers the fragment with the default EventBus and onDestroy unregisters it,
 * and subclasses check isAttached in async callbacks.
 */
package bankpay.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selrotra.bspaymentplaformsdk.activity.BsBaseFragmentActivity;
import com.selrotra.bspaymentplaformsdk.entity.BsBaseEventEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import contract.ViewContract;

public abstract class BaseFragment extends Fragment implements ViewContract {

    public View rootView;
    public Context context;
    public BsBaseFragmentActivity activity;

    public boolean attached;

    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second onCreate on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        // The cast throws if the host activity is not a BsBaseFragmentActivity.
        activity = (BsBaseFragmentActivity) getActivity();

        rootView = inflater.inflate(getLayoutId(), container, false);
        // This is set before the hooks run, so requests started from them see the fragment as
        // attached.
        attached = true;
        initArguments();

        initViewState();

        initViews();

        bindListeners();

        onViewsBound();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This is cleared only in onDestroy, so between onDestroyView and onDestroy callbacks
        // still see true.
        attached = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BsBaseEventEntity event) {

    }
}
